/*
 * Lists the exhibitors stored under the REFID menu reference, titled with the first row's page
 * title, or empty when none are stored.
 */
package app.dalrolia;

import android.os.Bundle;

import java.util.HashMap;
import java.util.List;

/** The exhibitors stored for REFID: name and booth. */
public class ExhibitorListActivity extends ListScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<HashMap<String, String>> rows = base.getExhibitorList(getIntent().getStringExtra("REFID"));
        showList(pageTitle(rows), rows);
    }
}
