/*
 * Describes one drawer entry: its title and icon text, its ref id, a flag for whether it opens a
 * sub-menu, and the list of Submenu entries held under it.
 */
package app.ICPB.SetGet;

import java.util.ArrayList;

/** A drawer item as read from the event server's home. */
public class NavItem {

    private String mTitle, mIcon, ref_id;
    private boolean isSubmenu;
    private ArrayList<Submenu> child;

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmIcon() {
        return mIcon;
    }

    public void setmIcon(String mIcon) {
        this.mIcon = mIcon;
    }

    public void setRef_id(String ref_id) {
        this.ref_id = ref_id;
    }

    public boolean getIsSubmenu() {
        return isSubmenu;
    }

    public void setIsSubmenu(boolean isSubmenu) {
        this.isSubmenu = isSubmenu;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through this item.
     */
    public void setChild(ArrayList<Submenu> child) {
        this.child = child;
    }
}
