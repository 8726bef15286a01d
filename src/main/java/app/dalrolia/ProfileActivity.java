/*
 * Builds the profile list from values saved in default shared preferences, one row per FIELDS
 * entry, titled with the stored name.
 */
package app.dalrolia;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The logged-in user, as the login stored them: name, designation, contact details and own QR code. */
public class ProfileActivity extends ListScreenActivity {

    /**
     * Each pair is a preference key and the label shown as the row's detail; both phone keys share
     * the label Phone.
     */
    private static final String[][] FIELDS = {{"designation", "Designation"}, {"contact_email", "Email"},
            {"contact_phone1", "Phone"}, {"contact_phone2", "Phone"}, {"myqr", "My QR code"}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
        for (String[] field : FIELDS) {
            HashMap<String, String> row = new HashMap<String, String>();
            // A missing preference shows as an empty line rather than failing.
            row.put("TITLE", prefs.getString(field[0], ""));
            row.put("DETAIL", field[1]);
            rows.add(row);
        }
        // A missing name leaves the title bar empty.
        showList(prefs.getString("name", ""), rows);
    }
}
