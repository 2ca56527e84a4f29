/*
 * Stand-in for the app's backend server: the document centre (文档中心) — a folder tree under the top folder "1"
 * whose files are attachments (their bytes served by /attach.download), with each user's rights on them.
 */
package backend;

import static backend.SharedMethods.reply;
import static backend.SharedMethods.row;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class DocumentMethods implements Backend.Area {

    private static final String NO_RIGHT = "您没有此项操作的权限，请联系管理员";

    /** A folder or a file; a file's id is its attachment's id. */
    static class Node {
        String id, name, date, owner;
        boolean dir;
        int size;
        Node parent;
        final List<String> writers = new ArrayList<String>();
        final List<Node> children = new ArrayList<Node>();
    }

    private final Map<String, Node> nodes = new HashMap<String, Node>();

    public void register(final Backend b) {
        Node top = new Node();
        top.id = "1";
        top.name = "";
        top.dir = true;
        nodes.put(top.id, top);
        load(b.store, top, Store.seed("documents"));

        // The top folders, for the two tabs of FragmentDocumentCenterActivity (sent without user).
        b.method("listTree", new Backend.Method() {
            public Object call(Map<String, String> p) {
                List<Object> list = new ArrayList<Object>();
                for (Node n : nodes.get("1").children) {
                    if (n.dir) {
                        list.add(row("docdirId", n.id, "dirName", n.name, "dispOrder", String.valueOf(list.size() + 1),
                                "publicRead", true));
                    }
                }
                return reply("0", "", "List", list);
            }
        });
        // The folders and files in dirId whose name holds the search text, with the caller's rights.
        b.method("listSubDirs", new Backend.Method() {
            public Object call(Map<String, String> p) {
                String me = me(b, p);
                Node dir = nodes.get(p.get("dirId"));
                if (me == null) {
                    return reply("1", "用户验证失败，请重新登录");
                }
                if (dir == null || !dir.dir) {
                    return reply("1", "目录不存在");
                }
                List<Object> files = new ArrayList<Object>();
                for (Node n : dir.children) {
                    if (n.name.contains(SharedMethods.text(p, "name"))) {
                        files.add(entry(n, me));
                    }
                }
                boolean w = canWrite(me, dir);
                return reply("0", "", "data", row("canWrite", w, "verify", false, "canAdd", w, "files", files));
            }
        });
        b.method("removeFile", new Backend.Method() {
            public Object call(Map<String, String> p) {
                return remove(me(b, p), nodes.get(p.get("attachFileId")), false);
            }
        });
        // A folder goes with everything under it.
        b.method("removeDir", new Backend.Method() {
            public Object call(Map<String, String> p) {
                if (SharedMethods.text(p, "docdirId").isEmpty()) {
                    return reply("1", "请选择要删除的目录");
                }
                return remove(me(b, p), nodes.get(p.get("docdirId")), true);
            }
        });
    }

    private void load(Store store, Node parent, JsonObject seed) {
        if (seed.has("dirs")) {
            for (JsonElement e : seed.getAsJsonArray("dirs")) {
                JsonObject o = e.getAsJsonObject();
                Node d = add(parent, store.newId(), o, true);
                for (JsonElement w : o.getAsJsonArray("writers")) {
                    d.writers.add(w.getAsString());
                }
                load(store, d, o);
            }
        }
        if (seed.has("files")) {
            for (JsonElement e : seed.getAsJsonArray("files")) {
                JsonObject o = e.getAsJsonObject();
                byte[] bytes = o.has("text") ? Store.str(o, "text").getBytes(StandardCharsets.UTF_8)
                        : resource("/backend/documents/" + Store.str(o, "res"));
                add(parent, store.putAttachment(bytes, Store.str(o, "name")), o, false).size = bytes.length;
            }
        }
    }

    private Node add(Node parent, String id, JsonObject o, boolean dir) {
        Node n = new Node();
        n.id = id;
        n.name = Store.str(o, "name");
        n.date = Store.str(o, "date");
        n.owner = Store.str(o, "owner");
        n.dir = dir;
        n.parent = parent;
        parent.children.add(n);
        nodes.put(id, n);
        return n;
    }

    private static byte[] resource(String path) {
        try (InputStream in = DocumentMethods.class.getResourceAsStream(path)) {
            return Backend.read(in);
        } catch (IOException e) {
            throw new IllegalStateException(path, e);
        }
    }

    /** The calling user's id, null when userid and hash do not match a user. */
    private static String me(Backend b, Map<String, String> p) {
        JsonObject u = b.store.user(p);
        return u == null ? null : Store.str(u, "userId");
    }

    /** The user owns the node, or is a writer of it or of a folder above it. */
    private static boolean canWrite(String userId, Node n) {
        if (userId.equals(n.owner)) {
            return true;
        }
        for (Node x = n; x != null; x = x.parent) {
            if (x.writers.contains(userId)) {
                return true;
            }
        }
        return false;
    }

    private Object remove(String me, Node n, boolean dir) {
        if (me == null) {
            return reply("1", "用户验证失败，请重新登录");
        }
        if (n == null || n.dir != dir || n.parent == null) {
            return reply("1", dir ? "目录不存在" : "文件不存在");
        }
        if (!canWrite(me, n)) {
            return reply("1", NO_RIGHT);
        }
        n.parent.children.remove(n);
        forget(n);
        return reply("0", "删除成功");
    }

    private void forget(Node n) {
        nodes.remove(n.id);
        for (Node c : n.children) {
            forget(c);
        }
    }

    /** A row of listSubDirs; a folder's id is in attachFileId too. */
    private static Map<String, Object> entry(Node n, String me) {
        boolean w = canWrite(me, n);
        String type = n.dir ? "目录" : n.name.substring(n.name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        return row("attachFileId", n.id, "fileName", n.name, "fileType", type, "isDir", n.dir, "publicRead", true,
                "canWrite", w, "editRight", w, "downloadRight", !n.dir, "readRight", true, "addRight", n.dir && w,
                "writeFatherRight", canWrite(me, n.parent), "isOwner", me.equals(n.owner), "lastDate", n.date,
                "storeUrl", n.dir ? "" : "/attach.download?objId=" + n.id, "fileSize", n.dir ? "" : size(n.size),
                "objId", n.id, "docdirId", n.dir ? n.id : n.parent.id, "userId", n.owner);
    }

    private static String size(int bytes) {
        return bytes < 1024 ? bytes + "B" : String.format(Locale.ROOT, "%.1fKB", bytes / 1024.0);
    }
}
