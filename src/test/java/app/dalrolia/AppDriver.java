package app.dalrolia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import eventserver.EventServer;

/** Runs the app as a person would under Robolectric, against the event server stand-in serving stubs/event. */
class AppDriver {

    private static EventServer server;
    /** Every Snackbar message shown so far, in order. */
    final List<String> messages = new ArrayList<String>();

    AppDriver() throws Exception {
        if (server == null)
            server = new EventServer(new File(System.getProperty("stub.data")), Integer.getInteger("stub.port"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the Snackbar queue is a singleton: forget what an earlier test left showing
        ReflectionHelpers.setStaticField(Class.forName("android.support.design.widget.SnackbarManager"),
                "sSnackbarManager", null);
    }

    /** Starts the launcher and answers the home screen it opens. */
    NewMainActivity launch() throws Exception {
        Activity splash = Robolectric.buildActivity(EventSplash.class).setup().get();
        run(splash, 0);
        return open(NewMainActivity.class, shadowOf(splash).getNextStartedActivity());
    }

    <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        run(activity, 1000);
        return activity;
    }

    /** Lets background work finish and the clock run on for the given time, noting the messages shown. */
    void run(Activity activity, long millis) throws Exception {
        for (long t = 0; t <= millis; t += 100) {
            for (int i = 0; i < 3; i++) {
                FutureTask<Void> marker = new FutureTask<Void>(new Runnable() {
                    public void run() {
                    }
                }, null);
                AsyncTask.SERIAL_EXECUTOR.execute(marker);
                marker.get(30, TimeUnit.SECONDS);
                shadowOf(Looper.getMainLooper()).idle();
            }
            note(activity.getWindow().getDecorView());
            if (t < millis)
                shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    private void note(View view) {
        if (view.getId() == R.id.snackbar_text) {
            String text = ((TextView) view).getText().toString();
            if (messages.isEmpty() || !messages.get(messages.size() - 1).equals(text))
                messages.add(text);
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                note(((ViewGroup) view).getChildAt(i));
    }
}
