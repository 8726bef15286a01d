package app.dalrolia;

import android.os.Bundle;
import android.preference.PreferenceManager;

/** My Contacts: the people saved from the logged-in user's scanned QR codes. */
public class EventContactActivity extends ListScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList("My Contacts", base.getContacts(PreferenceManager.getDefaultSharedPreferences(this).getString("id", null)));
    }
}
