/*
 * Robolectric tests that each drawer item on the home starts its list screen with the right ref
 * id, colour and event id, and that the screen then shows the event's rows. openFromDrawer taps
 * the item, checks the intent it starts and opens that screen through AppDriver. The title and
 * rows helpers read the shared list_title and list views that every list screen uses. The last
 * test follows a sub-menu row back to the home, opened as a text page.
 */
package app.dalrolia;

import static app.dalrolia.HomeTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The screens the home's drawer opens, each showing what the update check stored from the stand-in's event. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    AppDriver app;
    NewMainActivity home;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        home = app.launch();
    }

    /** Taps the drawer item, checks the screen it starts and what it is told, and opens it. */
    private <T extends Activity> T openFromDrawer(String item, Class<T> screen, String refid) throws Exception {
        tap(home, item);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Each drawer item names its own face by ref id: 7 bookmarks, 3 exhibitors, 4 speakers, 2
        // programme, 6 gallery, 5 practical information.
        assertEquals(refid, intent.getStringExtra("REFID"));
        // The colour goes out as a "#RRGGBB" string; the bookmark test checks that it comes back
        // as the opaque int 0xFF1565C0 on the title bar.
        assertEquals("#1565C0", intent.getStringExtra("colour_url"));
        assertEquals("1", intent.getStringExtra("EVENT_ID"));
        return app.open(screen, intent);
    }

    /**
     * Every list screen writes its heading into the same list_title view, so one helper serves
     * them all.
     */
    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.list_title)).getText().toString();
    }

    private static String rows(Activity screen) {
        return LoginTest.rows((ListView) screen.findViewById(R.id.list));
    }

    @Test
    public void bookmarks() throws Exception {
        BookmarkListActivity screen = openFromDrawer("Bookmark", BookmarkListActivity.class, "7");
        assertEquals("Bookmark", title(screen));
        assertTrue(rows(screen).contains("Opening keynote"));
        // The title bar's background must be a ColorDrawable built from the colour extra; any
        // other drawable makes this cast fail.
        assertEquals(0xFF1565C0, ((ColorDrawable) screen.findViewById(R.id.list_title).getBackground()).getColor());
    }

    @Test
    public void exhibitors() throws Exception {
        ExhibitorListActivity screen = openFromDrawer("Exhibitors", ExhibitorListActivity.class, "3");
        assertEquals("Exhibitors", title(screen));
        assertTrue(rows(screen).contains("Harbour Press"));
        assertTrue(rows(screen).contains("B4"));
    }

    @Test
    public void delegates() throws Exception {
        DelegateListActivity screen = openFromDrawer("Speakers", DelegateListActivity.class, "4");
        assertEquals("Speakers", title(screen));
        assertTrue(rows(screen).contains("Tom Okafor"));
        assertTrue(rows(screen).contains("Workshop lead"));
    }

    @Test
    public void sessionsWithoutTheirSubSessions() throws Exception {
        SessionListActivity screen = openFromDrawer("Programme", SessionListActivity.class, "2");
        assertEquals("Programme", title(screen));
        // Exactly three rows: sessions are listed, but their sub-sessions add no rows of their
        // own.
        assertEquals(3, ((ListView) screen.findViewById(R.id.list)).getAdapter().getCount());
        assertTrue(rows(screen).contains("Opening keynote"));
        // Matches one whole row's time-and-room text, so a change in how those fields are joined
        // breaks this check.
        assertTrue(rows(screen).contains("2026-05-04 11:00  Room B"));
    }

    @Test
    public void gallery() throws Exception {
        GalleryDetailsActivity screen = openFromDrawer("Gallery", GalleryDetailsActivity.class, "6");
        assertEquals("Gallery", title(screen));
        assertTrue(rows(screen).contains("The main hall"));
        // The gallery screen's image view must be visible, not hidden as in lists without images.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.list_image).getVisibility());
    }

    @Test
    public void subMenuOpensItsTextPageOnTheHome() throws Exception {
        MenuListActivity screen = openFromDrawer("Practical information", MenuListActivity.class, "5");
        assertEquals("Practical information", title(screen));
        assertTrue(rows(screen).contains("Venue"));
        assertTrue(rows(screen).contains("Travel"));

        ListView list = (ListView) screen.findViewById(R.id.list);
        // Clicks the row at position 1 with id 1; no view is passed because the list's listener
        // reads only the position.
        list.performItemClick(null, 1, 1);
        Intent page = shadowOf(screen).getNextStartedActivity();
        // CALLFORM "other_sub" tells the home to show a sub-menu text page instead of the event's
        // start page.
        assertEquals("other_sub", page.getStringExtra("CALLFORM"));
        NewMainActivity sub = app.open(NewMainActivity.class, page);
        // The reopened home must show that row's page text.
        assertTrue(HomeTest.page(sub).contains("Trams 3 and 7"));
    }
}
