package app.dalrolia;

import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ICPB.SetGet.EventHome;

/**
 * Starts the app: `mvn test -Dtest=StartApp` serves the sample event from stubs/, launches the launcher, lets the
 * update check and its reload finish, and prints what the home screen then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppDriver app = new AppDriver();
        NewMainActivity home = app.launch();
        app.run(home, 3000);
        StringBuilder out = new StringBuilder("\n===== the event's home screen =====\n");
        out.append("Title:    ").append(((TextView) home.findViewById(R.id.toolbar_title)).getText()).append('\n');
        ListView drawer = (ListView) home.findViewById(R.id.navList);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            EventHome item = (EventHome) drawer.getAdapter().getItem(i);
            out.append("Drawer:   ").append(item.gettext()).append(" (").append(item.gettype()).append(")\n");
        }
        out.append("Page:     ").append(shadowOf(home.wvInformation).getLastLoadDataWithBaseURL().data).append('\n');
        for (String message : app.messages)
            out.append("Message:  ").append(message).append('\n');
        System.out.println(out.append("===================================="));
    }
}
