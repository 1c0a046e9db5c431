/*
 * Checks MainActivity's wiring without any network. The activity is resolved from its implicit
 * action string as the system would do it. Each of the eight buttons must then start the screen at
 * the same index in the two arrays, and row 3 of the body list must start painpoints with "Lower
 * back" under "imp".
 */
package com.ralvoto.acupaincare.userapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The intent that introduction sends opens the main screen, which reaches every section. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void mainScreenOpensEverySection() {
        Intent sent = new Intent("com.ralvoto.acupaincare.userapp.MainActivity");
        // MATCH_DEFAULT_ONLY keeps only filters with the DEFAULT category, as startActivity
        // requires for an implicit intent. If nothing matches, resolveActivity returns null and
        // reading activityInfo throws.
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(sent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
        // Setting the resolved component makes the activity be built with the intent it would
        // really receive.
        sent.setClassName(info.packageName, info.name);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, sent).setup().get();

        int[] buttons = {R.id.bacupunture, R.id.bgynae, R.id.bmacan, R.id.bneuro, R.id.bopthal,
                R.id.bwei, R.id.bpointlocation, R.id.bdisclaimer};
        Class<?>[] screens = {acupunture.class, Gynaecology.class, Macan.class, neuro.class,
                opthal.class, wei.class, pointlocation.class, disclaimer.class};
        // Each click's intent is read back straight away, so every check sees only the screen that
        // its own button started.
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        ListView bodyParts = main.findViewById(R.id.listbody);
        bodyParts.performItemClick(null, 3, 0);
        Intent pain = shadowOf(main).getNextStartedActivity();
        assertEquals(painpoints.class.getName(), pain.getComponent().getClassName());
        assertEquals("Lower back", pain.getStringExtra("imp"));
    }
}
