/*
 * Stand-in for the app's backend server: the main tabs — the user's notices, the work menu tiles, the profile,
 * avatar and password, the banner images and the update info (seed /backend/tabs.json).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class TabsMethods implements Backend.Area {

    static final int PAGE_SIZE = 10;
    private static final String REFUSED = "用户不存在或登录已失效";
    static final String[] KINDS = {"", "新闻", "图片新闻", "邮件", "流程"};
    static final String[] PROFILE = {"sex", "mobile", "birthday", "fax", "shortCode", "qq", "address", "workPhone",
            "homePhone"};
    static final Color[] BANNERS = {new Color(0x2F80ED), new Color(0x27AE60), new Color(0xF2994A),
            new Color(0x9B51E0), new Color(0xEB5757), new Color(0x56CCF2)};

    private final JsonObject seed = Store.seed("tabs");
    /** The update info /appservice answers (versionCode, versionName, downloadUrl, updateLog); may be changed. */
    public final JsonObject update = seed.getAsJsonObject("update");
    private final JsonArray notices = seed.getAsJsonArray("notices");

    public void register(final Backend b) {
        // The user's notices, newest first, PAGE_SIZE a page; "title" (the search text) keeps those whose title or
        // text holds it. name, data and type are the writer, date and kind, as the reports' to-read list shows them.
        b.method("imqueeuList", new SharedMethods.UserMethod(b, REFUSED) {
            Object call(JsonObject u, Map<String, String> p) {
                String q = SharedMethods.text(p, "title");
                List<Object> all = new ArrayList<Object>();
                synchronized (notices) {
                    for (JsonElement e : notices) {
                        JsonObject n = e.getAsJsonObject();
                        if (Store.str(n, "userId").equals(Store.str(u, "userId"))
                                && (Store.str(n, "title").contains(q) || Store.str(n, "msg").contains(q))) {
                            all.add(SharedMethods.row("id", Store.str(n, "id"), "imtype", Store.str(n, "imtype"),
                                    "action", Store.str(n, "action"), "title", Store.str(n, "title"),
                                    "writer", Store.str(n, "writer"), "sendtime", Store.str(n, "sendtime"),
                                    "msg", Store.str(n, "msg"), "formId", Store.str(n, "formId"),
                                    "activityInsId", Store.str(n, "activityInsId"), "objId", Store.str(n, "objId"),
                                    "name", Store.str(n, "writer"), "data", Store.str(n, "sendtime").split(" ")[0],
                                    "type", KINDS[Integer.parseInt(Store.str(n, "imtype"))]));
                        }
                    }
                }
                return SharedMethods.reply("0", "", "List", SharedMethods.page(all, p, PAGE_SIZE));
            }
        });
        // id: one id, or several joined by commas (a trailing comma too); only the caller's notices go.
        b.method("deletNotice", new SharedMethods.UserMethod(b, REFUSED) {
            Object call(JsonObject u, Map<String, String> p) {
                List<String> ids = SharedMethods.ids(p.get("id"));
                int n = 0;
                synchronized (notices) {
                    for (Iterator<JsonElement> it = notices.iterator(); it.hasNext(); ) {
                        JsonObject o = it.next().getAsJsonObject();
                        if (ids.contains(Store.str(o, "id")) && Store.str(o, "userId").equals(Store.str(u, "userId"))) {
                            it.remove();
                            n++;
                        }
                    }
                }
                return n == 0 ? SharedMethods.reply("1", "通知不存在或已删除") : SharedMethods.reply("0", "已删除" + n + "条通知");
            }
        });
        // The tiles of the user's department, in order, each with the count its area keeps.
        b.method("getMyMenus", new SharedMethods.UserMethod(b, REFUSED) {
            Object call(JsonObject u, Map<String, String> p) {
                List<Object> rows = new ArrayList<Object>();
                for (JsonElement e : seed.getAsJsonArray("menus")) {
                    JsonObject m = e.getAsJsonObject();
                    if (SharedMethods.openTo(m, u)) {
                        String id = Store.str(m, "menuId");
                        rows.add(SharedMethods.row("menuId", id, "menuName", Store.str(m, "menuName"),
                                "num", String.valueOf(b.count(id, u))));
                    }
                }
                return SharedMethods.reply("0", "", "List", rows);
            }
        });
        // The profile fields sent (the e-mail as "mail"); a birthday is kept as yyyy/MM/dd, as login hands it out.
        b.method("modifybaseinfo", new SharedMethods.UserMethod(b, REFUSED) {
            Object call(JsonObject u, Map<String, String> p) {
                synchronized (b.store) {
                    for (String k : PROFILE) {
                        if (p.containsKey(k)) {
                            u.addProperty(k, k.equals("birthday") ? p.get(k).replace('-', '/') : p.get(k));
                        }
                    }
                    if (p.containsKey("mail")) {
                        u.addProperty("email", p.get("mail"));
                    }
                }
                return SharedMethods.reply("0", "保存成功");
            }
        });
        // image: Base64 of the picture, URL-encoded; stored as an attachment that becomes the user's icon.
        b.method("modifypic", new SharedMethods.UserMethod(b, REFUSED) {
            Object call(JsonObject u, Map<String, String> p) throws Exception {
                byte[] bytes = Base64.getMimeDecoder().decode(URLDecoder.decode(p.get("image"), "UTF-8"));
                String id = b.store.putAttachment(bytes, SharedMethods.text(p, "filename"));
                synchronized (b.store) {
                    u.addProperty("icon", id);
                }
                return SharedMethods.reply("0", "头像修改成功", "AttachFileId", id);
            }
        });
        b.method("modifypwd", new SharedMethods.UserMethod(b, REFUSED) {
            Object call(JsonObject u, Map<String, String> p) {
                synchronized (b.store) {
                    if (!Store.str(u, "passwd").equals(p.get("pwd"))) {
                        return SharedMethods.reply("1", "原密码错误");
                    }
                    u.addProperty("passwd", p.get("newpwd"));
                }
                return SharedMethods.reply("0", "密码修改成功，请重新登录");
            }
        });
        // logo_01.jpg … logo_06.jpg: one solid colour each.
        b.page("/images/AppImages/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                String f = ex.getRequestURI().getPath().substring("/images/AppImages/".length());
                int i = f.matches("logo_0[1-6]\\.jpg") ? f.charAt(6) - '1' : -1;
                if (i < 0) {
                    Backend.send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                BufferedImage img = new BufferedImage(640, 280, BufferedImage.TYPE_INT_RGB);
                Graphics g = img.getGraphics();
                g.setColor(BANNERS[i]);
                g.fillRect(0, 0, img.getWidth(), img.getHeight());
                g.dispose();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "jpg", out);
                Backend.send(ex, 200, "image/jpeg", out.toByteArray());
            }
        });
        // The update info (the path and query of URLs.UPDATE_VERSION); a downloadUrl path is put on this server.
        b.page("/appservice", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                JsonObject android;
                synchronized (update) {
                    android = update.deepCopy();
                }
                if (Store.str(android, "downloadUrl").startsWith("/")) {
                    android.addProperty("downloadUrl", "http://" + ex.getRequestHeaders().getFirst("Host")
                            + Store.str(android, "downloadUrl"));
                }
                Object r = "updateInfo".equals(Backend.query(ex).get("methodmane"))
                        ? SharedMethods.row("erro", "0", "android", android)
                        : SharedMethods.row("erro", "1", "msg", "unknown method");
                Backend.send(ex, 200, "application/json; charset=utf-8",
                        Backend.GSON.toJson(r).getBytes(StandardCharsets.UTF_8));
            }
        });
    }
}
