/*
 * Decodes an image file from a path and shows it in a view.
 */
package app.ICPB.imageloadOffline;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/** Shows an image that Downloadimages saved to external storage. */
public class BitmapImageLoader {

    public BitmapImageLoader(Context context, String foldername) {
    }

    public void loadBitmap(String path, ImageView imageView) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // decodeFile returns null when the file is missing or can't be decoded, and the view then
        // keeps whatever it showed before.
        if (bitmap != null)
            imageView.setImageBitmap(bitmap);
    }
}
