/*
 * Sends HTTP requests to the event server through the private request method: a GET when there is
 * no form, otherwise a form-encoded POST of URL-encoded fields. Each public call returns the body
 * read as UTF-8 text. A non-200 status or any exception gives an empty string instead, so a caller
 * cannot tell a failure from an empty reply.
 */
package app.ICPB.connection;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Talks to the event server: each call answers the response body, or "" when the request fails. */
public class JSONParser {

    public String getJsonFromUrl(String url) {
        return request(url, null);
    }

    public String postLoginStatus(String url, String username, String password) {
        return request(url, "username=" + encode(username) + "&password=" + encode(password));
    }

    public String postAuthKEyJsonFromUrl(String url, String authkey) {
        return request(url, "authkey=" + encode(authkey));
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not reached in practice.
            throw new IllegalStateException(e);
        }
    }

    private String request(String url, String form) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (form != null) {
                // setDoOutput makes HttpURLConnection send a POST, and it must be called before
                // getOutputStream.
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            // Only 200 counts as success; any other status, 201 and 204 included, gives an empty
            // string.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
                return "";
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; )
                body.write(buffer, 0, n);
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            Log.e("JSONParser", url + ": " + e);
            return "";
        }
    }
}
