/*
 * Stand-in for the app's backend server: the in-memory data every area shares (users, departments,
 * attachments, ids), loaded from /backend/users.json; each Backend has a fresh one.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {

    public static class Attachment {
        public final String id, name;
        public final byte[] bytes;

        Attachment(String id, String name, byte[] bytes) {
            this.id = id;
            this.name = name;
            this.bytes = bytes;
        }
    }

    private final List<JsonObject> orgs = new ArrayList<JsonObject>();
    private final List<JsonObject> users = new ArrayList<JsonObject>();
    private final Map<String, Attachment> attachments = new HashMap<String, Attachment>();
    private long lastId = 10000;

    Store() {
        JsonObject s = seed("users");
        for (JsonElement e : s.getAsJsonArray("orgs")) {
            orgs.add(e.getAsJsonObject());
        }
        for (JsonElement e : s.getAsJsonArray("users")) {
            users.add(e.getAsJsonObject());
        }
    }

    /** A fresh copy of /backend/&lt;name&gt;.json. */
    public static JsonObject seed(String name) {
        try (Reader r = new InputStreamReader(Store.class.getResourceAsStream("/backend/" + name + ".json"),
                StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The text of a field, "" when absent or JSON null. */
    public static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public synchronized String newId() {
        return String.valueOf(++lastId);
    }

    public synchronized JsonObject userById(String userId) {
        return find(users, "userId", userId);
    }

    /** The user's name, "" for an unknown id. */
    public synchronized String userName(String userId) {
        JsonObject u = userById(userId);
        return u == null ? "" : str(u, "userName");
    }

    /** The user with this account name and password, else null. */
    public synchronized JsonObject login(String acctName, String passwd) {
        JsonObject u = find(users, "acctName", acctName);
        return u != null && str(u, "passwd").equals(passwd) ? u : null;
    }

    /** The calling user: userId == p["userid"], and hash == p["hash"] when the call sends one; else null. */
    public synchronized JsonObject user(Map<String, String> p) {
        JsonObject u = userById(p.get("userid"));
        return u != null && (p.get("hash") == null || str(u, "hash").equals(p.get("hash"))) ? u : null;
    }

    public synchronized List<JsonObject> orgs() {
        return new ArrayList<JsonObject>(orgs);
    }

    public synchronized JsonObject org(String orgId) {
        return find(orgs, "orgId", orgId);
    }

    /** The users whose orgId is orgId. */
    public synchronized List<JsonObject> staff(String orgId) {
        List<JsonObject> r = new ArrayList<JsonObject>();
        for (JsonObject u : users) {
            if (str(u, "orgId").equals(orgId)) {
                r.add(u);
            }
        }
        return r;
    }

    public synchronized String putAttachment(byte[] bytes, String fileName) {
        String id = newId();
        attachments.put(id, new Attachment(id, fileName, bytes));
        return id;
    }

    public synchronized Attachment getAttachment(String id) {
        return attachments.get(id);
    }

    private static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) {
            if (str(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }
}
