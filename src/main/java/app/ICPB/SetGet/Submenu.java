/*
 * Holds one sub-menu entry's name, icon address and rid, the kind of entry a NavItem keeps as its
 * children.
 */
package app.ICPB.SetGet;

public class Submenu {

    private String name, img_icon;
    private int rid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg_icon() {
        return img_icon;
    }

    public void setImg_icon(String img_icon) {
        this.img_icon = img_icon;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }
}
