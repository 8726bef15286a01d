/*
 * Lists the sub-menu items stored under REFID and routes a tap by the row's TYPE, compared without
 * case. A text item reopens the home with CALLFORM other_sub and the row's reference as SUB_REFID.
 * A session item opens the session list with the row's reference, its title and this screen's
 * colour. Both targets also get the EVENT_ID this screen was opened with.
 */
package app.dalrolia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;
import java.util.List;

/** The sub-menu items stored under REFID; a text item opens its page on the home, a session item its sessions. */
public class MenuListActivity extends ListScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // rows is final because the click listener reads it, and position indexes the same list
        // the adapter shows.
        final List<HashMap<String, String>> rows = base.getSubMenuList(getIntent().getStringExtra("REFID"));
        showList(getIntent().getStringExtra("MENU_NAME"), rows);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, String> row = rows.get(position);
                Intent i;
                if (row.get("TYPE").equalsIgnoreCase("text")) {
                    i = new Intent(MenuListActivity.this, NewMainActivity.class);
                    i.putExtra("CALLFORM", "other_sub");
                    i.putExtra("SUB_REFID", row.get("REFID"));
                } else if (row.get("TYPE").equalsIgnoreCase("session")) {
                    i = new Intent(MenuListActivity.this, SessionListActivity.class);
                    i.putExtra("REFID", row.get("REFID"));
                    i.putExtra("MENU_NAME", row.get("TITLE"));
                    // colour_url is passed on so the session list's title bar takes the same
                    // colour instead of looking it up by EVENT_ID.
                    i.putExtra("colour_url", getIntent().getStringExtra("colour_url"));
                } else {
                    // Returning here skips the shared EVENT_ID and startActivity steps, so a tap
                    // on any other type opens nothing.
                    return;
                }
                i.putExtra("EVENT_ID", getIntent().getStringExtra("EVENT_ID"));
                startActivity(i);
            }
        });
    }
}
