package app.ICPB.Utility;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import app.dalrolia.AsyncResponse;
import app.dalrolia.R;

/** Saves one image to external storage under folder_name/<folder>/<file>, then tells its delegate. */
public class Downloadimages extends AsyncTask<Void, Void, Boolean> {

    /** How many images are done since the last reset. */
    public static int imageDownloaded = 0;
    public AsyncResponse delegate;
    private final String url;
    private final File file;

    public Downloadimages(Context context, String url, String foldername, String filename) {
        this.url = url;
        this.file = imageFile(context, foldername, filename);
    }

    /** Where an image of this folder is saved, and so where the offline screens read it. */
    public static File imageFile(Context context, String foldername, String filename) {
        return new File(Environment.getExternalStorageDirectory() + "/"
                + context.getResources().getString(R.string.folder_name) + "/" + foldername, filename);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            file.getParentFile().mkdirs();
            InputStream in = new URL(url).openStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
            out.close();
            in.close();
            return true;
        } catch (Exception e) {
            Log.e("Downloadimages", url + ": " + e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean saved) {
        imageDownloaded++;
        if (delegate != null)
            delegate.processImageDownloadFinish(imageDownloaded);
    }
}
