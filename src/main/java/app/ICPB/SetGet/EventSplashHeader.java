/*
 * Wraps one img_banner_2 value from the eventcss table, as getSplash_header builds it.
 */
package app.ICPB.SetGet;

public class EventSplashHeader {

    private String event_splash_header;

    public String getEvent_splash_header() {
        return event_splash_header;
    }

    public void setEvent_splash_header(String event_splash_header) {
        this.event_splash_header = event_splash_header;
    }
}
