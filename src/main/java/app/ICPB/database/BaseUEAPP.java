/*
 * Keeps the event's data in twelve SQLite tables, which are created if absent when an instance is
 * built on the app's shared database. Every write goes through write, which binds the values in
 * order to ? placeholders. Every read goes through read, which turns each row into a map from
 * column name or alias to text, and first takes the first value of the first row. Lists handed to
 * screens use upper-case aliases such as TITLE and DETAIL as map keys. The typed getters copy rows
 * into EventCSS, EventHome, EventSplashHeader and QR objects.
 */
package app.ICPB.database;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ICPB.SetGet.EventCSS;
import app.ICPB.SetGet.EventHome;
import app.ICPB.SetGet.EventSplashHeader;
import app.ICPB.SetGet.QR;
import app.ICPB.Utility.AppData;

/** The local SQLite copy of the event: its look, menu, pages, sessions, exhibitors, people, gallery, logins, contacts. */
public class BaseUEAPP {

    /**
     * Each entry is a table name with its column list; the constructor prefixes it with CREATE
     * TABLE IF NOT EXISTS. Most INSERT statements below name no columns, so their value order must
     * match the column order here. Only eventcss, eventinfo and session_title have primary keys,
     * and those keys are what let INSERT OR REPLACE overwrite a row in them.
     */
    private static final String[] TABLES = {
            "eventcss (event_id TEXT PRIMARY KEY, event_name TEXT, img_banner_1 TEXT, img_banner_2 TEXT, img_banner_url TEXT,"
                    + " color_bg TEXT, color_bg_1 TEXT, color_bg_1_h TEXT, color_bg_2 TEXT, color_bg_2_h TEXT, text_color TEXT,"
                    + " text_color_1 TEXT, text_color_2 TEXT, font_heading TEXT, font_body INTEGER, forgot_text TEXT, forgot_url TEXT,"
                    + " ts_updated_home INTEGER, img_back_url TEXT, img_sync_url TEXT, register_text TEXT, register_url TEXT)",
            "eventmenu (event_id TEXT, img_icon TEXT, text TEXT, type TEXT, ref_id INTEGER, link TEXT, is_sub INTEGER,"
                    + " parent_id INTEGER, ts_updated_menu INTEGER, is_child INTEGER)",
            "eventinfo (event_id TEXT, ref_id INTEGER, page_title TEXT, page_content TEXT, parent_id INTEGER,"
                    + " selected TEXT DEFAULT 'false', PRIMARY KEY (event_id, ref_id))",
            "bookmark (event_id TEXT, text TEXT, type TEXT, img_icon TEXT, ref_id INTEGER, ts_updated_menu INTEGER)",
            "session_title (title_id TEXT PRIMARY KEY, title TEXT)",
            "session (title_name TEXT, session_id INTEGER, event_id TEXT, ref_id INTEGER, title TEXT, subtitle TEXT,"
                    + " start_time TEXT, end_time TEXT, date_start TEXT, date_end TEXT, location TEXT, location_id TEXT,"
                    + " extra_1 TEXT, extra_2 TEXT, selected TEXT, title_id TEXT, description TEXT, parent_session_id INTEGER)",
            "session_people (event_id TEXT, session_id INTEGER, ref_id INTEGER, people_id INTEGER, name TEXT, type TEXT, is_sub INTEGER)",
            "exhibitor (event_id TEXT, page_title TEXT, exhibitor_id INTEGER, category TEXT, name TEXT, booth TEXT, person TEXT,"
                    + " icon_url TEXT, image_url TEXT, phone1 TEXT, phone2 TEXT, mail TEXT, link TEXT, address TEXT, description TEXT,"
                    + " ref_id INTEGER)",
            "delegate (event_id TEXT, id INTEGER, password TEXT, auth TEXT, username TEXT, name TEXT, designation TEXT,"
                    + " url_icon TEXT, url_image TEXT, bio TEXT, phone1 TEXT, phone2 TEXT, mobile TEXT, email TEXT, page_title TEXT,"
                    + " ref_id INTEGER)",
            "gallery (event_id TEXT, img_id TEXT, img_title TEXT, img_content TEXT, img_src TEXT, caption TEXT, is_sub INTEGER,"
                    + " ref_id INTEGER, parent_id INTEGER)",
            "loginlog (user_id TEXT, authkey TEXT, qr TEXT, event_id TEXT, status TEXT)",
            "qr (user_id TEXT, qr TEXT, contact_id INTEGER, event_id TEXT, name TEXT, title TEXT, bio TEXT, image TEXT,"
                    + " phone1 TEXT, phone2 TEXT, email TEXT)"};

    private final SQLiteDatabase db;

    /**
     * Runs on each construction. IF NOT EXISTS leaves existing tables and rows alone, so a column
     * added to TABLES is not added to a table that already exists on the device.
     */
    public BaseUEAPP(ApplicationConstant app) {
        db = app.getDatabase();
        for (String table : TABLES)
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table);
    }

    /** Runs an INSERT or UPDATE with its values bound in order; true when it changed a row. */
    private boolean write(String sql, Object... values) {
        // Compiles a fresh statement per call. bindObjectToProgram picks the bind type from each
        // value's class: null binds NULL, an Integer binds a long, and a String binds text.
        SQLiteStatement statement = db.compileStatement(sql);
        // SQLite numbers its placeholders from 1, hence i + 1.
        for (int i = 0; i < values.length; i++)
            DatabaseUtils.bindObjectToProgram(statement, i + 1, values[i]);
        // Statements starting with INSERT, including INSERT OR REPLACE, report success as a row id
        // other than -1. UPDATE and DELETE report it as a changed-row count above zero, so a
        // DELETE that matches nothing returns false, which the void delete methods drop.
        boolean changed = sql.startsWith("INSERT") ? statement.executeInsert() != -1 : statement.executeUpdateDelete() > 0;
        statement.close();
        return changed;
    }

    /** Each row as a map from column name (or alias) to its text. */
    private List<HashMap<String, String>> read(String sql, String... args) {
        List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
        // Columns come back under their SELECT aliases, so TITLE, DETAIL and the like become the
        // map keys. getString turns numbers into text and leaves NULL as null.
        Cursor c = db.rawQuery(sql, args);
        while (c.moveToNext()) {
            HashMap<String, String> row = new HashMap<String, String>();
            for (int i = 0; i < c.getColumnCount(); i++)
                row.put(c.getColumnName(i), c.getString(i));
            rows.add(row);
        }
        c.close();
        return rows;
    }

    /** The first column of the first row, or null when there is none. */
    private String first(String sql, String... args) {
        List<HashMap<String, String>> rows = read(sql, args);
        // HashMap has no column order, so this is well defined only for one-column selects, which
        // is what every caller here passes.
        return rows.isEmpty() ? null : rows.get(0).values().iterator().next();
    }

    // ---------------------------- the event's look ----------------------------

    public boolean UpdateMenuCSS(String event_name, String img_banner_1, String img_banner_2, String img_banner_url,
                                 String color_bg, String color_bg_1, String color_bg_1_h, String color_bg_2, String color_bg_2_h,
                                 String text_color, String text_color_1, String text_color_2, String font_heading, int font_body,
                                 String forgot_text, String forgot_url, int ts_updated_home, String img_back_url,
                                 String img_sync_url, String register_text, String register_url) {
        // The values follow the eventcss column order, starting with the app's own event id from
        // AppData as text. Because event_id is the primary key, each call replaces the one row
        // kept for that event.
        return write("INSERT OR REPLACE INTO eventcss VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                Integer.toString(AppData.event_id), event_name, img_banner_1, img_banner_2, img_banner_url, color_bg,
                color_bg_1, color_bg_1_h, color_bg_2, color_bg_2_h, text_color, text_color_1, text_color_2, font_heading,
                font_body, forgot_text, forgot_url, ts_updated_home, img_back_url, img_sync_url, register_text, register_url);
    }

    /**
     * Reads every eventcss row without a filter, giving one EventCSS per stored event. Columns
     * with no EventCSS field are dropped.
     */
    public List<EventCSS> getEventCssDetails() {
        List<EventCSS> list = new ArrayList<EventCSS>();
        for (HashMap<String, String> row : read("SELECT * FROM eventcss")) {
            EventCSS css = new EventCSS();
            css.setEventname(row.get("event_name"));
            css.setEventBackColor(row.get("color_bg"));
            css.setcolor_bg_1(row.get("color_bg_1"));
            css.setcolor_bg_2(row.get("color_bg_2"));
            css.settext_color(row.get("text_color"));
            css.settext_color_1(row.get("text_color_1"));
            css.settext_color_2(row.get("text_color_2"));
            css.setfont_heading(row.get("font_heading"));
            css.setforget_text(row.get("forgot_text"));
            css.setforget_url(row.get("forgot_url"));
            css.setregister_text(row.get("register_text"));
            css.setregister_url(row.get("register_url"));
            list.add(css);
        }
        return list;
    }

    /**
     * Gives 0 when no row is stored, e.g. on a fresh install a server timestamp is compared
     * against 0.
     */
    public int GetEventHome_Timestamp() {
        String ts = first("SELECT ts_updated_home FROM eventcss");
        return ts == null ? 0 : Integer.parseInt(ts);
    }

    /**
     * The id must be passed as the text UpdateMenuCSS stored, e.g. "12" for event 12, because the
     * lookup uses this argument rather than AppData.event_id.
     */
    public String getBannerImage(String event_id) {
        return first("SELECT img_banner_1 FROM eventcss WHERE event_id = ?", event_id);
    }

    /** The event colour of the bars. */
    public String getBackground(String event_id) {
        return first("SELECT color_bg_1 FROM eventcss WHERE event_id = ?", event_id);
    }

    public List<EventSplashHeader> getSplash_header() {
        List<EventSplashHeader> list = new ArrayList<EventSplashHeader>();
        // Gives one header per stored event row, holding that row's second banner image.
        for (HashMap<String, String> row : read("SELECT img_banner_2 FROM eventcss")) {
            EventSplashHeader header = new EventSplashHeader();
            header.setEvent_splash_header(row.get("img_banner_2"));
            list.add(header);
        }
        return list;
    }

    // ---------------------------- the menu ----------------------------

    public Boolean Insrt_eventmenu(String event_id, String img_icon, String text, String type, String ref_id, String link,
                                   int is_sub, String parent_id, int ts_updated_menu, int is_child) {
        // The values follow the ten eventmenu columns in order. There is no key, so a second call
        // with the same ref id and parent adds another row instead of replacing one. checkSubMenu
        // counts such rows, and UpdateMenuItem changes them in place.
        return write("INSERT INTO eventmenu VALUES (?,?,?,?,?,?,?,?,?,?)",
                event_id, img_icon, text, type, ref_id, link, is_sub, parent_id, ts_updated_menu, is_child);
    }

    public Boolean UpdateMenuItem(String img_icon, String text, String type, String ref_id, String link, int is_sub,
                                  String parent_id, int ts_updated_menu) {
        // Matches on ref id and parent id together, so the same ref id under another parent is
        // left alone, and event_id and is_child are not changed. Returns false when no row
        // matched, e.g. for an item not yet inserted.
        return write("UPDATE eventmenu SET img_icon = ?, text = ?, type = ?, link = ?, is_sub = ?, ts_updated_menu = ?"
                        + " WHERE ref_id = ? AND parent_id = ?",
                img_icon, text, type, link, is_sub, ts_updated_menu, ref_id, parent_id);
    }

    /** How many menu rows hold this ref id under this parent. */
    public int checkSubMenu(String ref_id, String parent_id) {
        // COUNT(*) always yields one row, so first never returns null here. 0 means the item is
        // new under that parent, and more than 1 means it was inserted twice.
        return Integer.parseInt(first("SELECT COUNT(*) FROM eventmenu WHERE ref_id = ? AND parent_id = ?", ref_id, parent_id));
    }

    /** The stored timestamp of a menu item, or -1 when it is not stored. */
    public int getMenuTimeStamp(String type, String ref_id) {
        // Matches type and ref id but not parent, so when several rows match, only one of their
        // timestamps comes back. -1 is below any stored timestamp of 0 or more, e.g. a missing
        // item compared with a server value of 5 reads as out of date.
        String ts = first("SELECT ts_updated_menu FROM eventmenu WHERE type = ? AND ref_id = ?", type, ref_id);
        return ts == null ? -1 : Integer.parseInt(ts);
    }

    /** Removes the sub-menu items under a home menu item (not the item itself). */
    public void DeleteSubMenuItem(String event_id, String parent_id) {
        // Only rows with is_sub = 1 are removed, so the home item's own row, stored with is_sub 0,
        // stays.
        write("DELETE FROM eventmenu WHERE event_id = ? AND parent_id = ? AND is_sub = 1", event_id, parent_id);
    }

    /** The home menu items, in the server's order. */
    public List<EventHome> getEventHomeList() {
        List<EventHome> list = new ArrayList<EventHome>();
        // is_sub = 0 leaves out sub-menu rows, and sorting by rowid returns the rows in the order
        // they were inserted.
        for (HashMap<String, String> row : read("SELECT * FROM eventmenu WHERE is_sub = 0 ORDER BY rowid")) {
            EventHome eh = new EventHome();
            eh.settext(row.get("text"));
            eh.settype(row.get("type"));
            eh.setlink(row.get("link"));
            eh.setimg_icon(row.get("img_icon"));
            // ref_id is stored as INTEGER but read back as text by read, hence the parse back to
            // int.
            eh.setrefid(Integer.parseInt(row.get("ref_id")));
            eh.setParentRefid(row.get("parent_id"));
            list.add(eh);
        }
        return list;
    }

    /** The sub-menu items under a home menu item: TITLE, TYPE, REFID. */
    public List<HashMap<String, String>> getSubMenuList(String parent_id) {
        // The aliases make the map keys TITLE, TYPE and REFID, e.g. a row ("Day 1", "session", 7)
        // becomes {TITLE=Day 1, TYPE=session, REFID=7}.
        return read("SELECT text AS TITLE, type AS TYPE, ref_id AS REFID FROM eventmenu"
                + " WHERE is_sub = 1 AND parent_id = ? ORDER BY rowid", parent_id);
    }

    // ---------------------------- text pages ----------------------------

    /** Stores a page; a page already stored under the same ref id is replaced. */
    public Boolean Insrt_eventinfo(String event_id, String ref_id, String page_title, String page_content, String parent_id) {
        // Naming five columns lets selected fall back to its default 'false'. A replace deletes
        // the old (event_id, ref_id) row first, so a page's selected value resets to 'false' each
        // time the page is stored again.
        return write("INSERT OR REPLACE INTO eventinfo (event_id, ref_id, page_title, page_content, parent_id) VALUES (?,?,?,?,?)",
                event_id, ref_id, page_title, page_content, parent_id);
    }

    public void DeleteEventinfoTable(String event_id, String ref_id) {
        write("DELETE FROM eventinfo WHERE event_id = ? AND ref_id = ?", event_id, ref_id);
    }

    /** The page stored under a ref id: PAGETITLE, PAGECONTENT, SELECTED. */
    public List<HashMap<String, String>> getInfopgDetails(int ref_id) {
        // Filters on ref id alone, across events, and passes the int as text. For example, 9 binds
        // "9", which the INTEGER column's affinity compares as the number 9.
        return read("SELECT page_title AS PAGETITLE, page_content AS PAGECONTENT, selected AS SELECTED FROM eventinfo"
                + " WHERE ref_id = ?", Integer.toString(ref_id));
    }

    // ---------------------------- bookmarks ----------------------------

    public boolean Insert_bookmark_list(String event_id, String text, String type, String img_icon, String ref_id,
                                        String ts_updated_menu) {
        // Plain INSERT with no key, so saving the same entry twice lists it twice.
        return write("INSERT INTO bookmark VALUES (?,?,?,?,?,?)", event_id, text, type, img_icon, ref_id, ts_updated_menu);
    }

    public void DeleteBookmarkTable() {
        // Clears the bookmarks of every event, and getBookmarkList likewise reads all events' rows
        // with no filter.
        db.execSQL("DELETE FROM bookmark");
    }

    /** The event's bookmark entries: TITLE, DETAIL (their type). */
    public List<HashMap<String, String>> getBookmarkList() {
        return read("SELECT text AS TITLE, type AS DETAIL FROM bookmark ORDER BY rowid");
    }

    // ---------------------------- sessions ----------------------------

    public boolean Insrt_session_title(String title, String title_id) {
        // The method takes title first but binds title_id first, to match the table's column
        // order. title_id is the key, so storing an id again replaces its title.
        return write("INSERT OR REPLACE INTO session_title VALUES (?,?)", title_id, title);
    }

    public Boolean Insrt_sessionlist(String title_name, int session_id, String event_id, String ref_id, String title,
                                     String subtitle, String start_time, String end_time, String date_start, String date_end,
                                     String location, String location_id, String extra_1, String extra_2, String selected,
                                     String title_id, String description) {
        // Seventeen bound values plus a literal 0 for parent_session_id mark a top-level session,
        // and that 0 is what getSessionList selects on.
        return write("INSERT INTO session VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,0)", title_name, session_id, event_id,
                ref_id, title, subtitle, start_time, end_time, date_start, date_end, location, location_id, extra_1, extra_2,
                selected, title_id, description);
    }

    public Boolean Insrt_sub_sessionlist(String title_name, int session_id, String event_id, String ref_id, String title,
                                         String subtitle, String start_time, String end_time, String date_start,
                                         String date_end, String location, String location_id, String extra_1,
                                         String extra_2, int parent_session_id, String selected) {
        // Binds fifteen values, stores empty strings for title_id and description, and binds the
        // parent's session id last. A parent_session_id of 0 would make the row show as a
        // top-level session.
        return write("INSERT INTO session VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,'','',?)", title_name, session_id, event_id,
                ref_id, title, subtitle, start_time, end_time, date_start, date_end, location, location_id, extra_1, extra_2,
                selected, parent_session_id);
    }

    public Boolean Insrt_sessionlist_people(String event_id, int session_id, String ref_id, int people_id, String name,
                                            String type) {
        // The trailing literal fills is_sub with 0 for people of a session.
        // Insrt_sub_sessionlist_people is identical except that it writes 1.
        return write("INSERT INTO session_people VALUES (?,?,?,?,?,?,0)", event_id, session_id, ref_id, people_id, name, type);
    }

    public Boolean Insrt_sub_sessionlist_people(String event_id, int session_id, String ref_id, int people_id, String name,
                                                String type) {
        return write("INSERT INTO session_people VALUES (?,?,?,?,?,?,1)", event_id, session_id, ref_id, people_id, name, type);
    }

    /** Removes every session, sub-session and their people. */
    public void DeleteSession_Table() {
        // Both tables are emptied for every event, so session people never outlive their sessions;
        // session_title is kept.
        db.execSQL("DELETE FROM session");
        db.execSQL("DELETE FROM session_people");
    }

    /** The sessions (not sub-sessions) stored for a menu item: TITLE, DETAIL (start and location). */
    public List<HashMap<String, String>> getSessionList(String ref_id) {
        // DETAIL joins start date and location with two spaces, e.g. "Mon" and "Hall A" give "Mon
        // Hall A". Under SQL's || rules, a NULL in either makes DETAIL null. Rows sort by
        // date_start compared as text.
        return read("SELECT title AS TITLE, date_start || '  ' || location AS DETAIL FROM session"
                + " WHERE ref_id = ? AND parent_session_id = 0 ORDER BY date_start", ref_id);
    }

    // ---------------------------- exhibitors, people, gallery ----------------------------

    public void Insrt_eventexhibitor(String event_id, String page_title, int exhibitor_id, String category, String name,
                                     String booth, String person, String icon_url, String image_url, String phone1,
                                     String phone2, String mail, String link, String address, String description,
                                     String ref_id) {
        // Sixteen values, in exhibitor column order.
        write("INSERT INTO exhibitor VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", event_id, page_title, exhibitor_id, category,
                name, booth, person, icon_url, image_url, phone1, phone2, mail, link, address, description, ref_id);
    }

    public void Delete_ExhibitorTable() {
        db.execSQL("DELETE FROM exhibitor");
    }

    /** The exhibitors stored for a menu item: PAGETITLE, TITLE (name), DETAIL (booth). */
    public List<HashMap<String, String>> getExhibitorList(String ref_id) {
        return read("SELECT page_title AS PAGETITLE, name AS TITLE, booth AS DETAIL FROM exhibitor WHERE ref_id = ? ORDER BY rowid",
                ref_id);
    }

    /**
     * Binding null through write stores SQL NULL in the password and auth columns.
     */
    public void Insert_eventdelegate(String event_id, int id, String password, String auth, String username, String name,
                                     String designation, String url_icon, String url_image, String bio, String phone1,
                                     String phone2, String mobile, String email, String page_title, String ref_id) {
        // a person's password hash and auth key are not kept: nothing on the device reads them
        write("INSERT INTO delegate VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", event_id, id, null, null, username, name,
                designation, url_icon, url_image, bio, phone1, phone2, mobile, email, page_title, ref_id);
    }

    public void Delete_SpeakerTable() {
        // Empties the people of every event.
        db.execSQL("DELETE FROM delegate");
    }

    /** The people stored for a menu item: PAGETITLE, TITLE (name), DETAIL (designation). */
    public List<HashMap<String, String>> getDelegateList(String ref_id) {
        return read("SELECT page_title AS PAGETITLE, name AS TITLE, designation AS DETAIL FROM delegate WHERE ref_id = ?"
                + " ORDER BY rowid", ref_id);
    }

    public Boolean Insert_eventgallery(String event_id, String img_id, String img_title, String img_content, String img_src,
                                       String caption, int is_sub, String ref_id, String parent_id) {
        // Nine values, in gallery column order.
        return write("INSERT INTO gallery VALUES (?,?,?,?,?,?,?,?,?)", event_id, img_id, img_title, img_content, img_src,
                caption, is_sub, ref_id, parent_id);
    }

    public void DeleteGallery_Table() {
        db.execSQL("DELETE FROM gallery");
    }

    /** The gallery entry stored for a menu item: TITLE, DETAIL (its text), SRC (its image). */
    public List<HashMap<String, String>> getGalleryDetails(String ref_id) {
        // Every gallery row of the menu item comes back, in no set order because there is no ORDER
        // BY.
        return read("SELECT img_title AS TITLE, img_content AS DETAIL, img_src AS SRC FROM gallery WHERE ref_id = ?", ref_id);
    }

    // ---------------------------- login and scanned contacts ----------------------------

    public Boolean insertLogin(String user_id, String authkey, String qr, String event_id, String status) {
        // Plain INSERT, so a second row for the same user and event is possible. isUserExistsInLog
        // and updateUserLog let a caller update the existing row instead.
        return write("INSERT INTO loginlog VALUES (?,?,?,?,?)", user_id, authkey, qr, event_id, status);
    }

    public boolean isUserExistsInLog(String user_id, String event_id) {
        return first("SELECT user_id FROM loginlog WHERE user_id = ? AND event_id = ?", user_id, event_id) != null;
    }

    public void updateUserLog(String user_id, String event_id, String status) {
        // Changes the status on every row of that user and event.
        write("UPDATE loginlog SET status = ? WHERE user_id = ? AND event_id = ?", status, user_id, event_id);
    }

    /** "true" when this user is logged in to this event, else "false". */
    public String checkUserLoggedIn(String event_id, String user_id) {
        // Checked before querying because rawQuery rejects a null argument.
        if (user_id == null)
            return "false";
        String status = first("SELECT status FROM loginlog WHERE event_id = ? AND user_id = ?", event_id, user_id);
        // Returns the stored status text as it is, so the answer is "true" or "false" only when
        // those strings were stored. When several rows match, one of them decides.
        return status == null ? "false" : status;
    }

    /** Whether this QR code is stored for this user. */
    public boolean getQr(String user_id, String qr) {
        return first("SELECT qr FROM qr WHERE user_id = ? AND qr = ?", user_id, qr) != null;
    }

    /** The QR codes stored for this user. */
    public List<QR> getAllQr(String user_id) {
        List<QR> list = new ArrayList<QR>();
        for (HashMap<String, String> row : read("SELECT qr FROM qr WHERE user_id = ? ORDER BY rowid", user_id)) {
            QR qr = new QR();
            qr.setQr(row.get("qr"));
            list.add(qr);
        }
        return list;
    }

    /** Saves the contact found for a scanned QR code onto that code's row. */
    public void update_contact(int contact_id, int event_id, String name, String title, String bio, String image,
                               String phone1, String phone2, String email, String qr) {
        // Matches on the code alone, not the user, so every row holding this code gets the
        // contact, with event_id written from an int.
        write("UPDATE qr SET contact_id = ?, event_id = ?, name = ?, title = ?, bio = ?, image = ?, phone1 = ?, phone2 = ?,"
                + " email = ? WHERE qr = ?", contact_id, event_id, name, title, bio, image, phone1, phone2, email, qr);
    }

    /** The contacts saved from this user's scanned codes: TITLE (name), DETAIL (email). */
    public List<HashMap<String, String>> getContacts(String user_id) {
        // name IS NOT NULL leaves out codes whose contact update_contact has not yet saved.
        return read("SELECT name AS TITLE, email AS DETAIL FROM qr WHERE user_id = ? AND name IS NOT NULL ORDER BY rowid",
                user_id);
    }
}
