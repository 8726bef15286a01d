/*
 * Runs an event's home screen: an event-styled toolbar and banner, an information page in a
 * WebView, a right-hand drawer of menu entries that routes to other screens, and a slide-up login
 * panel. Styling, menu entries and page HTML are read from the local database through BaseUEAPP,
 * so initializeDB and then setEventHomePage must run before anything reads csslist or homelist.
 * When online, the checkHomexml task fetches the event home JSON and compares its timestamps with
 * the stored ones. It rewrites the tables that changed and downloads banner and icon images, and
 * once the finished downloads match the queued count it relaunches this activity with CALLFORM
 * "home" so the new data is shown. LoginAsyncTask and LoadContact post to the server and keep the
 * returned user and contact details in shared preferences and the database.
 */
package app.dalrolia;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ICPB.Adapters.EventGridAdapter;
import app.ICPB.Adapters.ImageLoadTask;
import app.ICPB.SetGet.EventCSS;
import app.ICPB.SetGet.EventChildHome;
import app.ICPB.SetGet.EventHome;
import app.ICPB.SetGet.EventSplashHeader;
import app.ICPB.SetGet.NavItem;
import app.ICPB.SetGet.QR;
import app.ICPB.SetGet.Submenu;
import app.ICPB.Utility.AppData;
import app.ICPB.Utility.Downloadimages;
import app.ICPB.connection.CheckNetwork;
import app.ICPB.connection.ConnectionURL;
import app.ICPB.connection.JSONParser;
import app.ICPB.database.ApplicationConstant;
import app.ICPB.database.BaseUEAPP;
import app.ICPB.imageloadOffline.BitmapImageLoader;
import app.ICPB.imageloadOnline.ImageLoader;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewMainActivity extends ActionBarActivity implements View.OnClickListener {

    LinearLayout Laytoolbar_imageview;
    String menuname;
    BaseUEAPP base;
    Context context;
    CheckNetwork cd;
    private ViewGroup mainScreen;
    private ViewGroup root;
    private View heroImageView;
    private View hiddenPanel;
    private boolean isPanelShown;
    private View stickyViewSpacer;

    EditText etUserId, etPassword;
    Button btEventLogin;
    TextView btn_register;
    TextView tvForgetPassword;
    TextView tvPasswordHeader;
    TextView tvUserNameHeader;
    TextView tvregister;
    TextView m;
    /**
     * Page HTML last chosen from the drawer; the drawer handler overwrites it just before loading
     * it into wvInformation.
     */
    String pgcontent;
    String EVENT_ID;
    /**
     * Drawer entries loaded by setDatatoGrid; drawer clicks use the tapped position as an index
     * into this list, so it must hold the same entries, in the same order, that EventGridAdapter
     * displays.
     */
    List<EventHome> homelist;
    List<EventHome> submenulist;
    /**
     * Event style rows from the database; nearly every colour, URL and font lookup in this class
     * uses the first element, so the list must hold at least one row once setEventHomePage has
     * run.
     */
    List<EventCSS> csslist;
    List<EventChildHome> child_homelist;
    ApplicationConstant app_2;
    /**
     * Both are read by initializeDB for the EVENT_ID extra; colour_url becomes the toolbar
     * background and is also passed to every list screen opened from the drawer.
     */
    String banner_url, colour_url;
    public ImageLoader imageLoader;
    ImageLoadTask imageload;
    ImageView bannerImg;
    RelativeLayout main_lay;
    EventHome eh;
    Submenu sub;
    ProgressDialog progress;
    TextView desc;
    Typeface fontstyle, fontstyle1, fontstyle2, fontstyle3, fontstyle4;
    String sessiondate_start, starttime;
    String callform, Sub_Ref_id, Parent_Ref_id;
    ImageView imageView_back;
    RelativeLayout drawerPane;
    String page_content, page_title;
    List<QR> qrlist;
    /**
     * Home JSON parsed by checkHomexml on its background thread and read again later by the
     * runnable it posts to the UI thread, which pulls the style fields from the same object.
     */
    JSONObject obj;
    NavItem nav;
    RelativeLayout stickyRlayout;
    ArrayList<Submenu> listchild;
    RelativeLayout mDrawerPane;
    EditText stickyView;
    /**
     * Children of the menu entry being refreshed; rebuilt from scratch for each refreshed menu
     * entry and attached to that entry's NavItem.
     */
    ArrayList<Submenu> childitem;
    Downloadimages downloadimages;
    OfflineListAdapter offline_subadapter;
    /**
     * Label of the menu entry that checkHomexml is currently processing; the sync compares it with
     * "Bookmark" to send that entry to the bookmark tables instead of the child-menu pass.
     */
    String text = "";
    StateListDrawable states;
    String list_title_color;
    /**
     * Stored user id, null when nothing has been saved under "user_id"; passed to EventGridAdapter
     * and to the logged-in checks in the drawer click handler.
     */
    String uid;
    SharedPreferences prefs;
    int loader;
    WebView wvInformation;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private MenuItem mSearchAction;
    private Toolbar mToolbar;
    TextView mTitle;
    ImageView leftarrow;
    EventGridAdapter EventGridadapter;
    ListView mDrawerList, mDrawersubList;
    DrawerListAdapter adapter;
    DrawerSubListAdapter subadapter;

    /**
     * Sync bookkeeping: curr_home_timestamp is the server's home timestamp and prev_time the
     * stored one; imagetobedownloaded counts queued image downloads and imagesAlreadyDownloaded
     * holds the last count reported back, and the reload fires when the two match.
     */
    int curr_home_timestamp = 0, currentprogress = 0, imagesAlreadyDownloaded = 0, prev_time = 0, imagetobedownloaded = 0, maxprogress = 0;
    /**
     * Shared by LoginAsyncTask and checkHomexml; each replaces it in onPreExecute, so this field
     * only ever refers to the dialog of the most recently started of the two.
     */
    ProgressDialog pDialog;
    int prev_home_timestamp = 0;
    Toolbar toolbar;
    private CoordinatorLayout coordinatorLayout;

    /**
     * Drawer items built by checkHomexml, one per menu entry in the home JSON, appended on each
     * run of the sync.
     */
    ArrayList<NavItem> mNavItems = new ArrayList<NavItem>();
    private static String TAG = NewMainActivity.class.getSimpleName();
    /**
     * Window in milliseconds within which a second back press only performs the default back
     * action.
     */
    private static final int TIME_DELAY = 2000;
    /**
     * Time of the last back press in milliseconds; static, so the window carries across instances
     * of this activity in the same process.
     */
    private static long back_pressed;

    /**
     * Builds the screen in a fixed order: views first, then initializeDB, which sets context and
     * base and draws the banner, then the sync and QR tasks, then setEventHomePage, the listeners
     * and the CALLFORM-specific first page. Many later steps call csslist.get(0) and
     * homelist.get(0), so the database must already hold style and menu rows when this runs.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_newmain);
        main_lay = (RelativeLayout) findViewById(R.id.main_lay);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        uid = prefs.getString("user_id", null);
        fontstyle1 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        fontstyle2 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        fontstyle3 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        fontstyle4 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
        // CALLFORM and EVENT_ID are both required: getExtras(), the CALLFORM value and the
        // EVENT_ID value are dereferenced without null checks, so a missing extra throws
        // NullPointerException here or at its first use.
        callform = this.getIntent().getExtras().getString("CALLFORM");
        EVENT_ID = getIntent().getStringExtra("EVENT_ID").toString();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        leftarrow = (ImageView) mToolbar.findViewById(R.id.leftarrow);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        bannerImg = (ImageView) findViewById(R.id.bannerImg);
        Laytoolbar_imageview = (LinearLayout) mToolbar.findViewById(R.id.Laytoolbar_imageview);
        // Must run before CheckNetwork is created, because initializeDB is where context is
        // assigned; bannerImg is looked up just above so that initializeDB can draw the banner
        // into it.
        initializeDB();
        cd = new CheckNetwork(context);
        // The home sync starts only when a connection is reported; offline, the screen keeps
        // whatever the database already holds and says so in a snackbar.
        if (cd.isConnectingToInternet()) {

            if (callform.equalsIgnoreCase("other")) {
                // A duration of 15000 ms is passed directly in place of a LENGTH_ constant, and
                // this notice appears only when the screen was opened with CALLFORM "other".
                Snackbar snackbar = Snackbar.make(coordinatorLayout, "Checking for updates...", 15000);
                TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.WHITE);
                textView.setTypeface(fontstyle4);
                snackbar.show();
            }

            // Runs in the background: the task reads the stored home timestamp in onPreExecute and
            // fetches the server copy in doInBackground, so this call returns at once and the
            // layout setup below continues on the UI thread.
            new checkHomexml().execute();
        } else {

            Snackbar snackbar = Snackbar.make(coordinatorLayout, "No Internet connection", Snackbar.LENGTH_LONG);
            TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            textView.setTypeface(fontstyle4);
            snackbar.show();

        }

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);

        // While the drawer is open the toggle icon is switched off and leftarrow shown; closing
        // hides leftarrow again. invalidateOptionsMenu makes the framework call
        // onPrepareOptionsMenu, which syncs the toggle state.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                mDrawerToggle.setDrawerIndicatorEnabled(false);
                leftarrow.setVisibility(View.VISIBLE);
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                leftarrow.setVisibility(View.GONE);
                invalidateOptionsMenu();
            }
        };
        // Set the drawer toggle as the DrawerListener
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // With the indicator off the toolbar shows no drawer icon; the drawer is opened through
        // the search menu item in onOptionsItemSelected instead.
        mDrawerToggle.setDrawerIndicatorEnabled(false);

        // Typeface for drawer row titles in the three adapters further down.
        fontstyle = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Light.ttf");

        states = new StateListDrawable();

        wvInformation = (WebView) findViewById(R.id.wvInformation);
        // JavaScript is needed for the padding script injected in onPageFinished.
        wvInformation.getSettings().setJavaScriptEnabled(true);
        wvInformation.setWebViewClient(new WebViewClient() {

            // A link navigation reported to this callback is handed to an external app through
            // ACTION_VIEW; returning true keeps the WebView on the current page instead of loading
            // the target itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView wv, String url) {


                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {

                final AlertDialog.Builder builder = new AlertDialog.Builder(NewMainActivity.this);
                String message = "SSL Certificate error.";
                switch (error.getPrimaryError()) {
                    case SslError.SSL_UNTRUSTED:
                        message = "The certificate authority is not trusted.";
                        break;
                    case SslError.SSL_EXPIRED:
                        message = "The certificate has expired.";
                        break;
                    case SslError.SSL_IDMISMATCH:
                        message = "The certificate Hostname mismatch.";
                        break;
                    case SslError.SSL_NOTYETVALID:
                        message = "The certificate is not yet valid.";
                        break;
                }
                message += " Do you want to continue anyway?";

                builder.setTitle("SSL Certificate Error");
                builder.setMessage(message);
                builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.proceed();
                    }
                });
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }

            // After each page load a script adds 20 px of right padding to the body, so the
            // content keeps a gap from the right edge of the WebView.
            public void onPageFinished(WebView v, String url) {

                wvInformation.loadUrl("javascript:(function(){ document.body.style.paddingRight = '20px'})();");
            }
        });


        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        // The shadow is attached to the END edge, matching the right-hand drawer that
        // onOptionsItemSelected opens and closes with Gravity.RIGHT.
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.END);


        mTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);

        // Tapping this toolbar area closes the screen rather than opening the drawer.
        Laytoolbar_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        desc = (TextView) findViewById(R.id.desc);
        imageView_back = (ImageView) findViewById(R.id.imageView_back);

        mDrawerPane = (RelativeLayout) findViewById(R.id.drawerPane);
        mDrawerList = (ListView) findViewById(R.id.navList);
        mDrawersubList = (ListView) findViewById(R.id.navsubList);

        String folderPath = Environment.getExternalStorageDirectory() + "/PestControl";
        new File(folderPath);

        initializeDB();

        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for anything else, so the stored event colour must be in such a
        // form.
        mToolbar.setBackgroundColor(Color.parseColor(colour_url));
        // Loads csslist and homelist and shows the first menu entry's page; every later
        // csslist.get(0) in this method depends on this call having run.
        setEventHomePage();

        // Only fully mounted external storage counts as available; read-only storage also triggers
        // the warning.
        if (!checkExternalMedia()) {

            Snackbar snackbar = Snackbar.make(coordinatorLayout, "SDCard not mounted!", Snackbar.LENGTH_LONG);
            TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            textView.setTypeface(fontstyle4);
            snackbar.show();
        }

        //////////////////////////////////## QR API UpdatingCALL##//////////////////////////////////////////////////
        cd = new CheckNetwork(context);
        // When online and a user id is stored, pending contacts are resolved: if base.getQr
        // reports false for this user, every stored QR for the saved person id gets its own
        // LoadContact request. Offline, the home page is set up again from the database.
        if (cd.isConnectingToInternet()) {

            prefs = PreferenceManager.getDefaultSharedPreferences(this);
            // The "empty" default marks the not-logged-in case here, unlike the null default used
            // for uid earlier.
            String userid = prefs.getString("user_id", "empty");
            String reg = prefs.getString("id", null);
            if (!userid.equalsIgnoreCase("empty")) {
                Log.i("USERID**===", userid);
                if (!base.getQr(userid, "")) {
                    Log.i("CONTACT===", "IF");
                    qrlist = base.getAllQr(reg);
                    if (qrlist.size() > 0) {
                        for (int qr = 0; qr < qrlist.size(); qr++) {
                            Log.i("qrlist**===", qrlist.get(qr).getQr());
                            // Each QR starts an independent task with its own progress dialog, so
                            // several dialogs can stack and the replies may finish in any order.
                            new LoadContact(qrlist.get(qr).getQr())
                                    .execute();
                        }
                    }
                } else {
                    Log.i("CONTACT===", "ELSE");
                }
            }
        } else {
            setEventHomePage();
        }

        // Dispatches a drawer tap by the entry at the same position in homelist: a "Bookmark"
        // label wins over its type, then the type picks the target screen, and any type not listed
        // is treated as an information page read from the database. Each target activity receives
        // the entry's parent ref id as REFID, plus colour_url and EVENT_ID, so it can style and
        // query itself.
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                Log.i("posi", "=" + position);
                Log.i("AppData.isLoggedin**", AppData.isLoggedin + "");
                eh = homelist.get(position);
                if (eh.gettext().equalsIgnoreCase("Bookmark")) {
                    mDrawerLayout.closeDrawers();
                    Intent i_bookmark = new Intent(NewMainActivity.this, BookmarkListActivity.class);
                    i_bookmark.putExtra("REFID", eh.getParentRefid());
                    i_bookmark.putExtra("colour_url", colour_url);
                    i_bookmark.putExtra("EVENT_ID", EVENT_ID);
                    startActivity(i_bookmark);
                } else if (eh.gettype().equalsIgnoreCase("exhibitors")) {
                    mDrawerLayout.closeDrawers();
                    Intent i_exhibitor = new Intent(NewMainActivity.this, ExhibitorListActivity.class);
                    i_exhibitor.putExtra("REFID", eh.getParentRefid());
                    i_exhibitor.putExtra("colour_url", colour_url);
                    i_exhibitor.putExtra("EVENT_ID", EVENT_ID);
                    startActivity(i_exhibitor);
                } else if (eh.gettype().equalsIgnoreCase("people")) {
                    mDrawerLayout.closeDrawers();
                    Intent i_delegate = new Intent(context, DelegateListActivity.class);
                    i_delegate.putExtra("REFID", eh.getParentRefid());
                    i_delegate.putExtra("colour_url", colour_url);
                    i_delegate.putExtra("EVENT_ID", EVENT_ID);
                    startActivity(i_delegate);
                } else if (eh.gettype().equalsIgnoreCase("menu")) {
                    mDrawerLayout.closeDrawers();
                    Intent imenu = new Intent(context, MenuListActivity.class);
                    imenu.putExtra("REFID", eh.getParentRefid());
                    imenu.putExtra("MENU_NAME", eh.gettext());
                    imenu.putExtra("colour_url", colour_url);
                    imenu.putExtra("EVENT_ID", EVENT_ID);
                    startActivity(imenu);
                } else if (eh.gettype().equalsIgnoreCase("session")) {
                    mDrawerLayout.closeDrawers();
                    Intent i_session = new Intent(context, SessionListActivity.class);
                    i_session.putExtra("REFID", eh.getParentRefid());
                    i_session.putExtra("MENU_NAME", eh.gettext());
                    i_session.putExtra("colour_url", colour_url);
                    i_session.putExtra("EVENT_ID", EVENT_ID);
                    startActivity(i_session);
                } else if (eh.gettype().equalsIgnoreCase("image")) {
                    mDrawerLayout.closeDrawers();
                    Intent igallery = new Intent(context, GalleryDetailsActivity.class);
                    igallery.putExtra("REFID", eh.getParentRefid());
                    igallery.putExtra("MENU_NAME", eh.gettext());
                    igallery.putExtra("colour_url", colour_url);
                    igallery.putExtra("EVENT_ID", EVENT_ID);
                    startActivity(igallery);
                } else if (eh.gettype().equalsIgnoreCase("login")) {
                    mDrawerLayout.closeDrawers();
                    // checkUserLoggedIn returns a string, compared case-insensitively with "true";
                    // logged-in users go to the contact screen, everyone else gets the login panel
                    // slid up.
                    if (base.checkUserLoggedIn(Integer.toString(AppData.event_id), uid).equalsIgnoreCase("true")) {
                        EventGridadapter.notifyDataSetChanged();
                        Intent mycontact = new Intent(NewMainActivity.this, EventContactActivity.class);
                        mycontact.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mycontact.putExtra("EVENT_ID", EVENT_ID);
                        startActivity(mycontact);
                    } else {
                        mDrawerLayout.closeDrawers();
                        slideUpDown(view);
                    }
                } else if (eh.gettype().equalsIgnoreCase("qr")) {
                    // QR needs a logged-in user; otherwise a snackbar is shown and, since
                    // closeDrawers is not called on that path, the drawer stays open.
                    if (base.checkUserLoggedIn(Integer.toString(AppData.event_id), uid).equalsIgnoreCase("true")) {
                        Log.e("STATUS in QR--", AppData.isLoggedin + "");
                        mDrawerLayout.closeDrawers();
                        Intent i_qr = new Intent(context, ProfileActivity.class);
                        i_qr.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i_qr.putExtra("EVENT_ID", EVENT_ID);
                        startActivity(i_qr);
                    } else {

                        Log.e("STATUS in QR-Else-", AppData.isLoggedin + "");
                        Snackbar snackbar = Snackbar.make(coordinatorLayout, "Log in to use this feature", Snackbar.LENGTH_LONG);
                        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                        textView.setTextColor(Color.WHITE);
                        textView.setTypeface(fontstyle4);
                        snackbar.show();

                    }
                } else if (eh.gettype().equalsIgnoreCase("link")) {
                    // An entry with a null or empty link does nothing at all, leaving the drawer
                    // open.
                    if (eh.getlink() != null && !eh.getlink().isEmpty()) {
                        mDrawerLayout.closeDrawers();

                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(eh.getlink()));
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    }
                } else {

                    // Fallback for text pages and any unlisted type: loads the stored title and
                    // HTML for the entry's own ref id; with no stored row the tap only closes the
                    // drawer.
                    List<HashMap<String, String>> infolist = base.getInfopgDetails(eh.getrefid());
                    mDrawerLayout.closeDrawers();
                    if (infolist.size() > 0) {
                        // The toolbar title follows the chosen page here, while sub-list taps
                        // below leave the title unchanged.
                        mTitle.setText(infolist.get(0).get("PAGETITLE"));
                        pgcontent = infolist.get(0).get("PAGECONTENT");
                        wvInformation.loadDataWithBaseURL("", pgcontent, "text/html", "utf-8", "");
                        wvInformation.setBackgroundColor(Color.parseColor(csslist.get(0).getEventBackColor()));
                    }
                }
            }
        });

        // Sub-list taps show the stored page for the child entry at the tapped position in
        // child_homelist, closing the drawer whether or not a page row is found.
        mDrawersubList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                EventChildHome ech = child_homelist.get(position);
                List<HashMap<String, String>> infolist = base.getInfopgDetails(ech.getrefid());
                mDrawerLayout.closeDrawers();
                if (infolist.size() > 0) {
                    infolist.get(0).get("SELECTED").equalsIgnoreCase("true");
                    String pgcontent = infolist.get(0).get("PAGECONTENT");
                    wvInformation.loadDataWithBaseURL("",
                            pgcontent, "text/html",
                            "utf-8", "");
                    wvInformation.setBackgroundColor(Color.parseColor(csslist.get(0).getEventBackColor()));

                }
            }
        });

        // Picks the first page by how the screen was opened: EventSplash and unmatched values such
        // as "other" keep the page setEventHomePage already showed, other_sub and other_parent
        // show the page for the passed ref id, and home rebuilds the drawer list.
        callform = this.getIntent().getExtras().getString("CALLFORM");
        if (!callform.equalsIgnoreCase("EventSplash")) {
            if (callform.equalsIgnoreCase("other_sub")) {
                Sub_Ref_id = getIntent().getStringExtra("SUB_REFID");
                // SUB_REFID must be a decimal integer string and its page must be stored: parseInt
                // throws NumberFormatException otherwise, and get(0) on an empty result throws
                // IndexOutOfBoundsException.
                List<HashMap<String, String>> infolist = base.getInfopgDetails(Integer.parseInt(Sub_Ref_id));
                String pgcontent = infolist.get(0).get("PAGECONTENT");
                wvInformation.loadDataWithBaseURL("",
                        pgcontent, "text/html",
                        "utf-8", "");
                wvInformation.setBackgroundColor(Color.parseColor(csslist.get(0).getEventBackColor()));
            } else if (callform.equalsIgnoreCase("other_parent")) {
                // The parent page path also sets the toolbar title and shows leftarrow, unlike the
                // sub page path above.
                Parent_Ref_id = getIntent().getStringExtra("PARENT_REFID");

                List<HashMap<String, String>> infolist = base.getInfopgDetails(Integer.parseInt(Parent_Ref_id));
                mTitle.setText(infolist.get(0).get("PAGETITLE"));
                String pgcontent = infolist.get(0).get("PAGECONTENT");
                wvInformation.loadDataWithBaseURL("", pgcontent, "text/html", "utf-8", "");
                wvInformation.setBackgroundColor(Color.parseColor(csslist.get(0).getEventBackColor()));
                leftarrow.setVisibility(View.VISIBLE);

            } else if (callform.equalsIgnoreCase("home")) {
                // Runs setDatatoGrid again after setEventHomePage already did, reloading homelist
                // and replacing the adapter from the database as it stands now.
                setDatatoGrid();
            }
        }

        hiddenPanel = findViewById(R.id.hidden_panel);
        etUserId = (EditText) findViewById(R.id.etUserId);
        etPassword = (EditText) findViewById(R.id.etPassword);
        btEventLogin = (Button) findViewById(R.id.btEventLogin);
        tvForgetPassword = (TextView) findViewById(R.id.tvForgetPassword);
        btn_register = (TextView) findViewById(R.id.btn_register);

        // Both setters read csslist, so they must run after setEventHomePage and after the two
        // views are found.
        setForgotPassword();
        setRegisterUrl();

        // On touch the field gets a 3 px outline in color_bg_1 and shows its cursor; returning
        // false lets the EditText still take focus and place the cursor from the same event.
        etUserId.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("NewApi")
            public boolean onTouch(View v, MotionEvent event) {
                etUserId.setCursorVisible(true);
                ShapeDrawable shape = new ShapeDrawable(new RectShape());
                shape.getPaint().setColor(Color.parseColor(csslist.get(0).getcolor_bg_1()));
                shape.getPaint().setStyle(Paint.Style.STROKE);
                shape.getPaint().setStrokeWidth(3);
                // View.setBackground exists only from API 16, which is what the NewApi suppression
                // above covers.
                etUserId.setBackground(shape);

                return false;
            }
        });


        // Same outline treatment as the user id field; nothing here removes an outline, so a field
        // keeps it after the other one is touched.
        etPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("NewApi")
            public boolean onTouch(View v, MotionEvent event) {
                etPassword.setCursorVisible(true);
                ShapeDrawable shape = new ShapeDrawable(new RectShape());
                shape.getPaint().setColor(Color.parseColor(csslist.get(0).getcolor_bg_1()));
                shape.getPaint().setStyle(Paint.Style.STROKE);
                shape.getPaint().setStrokeWidth(3);
                etPassword.setBackground(shape);
                return false;
            }
        });

        // Each control gets its own weight of Roboto, and the button and link colours come from
        // the first style row.
        btEventLogin.setTypeface(fontstyle1);
        etUserId.setTypeface(fontstyle2);
        etPassword.setTypeface(fontstyle3);
        tvForgetPassword.setTypeface(fontstyle3);
        btn_register.setTypeface(fontstyle3);
        btEventLogin.setTextSize(15);
        btEventLogin.setTextColor(Color.parseColor(csslist.get(0).gettext_color_1()));
        btEventLogin.setBackgroundColor(Color.parseColor(csslist.get(0).getcolor_bg_1()));
        btn_register.setTextColor(Color.parseColor(csslist.get(0).gettext_color()));
        tvForgetPassword.setTextColor(Color.parseColor(csslist.get(0).gettext_color()));
        btEventLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The user id is trimmed only for the emptiness check and the untrimmed text is
                // what gets sent; the password is not trimmed, so a password of three spaces
                // counts as present.
                if (etUserId.getText().toString().trim().length() == 0 || etPassword.getText().toString().length() == 0) {
                    Snackbar snackbar = Snackbar.make(coordinatorLayout, "Username and Password required", Snackbar.LENGTH_LONG);
                    View sbView = snackbar.getView();
                    TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);
                    textView.setTypeface(fontstyle4);
                    snackbar.show();
                } else {

                    // Only the 32-character hex MD5 of the typed password is handed to
                    // LoginAsyncTask.
                    String mdpass = convertPassMd5(etPassword.getText().toString());

                    CheckNetwork cd = new CheckNetwork(context);
                    // Connectivity is checked again at tap time, since the state seen in onCreate
                    // may no longer hold.
                    if (cd.isConnectingToInternet())
                        new LoginAsyncTask(etUserId.getText().toString(), mdpass).execute();
                    else {

                        Snackbar snackbar = Snackbar.make(coordinatorLayout, "Internet connection unavailable", Snackbar.LENGTH_LONG);
                        View sbView = snackbar.getView();
                        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(Color.WHITE);
                        textView.setTypeface(fontstyle4);
                        snackbar.show();
                    }

                }

            }
        });

        // Opens forget_url outside the app; the link is only visible when setForgotPassword found
        // a non-empty URL.
        tvForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(csslist.get(0).getforget_url()));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });

        // Opens register_url outside the app; setRegisterUrl hides this link when that URL is
        // empty.
        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(csslist.get(0).getregister_url()));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });

        // Any touch on the page hides the login panel and the keyboard; returning false lets the
        // WebView still scroll and follow links.
        wvInformation.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                hiddenPanel.setVisibility(View.GONE);
                hideKeyboard();
                return false;
            }
        });


        // Applies the event background colour even when none of the CALLFORM branches above loaded
        // a page.
        wvInformation.setBackgroundColor(Color.parseColor(csslist.get(0).getEventBackColor()));

    }

    /**
     * hideSoftInputFromWindow needs a window token, so nothing is done when no view currently
     * holds focus.
     */
    private void hideKeyboard() {
        // Check if no view has focus:
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows the forgotten-password link with forget_text only when forget_url is non-empty;
     * otherwise GONE removes the view from the layout.
     */
    private void setForgotPassword() {

        if (!csslist.get(0).getforget_url().isEmpty()) {
            tvForgetPassword.setVisibility(View.VISIBLE);
            tvForgetPassword.setText(csslist.get(0).getforget_text());
        } else {
            tvForgetPassword.setVisibility(View.GONE);
        }
    }

    /**
     * The register link appears only for a non-empty register_url; an empty register_text falls
     * back to the label "Register".
     */
    private void setRegisterUrl() {

        if (!csslist.get(0).getregister_url().isEmpty()) {
            btn_register.setVisibility(View.VISIBLE);

            if (csslist.get(0).getregister_text().isEmpty()) {
                btn_register.setText("Register");
            } else {
                btn_register.setText(csslist.get(0).getregister_text());
            }
        } else {
            btn_register.setVisibility(View.GONE);
        }
    }

    ////////////////////////////## EMAIL VALIDATED ##///////////////////////////////
    public static boolean isEmailValid(String email) {
        boolean isValid = false;

        String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
        CharSequence inputStr = email;

        // CASE_INSENSITIVE lets the [A-Z] ending also accept lower-case endings.
        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }

    /////////////// CONVERT PASSWORD TO MD5 FORMAT /////////////////
    public static String convertPassMd5(String pass) {
        // Returns the MD5 digest as 32 lower-case hex digits, or null if the platform offers no
        // MD5 provider.
        String password = null;
        MessageDigest mdEnc;
        try {
            mdEnc = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII passwords are hashed as
            // encoded in that charset.
            mdEnc.update(pass.getBytes());
            // BigInteger with signum 1 reads the 16 digest bytes as a positive number;
            // toString(16) drops leading zeros, so a digest whose first byte is 0x0a yields 31
            // digits and the loop below pads it back to 32.
            pass = new BigInteger(1, mdEnc.digest()).toString(16);
            while (pass.length() < 32) {
                pass = "0" + pass;
            }
            password = pass;
            return password;
        } catch (NoSuchAlgorithmException e1) {

            e1.printStackTrace();
        }
        return password;
    }

    //*****************************ASYNCTASK METHOD *****************************//
    private class LoginAsyncTask extends AsyncTask<String, Void, String> {

        /**
         * Both values are fixed at construction; the password arrives already hashed by
         * convertPassMd5.
         */
        String username, password;

        private LoginAsyncTask(String username, String password) {
            this.username = username;
            this.password = password;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is stored in the shared pDialog field; being cancelable, a back press
            // hides it while the request itself keeps running.
            pDialog = new ProgressDialog(context);
            pDialog.setTitle("");
            pDialog.setMessage("Logging in...");
            pDialog.setCancelable(true);
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            // Login endpoint for the current AppData.event_id, posted with the user name and
            // hashed password through JSONParser; the raw reply goes to onPostExecute.
            String login_url = ConnectionURL.login_url + AppData.event_id;
            Log.e("TAG--", login_url);
            JSONParser jparser = new JSONParser();
            String response = jparser.postLoginStatus(login_url, username, password);
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pDialog.dismiss();
            JSONObject obj;
            ///JSON PARSING///
            try {

                // A missing key or a non-JSON reply throws JSONException, which is only logged, so
                // the user then sees no message.
                obj = new JSONObject(result);
                // Only the statuses "true" and "false" act; any other status string leaves the
                // screen unchanged.
                if (obj.getString("status").equalsIgnoreCase("true")) {
                    // All these fields are read before anything is stored, so a reply missing one
                    // of them changes nothing on the device.
                    String user_id = obj.getString("user_id");
                    String authkey = obj.getString("auth");
                    String myqr = obj.getString("qr");
                    JSONObject personobj = obj.getJSONObject("person");
                    String id = personobj.getString("id");

                    String name = personobj.getString("name");
                    String designation = personobj.getString("designation");
                    String bio = personobj.getString("bio");
                    String url_icon = personobj.getString("url_icon");
                    String contact_phone1 = personobj.getString("contact_phone1");
                    String contact_phone2 = personobj.getString("contact_phone2");
                    String contact_email = personobj.getString("contact_email");

                    // AppData's static fields hold the login state in memory for this process; the
                    // preferences below persist the same values across restarts.
                    AppData.isLoggedin = true;
                    AppData.userqr = myqr;
                    AppData.userid = user_id;

                    ///////////// GETTING USER_ID TO SESSION ////////////////
                    SharedPreferences.Editor editor = prefs.edit();
                    // Later code reads these keys back: onCreate looks up "user_id" and "id" to
                    // decide whether to resolve stored QR contacts.
                    editor.putString("user_id", user_id);
                    editor.putString("myqr", myqr);
                    Log.e("myqr", myqr);
                    editor.putString("authkey", authkey);
                    editor.putString("id", id);
                    editor.putString("name", name);
                    editor.putString("designation", designation);
                    editor.putString("bio", bio);
                    editor.putString("url_icon", url_icon);
                    editor.putString("contact_phone1", contact_phone1);
                    editor.putString("contact_phone2", contact_phone2);
                    editor.putString("contact_email", contact_email);
                    // commit writes synchronously, so the values are on disk before the next
                    // screen is opened.
                    editor.commit();

                    ////////***** REGISTERED LOGING INTO DATABASE_of this EVENT*****//////
                    // Creating user login session
                    if (base.isUserExistsInLog(user_id, Integer.toString(AppData.event_id)))
                        base.updateUserLog(user_id, Integer.toString(AppData.event_id), "true");
                    else {
                        // When a log row for this user and event already exists it is updated to
                        // "true"; otherwise a new row is inserted with the auth key, QR and
                        // current login flag.
                        Boolean login = base.insertLogin(user_id, authkey, myqr, Integer.toString(AppData.event_id), Boolean.toString(AppData.isLoggedin));
                        Log.i("LOG BOOL", login + "");
                    }

                    // status_message is read after the data is saved, so a reply without it keeps
                    // the login but skips both the message and the move to the profile screen.
                    String status_message = obj.getString("status_message");

                    Snackbar snackbar = Snackbar.make(coordinatorLayout, "" + status_message, Snackbar.LENGTH_LONG);
                    View sbView = snackbar.getView();
                    TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);
                    textView.setTypeface(fontstyle4);
                    snackbar.show();
                    // Opens the profile screen
                    GoToNextScreen();
                } else if (obj.getString("status").equalsIgnoreCase("false")) {
                    // A rejected login shows the server's message and leaves the panel open for
                    // another attempt.
                    String status_message = obj.getString("status_message");

                    Snackbar snackbar = Snackbar.make(coordinatorLayout, "" + status_message, Snackbar.LENGTH_LONG);
                    View sbView = snackbar.getView();
                    TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);
                    textView.setTypeface(fontstyle4);
                    snackbar.show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ends this activity and opens the profile with CALLFORM "home"; CLEAR_TOP removes any
     * activities above an existing ProfileActivity in the task.
     */
    private void GoToNextScreen() {

        Intent i = new Intent(context, ProfileActivity.class);
        i.putExtra("EVENT_ID", EVENT_ID);
        i.putExtra("CALLFORM", "home");
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(i);
    }

    /**
     * Toggles the login panel by its current visibility, playing the slide-up or slide-down
     * animation; the visibility itself changes at once while the animation plays.
     */
    public void slideUpDown(View view) {

        if (!isPanelShown()) {
            Animation bottomUp = AnimationUtils.loadAnimation(this, R.anim.bottom_up);

            hiddenPanel.startAnimation(bottomUp);
            hiddenPanel.setVisibility(View.VISIBLE);
        } else {
            Animation bottomDown = AnimationUtils.loadAnimation(this, R.anim.bottom_down);
            hiddenPanel.startAnimation(bottomDown);
            hiddenPanel.setVisibility(View.GONE);
        }
    }

    /**
     * The panel counts as shown only when VISIBLE; INVISIBLE and GONE both count as hidden.
     */
    private boolean isPanelShown() {
        return hiddenPanel.getVisibility() == View.VISIBLE;
    }

    /**
     * Always plays the slide-down animation and hides the panel, even when it is already hidden.
     */
    public void HideSlide(View view) {

        Animation bottomDown = AnimationUtils.loadAnimation(this, R.anim.bottom_down);
        hiddenPanel.startAnimation(bottomDown);
        hiddenPanel.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        v.getId();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Called after each invalidateOptionsMenu from the drawer callbacks; it caches the search item
     * and keeps the toggle icon in step with the drawer state.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        mSearchAction = menu.findItem(R.id.action_search);
        mDrawerToggle.syncState();

        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * The search item toggles the right-hand drawer, hiding the login panel first so the two do
     * not overlap; other items go to the drawer toggle first and then to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean rc;
        switch (item.getItemId()) {
            case R.id.action_search:
                leftarrow.setVisibility(View.VISIBLE);
                // Hides the slider when drawer opens
                hiddenPanel.setVisibility(View.GONE);
                if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    mDrawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    mDrawerLayout.openDrawer(Gravity.RIGHT);
                }
                rc = true;
                break;

            default:

                if (mDrawerToggle.onOptionsItemSelected(item)) {
                    rc = true;
                } else
                    rc = super.onOptionsItemSelected(item);
        }
        return rc;
    }

    /**
     * Syncs the toggle after state restore, once the drawer's open or closed state is known.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mDrawerToggle.syncState();
    }

    /**
     * True only for MEDIA_MOUNTED; read-only storage and every other state return false.
     */
    private boolean checkExternalMedia() {
        boolean stat;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            stat = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            stat = false;
        } else {
            stat = false;
        }
        return stat;

    }

    /**
     * Sets context, base and imageLoader, then draws the event banner into bannerImg; it must run
     * before any code uses context or base. It needs the EVENT_ID extra and at least one splash
     * header row, since get(0) is called without a size check.
     */
    private void initializeDB() {

        context = this;
        app_2 = ((ApplicationConstant) getApplication());
        base = new BaseUEAPP(app_2);
        imageLoader = new ImageLoader(getApplicationContext());

        banner_url = base.getBannerImage(getIntent().getStringExtra("EVENT_ID").toString());
        colour_url = base.getBackground(getIntent().getStringExtra("EVENT_ID").toString());

        List<EventSplashHeader> splashheader = base.getSplash_header();
        String imageview_url = splashheader.get(0).getEvent_splash_header();
        imageLoader.DisplayImage(banner_url, loader, bannerImg);
    }

    /**
     * Reads the event style and the stored home timestamp, applies the drawer and title styling,
     * then fills the drawer through setDatatoGrid; csslist must not be empty.
     */
    private void setEventHomePage() {

        csslist = base.getEventCssDetails();
        prev_time = base.GetEventHome_Timestamp();
        // Kept for row titles drawn later by the drawer adapters, which parse it with
        // Color.parseColor.
        list_title_color = csslist.get(0).gettext_color_2();
        mDrawerPane.setBackgroundColor(Color.parseColor(csslist.get(0).getcolor_bg_2()));
        mTitle.setTypeface(fontstyle4);
        mTitle.setTextColor(Color.parseColor(csslist.get(0).gettext_color_1()));

        String eventname = csslist.get(0).getEventname();
        // Names over 20 characters are cut to their first 19 plus "...": a 25-character name
        // becomes 22 characters, while a name of exactly 20 is shown whole.
        if (eventname.length() > 20) {
            String short_eventname = eventname.substring(0, 19) + "...";
            mTitle.setText(short_eventname);
        } else {
            mTitle.setText(eventname);
        }

        // font_heading must be a numeric string, since Float.valueOf throws NumberFormatException
        // otherwise; the value is applied as scaled pixels.
        float header_text_size = Float.valueOf(csslist.get(0).getfont_heading());

        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, header_text_size);
        setDatatoGrid();
    }

    /**
     * Reloads homelist from the database, binds it to the drawer through a new EventGridAdapter,
     * and shows the first entry's stored page; homelist must hold at least one entry.
     */
    private void setDatatoGrid() {

        homelist = base.getEventHomeList();
        EventGridadapter = new EventGridAdapter(context, homelist, csslist.get(0), uid);
        mDrawerList.setAdapter(EventGridadapter);
        List<HashMap<String, String>> infolist = base.getInfopgDetails(homelist.get(0).getrefid());
        mDrawerLayout.closeDrawers();
        if (infolist.size() > 0) {
            String pgcontent = infolist.get(0).get("PAGECONTENT");
            wvInformation.loadDataWithBaseURL("",
                    pgcontent, "text/html",
                    "utf-8", "");
            wvInformation.setBackgroundColor(Color.parseColor(csslist.get(0).getEventBackColor()));
        }
    }

    /**
     * Within TIME_DELAY of the previous press only the default back action runs. Otherwise the
     * default action runs, a toast appears, the default action runs again, and a new instance of
     * this activity starts with CALLFORM "home" and the ref id of a freshly built EventHome. With
     * presses at 10000 and 11500 ms, 10000 + 2000 > 11500, so the second press takes the short
     * path. The press time is recorded either way.
     */
    @Override
    public void onBackPressed() {

        if (back_pressed + TIME_DELAY > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            super.onBackPressed();
            Toast.makeText(getBaseContext(), "Press once again to exit!",
                    Toast.LENGTH_SHORT).show();
            super.onBackPressed();
            Intent i_back = new Intent(this, NewMainActivity.class);
            EventHome eh = new EventHome();
            i_back.putExtra("PARENT_REFID", String.valueOf(eh.getrefid()));
            i_back.putExtra("CALLFORM", "home");
            i_back.putExtra("EVENT_ID", EVENT_ID);
            startActivity(i_back);
        }

        back_pressed = System.currentTimeMillis();
    }

    /**********************ADAPTER FOR MENU LIST****************************************/
    class DrawerListAdapter extends BaseAdapter implements Filterable {

        Context mContext;
        /**
         * mNavItems is what the list shows and is replaced by filter results; originalData keeps
         * the full list, so each new filter starts again from every item.
         */
        List<NavItem> mNavItems;
        private List<NavItem> originalData = null;
        private ItemFilter mFilter = new ItemFilter();

        public DrawerListAdapter(Context context, ArrayList<NavItem> navItems) {
            mContext = context;
            mNavItems = navItems;
            this.originalData = navItems;
        }

        @Override
        public int getCount() {
            return mNavItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mNavItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when given, otherwise inflates drawer_item, then fills title, colour
         * and icon for the item; a right arrow appears only for items marked as having a submenu.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.drawer_item, null);
            } else {
                view = convertView;
            }

            NavItem navItem = mNavItems.get(position);


            TextView titleView = (TextView) view.findViewById(R.id.title);
            titleView.setText(navItem.getmTitle());
            titleView.setTypeface(fontstyle);
            // list_title_color must be set by setEventHomePage before rows are drawn; parseColor
            // throws on a null or malformed value.
            titleView.setTextColor(Color.parseColor(list_title_color));
            ImageView imageview = (ImageView) view.findViewById(R.id.icon);
            ImageView right_arrow = (ImageView) view.findViewById(R.id.right_arrow);


            String imgurl = navItem.getmIcon();

            // Every bind starts a new ImageLoadTask for the row's icon, including rebinds of
            // recycled rows; the imageload field keeps only the most recent task.
            imageload = (ImageLoadTask) new ImageLoadTask(imgurl, imageview).execute();
            if (navItem.getIsSubmenu() == false) {
                right_arrow.setVisibility(View.GONE);
            } else {
                right_arrow.setVisibility(View.VISIBLE);
            }
            return view;
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        private class ItemFilter extends Filter {

            /**
             * Case-insensitive substring match on item titles against the full original list: with
             * constraint "SES", titles "Sessions" and "My sessions" both match, and an empty
             * constraint matches every item because every string contains the empty string.
             */
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                String filterString = constraint.toString().toLowerCase();

                FilterResults results = new FilterResults();

                final List<NavItem> list = originalData;

                int count = list.size();
                final ArrayList<NavItem> nlist = new ArrayList<NavItem>(count);

                NavItem filterableString;

                for (int i = 0; i < count; i++) {
                    filterableString = list.get(i);
                    if (filterableString.getmTitle().toString().toLowerCase().contains(filterString)) {
                        nlist.add(filterableString);
                    }
                }

                results.values = nlist;
                results.count = nlist.size();

                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                mNavItems = (ArrayList<NavItem>) results.values;
                notifyDataSetChanged();
            }

        }

    }

    /**********************ADAPTER FOR SUB MENU LIST****************************************/
    class DrawerSubListAdapter extends BaseAdapter {
        Context mContext;
        /**
         * Sub-menu rows for the drawer; unlike DrawerListAdapter there is no filter and titles
         * keep their default colour.
         */
        ArrayList<Submenu> mNavsubItems;
        private ArrayList<Submenu> originalData = null;

        public DrawerSubListAdapter(Context context, ArrayList<Submenu> subnavItems) {
            mContext = context;
            mNavsubItems = subnavItems;
            this.originalData = subnavItems;
        }

        @Override
        public int getCount() {
            return mNavsubItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mNavsubItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Same row layout as the main drawer list, with name and icon taken from the Submenu; an
         * ImageLoadTask is started on every bind.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view;

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.drawer_item, null);
            } else {
                view = convertView;
            }

            Submenu navsubItem = mNavsubItems.get(position);

            TextView titleView = (TextView) view.findViewById(R.id.title);
            titleView.setText(navsubItem.getName());
            titleView.setTypeface(fontstyle);
            ImageView imageview = (ImageView) view.findViewById(R.id.icon);


            String imgurl = navsubItem.getImg_icon();

            imageload = (ImageLoadTask) new ImageLoadTask(imgurl, imageview).execute();

            return view;
        }
    }

    /*******************OFFLINE ADAPTER *******************/
    class OfflineListAdapter extends BaseAdapter {
        Context mContext;
        /**
         * Shows child menu entries with icons read from external storage rather than fetched from
         * the network.
         */
        List<EventChildHome> mNavsubItems;


        BitmapImageLoader loadImage;
        private List<EventChildHome> originalData = null;

        public OfflineListAdapter(Context context, List<EventChildHome> subnavItems) {
            mContext = context;
            mNavsubItems = subnavItems;
            this.originalData = subnavItems;

            // BitmapImageLoader is given the EVENTMENU folder name, the same name the sync passes
            // to Downloadimages for menu icons.
            loadImage = new BitmapImageLoader(context, "EVENTMENU");
        }

        @Override
        public int getCount() {
            return mNavsubItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mNavsubItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view;

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.drawer_item, null);
            } else {
                view = convertView;
            }

            EventChildHome navsubItem = mNavsubItems.get(position);

            TextView titleView = (TextView) view.findViewById(R.id.title);
            titleView.setText(navsubItem.gettext());
            titleView.setTypeface(fontstyle);
            ImageView imageview = (ImageView) view.findViewById(R.id.icon);

            String imgurl;
            try {
                imgurl = navsubItem.getimg_icon();
                // The file name is the part after the last slash: an icon URL ending in
                // /icons/agenda.png maps to agenda.png, and a value with no slash is used whole
                // because lastIndexOf returns -1.
                String filename = imgurl.substring(imgurl.lastIndexOf('/') + 1, imgurl.length());
                // The path joins the external storage root, the app's folder_name string resource
                // and EVENTMENU, and the file name is appended last.
                String imageInSD = Environment.getExternalStorageDirectory().toString() + "/"
                        + context.getResources().getString(
                        R.string.folder_name) + "/EVENTMENU" + "/" + filename;

                loadImage.loadBitmap(imageInSD, imageview);
            } catch (NullPointerException ne) {
                ne.printStackTrace();
            }
            return view;

        }
    }

    //*********************************fetch contact details for a scanned QR code******************************************//
    private class LoadContact extends AsyncTask<String, Void, String> {
        /**
         * Value sent as authkey to the scan endpoint and stored again with the contact; onCreate
         * passes each stored QR string here.
         */
        String authkey;
        ProgressDialog pdialog;

        public LoadContact(String _authkey) {
            this.authkey = _authkey;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Uses the activity's context field, which initializeDB has set by the time onCreate
            // starts these tasks.
            pdialog = new ProgressDialog(NewMainActivity.this.context);
            pdialog.setTitle("");
            pdialog.setMessage("Loading contact details..wait");
            pdialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            JSONParser jparser = new JSONParser();

            String scan_qr = ConnectionURL.scanqr_url + AppData.event_id;
            Log.e("scan_qr", scan_qr);
            // Posts the value to scanqr_url for the current AppData.event_id and returns the raw
            // response text for onPostExecute.
            String returned_Json = jparser.postAuthKEyJsonFromUrl(scan_qr, authkey);
            Log.e("returned_Json", returned_Json);

            return returned_Json;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                JSONObject obj = new JSONObject(result);
                Log.e("JS OBJ==", obj + "");

                String status = obj.getString("status");
                // Only status "true" stores the contact; any other status shows "Invalid QR".
                if (status.equalsIgnoreCase("true")) {
                    JSONObject personobj = obj.getJSONObject("person");
                    int id = personobj.getInt("id");
                    String name = personobj.getString("name");
                    String title = "";
                    // title is read from the top-level reply rather than the person object, and
                    // stays an empty string when absent.
                    if (obj.has("title"))
                        title = obj.getString("title");
                    // **************updating to qr table*******************
                    String bio = personobj.getString("bio");
                    String image = personobj.getString("url_icon");
                    String phone1 = personobj.getString("contact_phone1");
                    String phone2 = personobj.getString("contact_phone2");
                    String email = personobj.getString("contact_email");

                    // The contact row for this person and event is updated with the returned
                    // details and the same authkey that was sent.
                    base.update_contact(id, AppData.event_id,
                            name,
                            title,
                            bio,
                            image,
                            phone1,
                            phone2,
                            email,
                            authkey);

                    String msgtext = "\"" + name + "\" has been saved to \"My Contact\"";
                    // setDuration overrides LENGTH_LONG and keeps the message for 10000 ms; the
                    // invalid-QR message below uses 4000 ms.
                    Snackbar snackbar = Snackbar.make(coordinatorLayout, msgtext, Snackbar.LENGTH_LONG).setDuration(10000);
                    View sbView = snackbar.getView();
                    TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);
                    textView.setTypeface(fontstyle4);
                    snackbar.show();
                } else {
                    Snackbar snackbar = Snackbar.make(coordinatorLayout, "Invalid QR", Snackbar.LENGTH_LONG).setDuration(4000);
                    View sbView = snackbar.getView();
                    TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);
                    textView.setTypeface(fontstyle4);
                    snackbar.show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Dismissal sits outside the try, so the dialog closes even when the reply fails to
            // parse.
            if (pdialog.isShowing())
                pdialog.dismiss();

        }

    }

    //*****************************ASYNCTASK FOR HOME XML *****************************//
    private class checkHomexml extends AsyncTask<String, Void, String> implements AsyncResponse {

        /**
         * Prepares a non-cancelable dialog in the shared pDialog field and reads the stored home
         * timestamp on the UI thread before the background work compares it with the server's.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(NewMainActivity.this);
            pDialog.setTitle("");
            pDialog.setMessage("Checking...please wait");
            pDialog.setCancelable(false);
            prev_time = base.GetEventHome_Timestamp();

        }

        @Override
        protected String doInBackground(String... params) {

            // Fetches the home JSON for AppData.event_id and, when ts_updated_home is newer than
            // the stored value, queues style and image updates on the UI thread. It then walks the
            // menu array: entries not stored yet are inserted with their content, and entries
            // whose ts_updated_menu has grown have their table cleared and reloaded.
            String home_url = ConnectionURL.event_home_url + AppData.event_id;
            Log.e("home_url", home_url);
            JSONParser jsonparser = new JSONParser();
            String home_url_response = jsonparser.getJsonFromUrl(home_url);
            try {
                // Kept in the obj field so the UI runnable below can read the same object after
                // this thread has moved on.
                obj = new JSONObject(home_url_response);
                curr_home_timestamp = obj.getInt("ts_updated_home");
                Log.e("curr_home_timestamp-------", "" + curr_home_timestamp);
                Log.e("prev_time-------", "" + prev_time);
                // Only a strictly newer timestamp refreshes the style; an equal value skips it
                // along with the four image downloads.
                if (curr_home_timestamp > prev_time) {
                    // Runs on the UI thread; the four Downloadimages tasks started here add to
                    // imagetobedownloaded, which processImageDownloadFinish later compares with
                    // the finished count.
                    NewMainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            String event_name;
                            try {
                                event_name = obj.getString("event_name");
                                String img_banner_1 = obj.getString("img_banner_1");
                                String img_banner_2 = obj.getString("img_banner_2");
                                String img_banner_url = obj.getString("img_banner_url");
                                String img_back_url = "";
                                // Optional keys default to an empty string, so UpdateMenuCSS
                                // always receives a value for them.
                                if (obj.has("img_back_url"))
                                    img_back_url = obj.getString("img_back_url");
                                String img_sync_url = "";
                                if (obj.has("img_sync_url"))
                                    img_sync_url = obj.getString("img_sync_url");

                                String color_bg = obj.getString("color_bg");
                                String color_bg_1 = obj.getString("color_bg_1");
                                String color_bg_1_h = obj.getString("color_bg_1_h");
                                String color_bg_2 = obj.getString("color_bg_2");
                                String color_bg_2_h = obj.getString("color_bg_2_h");

                                String text_color = obj.getString("text_color");
                                String text_color_1 = obj.getString("text_color_1");
                                String text_color_2 = obj.getString("text_color_2");
                                String font_heading = obj.getString("font_heading");
                                // font_body is read with getInt, so a non-numeric value throws
                                // JSONException and skips the whole style update, downloads
                                // included.
                                int font_body = obj.getInt("font_body");

                                String forgot_text = "", forgot_url = "", register_text = "", register_url = "";
                                if (obj.has("forgot_text"))
                                    forgot_text = obj.getString("forgot_text");
                                if (obj.has("forgot_url"))
                                    forgot_url = obj.getString("forgot_url");
                                if (obj.has("register_text"))
                                    register_text = obj.getString("register_text");
                                if (obj.has("register_url"))
                                    register_url = obj.getString("register_url");


                                int timestamp_home = 0;
                                if (obj.has("ts_updated_home")) {
                                    timestamp_home = obj.getInt("ts_updated_home");
                                    Log.e("timestamp_homeAfterUpdating--", timestamp_home + "");
                                }


                                // download top banner
                                String topbannerurl = img_banner_1;
                                //getting file_name from url
                                String filename = topbannerurl.substring(topbannerurl.lastIndexOf('/') + 1, topbannerurl.length());
                                String foldername = "EVENTBANNER";
                                downloadimages = new Downloadimages(context, topbannerurl, foldername, filename);
                                imagetobedownloaded++;
                                // Setting the delegate makes the download report its count back to
                                // processImageDownloadFinish on this task.
                                downloadimages.delegate = checkHomexml.this;
                                downloadimages.execute();

                                // download bottom banner
                                String bottombannerurl = img_banner_2;
                                //getting file_name from url
                                String filename1 = bottombannerurl.substring(bottombannerurl.lastIndexOf('/') + 1, bottombannerurl.length());

                                downloadimages = new Downloadimages(context, bottombannerurl, foldername, filename1);
                                imagetobedownloaded++;
                                downloadimages.delegate = checkHomexml.this;
                                downloadimages.execute();

                                //download image background
                                //getting file_name from url
                                String filename2 = img_back_url.substring(img_back_url.lastIndexOf('/') + 1, img_back_url.length());
                                // Background and sync icons go to the ICON folder; both URLs come
                                // from optional keys.
                                String foldername2 = "ICON";

                                downloadimages = new Downloadimages(context, img_back_url, foldername2, filename2);
                                imagetobedownloaded++;
                                downloadimages.delegate = checkHomexml.this;
                                downloadimages.execute();

                                //download sync icon
                                //getting file_name from url
                                String filename3 = img_sync_url.substring(img_sync_url.lastIndexOf('/') + 1, img_sync_url.length());

                                downloadimages = new Downloadimages(context, img_sync_url, foldername2, filename3);
                                imagetobedownloaded++;
                                downloadimages.delegate = checkHomexml.this;
                                downloadimages.execute();

                                // Passes every style field and timestamp_home to the database in
                                // one call; a missing required key aborts the runnable before this
                                // call, leaving the stored style unchanged.
                                base.UpdateMenuCSS(event_name, img_banner_1, img_banner_2, img_banner_url, color_bg, color_bg_1, color_bg_1_h, color_bg_2, color_bg_2_h, text_color, text_color_1, text_color_2, font_heading, font_body, forgot_text, forgot_url, timestamp_home, img_back_url, img_sync_url, register_text, register_url);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                // The menu array and event id are required keys; without them JSONException ends
                // the whole sync before any menu entry is handled.
                JSONArray menuarr = obj.getJSONArray("menu");
                String eventid = obj.getString("event_id");
                for (int i = 0; i < menuarr.length(); i++) {

                    JSONObject menuobj = menuarr.getJSONObject(i);
                    // nav is a field, so the menu-type refresh further down updates the NavItem
                    // built for this same entry.
                    nav = new NavItem();
                    nav.setmTitle(menuobj.getString("text"));
                    nav.setmIcon(menuobj.getString("img_icon"));
                    nav.setRef_id(menuobj.getString("ref_id"));
                    String ref_Id = menuobj.getString("ref_id");

                    mNavItems.add(nav);
                    String submenu_response;
                    String submenulisturl;

                    String img_icon = "";
                    if (menuobj.has("img_icon"))
                        img_icon = menuobj.getString("img_icon");
                    // text is an activity field; it holds this entry's label for the Bookmark
                    // checks below.
                    if (menuobj.has("text"))
                        text = menuobj.getString("text");

                    String type = "";
                    if (menuobj.has("type"))
                        type = menuobj.getString("type");

                    String ref_id = "";
                    if (menuobj.has("ref_id"))
                        ref_id = menuobj.getString("ref_id");

                    String link = "";
                    if (menuobj.has("link"))
                        link = menuobj.getString("link");
                    // timestamp is this entry's ts_updated_menu, 0 when absent; prev_timestamp
                    // stays 0 unless the Bookmark or text branch reads the stored value, which the
                    // final update check relies on.
                    int timestamp = 0, prev_timestamp = 0, is_child;
                    if (menuobj.has("ts_updated_menu"))
                        timestamp = menuobj.getInt("ts_updated_menu");

                    String submenu_imgicon, submenu_text, submenu_type, submenu_refid;
                    int submenu_timestamp;
                    // submenu is required on every entry; is_child records whether it holds any
                    // children.
                    JSONArray chk_child_has = menuobj.getJSONArray("submenu");

                    if (chk_child_has.length() > 0)
                        is_child = 1;
                    else
                        is_child = 0;

                    // Zero from checkSubMenu means the entry is not stored yet, so this branch
                    // inserts it and downloads all its content; the refresh branches after it then
                    // run for new and existing entries alike.
                    if (base.checkSubMenu(ref_id, ref_id) == 0) {

                        // Top-level entries pass 0 in this position and their own ref_id as
                        // parent; child entries further down pass 1 and the parent's ref_id.
                        Boolean bool2 = base.Insrt_eventmenu(eventid, img_icon, text, type, ref_id, link, 0, ref_id, timestamp, is_child);

                        Log.i("ELSE SUB MENU bool2****", bool2 + "");

                        // The list URL joins menu_list_url, type, event id and ref_id: type
                        // "session", event 7 and ref_id "12" give menu_list_url +
                        // "session/7?ref_id=12".
                        String listurl = ConnectionURL.menu_list_url + type + "/" + AppData.event_id + "?ref_id=" + ref_id;

                        // A Bookmark entry stores each of its submenu items as a bookmark row and
                        // is kept out of the child-menu pass below.
                        if (text.equalsIgnoreCase("Bookmark")) {
                            JSONArray bookmark_arr = menuobj.getJSONArray("submenu");


                            for (int b = 0; b < bookmark_arr.length(); b++) {

                                JSONObject mark_obj = bookmark_arr.getJSONObject(b);
                                String mark_text = mark_obj.getString("text");
                                String mark_type = mark_obj.getString("type");
                                String mark_icon = mark_obj.getString("img_icon");
                                String mark_ref_id = mark_obj.getString("ref_id");
                                String mark_updated_menu = mark_obj.getString("ts_updated_menu");

                                boolean sucess = base.Insert_bookmark_list(eventid, mark_text, mark_type, mark_icon, mark_ref_id, mark_updated_menu);
                                Log.e("SUCESS+++++Insert_bookmark_list======", sucess + "");

                            }
                        }

                        //text
                        if (type.equalsIgnoreCase("text")) {
                            // A text entry fetches its page and stores title and HTML, with this
                            // entry's ref_id as the last argument.
                            JSONParser textjsonparser = new JSONParser();
                            submenu_response = textjsonparser
                                    .getJsonFromUrl(listurl);
                            JSONObject textobj = new JSONObject(
                                    submenu_response);

                            String texteventid = textobj.getString("event_id");
                            String textrefid = textobj.getString("ref_id");
                            String txtpagetitle = textobj.getString("page_title");
                            String txtpgcontent = textobj.getString("page_content");
                            Boolean bool = base.Insrt_eventinfo(texteventid, textrefid, txtpagetitle, txtpgcontent, ref_id);
                        }


                        JSONArray childmenu_array = menuobj.getJSONArray("submenu");

                        // Children of non-Bookmark entries each get an icon download; text and
                        // session children also get a menu row and their content, while children
                        // of other types get only the icon.
                        if (childmenu_array.length() > 0 && !text.equalsIgnoreCase("Bookmark")) {

                            Log.e("SUB MENU==" + text, childmenu_array + "");

                            for (int j = 0; j < childmenu_array.length(); j++) {

                                JSONObject cildmenuJson = childmenu_array.getJSONObject(j);


                                String url, imgfilename, imgfoldername;

                                submenu_refid = cildmenuJson.getString("ref_id");
                                submenu_imgicon = cildmenuJson.getString("img_icon");

                                // download image to sd card
                                url = submenu_imgicon;
                                imgfilename = url.substring(url.lastIndexOf('/') + 1, url.length());
                                imgfoldername = "EVENTMENU";


                                downloadimages = new Downloadimages(context, url, imgfoldername, imgfilename);
                                imagetobedownloaded++;
                                // this is the enclosing checkHomexml, so child icon downloads
                                // report to the same completion counter as the banners.
                                downloadimages.delegate = this;
                                downloadimages.execute();


                                submenu_text = cildmenuJson.getString("text");
                                submenu_type = cildmenuJson.getString("type");
                                submenu_timestamp = cildmenuJson.getInt("ts_updated_menu");

                                submenulisturl = ConnectionURL.menu_list_url + submenu_type + "/" + AppData.event_id + "?ref_id=" + submenu_refid;
                                Log.e("SUBMENU_RESPONSE++*" + text, submenulisturl);
                                // text type
                                if (submenu_type.equalsIgnoreCase("text")) {
                                    JSONParser textjsonparser = new JSONParser();
                                    String submenu_textresponse = textjsonparser
                                            .getJsonFromUrl(submenulisturl);
                                    JSONObject textobj = new JSONObject(
                                            submenu_textresponse);

                                    String texteventid = textobj.getString("event_id");
                                    String textrefid = textobj.getString("ref_id");
                                    String txtpagetitle = textobj.getString("page_title");
                                    String txtpgcontent = textobj.getString("page_content");

                                    // The page row takes the parent's ref_id as its last argument,
                                    // and the child's menu row follows with 1 and the parent
                                    // ref_id.
                                    Boolean bool = base.Insrt_eventinfo(texteventid, textrefid, txtpagetitle, txtpgcontent, ref_id);


                                    Boolean bool_sub = base.Insrt_eventmenu(eventid, submenu_imgicon, submenu_text, submenu_type, submenu_refid, "", 1, ref_id, submenu_timestamp, 0);


                                } else if (submenu_type.equalsIgnoreCase("session")) {
                                    Boolean bool_sub = base.Insrt_eventmenu(eventid, submenu_imgicon, submenu_text, submenu_type, submenu_refid, "", 1, ref_id, submenu_timestamp, 0);
                                    JSONParser sessionjsonparser = new JSONParser();
                                    submenu_response = sessionjsonparser
                                            .getJsonFromUrl(submenulisturl);

                                    Log.e("submenu_response-- ****", submenu_response);

                                    JSONObject session = new JSONObject(
                                            submenu_response);

                                    // Session replies need data, title and title_id; each session
                                    // row is stored with the child's ref id and the literal
                                    // "false", followed by its people and sub-sessions.
                                    JSONArray sessiondata = session.getJSONArray("data");
                                    Log.e("sessiondata ****", "" + sessiondata);
                                    String in_title = session.getString("title");
                                    String title_id = session.getString("title_id");
                                    base.Insrt_session_title(in_title, title_id);
                                    for (int b = 0; b < sessiondata.length(); b++) {
                                        JSONObject dataobj = sessiondata.getJSONObject(b);

                                        int sessionid = 0;
                                        if (dataobj.has("session_id"))
                                            sessionid = dataobj.getInt("session_id");

                                        String sessiontitle = "";
                                        if (dataobj.has("title"))
                                            sessiontitle = dataobj.getString("title");

                                        String sessionsubtitle = "";
                                        if (dataobj.has("subtitle"))
                                            sessionsubtitle = dataobj.getString("subtitle");

                                        sessiondate_start = "";
                                        if (dataobj.has("date_start")) {
                                            sessiondate_start = dataobj.getString("date_start");
                                            // starttime keeps the part after the first space of
                                            // date_start and is passed to Insrt_sessionlist as the
                                            // start time.
                                            String[] separated = sessiondate_start.split(" ");
                                            String sessiondate = separated[0];
                                            starttime = separated[1];
                                            Log.e("starttime", starttime + "");
                                        }

                                        String sessiondate_end = "";
                                        if (dataobj.has("date_end"))
                                            sessiondate_end = dataobj.getString("date_end");

                                        String sessionlocation = "";
                                        if (dataobj.has("location"))
                                            sessionlocation = dataobj.getString("location");

                                        String location_id = "";
                                        if (dataobj.has("location_id"))
                                            location_id = dataobj.getString("location_id");

                                        String sessiondescription = "";
                                        if (dataobj.has("description"))
                                            sessiondescription = dataobj.getString("description");

                                        Boolean bool_sessionlist = base.Insrt_sessionlist(in_title, sessionid, eventid,
                                                submenu_refid,
                                                sessiontitle,
                                                sessionsubtitle,
                                                starttime, "", sessiondate_start, sessiondate_end, sessionlocation, location_id, "", "", "false", title_id, sessiondescription);

                                        if (dataobj.has("people")) {
                                            JSONArray sessionpeople = dataobj.getJSONArray("people");

                                            for (int k = 0; k < sessionpeople.length(); k++) {
                                                JSONObject sessionpeopleobj = sessionpeople.getJSONObject(k);
                                                int peopleid = sessionpeopleobj.getInt("id");
                                                String peoplename = sessionpeopleobj.getString("name");
                                                String peopletype = sessionpeopleobj.getString("type");

                                                Boolean bool_sessionlistchaire = base.Insrt_sessionlist_people(
                                                        eventid, sessionid, submenu_refid, peopleid, peoplename, peopletype);
                                                Log.i("bool_sessionlistchaire***", bool_sessionlistchaire + "");
                                            }
                                        }
                                        // Each sub-session row carries the parent sessionid as its
                                        // link, with the sub-session's own id passed separately.
                                        if (dataobj.has("subsession")) {
                                            JSONArray subsession = dataobj.getJSONArray("subsession");
                                            Log.e("subsession--", subsession + "");
                                            Log.e("sessionsubsession count====", "" + subsession.length());
                                            for (int s = 0; s < subsession.length(); s++) {
                                                JSONObject sub_dataobj = subsession.getJSONObject(s);
                                                int sub_sessionid = sub_dataobj.getInt("session_id");
                                                String sub_sessionsubtitle = sub_dataobj.getString("subtitle");
                                                String sub_sessiondate_start = sub_dataobj.getString("date_start");
                                                String sub_sessiondate_end = sub_dataobj.getString("date_end");
                                                String sub_sessionlocation = sub_dataobj.getString("location");
                                                String sub_location_id = sub_dataobj.getString("location_id");

                                                Boolean bool_sub_sessionlist = base.Insrt_sub_sessionlist(in_title,
                                                        sub_sessionid,
                                                        eventid,
                                                        submenu_refid,
                                                        "",
                                                        sub_sessionsubtitle,
                                                        "", "",
                                                        sub_sessiondate_start,
                                                        sub_sessiondate_end,
                                                        sub_sessionlocation,
                                                        sub_location_id,
                                                        "",
                                                        "",
                                                        sessionid,
                                                        "false");

                                                if (sub_dataobj.has("people")) {
                                                    JSONArray sub_session_people = sub_dataobj.getJSONArray("people");

                                                    for (int k = 0; k < sub_session_people.length(); k++) {
                                                        JSONObject session_sub_peopleobj = sub_session_people.getJSONObject(k);
                                                        int peopleid = session_sub_peopleobj.getInt("id");
                                                        String peoplename = session_sub_peopleobj.getString("name");
                                                        String peopletype = session_sub_peopleobj.getString("type");

                                                        Boolean bool_sessionlistchaire = base.Insrt_sub_sessionlist_people(
                                                                eventid, sessionid, submenu_refid, peopleid, peoplename, peopletype);
                                                        Log.i("bool_sessionlistchaire***", bool_sessionlistchaire + "");
                                                    }
                                                }

                                            }
                                        }

                                    }


                                }


                            }
                        }

                        // Exhibitors of a new entry are stored with the list title and this
                        // entry's ref_id; every listed key is required on each exhibitor.
                        if (type.equalsIgnoreCase("exhibitors")) {


                            JSONParser sessionjsonparser = new JSONParser();
                            submenu_response = sessionjsonparser.getJsonFromUrl(listurl);

                            JSONObject exhibitorobj = new JSONObject(
                                    submenu_response);

                            String ex_pgtitle = exhibitorobj.getString("title");

                            JSONArray ex_arr = exhibitorobj.getJSONArray("exhibitors");
                            for (int b = 0; b < ex_arr.length(); b++) {
                                JSONObject ex_obj = ex_arr.getJSONObject(b);
                                int ex_id = ex_obj.getInt("exhibitor_id");
                                String ex_cat = ex_obj.getString("exhibitor_category");
                                String ex_name = ex_obj.getString("exhibitor_name");
                                String ex_booth = ex_obj.getString("exhibitor_booth");
                                String ex_person = ex_obj.getString("exhibitor_person");
                                String ex_icon_url = ex_obj.getString("exhibitor_icon_url");
                                String ex_img_url = ex_obj.getString("exhibitor_image_url");
                                String ex_ph1 = ex_obj.getString("exhibitor_phone1");
                                String ex_ph2 = ex_obj.getString("exhibitor_phone2");
                                String ex_mail = ex_obj.getString("exhibitor_mail");
                                String ex_link = ex_obj.getString("exhibitor_link");
                                String ex_add = ex_obj.getString("exhibitor_address");
                                String ex_desc = ex_obj.getString("exhibitor_desc");

                                base.Insrt_eventexhibitor(eventid, ex_pgtitle, ex_id, ex_cat, ex_name, ex_booth, ex_person, ex_icon_url, ex_img_url, ex_ph1, ex_ph2, ex_mail, ex_link, ex_add, ex_desc, ref_id);
                            }
                        }


                        // A new session entry fetches its sessions; unlike the child path,
                        // session_id, title, subtitle, date_start, date_end, location and
                        // location_id are all required here.
                        if (type.equalsIgnoreCase("session")) {
                            JSONParser sessionjsonparser = new JSONParser();
                            submenu_response = sessionjsonparser
                                    .getJsonFromUrl(listurl);

                            Log.i("SESSION URL****", "" + listurl);
                            JSONObject session = new JSONObject(
                                    submenu_response);

                            Log.e("session ****", "" + session);

                            JSONArray sessiondata = session.getJSONArray("data");
                            Log.e("sessiondata ****", "" + sessiondata);
                            String in_title = session.getString("title");
                            String title_id = session.getString("title_id");
                            base.Insrt_session_title(in_title, title_id);


                            for (int b = 0; b < sessiondata.length(); b++) {
                                JSONObject dataobj = sessiondata.getJSONObject(b);

                                int sessionid = dataobj.getInt("session_id");
                                String sessiontitle = dataobj.getString("title");
                                String sessionsubtitle = dataobj.getString("subtitle");
                                sessiondate_start = dataobj.getString("date_start");
                                String[] separated = sessiondate_start.split(" ");
                                String sessiondate = separated[0];
                                String starttime = separated[1];
                                Log.e("starttime", starttime + "");
                                String sessiondate_end = dataobj.getString("date_end");
                                // location is trimmed before it is stored.
                                String sessionlocation = dataobj.getString("location").trim();
                                String location_id = dataobj.getString("location_id");
                                String sessiondescription = "";
                                if (dataobj.has("description"))
                                    sessiondescription = dataobj.getString("description");

                                Boolean bool_sessionlist = base.Insrt_sessionlist(in_title, sessionid, eventid,
                                        ref_id,
                                        sessiontitle,
                                        sessionsubtitle,
                                        starttime, "", sessiondate_start, sessiondate_end, sessionlocation, location_id, "", "", "false", title_id, sessiondescription);

                                if (dataobj.has("people")) {
                                    JSONArray sessionpeople = dataobj.getJSONArray("people");

                                    for (int j = 0; j < sessionpeople.length(); j++) {
                                        JSONObject sessionpeopleobj = sessionpeople.getJSONObject(j);
                                        int peopleid = sessionpeopleobj.getInt("id");
                                        String peoplename = sessionpeopleobj.getString("name");
                                        String peopletype = sessionpeopleobj.getString("type");

                                        Boolean bool_sessionlistchaire = base.Insrt_sessionlist_people(
                                                eventid, sessionid, ref_id, peopleid, peoplename, peopletype);
                                        Log.i("bool_sessionlistchaire***", bool_sessionlistchaire + "");
                                    }
                                }

                                if (dataobj.has("subsession")) {
                                    JSONArray subsession = dataobj.getJSONArray("subsession");
                                    Log.e("subsession--", subsession + "");
                                    Log.e("sessionsubsession count====", "" + subsession.length());
                                    for (int s = 0; s < subsession.length(); s++) {
                                        JSONObject sub_dataobj = subsession.getJSONObject(s);
                                        int sub_sessionid = sub_dataobj.getInt("session_id");
                                        String sub_sessionsubtitle = sub_dataobj.getString("subtitle");
                                        String sub_sessiondate_start = sub_dataobj.getString("date_start");
                                        String sub_sessiondate_end = sub_dataobj.getString("date_end");
                                        String sub_sessionlocation = sub_dataobj.getString("location");
                                        String sub_location_id = sub_dataobj.getString("location_id");

                                        Boolean bool_sub_sessionlist = base.Insrt_sub_sessionlist(in_title,
                                                sub_sessionid,
                                                eventid,
                                                ref_id,
                                                "",
                                                sub_sessionsubtitle,
                                                "", "",
                                                sub_sessiondate_start,
                                                sub_sessiondate_end,
                                                sub_sessionlocation,
                                                sub_location_id,
                                                "",
                                                "",
                                                sessionid,
                                                "false");

                                        if (sub_dataobj.has("people")) {
                                            JSONArray sub_session_people = sub_dataobj.getJSONArray("people");

                                            for (int k = 0; k < sub_session_people.length(); k++) {
                                                JSONObject session_sub_peopleobj = sub_session_people.getJSONObject(k);
                                                int peopleid = session_sub_peopleobj.getInt("id");
                                                String peoplename = session_sub_peopleobj.getString("name");
                                                String peopletype = session_sub_peopleobj.getString("type");

                                                Boolean bool_sessionlistchaire = base.Insrt_sub_sessionlist_people(
                                                        eventid, sessionid, ref_id, peopleid, peoplename, peopletype);
                                                Log.i("bool_sessionlistchaire***", bool_sessionlistchaire + "");
                                            }
                                        }

                                    }
                                }


                            }

                        }
                        Log.i("SESSION___FINISHED", "TRUE");


                        // An image entry's reply holds a single image object; its title is passed
                        // twice and this entry's ref_id fills both ref arguments.
                        if (type.equalsIgnoreCase("image")) {
                            JSONParser galleryjsonparser = new JSONParser();
                            String Gal_response = galleryjsonparser.getJsonFromUrl(listurl);
                            JSONObject galleryobj = new JSONObject(Gal_response);

                            String gal_imgid = galleryobj.getString("img_id");
                            String gal_imgtitle = galleryobj.getString("img_title");
                            String gal_imgcontent = galleryobj.getString("img_content");
                            String gal_imgsrc = galleryobj.getString("img_src");

                            Boolean Gallary = base.Insert_eventgallery(eventid, gal_imgid, gal_imgtitle, gal_imgcontent, gal_imgsrc, gal_imgtitle, 0, ref_id, ref_id);
                            Log.e("INSERT GLARRY------->>>>>>>", Gallary + "");
                        }

                        // Each person object must carry every listed key; the list title and this
                        // entry's ref_id go into each stored row.
                        if (type.equalsIgnoreCase("people")) {
                            JSONParser peoplejsonparser = new JSONParser();
                            String Sub_response = peoplejsonparser.getJsonFromUrl(listurl);
                            JSONObject peopleobj = new JSONObject(Sub_response);
                            String pgtitle = peopleobj.getString("title");
                            JSONArray peoplearr = peopleobj.getJSONArray("people");
                            for (int b = 0; b < peoplearr.length(); b++) {
                                JSONObject people_obj = peoplearr.getJSONObject(b);

                                int id = people_obj.getInt("id");
                                String password = people_obj.getString("password");
                                String auth = people_obj.getString("auth");
                                String username = people_obj.getString("username");
                                String name = people_obj.getString("name");
                                String designation = people_obj.getString("designation");
                                String url_icon = people_obj.getString("url_icon");
                                String url_image = people_obj.getString("url_image");
                                String bio = people_obj.getString("bio");
                                String contact_phone1 = people_obj.getString("contact_phone1");
                                String contact_phone2 = people_obj.getString("contact_phone2");
                                String contact_mobile = people_obj.getString("contact_mobile");
                                String contact_email = people_obj.getString("contact_email");

                                base.Insert_eventdelegate(eventid, id, password, auth, username,
                                        name, designation, url_icon, url_image, bio, contact_phone1, contact_phone2, contact_mobile, contact_email, pgtitle, ref_id);
                            }
                        }

                    }

                    // Refresh for an existing Bookmark entry: a strictly newer timestamp empties
                    // the bookmark table and reinserts every submenu item from this reply.
                    if (text.equalsIgnoreCase("Bookmark")) {

                        Log.i("TYPE TEXT**", type + "");
                        // The value lands in prev_timestamp, which the final menu update check
                        // below also reads.
                        prev_timestamp = base.getMenuTimeStamp(type, ref_id);

                        if (prev_timestamp >= 0 && timestamp > prev_timestamp) {

                            base.DeleteBookmarkTable();
                            JSONArray bookmark_arr = menuobj.getJSONArray("submenu");


                            for (int b = 0; b < bookmark_arr.length(); b++) {

                                JSONObject mark_obj = bookmark_arr.getJSONObject(b);
                                String mark_text = mark_obj.getString("text");
                                String mark_type = mark_obj.getString("type");
                                String mark_icon = mark_obj.getString("img_icon");
                                String mark_ref_id = mark_obj.getString("ref_id");
                                String mark_updated_menu = mark_obj.getString("ts_updated_menu");

                                boolean sucess = base.Insert_bookmark_list(eventid, mark_text, mark_type, mark_icon, mark_ref_id, mark_updated_menu);
                                Log.e("SUCESS+++++Insert_bookmark_list======", sucess + "");

                            }
                        }
                    }


                    //text
                    if (type.equalsIgnoreCase("text")) {

                        // Refresh for a text entry: a newer timestamp refetches the page, deletes
                        // the stored page for this event and ref_id, inserts the new one, and
                        // announces the update on the UI thread.
                        Log.i("TYPE TEXT**", type + "");
                        prev_timestamp = base.getMenuTimeStamp(type, ref_id);

                        Log.i("prev_timestamp TEXT**", prev_timestamp + "");
                        Log.i("timestamp TEXT**", timestamp + "");
                        if (prev_timestamp >= 0 && timestamp > prev_timestamp) {
                            // Uses ref_Id, read directly from the entry, which holds the same
                            // value as ref_id whenever the key is present.
                            String menulisturl = ConnectionURL.menu_list_url + "text" + "/" + AppData.event_id + "?ref_id=" + ref_Id;

                            JSONParser textjsonparser = new JSONParser();
                            String submenu_textresponse = textjsonparser
                                    .getJsonFromUrl(menulisturl);
                            JSONObject textobj = new JSONObject(
                                    submenu_textresponse);

                            String menutexteventid = textobj.getString("event_id");
                            String menutextrefid = textobj.getString("ref_id");
                            String menutxtpagetitle = textobj.getString("page_title");
                            String menutxtpgcontent = textobj.getString("page_content");
                            base.DeleteEventinfoTable(menutexteventid, ref_id);
                            Boolean menubool_sub = base.Insrt_eventinfo(menutexteventid, menutextrefid, menutxtpagetitle, menutxtpgcontent, ref_Id);
                            Log.e("bool_sub====INSERT", menubool_sub + "");

                            if (menubool_sub) {
                                NewMainActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        Snackbar snackbar = Snackbar.make(coordinatorLayout, "Updating Content...", Snackbar.LENGTH_LONG).setDuration(6000);
                                        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                                        textView.setTextColor(Color.WHITE);
                                        textView.setTypeface(fontstyle4);
                                        snackbar.show();

                                    }
                                });

                            }
                        }
                    }


                    //MENU
                    Log.i("prev_timestamp b4 if**", prev_timestamp + "");
                    // Refresh for a non-Bookmark menu entry: a newer timestamp marks the NavItem
                    // by whether children exist, rebuilds its Submenu list, deletes this entry's
                    // stored children and the session table, then reloads text and session
                    // children.
                    if (type.equalsIgnoreCase("menu") && !text.equalsIgnoreCase("Bookmark")) {
                        Log.i("TYPE MENU**", type + "");


                        int prev_Subtimestamp = base.getMenuTimeStamp("menu", ref_id);

                        Log.e("prev_Subtimestamp", prev_Subtimestamp + "");
                        Log.e("timestamp", timestamp + "");
                        if (prev_Subtimestamp >= 0 && timestamp > prev_Subtimestamp) {


                            JSONArray childmenu_array = menuobj.getJSONArray("submenu");
                            Log.i("childmenu_array+++", childmenu_array + "");

                            if (childmenu_array.length() > 0) {
                                nav.setIsSubmenu(true);
                            } else {
                                nav.setIsSubmenu(false);

                            }
                            childitem = new ArrayList<Submenu>();
                            base.DeleteSubMenuItem(eventid, ref_id);
                            base.DeleteSession_Table();
                            for (int j = 0; j < childmenu_array.length(); j++) {

                                JSONObject cildmenuJson = childmenu_array.getJSONObject(j);
                                sub = new Submenu();

                                sub.setName(cildmenuJson.getString("text"));
                                sub.setImg_icon(cildmenuJson.getString("img_icon"));
                                // ref_id is read with getInt here, so a non-numeric child ref id
                                // throws JSONException and ends the sync.
                                sub.setRid(cildmenuJson.getInt("ref_id"));
                                childitem.add(sub);
                                // Submenu items go into one list that is set on the NavItem each
                                // iteration, so after the loop it holds every child in order.
                                nav.setChild(childitem);

                                submenu_imgicon = cildmenuJson.getString("img_icon");
                                submenu_text = cildmenuJson.getString("text");
                                submenu_refid = cildmenuJson.getString("ref_id");
                                submenu_type = cildmenuJson.getString("type");
                                submenu_timestamp = cildmenuJson.getInt("ts_updated_menu");

                                submenulisturl = ConnectionURL.menu_list_url + submenu_type + "/" + AppData.event_id + "?ref_id=" + submenu_refid;


                                // text type
                                if (submenu_type.equalsIgnoreCase("text")) {
                                    JSONParser textjsonparser = new JSONParser();
                                    String submenu_textresponse = textjsonparser
                                            .getJsonFromUrl(submenulisturl);
                                    JSONObject textobj = new JSONObject(
                                            submenu_textresponse);

                                    String texteventid = textobj.getString("event_id");
                                    String textrefid = textobj.getString("ref_id");
                                    String txtpagetitle = textobj.getString("page_title");
                                    String txtpgcontent = textobj.getString("page_content");
                                    //Deleting the existing inserted row with old data
                                    base.DeleteEventinfoTable(texteventid, ref_id);
                                    Boolean bool_sub = base.Insrt_eventinfo(texteventid, textrefid, txtpagetitle, txtpgcontent, ref_Id);
                                    Log.e("bool_sub====INSERT", bool_sub + "");
                                    Log.e("Parent_refId", ref_id);
                                    Log.e("submenu_refid", submenu_refid);

                                    // For each text child the parent menu row is also updated with
                                    // the parent's fields and its new timestamp.
                                    Boolean bool_menu = base.UpdateMenuItem(img_icon, text, type, ref_id, link, 0, ref_id, timestamp);
                                    Log.e("BOOL_MENU===", bool_menu + "");

                                    Boolean bool = base.Insrt_eventmenu(eventid, submenu_imgicon, submenu_text, submenu_type, submenu_refid, "", 1, ref_Id, submenu_timestamp, 0);
                                    Log.i("SUB MENU bool****", bool + "");
                                } else if (submenu_type.equalsIgnoreCase("session")) {
                                    // Session children store their menu row before fetching
                                    // sessions, so the row exists even if the session reply fails
                                    // to parse.
                                    Boolean bool_sub = base.Insrt_eventmenu(eventid, submenu_imgicon, submenu_text, submenu_type, submenu_refid, "", 1, ref_id, submenu_timestamp, 0);
                                    JSONParser sessionjsonparser = new JSONParser();
                                    submenu_response = sessionjsonparser
                                            .getJsonFromUrl(submenulisturl);

                                    JSONObject session = new JSONObject(
                                            submenu_response);

                                    Log.e("session obj ****", "" + session);
                                    JSONArray sessiondata = session.getJSONArray("data");
                                    Log.e("sessiondata ****", "" + sessiondata);
                                    String in_title = session.getString("title");
                                    String title_id = session.getString("title_id");

                                    boolean insert_session_title = base.Insrt_session_title(in_title, title_id);
                                    Log.e("insert_session_title ****", "" + insert_session_title);

                                    for (int b = 0; b < sessiondata.length(); b++) {
                                        JSONObject dataobj = sessiondata.getJSONObject(b);

                                        int sessionid = 0;
                                        if (dataobj.has("session_id"))
                                            sessionid = dataobj.getInt("session_id");

                                        String sessiontitle = "";
                                        if (dataobj.has("title"))
                                            sessiontitle = dataobj.getString("title");

                                        String sessionsubtitle = "";
                                        if (dataobj.has("subtitle"))
                                            sessionsubtitle = dataobj.getString("subtitle");

                                        sessiondate_start = "";
                                        if (dataobj.has("date_start")) {
                                            sessiondate_start = dataobj.getString("date_start");
                                            String[] separated = sessiondate_start.split(" ");
                                            String sessiondate = separated[0];
                                            starttime = separated[1];
                                        }

                                        String sessiondate_end = "";
                                        if (dataobj.has("date_end"))
                                            sessiondate_end = dataobj.getString("date_end");

                                        String sessionlocation = "";
                                        if (dataobj.has("location"))
                                            sessionlocation = dataobj.getString("location");

                                        String location_id = "";
                                        if (dataobj.has("location_id"))
                                            location_id = dataobj.getString("location_id");

                                        String sessiondescription = "";
                                        if (dataobj.has("description"))
                                            sessiondescription = dataobj.getString("description");

                                        Boolean bool_sessionlist = base.Insrt_sessionlist(in_title, sessionid, eventid,
                                                submenu_refid,
                                                sessiontitle,
                                                sessionsubtitle,
                                                starttime, "", sessiondate_start, sessiondate_end, sessionlocation, location_id, "", "", "false",
                                                title_id, sessiondescription);
                                        Log.e("bool_sessionlist", bool_sessionlist + "");

                                        if (dataobj.has("people")) {
                                            JSONArray sessionpeople = dataobj.getJSONArray("people");
                                            for (int k = 0; k < sessionpeople.length(); k++) {
                                                JSONObject sessionpeopleobj = sessionpeople.getJSONObject(k);
                                                int peopleid = sessionpeopleobj.getInt("id");
                                                String peoplename = sessionpeopleobj.getString("name");
                                                String peopletype = sessionpeopleobj.getString("type");

                                                Boolean bool_sessionlistchaire = base.Insrt_sessionlist_people(
                                                        eventid, sessionid, submenu_refid, peopleid, peoplename, peopletype);
                                                Log.i("bool_sessionlistchaire***", bool_sessionlistchaire + "");
                                            }
                                        }
                                        if (dataobj.has("subsession")) {
                                            JSONArray subsession = dataobj.getJSONArray("subsession");
                                            Log.e("subsession--", subsession + "");
                                            Log.e("sessionsubsession count====", "" + subsession.length());
                                            for (int s = 0; s < subsession.length(); s++) {
                                                JSONObject sub_dataobj = subsession.getJSONObject(s);
                                                int sub_sessionid = sub_dataobj.getInt("session_id");
                                                String sub_sessionsubtitle = sub_dataobj.getString("subtitle");
                                                String sub_sessiondate_start = sub_dataobj.getString("date_start");
                                                String sub_sessiondate_end = sub_dataobj.getString("date_end");
                                                String sub_sessionlocation = sub_dataobj.getString("location");
                                                String sub_location_id = sub_dataobj.getString("location_id");

                                                Boolean bool_sub_sessionlist = base.Insrt_sub_sessionlist(in_title,
                                                        sub_sessionid,
                                                        eventid,
                                                        submenu_refid,
                                                        "",
                                                        sub_sessionsubtitle,
                                                        "", "",
                                                        sub_sessiondate_start,
                                                        sub_sessiondate_end,
                                                        sub_sessionlocation,
                                                        sub_location_id,
                                                        "",
                                                        "",
                                                        sessionid,
                                                        "false");

                                                if (sub_dataobj.has("people")) {
                                                    JSONArray sub_session_people = sub_dataobj.getJSONArray("people");

                                                    for (int k = 0; k < sub_session_people.length(); k++) {
                                                        JSONObject session_sub_peopleobj = sub_session_people.getJSONObject(k);
                                                        int peopleid = session_sub_peopleobj.getInt("id");
                                                        String peoplename = session_sub_peopleobj.getString("name");
                                                        String peopletype = session_sub_peopleobj.getString("type");

                                                        Boolean bool_sessionlistchaire = base.Insrt_sub_sessionlist_people(
                                                                eventid, sessionid, submenu_refid, peopleid, peoplename, peopletype);
                                                        Log.i("bool_sessionlistchaire***", bool_sessionlistchaire + "");
                                                    }
                                                }

                                            }
                                        }


                                    }
                                }


                            }
                        }
                    }

                    // Refresh for an exhibitors entry: a newer timestamp clears the exhibitor
                    // table and reloads every exhibitor from the list URL.
                    if (type.equalsIgnoreCase("exhibitors")) {

                        Log.i("TYPE MENU**", type + "");
                        int prev_Subtimestamp = base.getMenuTimeStamp(type, ref_id);

                        Log.e("prev_Subtimestamp", prev_Subtimestamp + "");
                        Log.e("timestamp", timestamp + "");
                        if (prev_Subtimestamp >= 0 && timestamp > prev_Subtimestamp) {
                            base.Delete_ExhibitorTable();
                            String listurl = ConnectionURL.menu_list_url + type + "/" + AppData.event_id + "?ref_id=" + ref_id;
                            Log.i("EXHIBITOR LIST URL++", listurl);

                            JSONParser sessionjsonparser = new JSONParser();
                            submenu_response = sessionjsonparser
                                    .getJsonFromUrl(listurl);

                            JSONObject exhibitorobj = new JSONObject(
                                    submenu_response);

                            String ex_pgtitle = exhibitorobj.getString("title");

                            JSONArray ex_arr = exhibitorobj.getJSONArray("exhibitors");
                            for (int b = 0; b < ex_arr.length(); b++) {
                                JSONObject ex_obj = ex_arr.getJSONObject(b);
                                int ex_id = ex_obj.getInt("exhibitor_id");
                                String ex_cat = ex_obj.getString("exhibitor_category");
                                String ex_name = ex_obj.getString("exhibitor_name");
                                String ex_booth = ex_obj.getString("exhibitor_booth");
                                String ex_person = ex_obj.getString("exhibitor_person");
                                String ex_icon_url = ex_obj.getString("exhibitor_icon_url");
                                String ex_img_url = ex_obj.getString("exhibitor_image_url");
                                String ex_ph1 = ex_obj.getString("exhibitor_phone1");
                                String ex_ph2 = ex_obj.getString("exhibitor_phone2");
                                String ex_mail = ex_obj.getString("exhibitor_mail");
                                String ex_link = ex_obj.getString("exhibitor_link");
                                String ex_add = ex_obj.getString("exhibitor_address");
                                String ex_desc = ex_obj.getString("exhibitor_desc");

                                base.Insrt_eventexhibitor(eventid, ex_pgtitle, ex_id, ex_cat, ex_name, ex_booth, ex_person, ex_icon_url, ex_img_url, ex_ph1, ex_ph2, ex_mail, ex_link, ex_add, ex_desc, ref_id);
                            }
                        }
                    }


                    // People refresh follows the same pattern, clearing the speaker table before
                    // reinserting each person with the list title and ref_id.
                    if (type.equalsIgnoreCase("people")) {

                        Log.i("TYPE MENU**", type + "");
                        int prev_Subtimestamp = base.getMenuTimeStamp(type, ref_id);

                        Log.e("prev_Subtimestamp", prev_Subtimestamp + "");
                        Log.e("timestamp", timestamp + "");
                        if (prev_Subtimestamp >= 0 && timestamp > prev_Subtimestamp) {
                            base.Delete_SpeakerTable();
                            NewMainActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                            String listurl = ConnectionURL.menu_list_url + type + "/" + AppData.event_id + "?ref_id=" + ref_id;
                            Log.i("POEPLE LIST URL++", listurl);

                            JSONParser sessionjsonparser = new JSONParser();
                            submenu_response = sessionjsonparser
                                    .getJsonFromUrl(listurl);

                            JSONObject peopleobj = new JSONObject(
                                    submenu_response);

                            String pgtitle = peopleobj.getString("title");

                            JSONArray peoplearr = peopleobj.getJSONArray("people");
                            for (int b = 0; b < peoplearr.length(); b++) {
                                JSONObject people_obj = peoplearr.getJSONObject(b);

                                int id = people_obj.getInt("id");
                                String password = people_obj.getString("password");
                                String auth = people_obj.getString("auth");
                                String username = people_obj.getString("username");
                                String name = people_obj.getString("name");
                                String designation = people_obj.getString("designation");
                                String url_icon = people_obj.getString("url_icon");
                                String url_image = people_obj.getString("url_image");
                                String bio = people_obj.getString("bio");
                                String contact_phone1 = people_obj.getString("contact_phone1");
                                String contact_phone2 = people_obj.getString("contact_phone2");
                                String contact_mobile = people_obj.getString("contact_mobile");
                                String contact_email = people_obj.getString("contact_email");

                                base.Insert_eventdelegate(eventid, id, password, auth, username,
                                        name, designation, url_icon, url_image, bio, contact_phone1, contact_phone2, contact_mobile, contact_email, pgtitle, ref_id);
                            }
                        }
                    }


                    // Session refresh clears the session table and reloads sessions, their people
                    // and sub-sessions for this entry's ref_id.
                    if (type.equalsIgnoreCase("session")) {

                        Log.i("TYPE MENU**", type + "");
                        int prev_Subtimestamp = base.getMenuTimeStamp(type, ref_id);

                        Log.e("prev_Subtimestamp", prev_Subtimestamp + "");
                        Log.e("timestamp", timestamp + "");
                        if (prev_Subtimestamp >= 0 && timestamp > prev_Subtimestamp) {
                            base.DeleteSession_Table();
                            NewMainActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                            String listurl = ConnectionURL.menu_list_url + type + "/" + AppData.event_id + "?ref_id=" + ref_id;
                            Log.i("POEPLE LIST URL++", listurl);

                            JSONParser sessionjsonparser = new JSONParser();
                            submenu_response = sessionjsonparser
                                    .getJsonFromUrl(listurl);

                            JSONObject session = new JSONObject(
                                    submenu_response);


                            Log.e("session ****", "" + session);

                            JSONArray sessiondata = session.getJSONArray("data");
                            Log.e("sessiondata ****", "" + sessiondata);
                            String in_title = session.getString("title");
                            String title_id = session.getString("title_id");
                            base.Insrt_session_title(in_title, title_id);


                            for (int b = 0; b < sessiondata.length(); b++) {
                                JSONObject dataobj = sessiondata.getJSONObject(b);

                                int sessionid = dataobj.getInt("session_id");
                                String sessiontitle = dataobj.getString("title");
                                String sessionsubtitle = dataobj.getString("subtitle");
                                String sessiondate_start = dataobj.getString("date_start");
                                String[] separated = sessiondate_start.split(" ");
                                String sessiondate = separated[0];
                                String starttime = separated[1];
                                Log.e("starttime", starttime + "");
                                String sessiondate_end = dataobj.getString("date_end");
                                String sessionlocation = dataobj.getString("location").trim();
                                String location_id = dataobj.getString("location_id");
                                String sessiondescription = "";
                                if (dataobj.has("description"))
                                    sessiondescription = dataobj.getString("description");


                                Boolean bool_sessionlist = base.Insrt_sessionlist(in_title, sessionid, eventid,
                                        ref_id,
                                        sessiontitle,
                                        sessionsubtitle,
                                        starttime, "", sessiondate_start, sessiondate_end,
                                        sessionlocation, location_id, "", "", "false", title_id, sessiondescription);

                                // A session without people falls back to an empty array, so the
                                // loop simply does not run.
                                JSONArray sessionpeople = dataobj.has("people") ? dataobj.getJSONArray("people") : new JSONArray();
                                Log.e("sessionpeople count====", "" + sessionpeople.length());
                                for (int j = 0; j < sessionpeople.length(); j++) {
                                    JSONObject sessionpeopleobj = sessionpeople.getJSONObject(j);
                                    int peopleid = sessionpeopleobj.getInt("id");
                                    String peoplename = sessionpeopleobj.getString("name");
                                    String peopletype = sessionpeopleobj.getString("type");

                                    Boolean bool_sessionlistchaire = base.Insrt_sessionlist_people(
                                            eventid, sessionid, ref_id, peopleid, peoplename, peopletype);
                                    Log.i("bool_sessionlistchaire***", bool_sessionlistchaire + "");
                                }
                                if (dataobj.has("subsession")) {
                                    JSONArray subsession = dataobj.getJSONArray("subsession");
                                    Log.e("subsession--", subsession + "");
                                    Log.e("sessionsubsession count====", "" + subsession.length());
                                    for (int s = 0; s < subsession.length(); s++) {
                                        JSONObject sub_dataobj = subsession.getJSONObject(s);
                                        int sub_sessionid = sub_dataobj.getInt("session_id");
                                        String sub_sessionsubtitle = sub_dataobj.getString("subtitle");
                                        String sub_sessiondate_start = sub_dataobj.getString("date_start");
                                        String sub_sessiondate_end = sub_dataobj.getString("date_end");
                                        String sub_sessionlocation = sub_dataobj.getString("location");
                                        String sub_location_id = sub_dataobj.getString("location_id");

                                        Boolean bool_sub_sessionlist = base.Insrt_sub_sessionlist(in_title,
                                                sub_sessionid,
                                                eventid,
                                                ref_id,
                                                "",
                                                sub_sessionsubtitle,
                                                "", "",
                                                sub_sessiondate_start,
                                                sub_sessiondate_end,
                                                sub_sessionlocation,
                                                sub_location_id,
                                                "",
                                                "",
                                                sessionid,
                                                "false");

                                        if (sub_dataobj.has("people")) {
                                            JSONArray sub_session_people = sub_dataobj.getJSONArray("people");

                                            for (int k = 0; k < sub_session_people.length(); k++) {
                                                JSONObject session_sub_peopleobj = sub_session_people.getJSONObject(k);
                                                int peopleid = session_sub_peopleobj.getInt("id");
                                                String peoplename = session_sub_peopleobj.getString("name");
                                                String peopletype = session_sub_peopleobj.getString("type");

                                                Boolean bool_sessionlistchaire = base.Insrt_sub_sessionlist_people(
                                                        eventid, sessionid, ref_id, peopleid, peoplename, peopletype);
                                                Log.i("bool_sessionlistchaire***", bool_sessionlistchaire + "");
                                            }
                                        }

                                    }
                                }


                            }
                        }
                    }

                    // Image refresh clears the gallery table and stores the single image object
                    // from the reply.
                    if (type.equalsIgnoreCase("image")) {
                        Log.i("TYPE MENU**", type + "");
                        int prev_Subtimestamp = base.getMenuTimeStamp(type, ref_id);

                        Log.e("prev_Subtimestamp", prev_Subtimestamp + "");
                        Log.e("timestamp", timestamp + "");
                        if (prev_Subtimestamp >= 0 && timestamp > prev_Subtimestamp) {
                            base.DeleteGallery_Table();
                            NewMainActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                            String listurl = ConnectionURL.menu_list_url + type + "/" + AppData.event_id + "?ref_id=" + ref_id;
                            Log.i("POEPLE LIST URL++", listurl);

                            JSONParser imagejsonparser = new JSONParser();
                            submenu_response = imagejsonparser
                                    .getJsonFromUrl(listurl);

                            JSONObject galleryobj = new JSONObject(
                                    submenu_response);
                            String gal_imgid = galleryobj.getString("img_id");
                            String gal_imgtitle = galleryobj.getString("img_title");
                            String gal_imgcontent = galleryobj.getString("img_content");
                            String gal_imgsrc = galleryobj.getString("img_src");

                            Boolean Gallary = base.Insert_eventgallery(eventid, gal_imgid, gal_imgtitle, gal_imgcontent, gal_imgsrc, gal_imgtitle, 0, ref_id, ref_id);
                            Log.e("INSERT GLARRY------->>>>>>>", Gallary + "");
                        }
                    }


                    // Runs after the type-specific refreshes, which each read the stored timestamp
                    // before UpdateMenuItem is given the new one. prev_timestamp is 0 here unless
                    // the Bookmark or text branch set it, so only a negative value from those
                    // lookups skips this step.
                    if (prev_timestamp >= 0) {

                        // Re-reads the stored timestamp for this entry's type and ref_id; a
                        // strictly newer server value downloads the entry's icon and updates its
                        // menu row.
                        prev_timestamp = base.getMenuTimeStamp(type, ref_id);
                        Log.e("prev_timestamp-------------", prev_timestamp + "");
                        if (timestamp > prev_timestamp) {
                            NewMainActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });


                            // The icon file name is the last URL segment, as for the banners,
                            // saved under EVENTMENU.
                            String filename = img_icon.substring(img_icon.lastIndexOf('/') + 1, img_icon.length());
                            String foldername = "EVENTMENU";
                            // ******Home Menu icon save in SDCARD************** //
                            downloadimages = new Downloadimages(context, img_icon, foldername, filename);
                            imagetobedownloaded++;
                            downloadimages.delegate = this;
                            downloadimages.execute();

                            // Passes the entry's current fields and new timestamp; a true result
                            // shows "Updating menu..." on the UI thread.
                            Boolean bool_menu = base.UpdateMenuItem(img_icon, text, type, ref_id, link, 0, ref_id, timestamp);
                            Log.e("BOOL_MENU===", bool_menu + "");

                            if (bool_menu) {
                                NewMainActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        Snackbar snackbar = Snackbar.make(coordinatorLayout, "Updating menu...", Snackbar.LENGTH_LONG);
                                        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                                        textView.setTextColor(Color.WHITE);
                                        textView.setTypeface(fontstyle4);
                                        snackbar.show();

                                    }
                                });
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // A JSONException ends the loop; entries handled before it keep the changes
                // already written to the database.
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Nothing happens here; completion is signalled by processImageDownloadFinish once the
         * queued images report back.
         */
        @Override
        protected void onPostExecute(String result) {


        }

        /**
         * Called by each Downloadimages with a count of finished downloads. When the count equals
         * imagetobedownloaded, the static Downloadimages.imageDownloaded is reset to 0, a success
         * message appears 2000 ms later, and 8000 ms later this activity is relaunched with
         * CALLFORM "home". With 7 downloads queued, reports of 5 and 6 do nothing and the report
         * of 7 triggers the reload.
         */
        @Override
        public void processImageDownloadFinish(int count) {

            imagesAlreadyDownloaded = count;
            if (imagetobedownloaded == imagesAlreadyDownloaded) {
                imagesAlreadyDownloaded = count;
                if (imagetobedownloaded == imagesAlreadyDownloaded) {
                    Downloadimages.imageDownloaded = 0;

                    NewMainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    Snackbar snackbar = Snackbar.make(coordinatorLayout, "Successfully updated", Snackbar.LENGTH_LONG);
                                    TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                                    textView.setTextColor(Color.WHITE);
                                    textView.setTypeface(fontstyle4);
                                    snackbar.show();
                                }
                            }, 2000);

                        }
                    });

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            //*******RELOADING NEW DATA APP*********//

                            Intent nxt = new Intent(context, NewMainActivity.class);
                            // Under the standard launch mode, CLEAR_TOP finishes an existing
                            // NewMainActivity in the task together with everything above it and
                            // starts a new one, whose onCreate reads the updated database.
                            nxt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            nxt.putExtra("EVENT_ID", getIntent().getStringExtra("EVENT_ID"));
                            nxt.putExtra("CALLFORM", "home");
                            startActivity(nxt);
                            // A zero transition makes the reload appear in place, without an
                            // animation.
                            overridePendingTransition(0, 0);
                        }
                    }, 8000);

                }
            }
        }

    }


    private class checksubcontentxml extends AsyncTask<String, Void, String> {
        /**
         * Its own dialog field shadows the activity's pDialog, so this task leaves the login and
         * sync dialogs alone.
         */
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(NewMainActivity.this);
            pDialog.setTitle("");
            pDialog.setMessage("Checking...please wait");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            // params[0] must be the ref id of a text page; the reply's page_content and page_title
            // go into activity fields for onPostExecute.
            String home_url = ConnectionURL.menu_list_url + "text" + "/" + "1" + "?ref_id=" + params[0];
            JSONParser jsonparser = new JSONParser();
            String home_url_response = jsonparser.getJsonFromUrl(home_url);
            JSONObject obj = null;
            try {
                obj = new JSONObject(home_url_response);
                page_content = obj.getString("page_content");
                page_title = obj.getString("page_title");
            } catch (JSONException je) {
                // On a parse failure page_content keeps whatever value it held before, and
                // onPostExecute still loads it.
                je.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            wvInformation.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            // LOAD_NO_CACHE makes resources the page references load from the network rather than
            // from the WebView cache.
            wvInformation.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            // Hardware layers are used from KitKat on, software layers on older releases.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
                wvInformation.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            else
                wvInformation.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            wvInformation.loadDataWithBaseURL("", page_content, "text/html", "utf-8", "");
            wvInformation.setBackgroundColor(Color.parseColor(csslist.get(0).getEventBackColor()));
            // hide takes the dialog off the screen while keeping the dialog object.
            pDialog.hide();
        }
    }


}
