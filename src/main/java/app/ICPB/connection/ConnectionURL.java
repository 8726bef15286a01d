package app.ICPB.connection;

/** The event server's addresses; callers append the event id (or type + "/" + event id). */
public class ConnectionURL {

    public static final String base_url = "http://events.example/events/mapi/EventApp/event/";
    public static final String event_home_url = base_url + "home/";
    public static final String menu_list_url = base_url + "faces/";
    public static final String login_url = base_url + "login/";
    public static final String scanqr_url = base_url + "scanqr/";
}
