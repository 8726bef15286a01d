/*
 * onCreate chooses one of three paths. A stored background colour for the event opens the home at
 * once. Otherwise a connection check picks between a background fetch and a toast that closes the
 * screen. The fetch runs in an AsyncTask whose result picks, on the main thread, between openHome
 * and noConnection. base and EVENT_ID are set in onCreate before either path. openHome hands
 * EVENT_ID and the caller tag EventSplash to the home, then finishes the splash.
 */
package app.dalrolia;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ICPB.Utility.AppData;
import app.ICPB.connection.CheckNetwork;
import app.ICPB.connection.ConnectionURL;
import app.ICPB.connection.JSONParser;
import app.ICPB.database.ApplicationConstant;
import app.ICPB.database.BaseUEAPP;

/**
 * The app's start: opens the home of the app's event. On first run, with nothing stored, it first fetches the
 * event home and stores the event's look and its top-level menu items, with timestamp 0 so that the home's own
 * update check fetches their content.
 */
public class EventSplash extends ActionBarActivity {

    BaseUEAPP base;
    String EVENT_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        base = new BaseUEAPP((ApplicationConstant) getApplication());
        // AppData.event_id is an int, and the store and the home take it as a string.
        EVENT_ID = Integer.toString(AppData.event_id);
        // A null background is taken to mean nothing is stored for this event yet.
        if (base.getBackground(EVENT_ID) != null)
            openHome();
        else if (new CheckNetwork(this).isConnectingToInternet())
            new LoadEventHome().execute();
        else
            noConnection();
    }

    private void noConnection() {
        Toast.makeText(this, "No Internet connection", Toast.LENGTH_LONG).show();
        // Finishing leaves no screen open, so the app closes with the toast showing.
        finish();
    }

    private void openHome() {
        Intent i = new Intent(this, NewMainActivity.class);
        i.putExtra("EVENT_ID", EVENT_ID);
        i.putExtra("CALLFORM", "EventSplash");
        startActivity(i);
        // Finishing the splash means going back from the home doesn't return to it.
        finish();
    }

    private class LoadEventHome extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            // The request address is the event home URL with the numeric event id appended.
            String response = new JSONParser().getJsonFromUrl(ConnectionURL.event_home_url + AppData.event_id);
            try {
                // A response that fails to parse, or lacks a field read with getString, getInt or
                // getJSONArray, throws JSONException and the task returns false; fields read with
                // optString become empty when absent.
                JSONObject obj = new JSONObject(response);
                base.UpdateMenuCSS(obj.getString("event_name"), obj.getString("img_banner_1"), obj.getString("img_banner_2"),
                        obj.getString("img_banner_url"), obj.getString("color_bg"), obj.getString("color_bg_1"),
                        obj.getString("color_bg_1_h"), obj.getString("color_bg_2"), obj.getString("color_bg_2_h"),
                        obj.getString("text_color"), obj.getString("text_color_1"), obj.getString("text_color_2"),
                        obj.getString("font_heading"), obj.getInt("font_body"), obj.optString("forgot_text"),
                        obj.optString("forgot_url"), obj.getInt("ts_updated_home"), obj.optString("img_back_url"),
                        obj.optString("img_sync_url"), obj.optString("register_text"), obj.optString("register_url"));
                // UpdateMenuCSS has already run, so a JSON error inside this loop leaves the look
                // and any earlier items stored.
                JSONArray menuarr = obj.getJSONArray("menu");
                for (int i = 0; i < menuarr.length(); i++) {
                    JSONObject menuobj = menuarr.getJSONObject(i);
                    String ref_id = menuobj.getString("ref_id");
                    // ref_id goes in twice, as the item's reference and as its parent reference,
                    // which is how top-level items are stored. The timestamp argument is 0, and
                    // the last argument is 1 only when the submenu array is non-empty.
                    base.Insrt_eventmenu(obj.getString("event_id"), menuobj.optString("img_icon"), menuobj.optString("text"),
                            menuobj.optString("type"), ref_id, menuobj.optString("link"), 0, ref_id, 0,
                            menuobj.getJSONArray("submenu").length() > 0 ? 1 : 0);
                }
                // True only when the look and every menu item were stored without a JSON error.
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean stored) {
            if (stored)
                openHome();
            else
                noConnection();
        }
    }
}
