/*
 * Stand-in for the app's backend server: the methods several areas share — file upload (mail, sign-in),
 * the user picker's groups (mail, reports) and the company's departments and staff (contacts, phone book).
 */
package backend;

import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class SharedMethods implements Backend.Area {

    public void register(final Backend b) {
        // basestr: Base64 of the file, URL-encoded by some callers; the file's id comes back in AttachFileId.
        b.method("uploadFile", new Backend.Method() {
            public Object call(Map<String, String> p) throws Exception {
                String data = p.get("basestr");
                if (data.contains("%")) {
                    data = URLDecoder.decode(data, "UTF-8");
                }
                String name = p.get("filename");
                String id = b.store.putAttachment(Base64.getMimeDecoder().decode(data), name);
                return reply("0", "上传成功：" + name, "AttachFileId", id);
            }
        });
        // The departments, each with its staff whose name holds the search text; departments left empty are not sent.
        b.method("userList", new Backend.Method() {
            public Object call(Map<String, String> p) {
                List<Object> groups = new ArrayList<Object>();
                if (page(p) == 1) {
                    for (JsonObject org : b.store.orgs()) {
                        List<Object> users = new ArrayList<Object>();
                        for (JsonObject u : b.store.staff(Store.str(org, "orgId"))) {
                            if (Store.str(u, "userName").contains(text(p, "name"))) {
                                users.add(row("userid", Store.str(u, "userId"), "username", Store.str(u, "userName"),
                                        "mail", Store.str(u, "email")));
                            }
                        }
                        if (!users.isEmpty()) {
                            groups.add(row("groupname", Store.str(org, "orgName"), "userList", users));
                        }
                    }
                }
                return reply("0", "", "List", groups);
            }
        });
        b.method("contactOrgList", new Backend.Method() {
            public Object call(Map<String, String> p) {
                List<Object> rows = new ArrayList<Object>();
                for (JsonObject org : b.store.orgs()) {
                    if (Store.str(org, "orgName").contains(text(p, "orgname"))) {
                        rows.add(row("orgid", Store.str(org, "orgId"), "name", Store.str(org, "orgName")));
                    }
                }
                return reply("0", "", "List", rows);
            }
        });
        b.method("contactOrgUserList", new Backend.Method() {
            public Object call(Map<String, String> p) {
                List<Object> rows = new ArrayList<Object>();
                JsonObject org = b.store.org(p.get("orgid"));
                for (JsonObject u : b.store.staff(p.get("orgid"))) {
                    if (Store.str(u, "userName").contains(text(p, "name"))) {
                        rows.add(row("usercode", Store.str(u, "userId"), "username", Store.str(u, "userName"),
                                "orgname", Store.str(org, "orgName"), "position", Store.str(u, "position"),
                                "mobile", Store.str(u, "mobile"), "phone", Store.str(u, "workPhone"),
                                "email", Store.str(u, "email"), "icon", Store.str(u, "icon")));
                    }
                }
                return reply("0", "", "List", rows);
            }
        });
    }

    /** A text the app sent, trimmed; "" when it sent none. */
    static String text(Map<String, String> p, String key) {
        String s = p.get(key);
        return s == null ? "" : s.trim();
    }

    /** The page the app asks for (pageIndex, from 1). */
    static int page(Map<String, String> p) {
        String s = p.get("pageIndex");
        return s == null || s.isEmpty() ? 1 : Integer.parseInt(s);
    }

    /** The rows of the page the app asks for, size rows a page. */
    static <T> List<T> page(List<T> rows, Map<String, String> p, int size) {
        int from = Math.min(rows.size(), (page(p) - 1) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    /** The non-empty parts of an id list separated by "," or ";" (",12,15", "b,a,", "b;a;"). */
    static List<String> ids(String ids) {
        List<String> r = new ArrayList<String>();
        for (String s : (ids == null ? "" : ids).split("[,;]")) {
            if (!s.trim().isEmpty()) {
                r.add(s.trim());
            }
        }
        return r;
    }

    /** An item (menu tile, flow) without "orgs" is open to all; else to the users of the departments listed. */
    static boolean openTo(JsonObject item, JsonObject user) {
        return !item.has("orgs") || item.getAsJsonArray("orgs").contains(user.get("orgId"));
    }

    /** A JSON object from key, value pairs, in order. */
    static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** A reply with Flag and Msg, then the given pairs. */
    static Map<String, Object> reply(String flag, String msg, Object... kv) {
        Map<String, Object> m = row("Flag", flag, "Msg", msg);
        m.putAll(row(kv));
        return m;
    }

    /** A method for the calling user (Store.user); other callers get Flag 1 and the area's refusal. */
    abstract static class UserMethod implements Backend.Method {
        private final Store store;
        private final String refusal;

        UserMethod(Backend b, String refusal) {
            this.store = b.store;
            this.refusal = refusal;
        }

        public Object call(Map<String, String> p) throws Exception {
            JsonObject u = store.user(p);
            return u == null ? reply("1", refusal) : call(u, p);
        }

        abstract Object call(JsonObject u, Map<String, String> p) throws Exception;
    }
}
