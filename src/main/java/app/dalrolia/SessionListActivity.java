package app.dalrolia;

import android.os.Bundle;

/** The sessions stored for REFID: title, start and location. */
public class SessionListActivity extends ListScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList(getIntent().getStringExtra("MENU_NAME"), base.getSessionList(getIntent().getStringExtra("REFID")));
    }
}
