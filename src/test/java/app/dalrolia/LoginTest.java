/*
 * Robolectric tests of logging in from the home screen's drawer panel and of what a login unlocks.
 * Before every test a fresh home is launched through AppDriver. logIn opens the panel with the
 * Login item, and submit fills both fields, clears the collected messages, clicks the login button
 * and lets the home run so the reply can arrive. Checks then read the collected messages, the
 * default shared preferences, the local database's login check and the next started activity. Some
 * tests reopen the home with homeIntent so that its start-up work runs again.
 */
package app.dalrolia;

import static app.dalrolia.HomeTest.base;
import static app.dalrolia.HomeTest.homeIntent;
import static app.dalrolia.HomeTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ICPB.database.ApplicationConstant;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    AppDriver app;
    NewMainActivity home;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        home = app.launch();
    }

    /**
     * Checks that the Login item really revealed the hidden panel before typing, so a failure
     * points at the panel rather than at the request.
     */
    private void logIn(String user, String password) throws Exception {
        tap(home, "Login");
        assertEquals(View.VISIBLE, home.findViewById(R.id.hidden_panel).getVisibility());
        submit(user, password);
    }

    private void submit(String user, String password) throws Exception {
        ((EditText) home.findViewById(R.id.etUserId)).setText(user);
        ((EditText) home.findViewById(R.id.etPassword)).setText(password);
        // Clearing here lets the tests read get(0) as this submission's first message, not one
        // left over from launch or an earlier attempt.
        app.messages.clear();
        home.findViewById(R.id.btEventLogin).performClick();
        app.run(home, 1000);
    }

    /**
     * Joins the toString of each adapter item with a newline, so tests can match any row's text
     * with contains; ScreensTest reuses it.
     */
    static String rows(ListView list) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            text.append(list.getAdapter().getItem(i)).append('\n');
        return text.toString();
    }

    @Test
    public void goodLoginSavesTheUserAndOpensTheProfile() throws Exception {
        logIn("ana", "secret");
        assertTrue(app.messages.contains("Welcome Ana Ferreira"));
        // The server's answer carries the matched person's id as user_id, and the app keeps it in
        // the default preferences.
        assertEquals("401", PreferenceManager.getDefaultSharedPreferences(home).getString("user_id", null));
        // Event "1" and user "401" must now count as logged in; the wrong-password test expects
        // "false" for the same pair.
        assertEquals("true", base().checkUserLoggedIn("1", "401"));
        // The home closes itself before the profile starts, so going back does not return to the
        // login panel.
        assertTrue(home.isFinishing());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());

        ProfileActivity profile = app.open(ProfileActivity.class, next);
        assertEquals("Ana Ferreira", ((TextView) profile.findViewById(R.id.list_title)).getText().toString());
        String shown = rows((ListView) profile.findViewById(R.id.list));
        assertTrue(shown.contains("Keynote speaker"));
        assertTrue(shown.contains("ana@example.org"));
        assertTrue(shown.contains("QR-ANA-401"));
    }

    @Test
    public void passwordWithLettersBeyondAsciiLogsIn() throws Exception {
        // The server reads the form body and decodes it as UTF-8, so this passes only if the app
        // sends the non-ASCII letter in a form the server decodes to match the stored password.
        logIn("tom", "tälks");
        assertTrue(app.messages.contains("Welcome Tom Okafor"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        logIn("ana", "wrong");
        assertTrue(app.messages.contains("Invalid username or password"));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("false", base().checkUserLoggedIn("1", "401"));
    }

    @Test
    public void emptyFieldOrOfflineIsRefusedBeforeAnyRequest() throws Exception {
        logIn("ana", "");
        // An empty password is refused before anything is sent, so this message comes first.
        assertEquals("Username and Password required", app.messages.get(0));

        HomeTest.goOffline();
        submit("ana", "secret");
        assertEquals("Internet connection unavailable", app.messages.get(0));
        // Neither attempt succeeded, so no user id was ever stored.
        assertNull(PreferenceManager.getDefaultSharedPreferences(home).getString("user_id", null));
    }

    @Test
    public void qrItemNeedsALogin() throws Exception {
        // Without a login the QR item only shows a message and starts no screen.
        tap(home, "My QR code");
        app.run(home, 500);
        assertTrue(app.messages.contains("Log in to use this feature"));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordAndRegisterOpenTheBrowser() throws Exception {
        // getNextStartedActivity takes each intent off the queue, so the second check sees only
        // the register link.
        home.findViewById(R.id.tvForgetPassword).performClick();
        assertEquals("http://events.example/forgot", shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.btn_register).performClick();
        assertEquals("http://events.example/register", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void scannedCodesAreLookedUpAndSavedToMyContacts() throws Exception {
        logIn("ana", "secret");
        SQLiteDatabase db = ((ApplicationConstant) RuntimeEnvironment.getApplication()).getDatabase();
        // No person's auth key equals this code, so the server's scan lookup answers "Invalid QR".
        db.execSQL("INSERT INTO qr (user_id, qr) VALUES ('401', 'QR-UNKNOWN')");
        app.messages.clear();
        app.open(NewMainActivity.class, homeIntent("home"));
        assertTrue(app.messages.contains("Invalid QR"));

        // each start looks up every stored code; the found one is shown last
        db.execSQL("INSERT INTO qr (user_id, qr) VALUES ('401', 'QR-TOM-402')");
        NewMainActivity again = app.open(NewMainActivity.class, homeIntent("home"));
        assertTrue(app.messages.contains("\"Tom Okafor\" has been saved to \"My Contact\""));

        // logged in, the login item opens My Contacts and the qr item the profile
        tap(again, "Login");
        Intent contacts = shadowOf(again).getNextStartedActivity();
        assertEquals(EventContactActivity.class.getName(), contacts.getComponent().getClassName());
        EventContactActivity screen = app.open(EventContactActivity.class, contacts);
        String shown = rows((ListView) screen.findViewById(R.id.list));
        assertTrue(shown.contains("Tom Okafor"));
        assertTrue(shown.contains("tom@example.org"));
        // Exactly one saved contact: the unknown code produced no entry.
        assertEquals(1, ((ListView) screen.findViewById(R.id.list)).getAdapter().getCount());

        tap(again, "My QR code");
        assertEquals(ProfileActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
