package app.ICPB.imageloadOnline;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ImageView;

import app.ICPB.Adapters.ImageLoadTask;

/** Shows an image from the server in a view, with a placeholder (when not 0) until it arrives. */
public class ImageLoader {

    public ImageLoader(Context context) {
    }

    public void DisplayImage(String url, int loader, ImageView imageView) {
        if (loader != 0)
            imageView.setImageResource(loader);
        if (url != null && !url.isEmpty())
            new ImageLoadTask(url, imageView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
