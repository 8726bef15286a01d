package app.ICPB.database;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import app.ICPB.Utility.AppData;
import app.dalrolia.R;

/** The app: knows its one event and holds the one connection to the local store. */
public class ApplicationConstant extends Application {

    private SQLiteDatabase database;

    @Override
    public void onCreate() {
        super.onCreate();
        AppData.event_id = getResources().getInteger(R.integer.event_id);
    }

    public synchronized SQLiteDatabase getDatabase() {
        if (database == null)
            database = openOrCreateDatabase("event.db", MODE_PRIVATE, null);
        return database;
    }
}
