package app.dalrolia;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.BaseTransientBottomBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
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
        KeepShownSnackbars.shown.clear();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks)
                Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Application.ActivityLifecycleCallbacks.class},
                        new InvocationHandler() {
                            public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
                                if (method.getDeclaringClass() == Object.class)
                                    return method.invoke(this, args);
                                if (method.getName().equals("onActivityPostCreated"))
                                    listen((Activity) args[0]);
                                return null;
                            }
                        }));
    }

    /** Starts the launcher, lets the home it opens update and reload, and answers the reloaded home. */
    NewMainActivity launch() throws Exception {
        Activity splash = Robolectric.buildActivity(EventSplash.class).setup().get();
        run(splash, 0);
        NewMainActivity home = open(NewMainActivity.class, shadowOf(splash).getNextStartedActivity());
        run(home, 9000);
        Intent reload = shadowOf(home).getNextStartedActivity();
        return reload == null ? home : open(NewMainActivity.class, reload);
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
            if (t < millis)
                shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Notes each Snackbar as it is put on the screen of an activity that has the home's coordinatorLayout. */
    private void listen(Activity activity) {
        View coordinator = activity.findViewById(R.id.coordinatorLayout);
        if (coordinator != null)
            ((ViewGroup) coordinator).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                public void onChildViewAdded(View parent, View child) {
                    messages.add(((TextView) child.findViewById(R.id.snackbar_text)).getText().toString());
                }

                public void onChildViewRemoved(View parent, View child) {
                }
            });
    }

    /**
     * The support library's Snackbar queue holds a Snackbar that waits for another to go only weakly, so a garbage
     * collection in that time would lose it (robolectric.properties names this shadow); this keeps each one shown.
     */
    @Implements(BaseTransientBottomBar.class)
    public static class KeepShownSnackbars {
        static final List<Object> shown = new ArrayList<Object>();
        @RealObject
        private BaseTransientBottomBar<?> bar;

        @Implementation
        public void show() {
            shown.add(bar);
            reflector(Bar.class, bar).show();
        }

        @ForType(BaseTransientBottomBar.class)
        interface Bar {
            @Direct
            void show();
        }
    }
}
