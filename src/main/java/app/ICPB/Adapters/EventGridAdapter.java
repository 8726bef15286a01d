/*
 * Binds each EventHome in the list to a drawer_item row. getView reuses the recycled row or
 * inflates a new one, sets the item's text in the event's text_color_2, and loads the icon from
 * the path Downloadimages.imageFile gives under the EVENTMENU folder. It shows the right arrow
 * only for items whose type is "menu". Nothing is fetched from the network here, so an icon
 * appears only once it has been saved to that path.
 */
package app.ICPB.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import app.ICPB.SetGet.EventCSS;
import app.ICPB.SetGet.EventHome;
import app.ICPB.Utility.Downloadimages;
import app.ICPB.imageloadOffline.BitmapImageLoader;
import app.dalrolia.R;

/** The drawer list of the home menu items, in the event's list colour, with the icons saved on external storage. */
public class EventGridAdapter extends BaseAdapter {

    private final Context context;
    private final List<EventHome> items;
    private final EventCSS css;
    private final BitmapImageLoader loadImage;

    public EventGridAdapter(Context context, List<EventHome> items, EventCSS css, String uid) {
        this.context = context;
        this.items = items;
        this.css = css;
        loadImage = new BitmapImageLoader(context, "EVENTMENU");
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to an item only while the list is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.drawer_item, parent, false);
        EventHome eh = items.get(position);

        TextView titleView = (TextView) view.findViewById(R.id.title);
        titleView.setText(eh.gettext());
        // Color.parseColor gets the stored text as it is, so it must be a colour string such as
        // "#RRGGBB".
        titleView.setTextColor(Color.parseColor(css.gettext_color_2()));

        String imgurl = eh.getimg_icon();
        // Keeps only the text after the last slash, e.g. ".../icons/home.png" gives "home.png".
        // With no slash, lastIndexOf is -1 and the whole string is kept.
        String filename = imgurl.substring(imgurl.lastIndexOf('/') + 1);
        loadImage.loadBitmap(Downloadimages.imageFile(context, "EVENTMENU", filename).getPath(),
                (ImageView) view.findViewById(R.id.icon));

        // equalsIgnoreCase accepts "menu", "Menu" or "MENU". Any other type hides the arrow and,
        // being GONE, its space too.
        view.findViewById(R.id.right_arrow).setVisibility(eh.gettype().equalsIgnoreCase("menu") ? View.VISIBLE : View.GONE);
        return view;
    }
}
