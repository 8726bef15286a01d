package app.ICPB.Utility;

/** What the running app shares between its screens. */
public class AppData {

    /** The app's one event (resource event_id, set by ApplicationConstant). */
    public static int event_id;
    public static boolean isLoggedin;
    public static String userqr, userid;
}
