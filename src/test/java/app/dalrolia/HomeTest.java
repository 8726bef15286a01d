/*
 * Drives the app under Robolectric through AppDriver. It covers the first-run fetch from the
 * launcher, the home's update check and reload, the stored look, drawer, toolbar and back
 * handling, the page's link, certificate and touch handling, and the static email and digest
 * helpers. Most tests first call launch so the store holds the served event. They then often edit
 * the database or go offline and open a fresh home with a chosen CALLFORM to check one path.
 * Helpers read the toolbar title and the last loaded page, tap drawer items by text, and build the
 * home intent for event 1.
 */
package app.dalrolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.ICPB.database.ApplicationConstant;
import app.ICPB.database.BaseUEAPP;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * A new driver per test resets the shared Snackbar state and collects only that test's
     * messages.
     */
    AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    static String title(NewMainActivity home) {
        return ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString();
    }

    static String page(NewMainActivity home) {
        // Returns the HTML most recently handed to the page's WebView through loadDataWithBaseURL,
        // as the shadow recorded it.
        return shadowOf(home.wvInformation).getLastLoadDataWithBaseURL().data;
    }

    /** Taps the drawer item with this text. */
    static void tap(NewMainActivity home, String text) {
        // Drawer positions are matched against home.homelist at the same index, and each match is
        // clicked with a null view and its position as id.
        ListView drawer = (ListView) home.findViewById(R.id.navList);
        for (int i = 0; i < drawer.getCount(); i++)
            if (home.homelist.get(i).gettext().equals(text))
                drawer.performItemClick(null, i, i);
    }

    static Intent homeIntent(String callform) {
        // Event 1 is the id the splash passes on, as the first-run test checks.
        return new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class)
                .putExtra("EVENT_ID", "1").putExtra("CALLFORM", callform);
    }

    static BaseUEAPP base() {
        // A new handle on the application's store that reads what the activities wrote.
        return new BaseUEAPP((ApplicationConstant) RuntimeEnvironment.getApplication());
    }

    static void goOffline() {
        // Clearing the active network makes the app's online checks fail, which the offline tests
        // rely on.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    @Test
    public void firstRunFetchesTheEventAndOpensItsHome() throws Exception {
        // Nothing is stored yet, so the splash takes the fetch path rather than opening the home
        // straight away.
        assertTrue(base().getEventCssDetails().isEmpty());
        EventSplash splash = Robolectric.buildActivity(EventSplash.class).setup().get();
        // A run of 0 still lets the background fetch and its onPostExecute finish before the
        // started intent is read.
        app.run(splash, 0);
        Intent first = shadowOf(splash).getNextStartedActivity();
        assertEquals("EventSplash", first.getStringExtra("CALLFORM"));
        assertEquals("1", first.getStringExtra("EVENT_ID"));

        NewMainActivity home = app.open(NewMainActivity.class, first);
        // The long served name is shortened with three dots, while a name of exactly 20 characters
        // shows whole in the next test.
        assertEquals("Dalrolia Spring Con...", title(home));
        // The toolbar takes the background colour served for the event.
        assertEquals(0xFF1565C0, ((ColorDrawable) home.findViewById(R.id.toolbar).getBackground()).getColor());
        assertEquals(10, ((ListView) home.findViewById(R.id.navList)).getAdapter().getCount());
        TextView forgot = (TextView) home.findViewById(R.id.tvForgetPassword);
        TextView register = (TextView) home.findViewById(R.id.btn_register);
        // Forgot password and Register show because the served event gives both their texts and
        // links.
        assertEquals(View.VISIBLE, forgot.getVisibility());
        assertEquals("Forgot password?", forgot.getText().toString());
        assertEquals("Register", register.getText().toString());
    }

    @Test
    public void launcherOfflineOnFirstRunSaysSoAndOpensNothing() throws Exception {
        // Offline before the splash starts, so the store stays empty and there is no home to open.
        goOffline();
        EventSplash splash = Robolectric.buildActivity(EventSplash.class).setup().get();
        app.run(splash, 0);
        assertTrue(base().getEventCssDetails().isEmpty());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The toast is the only trace left, since the splash finishes without starting anything.
        assertEquals("No Internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shortNameAndMissingLinksShowAsTheEventGivesThem() throws Exception {
        app.launch();
        ApplicationConstant application = (ApplicationConstant) RuntimeEnvironment.getApplication();
        // Empty link URLs are written straight into the stored look, and the home hides each link
        // whose URL is empty.
        application.getDatabase().execSQL("UPDATE eventcss SET event_name = ?, forgot_url = '', register_url = ''",
                new Object[]{"Twenty chars exactly"});
        // Going offline keeps the home's update check from overwriting the edited row.
        goOffline();
        NewMainActivity home = app.open(NewMainActivity.class, homeIntent("home"));
        assertEquals("Twenty chars exactly", title(home));
        assertEquals(View.GONE, home.findViewById(R.id.tvForgetPassword).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.btn_register).getVisibility());
    }

    @Test
    public void updateCheckStoresEverythingDownloadsImagesAndReloads() throws Exception {
        // launch returns the home reopened after a successful update, which carries CALLFORM home.
        NewMainActivity reloaded = app.launch();

        // The success Snackbar is caught by AppDriver's listener on the coordinator layout.
        assertTrue(app.messages.contains("Successfully updated"));
        assertEquals("home", reloaded.getIntent().getStringExtra("CALLFORM"));
        assertTrue(page(reloaded).contains("<h1>Welcome</h1>"));
        BaseUEAPP base = base();
        // Once stored, the served timestamps make the next check find nothing newer, as the end of
        // this test shows.
        assertEquals(100, base.getMenuTimeStamp("text", "1"));
        // a session without people doesn't stop the rest of the update
        assertEquals(3, base.getSessionList("2").size());
        assertEquals(2, base.getExhibitorList("3").size());
        assertEquals(2, base.getDelegateList("4").size());
        assertEquals(2, base.getSubMenuList("5").size());
        assertEquals("Venue", base.getInfopgDetails(51).get(0).get("PAGETITLE"));
        assertEquals(1, base.getGalleryDetails("6").size());
        assertEquals(1, base.getBookmarkList().size());
        SQLiteDatabase db = ((ApplicationConstant) RuntimeEnvironment.getApplication()).getDatabase();
        // The bookmark keeps the icon's full server URL rather than a local file path.
        assertEquals("http://events.example/images/icon_page.png",
                DatabaseUtils.stringForQuery(db, "SELECT img_icon FROM bookmark", null));
        // No stored delegate row holds a password or auth value.
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "delegate", "password IS NOT NULL OR auth IS NOT NULL"));
        // Menu icons are saved under the event's folder on external storage, which AppDriver marks
        // as mounted.
        File icons = new File(Environment.getExternalStorageDirectory(), "Dalrolia/EVENTMENU");
        assertTrue(new File(icons, "icon_person.png").length() > 0);

        // the reloaded home finds nothing newer, so it doesn't reload again
        app.run(reloaded, 10000);
        assertNull(shadowOf(reloaded).getNextStartedActivity());
    }

    @Test
    public void newerLookIsStoredWithItsBanners() throws Exception {
        app.launch();
        ((ApplicationConstant) RuntimeEnvironment.getApplication()).getDatabase()
                .execSQL("UPDATE eventcss SET ts_updated_home = 1, event_name = 'Old name'");
        NewMainActivity home = app.open(NewMainActivity.class, homeIntent("home"));
        // The title comes from the stored row before any reply arrives.
        assertEquals("Old name", title(home));
        // After 100 ms the look update has stored the served name and timestamp and saved the
        // banner under EVENTBANNER.
        app.run(home, 100);
        assertEquals("Dalrolia Spring Conference 2026", base().getEventCssDetails().get(0).getEventname());
        assertEquals(100, base().GetEventHome_Timestamp());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Dalrolia/EVENTBANNER/banner_top.png").exists());
    }

    @Test
    public void checkingMessageWithCallformOtherAndOfflineMessage() throws Exception {
        app.launch();
        // Clearing drops the messages from launch, so index 0 is this open's first message.
        app.messages.clear();
        app.open(NewMainActivity.class, homeIntent("other"));
        assertEquals("Checking for updates...", app.messages.get(0));

        app.messages.clear();
        goOffline();
        // Offline, the home reports through a Snackbar, not the splash's toast.
        app.open(NewMainActivity.class, homeIntent("home"));
        assertEquals("No Internet connection", app.messages.get(0));
    }

    @Test
    public void drawerTextItemShowsItsPageAndLinkItemOpensTheBrowser() throws Exception {
        NewMainActivity home = app.launch();
        // A text item loads its stored page into the same home and sets the toolbar to the page
        // title.
        tap(home, "Welcome");
        assertEquals("Welcome to Dalrolia", title(home));
        assertTrue(page(home).contains("Three days"));

        // A link item starts an ACTION_VIEW intent with its link as data instead of loading it in
        // the WebView.
        tap(home, "Website");
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://events.example/site", browser.getDataString());
    }

    @Test
    public void searchActionTogglesTheRightDrawer() throws Exception {
        NewMainActivity home = app.launch();
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawerLayout);
        // The search action toggles the END drawer, so the first click opens it and the second
        // closes it.
        shadowOf(home).clickMenuItem(R.id.action_search);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));
        assertEquals(View.VISIBLE, home.findViewById(R.id.leftarrow).getVisibility());
        shadowOf(home).clickMenuItem(R.id.action_search);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));
    }

    /**
     * DrawerLayout moves with its scroller, so the clock steps in 16 ms frames with computeScroll
     * after each. 60 frames give 960 ms for the animation to end.
     */
    private static void settle(DrawerLayout drawer) {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void toolbarBackClosesAndBackKeyReopensTheHome() throws Exception {
        NewMainActivity home = app.launch();
        // The toolbar image finishes the home rather than opening another screen.
        home.findViewById(R.id.Laytoolbar_imageview).performClick();
        assertTrue(home.isFinishing());

        home = app.open(NewMainActivity.class, homeIntent("home"));
        // Back on the home shows an exit prompt and starts a new home with CALLFORM home and event
        // 1.
        home.onBackPressed();
        assertEquals("Press once again to exit!", ShadowToast.getTextOfLatestToast());
        Intent again = shadowOf(home).getNextStartedActivity();
        assertEquals("home", again.getStringExtra("CALLFORM"));
        assertEquals("1", again.getStringExtra("EVENT_ID"));
    }

    @Test
    public void subAndParentPagesOpenFromTheirCallform() throws Exception {
        app.launch();
        // other_sub reads its page by SUB_REFID, here the Venue page stored under the More menu.
        NewMainActivity sub = app.open(NewMainActivity.class, homeIntent("other_sub").putExtra("SUB_REFID", "51"));
        assertTrue(page(sub).contains("Harbour Road"));

        // other_parent reads the top-level item by PARENT_REFID, shows its page and makes
        // leftarrow visible.
        NewMainActivity parent = app.open(NewMainActivity.class, homeIntent("other_parent").putExtra("PARENT_REFID", "1"));
        assertEquals("Welcome to Dalrolia", title(parent));
        assertTrue(page(parent).contains("Three days"));
        assertEquals(View.VISIBLE, parent.findViewById(R.id.leftarrow).getVisibility());
    }

    @Test
    public void webPageLinksOpenOutsideSslErrorsAskAndTouchHidesTheLoginPanel() throws Exception {
        NewMainActivity home = app.launch();
        // A true result means the WebView doesn't load the link itself, and a browser intent is
        // started instead.
        assertTrue(shadowOf(home.wvInformation).getWebViewClient()
                .shouldOverrideUrlLoading(home.wvInformation, "http://events.example/site"));
        assertEquals("http://events.example/site", shadowOf(home).getNextStartedActivity().getDataString());

        // SslErrorHandler has no public constructor, so it is built by reflection.
        SslErrorHandler handler = ReflectionHelpers.callConstructor(SslErrorHandler.class);
        SslError error = new SslError(SslError.SSL_EXPIRED, new SslCertificate("a", "b", "c", "d"), "https://x.example");
        shadowOf(home.wvInformation).getWebViewClient().onReceivedSslError(home.wvInformation, handler, error);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Idling lets the dialog finish showing before its message view is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("The certificate has expired. Do you want to continue anyway?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button makes the client call proceed on the handler.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(handler).wasProceedCalled());

        tap(home, "Login");
        assertEquals(View.VISIBLE, home.findViewById(R.id.hidden_panel).getVisibility());
        // A touch on the page hides the login panel that the Login item showed.
        long now = SystemClock.uptimeMillis();
        home.wvInformation.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.GONE, home.findViewById(R.id.hidden_panel).getVisibility());
    }

    @Test
    public void emailCheckAndPasswordMd5() {
        assertTrue(NewMainActivity.isEmailValid("ana.f@mail.example.org"));
        // The address check wants a dotted domain after the @, so the one without a dot fails.
        assertFalse(NewMainActivity.isEmailValid("ana@example"));
        // The digest comes out as 32 lowercase hex digits.
        assertEquals("5eb65d433a752f20d1da4eb86c784c8a", NewMainActivity.convertPassMd5("secret"));
        // a digest with a leading zero keeps all 32 digits
        assertEquals("02e74f10e0327ad868d138f2b4fdd6f0", NewMainActivity.convertPassMd5("27"));
    }
}
