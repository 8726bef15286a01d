/*
 * Lists the gallery rows stored under REFID under the menu's name. When there is at least one row,
 * it makes list_image visible and loads the first row's SRC into it.
 */
package app.dalrolia;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.List;

import app.ICPB.imageloadOnline.ImageLoader;

/** The gallery entry stored for REFID: its title, text and image. */
public class GalleryDetailsActivity extends ListScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<HashMap<String, String>> rows = base.getGalleryDetails(getIntent().getStringExtra("REFID"));
        showList(getIntent().getStringExtra("MENU_NAME"), rows);
        // Without this check, rows.get(0) would throw on an empty result.
        if (!rows.isEmpty()) {
            ImageView image = (ImageView) findViewById(R.id.list_image);
            image.setVisibility(View.VISIBLE);
            // Placeholder 0 means no placeholder image is set while loading.
            new ImageLoader(this).DisplayImage(rows.get(0).get("SRC"), 0, image);
        }
    }
}
