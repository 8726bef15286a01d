package app.dalrolia;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import app.ICPB.database.BaseUEAPP;
import app.ICPB.database.ApplicationConstant;

/** What the screens the home opens share: a title bar in the event colour over a list of TITLE / DETAIL rows. */
public abstract class ListScreenActivity extends ActionBarActivity {

    BaseUEAPP base;
    ListView list;
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        base = new BaseUEAPP((ApplicationConstant) getApplication());
        list = (ListView) findViewById(R.id.list);
        title = (TextView) findViewById(R.id.list_title);
        String colour_url = getIntent().hasExtra("colour_url") ? getIntent().getStringExtra("colour_url")
                : base.getBackground(getIntent().getStringExtra("EVENT_ID"));
        title.setBackgroundColor(Color.parseColor(colour_url));
    }

    void showList(String text, List<HashMap<String, String>> rows) {
        title.setText(text);
        list.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"TITLE", "DETAIL"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    /** The page title stored with the rows, or "" when there are none. */
    static String pageTitle(List<HashMap<String, String>> rows) {
        return rows.isEmpty() ? "" : rows.get(0).get("PAGETITLE");
    }
}
