/*
 * Checks the store directly: menu timestamps and sub-menu flags, replacing and deleting info
 * pages, and the login log.
 */
package app.dalrolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ICPB.database.BaseUEAPP;

/** The store's rules that the update check, the drawer and the login rest on. */
@RunWith(RobolectricTestRunner.class)
public class BaseUEAPPTest {

    BaseUEAPP base = HomeTest.base();

    @Test
    public void menuTimestampsAndSubMenus() {
        // -1 is what the store returns for an item it doesn't hold.
        assertEquals(-1, base.getMenuTimeStamp("menu", "5"));
        // A top-level item is its own parent, here 5 and 5, with timestamp 0 and sub-menu flag 1.
        // Venue hangs under parent 5 with timestamp 40 and flag 0.
        base.Insrt_eventmenu("1", "i.png", "More", "menu", "5", "", 0, "5", 0, 1);
        base.Insrt_eventmenu("1", "i.png", "Venue", "text", "51", "", 1, "5", 40, 0);
        assertEquals(0, base.getMenuTimeStamp("menu", "5"));
        // Timestamps are looked up by type and reference together, so reference 5 with type text
        // finds nothing.
        assertEquals(-1, base.getMenuTimeStamp("text", "5"));
        // checkSubMenu reports the flag stored with the item: 1 for More, 0 for Venue.
        assertEquals(1, base.checkSubMenu("5", "5"));
        assertEquals(0, base.checkSubMenu("51", "51"));

        // The update touches only the matching item, so Venue keeps its 40 while More moves from 0
        // to 70.
        assertTrue(base.UpdateMenuItem("i.png", "More", "menu", "5", "", 0, "5", 70));
        assertEquals(70, base.getMenuTimeStamp("menu", "5"));
        assertEquals(40, base.getMenuTimeStamp("text", "51"));

        // the sub-menu goes, the home item stays
        base.DeleteSubMenuItem("1", "5");
        assertTrue(base.getSubMenuList("5").isEmpty());
        assertEquals(1, base.getEventHomeList().size());
        // The remaining home item is the one whose parent reference is its own, 5.
        assertEquals("5", base.getEventHomeList().get(0).getParentRefid());
    }

    @Test
    public void aPageStoredAgainReplacesTheOldOne() {
        // Storing the same page twice keeps one row holding the later title, and SELECTED comes
        // back as the string false.
        base.Insrt_eventinfo("1", "1", "Old", "<p>old</p>", "1");
        base.Insrt_eventinfo("1", "1", "New", "<p>new</p>", "1");
        assertEquals(1, base.getInfopgDetails(1).size());
        assertEquals("New", base.getInfopgDetails(1).get(0).get("PAGETITLE"));
        assertEquals("false", base.getInfopgDetails(1).get(0).get("SELECTED"));
        base.DeleteEventinfoTable("1", "1");
        assertTrue(base.getInfopgDetails(1).isEmpty());
    }

    @Test
    public void loginLogAndScannedCodes() {
        // With no user id, the check answers the string false rather than null.
        assertEquals("false", base.checkUserLoggedIn("1", null));
        assertFalse(base.isUserExistsInLog("401", "1"));
        base.insertLogin("401", "key", "QR-ANA-401", "1", "true");
        assertTrue(base.isUserExistsInLog("401", "1"));
        // The log is kept per user and event, so user 401 is absent under event 2.
        assertFalse(base.isUserExistsInLog("401", "2"));
        assertEquals("true", base.checkUserLoggedIn("1", "401"));
        assertEquals("false", base.checkUserLoggedIn("2", "401"));
        // updateUserLog rewrites the stored flag, and the check then reads it back as false.
        base.updateUserLog("401", "1", "false");
        assertEquals("false", base.checkUserLoggedIn("1", "401"));

        // With an empty code, getQr reports false for this user.
        assertFalse(base.getQr("401", ""));
    }
}
