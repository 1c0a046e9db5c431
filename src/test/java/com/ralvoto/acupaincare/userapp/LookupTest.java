/*
 * Drives the app end to end under Robolectric against the local HTTP server that Backend starts.
 * Each test taps through from MainActivity and lets Volley replies arrive by idling the main
 * looper in Backend.waitFor. follow turns the last started intent into a live activity, so
 * pointsOf and showsPoints can chain section list, search filter, points screen and image tap. Two
 * tests point http.proxyPort at a closed port to reach the error paths. Another builds points
 * directly with a name the server has no row for.
 */
package com.ralvoto.acupaincare.userapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Every section from the main screen, against the backend stand-in, and the error paths they rest on. */
@RunWith(RobolectricTestRunner.class)
public class LookupTest {
    /**
     * A fresh main screen for each test, built by setUp.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // serve runs before each test and sets the proxy properties again. This undoes an earlier
        // test's redirect to a closed port.
        Backend.serve();
        main = Robolectric.setupActivity(MainActivity.class);
    }

    /** Starts the screen that from asked for, with the intent it sent. */
    private static Activity follow(Activity from) throws Exception {
        // getNextStartedActivity takes the intent off the shadow's record, so each call yields a
        // started screen only once. The class name is turned back into a Class so the screen is
        // built with that same intent, extras included.
        Intent sent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(
                Class.forName(sent.getComponent().getClassName()).asSubclass(Activity.class), sent).setup().get();
    }

    /** Opens a section from the main screen, narrows its list by typing and taps the row left. */
    private Activity pointsOf(int button, int listId, int searchId, String typed) throws Exception {
        main.findViewById(button).performClick();
        Activity section = follow(main);
        ListView list = section.findViewById(listId);
        // The section sets its adapter only once its list reply has been handled; the
        // failed-request test below expects no adapter without a reply.
        Backend.waitFor(() -> list.getAdapter() != null);
        // There must be at least two rows before typing, so that the later count of 1 shows that
        // the filter narrowed the list.
        assertTrue(list.getCount() >= 2);
        ((EditText) section.findViewById(searchId)).setText(typed);
        // The list filter may finish after setText returns, so the count is polled rather than
        // checked at once.
        Backend.waitFor(() -> list.getCount() == 1);
        // Taps the single row that is left; follow then opens the points screen that it started.
        list.performItemClick(null, 0, 0);
        return follow(section);
    }

    /** Checks the rows from first on, blank after them up to count, and that a point opens its image. */
    private static void showsPoints(Activity screen, int listId, int first, int count, String... rows)
            throws Exception {
        ListView list = screen.findViewById(listId);
        Backend.waitFor(() -> list.getAdapter() != null);
        // count is the screen's full row count, including the blank rows after the given ones.
        assertEquals(count, list.getCount());
        for (int i = first; i < count; i++) {
            // Worked case for gynaecology: with first 1, count 26 and five rows, positions 1 to 5
            // must match rows[0] to rows[4] and positions 6 to 25 must be "".
            assertEquals(i - first < rows.length ? rows[i - first] : "", list.getItemAtPosition(i));
        }
        // first + 1 is the first point after the description row, so its extra must equal rows[1];
        // for acupuncture that is position 1 and "LI4".
        list.performItemClick(null, first + 1, 0);
        Intent image = shadowOf(screen).getNextStartedActivity();
        assertEquals(imageshow.class.getName(), image.getComponent().getClassName());
        assertEquals(rows[1], image.getStringExtra("image"));
    }

    @Test
    public void acupuncture() throws Exception {
        // "cold" must narrow the list to one row. The points screen then has 13 rows: the
        // description at 0, six points, then six blanks.
        Activity screen = pointsOf(R.id.bacupunture, R.id.list, R.id.search, "cold");
        showsPoints(screen, R.id.lview2, 0, 13, "Wind invading the exterior: headache, blocked nose and chills.",
                "LI4", "LU7", "GB20", "LI20", "BL12", "GV14");
    }

    @Test
    public void gynaecologyUnderAnEmptyHeader() throws Exception {
        // Position 0 is a header here, so the checks start at 1, and tapping the header must start
        // no activity.
        Activity screen = pointsOf(R.id.bgynae, R.id.listgy, R.id.searchgy, "morning");
        showsPoints(screen, R.id.lviewgy, 1, 26, "Nausea and vomiting in early pregnancy.",
                "PC6", "ST36", "CV12", "SP4");
        ((ListView) screen.findViewById(R.id.lviewgy)).performItemClick(null, 0, 0);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void macanUnderItsName() throws Exception {
        // Row 0 here renders as "Tennis elbow", the name that was searched for, and, as with
        // gynaecology, tapping it opens nothing.
        Activity screen = pointsOf(R.id.bmacan, R.id.listmac, R.id.searchmac, "tennis");
        showsPoints(screen, R.id.lviewmac, 1, 33, "Pain on the outer side of the elbow.",
                "LI11", "LI10", "LI4", "LU5");
        ListView list = screen.findViewById(R.id.lviewmac);
        assertEquals("Tennis elbow", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
        list.performItemClick(null, 0, 0);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void neuro() throws Exception {
        // 18 rows: the description, six points, then eleven blanks.
        Activity screen = pointsOf(R.id.bneuro, R.id.listneuro, R.id.searchneuro, "palsy");
        showsPoints(screen, R.id.lviewneuro, 0, 18, "Sudden weakness of one side of the face.",
                "ST4", "ST6", "ST7", "LI4", "GB14", "SJ17");
    }

    @Test
    public void opthal() throws Exception {
        // 14 rows: the description, five points, then eight blanks.
        Activity screen = pointsOf(R.id.bopthal, R.id.listopthal, R.id.searchopthal, "dry");
        showsPoints(screen, R.id.lviewopthal, 0, 14, "Gritty, tired eyes with too few tears.",
                "BL1", "BL2", "GB1", "ST1", "SJ23");
    }

    @Test
    public void wei() throws Exception {
        // 20 rows: the description, five points, then fourteen blanks.
        Activity screen = pointsOf(R.id.bwei, R.id.listwei, R.id.searchwei, "upper");
        showsPoints(screen, R.id.lviewwei, 0, 20, "Weak, wasting muscles of the arms.",
                "LI15", "LI11", "LI10", "LI4", "SJ5");
    }

    @Test
    public void painByBodyPart() throws Exception {
        ((ListView) main.findViewById(R.id.listbody)).performItemClick(null, 3, 0);
        // Position 3 of MainActivity's fixed list is "Lower back". painpoints shows 13 rows: the
        // description, four points, then eight blanks.
        showsPoints(follow(main), R.id.lview, 0, 13, "Aching lower back.", "BL23", "BL40", "GV4", "BL25");
    }

    @Test
    public void pointLocationSendsTheSeriesReadyForAUrl() throws Exception {
        main.findViewById(R.id.bpointlocation).performClick();
        Activity screen = follow(main);
        ListView list = screen.findViewById(R.id.listpoints1);
        // The 11 rows are checked without waiting on the looper, so this list must be filled as
        // the screen starts.
        assertEquals(11, list.getCount());
        list.performItemClick(null, 10, 0);
        Intent image = shadowOf(screen).getNextStartedActivity();
        assertEquals(imageshow.class.getName(), image.getComponent().getClassName());
        // Tapping position 10, the last row, must send the series name already URL-encoded.
        assertEquals("DT%20Series", image.getStringExtra("image"));
    }

    @Test
    public void disclaimerShowsItsText() throws Exception {
        main.findViewById(R.id.bdisclaimer).performClick();
        TextView text = follow(main).findViewById(R.id.disclaimerText);
        assertEquals(main.getString(R.string.disclaimer_text), text.getText().toString());
    }

    @Test
    public void failedListRequestToastsAndStopsSpinning() throws Exception {
        // Binding to port 0 and closing at once gives a port that had no listener a moment ago, so
        // proxied requests fail with "Connection refused".
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        main.findViewById(R.id.bneuro).performClick();
        Activity section = follow(main);
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Connection refused"));
        // On failure the list screen leaves its spinner INVISIBLE, not GONE as the points screens
        // do, and sets no adapter.
        assertEquals(View.INVISIBLE, section.findViewById(R.id.progress2).getVisibility());
        assertNull(((ListView) section.findViewById(R.id.listneuro)).getAdapter());
    }

    @Test
    public void failedPointsRequestToastsAndStopsSpinning() throws Exception {
        // Each entry holds the screen class, the extra name it is started with and the id of its
        // progress bar. The extra's value does not matter, since the request fails before any
        // lookup.
        Object[][] screens = {
                {neuropoints.class, "neuro", R.id.progressBarneuro},
                {Macanpoints.class, "macan", R.id.progressBarmac},
                {opthalpoints.class, "neuro", R.id.progressBaropthal}};
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        for (Object[] screen : screens) {
            // Resetting makes the wait below see this screen's toast and not the one from the
            // previous screen.
            ShadowToast.reset();
            Class<? extends Activity> type = ((Class<?>) screen[0]).asSubclass(Activity.class);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra((String) screen[1], "Bell's palsy");
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertTrue(ShadowToast.getTextOfLatestToast().contains("Connection refused"));
            assertEquals(View.GONE, activity.findViewById((Integer) screen[2]).getVisibility());
        }
    }

    @Test
    public void unknownNameGivesBlankRows() throws Exception {
        // The server's find matches no row for "Hiccups" and answers an empty result array.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), points.class).putExtra("pointname", "Hiccups");
        ListView list = Robolectric.buildActivity(points.class, intent).setup().get().findViewById(R.id.lview2);
        Backend.waitFor(() -> list.getAdapter() != null);
        // Even with no match, the screen shows its fixed 13 rows, all blank.
        assertEquals(13, list.getCount());
        for (int i = 0; i < 13; i++) {
            assertEquals("", list.getItemAtPosition(i));
        }
    }
}
