/*
 * Carries one eventmenu row as getEventHomeList reads it: the item's text, type, link, icon
 * address, ref id and parent id.
 */
package app.ICPB.SetGet;

/** A home menu item as stored by BaseUEAPP. */
public class EventHome {

    private String text, type, link, img_icon, parentRefid;
    private int refid;

    public String gettext() {
        return text;
    }

    public void settext(String text) {
        this.text = text;
    }

    /**
     * EventGridAdapter compares this with "menu", ignoring case, to decide whether the item shows
     * an arrow.
     */
    public String gettype() {
        return type;
    }

    public void settype(String type) {
        this.type = type;
    }

    public String getlink() {
        return link;
    }

    public void setlink(String link) {
        this.link = link;
    }

    public String getimg_icon() {
        return img_icon;
    }

    public void setimg_icon(String img_icon) {
        this.img_icon = img_icon;
    }

    public int getrefid() {
        return refid;
    }

    public void setrefid(int refid) {
        this.refid = refid;
    }

    public String getParentRefid() {
        return parentRefid;
    }

    /**
     * Kept as the text read from the parent_id column, while refid is parsed to an int.
     */
    public void setParentRefid(String parentRefid) {
        this.parentRefid = parentRefid;
    }
}
