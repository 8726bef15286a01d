/*
 * Lists the delegates stored under the menu reference passed as REFID, titled with the page title
 * kept on the first row.
 */
package app.dalrolia;

import android.os.Bundle;

import java.util.HashMap;
import java.util.List;

/** The people stored for REFID: name and designation. */
public class DelegateListActivity extends ListScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<HashMap<String, String>> rows = base.getDelegateList(getIntent().getStringExtra("REFID"));
        showList(pageTitle(rows), rows);
    }
}
