/*
 * Downloads the bitmap at url on a background thread and, back on the UI thread, puts it into
 * imageView. Any failure is logged and leaves the view as it was.
 */
package app.ICPB.Adapters;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/** Fetches one image from the server and shows it in its view. */
public class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {

    private final String url;
    private final ImageView imageView;

    public ImageLoadTask(String url, ImageView imageView) {
        this.url = url;
        this.imageView = imageView;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        try {
            InputStream in = new URL(url).openStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            Log.e("ImageLoadTask", url + ": " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // A null bitmap comes both from a failed request and from bytes BitmapFactory cannot
        // decode. In either case the view is left untouched.
        if (bitmap != null)
            imageView.setImageBitmap(bitmap);
    }
}
