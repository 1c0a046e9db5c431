/*
 * Starts the app as a launcher would, from the launch intent's component, and walks the start
 * screen's three ways out. Its dialog's positive button must open the app details settings for
 * this package, and its negative button must lead to MainActivity. The b123 view must appear after
 * two seconds and then also lead to MainActivity. After each click the main looper is idled so
 * that work the click posted runs before the started intent is read.
 */
package com.ralvoto.acupaincare.userapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The app's start: the launcher opens introduction, whose ways out lead on. */
@RunWith(RobolectricTestRunner.class)
public class introductionTest {

    @Test
    public void launcherStartLeadsToTheMainScreen() throws Exception {
        Backend.serve();
        PackageManager manager = RuntimeEnvironment.getApplication().getPackageManager();
        // The launch intent names the activity with the launcher filter, so the test never names
        // the start screen's class.
        Intent launch = manager.getLaunchIntentForPackage("com.ralvoto.acupaincare.userapp");
        Activity start = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // The dialog is shown while the start screen is set up, so it is the latest one.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(start).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:com.ralvoto.acupaincare.userapp"), settings.getData());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The intent is resolved as startActivity would resolve it, so the check passes whether it
        // names MainActivity's class or only its action.
        assertOpensMain(manager, shadowOf(start).getNextStartedActivity());

        View next = start.findViewById(R.id.b123);
        // b123 starts hidden; idleFor moves the looper clock on by two seconds, which runs the
        // delayed step that shows it.
        assertEquals(View.INVISIBLE, next.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        assertOpensMain(manager, shadowOf(start).getNextStartedActivity());
    }

    /** Resolves as startActivity does, so the manifest's DEFAULT category counts. */
    private static void assertOpensMain(PackageManager manager, Intent sent) {
        assertEquals(MainActivity.class.getName(),
                manager.resolveActivity(sent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
    }
}
