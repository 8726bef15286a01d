/*
 * Lists the stored bookmark entries under a fixed title, using the shared list screen.
 */
package app.dalrolia;

import android.os.Bundle;

/** The event's bookmark entries. */
public class BookmarkListActivity extends ListScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList("Bookmark", base.getBookmarkList());
    }
}
