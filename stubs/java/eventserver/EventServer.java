package eventserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * STAND-IN for the event server (http://events.example/events/mapi/EventApp/event/...), which can't be had here.
 * It serves one event from a data folder: event.json (the home with its menu, and under "faces" each page, session
 * list, exhibitor list, people list and gallery entry by type and ref id) and images/ (the image files). It answers
 * home/<event id>, faces/<type>/<event id>?ref_id=<ref>, login/<event id> (user name and MD5 password, checked
 * against the event's people) and scanqr/<event id> (a scanned code, looked up among the event's people by their
 * auth key), each computed from that file, which it reads anew for every request. The app reaches it through the
 * JVM's proxy settings (http.proxyHost=127.0.0.1, http.proxyPort=<port>), so its URLs stay as they are.
 */
public class EventServer implements HttpHandler {

    private static final String API = "/events/mapi/EventApp/event/";
    private final File folder;
    private final HttpServer server;

    public EventServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] answer = null;
        try {
            if (path.startsWith("/images/")) {
                File image = new File(folder, path.substring(1));
                if (image.isFile())
                    answer = Files.readAllBytes(image.toPath());
            } else if (path.startsWith(API)) {
                JSONObject json = answer(path.substring(API.length()).split("/"),
                        form(exchange.getRequestURI().getRawQuery()), form(body(exchange.getRequestBody())));
                if (json != null)
                    answer = json.toString().getBytes("UTF-8");
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, answer.length);
            OutputStream out = exchange.getResponseBody();
            out.write(answer);
            out.close();
        }
        exchange.close();
    }

    /** The answer to <what>/<event id>[/...], or null when there is none. */
    private JSONObject answer(String[] parts, Map<String, String> query, Map<String, String> form)
            throws IOException, JSONException {
        JSONObject event = new JSONObject(new String(Files.readAllBytes(new File(folder, "event.json").toPath()), "UTF-8"));
        JSONObject home = event.getJSONObject("home");
        String eventId = home.getString("event_id");
        String what = parts[0];
        if (what.equals("home") && parts.length == 2 && parts[1].equals(eventId))
            return home;
        if (what.equals("faces") && parts.length == 3 && parts[2].equals(eventId)) {
            JSONObject byRef = event.getJSONObject("faces").optJSONObject(parts[1]);
            JSONObject face = byRef == null ? null : byRef.optJSONObject(String.valueOf(query.get("ref_id")));
            if (face != null && parts[1].equals("text"))
                face.put("event_id", eventId).put("ref_id", query.get("ref_id"));
            return face;
        }
        if (parts.length != 2 || !parts[1].equals(eventId))
            return null;
        if (what.equals("login")) {
            JSONObject person = findPerson(event, "username", form.get("username"));
            if (person == null || !person.getString("password").equals(form.get("password")))
                return new JSONObject().put("status", "false").put("status_message", "Invalid username or password");
            return new JSONObject().put("status", "true").put("status_message", "Welcome " + person.getString("name"))
                    .put("user_id", person.getString("id")).put("auth", person.getString("auth"))
                    .put("qr", person.getString("auth")).put("person", card(person));
        }
        if (what.equals("scanqr")) {
            JSONObject person = findPerson(event, "auth", form.get("authkey"));
            if (person == null)
                return new JSONObject().put("status", "false").put("status_message", "Invalid QR");
            return new JSONObject().put("status", "true").put("title", person.getString("designation"))
                    .put("person", card(person));
        }
        return null;
    }

    /** The person of any people list of the event whose field has this value. */
    private static JSONObject findPerson(JSONObject event, String field, String value) throws JSONException {
        JSONObject lists = event.getJSONObject("faces").optJSONObject("people");
        for (Iterator<String> refs = lists == null ? null : lists.keys(); refs != null && refs.hasNext(); ) {
            JSONArray people = lists.getJSONObject(refs.next()).getJSONArray("people");
            for (int i = 0; i < people.length(); i++)
                if (people.getJSONObject(i).getString(field).equals(value))
                    return people.getJSONObject(i);
        }
        return null;
    }

    /** What the server tells of a person: no user name, password or auth key. */
    private static JSONObject card(JSONObject person) throws JSONException {
        JSONObject card = new JSONObject();
        for (String field : new String[]{"id", "name", "designation", "bio", "url_icon", "contact_phone1",
                "contact_phone2", "contact_email"})
            card.put(field, person.get(field));
        return card;
    }

    private static String body(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; )
            body.write(buffer, 0, n);
        return body.toString("UTF-8");
    }

    /** name=value pairs of a query string or form body. */
    private static Map<String, String> form(String encoded) throws IOException {
        Map<String, String> values = new HashMap<String, String>();
        if (encoded != null && !encoded.isEmpty())
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    values.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        return values;
    }
}
