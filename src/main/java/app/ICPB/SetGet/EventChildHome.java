package app.ICPB.SetGet;

/** A sub-menu item under a home menu item. */
public class EventChildHome {

    private String text, img_icon;
    private int refid;

    public String gettext() {
        return text;
    }

    public String getimg_icon() {
        return img_icon;
    }

    public int getrefid() {
        return refid;
    }
}
