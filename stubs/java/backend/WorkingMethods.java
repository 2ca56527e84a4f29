/*
 * Stand-in for the app's backend server: the working area — news menus, news, pictures and attachments; the
 * user's workflow tasks (to do, done, to read) and the flows he may start; the workflow web pages the app
 * shows in a WebView (/mbAuto.html logs in with acctName/password, posted or in the query, and sets a session cookie,
 * /workflow/mbform.html is the form of a step or of a new flow, /workflow/mbview.html shows an item read only).
 * Seed data: /backend/working.json.
 */
package backend;

import static backend.Backend.esc;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class WorkingMethods implements Backend.Area {

    static final int PAGE_SIZE = 5;
    private static final String COOKIE = "MBSESSION";
    private static final String REFUSED = "用户未登录";

    private Backend b;
    private final JsonObject seed = Store.seed("working");
    /** Seed file key to attachment id. */
    private final Map<String, String> files = new HashMap<String, String>();
    /** Session token of the web pages to userId. */
    private final Map<String, String> sessions = new HashMap<String, String>();

    public void register(final Backend b) {
        this.b = b;
        for (JsonElement e : seed.getAsJsonArray("files")) {
            JsonObject f = e.getAsJsonObject();
            byte[] bytes = f.has("base64") ? Base64.getDecoder().decode(Store.str(f, "base64"))
                    : Store.str(f, "text").getBytes(StandardCharsets.UTF_8);
            files.put(Store.str(f, "key"), b.store.putAttachment(bytes, Store.str(f, "name")));
        }
        b.counter("myHandleTask", new Backend.Counter() {
            public int count(JsonObject user) {
                return tasks(Store.str(user, "userId"), "2", "").size();
            }
        });

        // Groups of news menus; every group carries its (possibly empty) menu list.
        b.method("newsMenuList", new SharedMethods.UserMethod(b, REFUSED) {
            Object call(JsonObject u, Map<String, String> p) {
                List<Object> groups = new ArrayList<Object>();
                for (JsonElement g : seed.getAsJsonArray("newsGroups")) {
                    List<Object> menus = new ArrayList<Object>();
                    for (JsonElement m : g.getAsJsonObject().getAsJsonArray("menus")) {
                        JsonObject menu = m.getAsJsonObject();
                        menus.add(SharedMethods.row("menuid", Store.str(menu, "menuid"), "menuname", Store.str(menu, "menuname"),
                                "viewtype", Store.str(menu, "viewtype"), "icon", path(Store.str(menu, "icon"))));
                    }
                    groups.add(SharedMethods.row("groupname", Store.str(g.getAsJsonObject(), "groupname"), "mailList", menus));
                }
                return SharedMethods.reply("0", "", "List", groups);
            }
        });
        // One page of a menu's news whose title holds the search text; Msg is the menu's own text (text-page menus).
        b.method("newsList", new SharedMethods.UserMethod(b, REFUSED) {
            Object call(JsonObject u, Map<String, String> p) {
                JsonObject menu = menu(p.get("menuid"));
                if (menu == null) {
                    return SharedMethods.reply("1", "栏目不存在");
                }
                List<Object> rows = new ArrayList<Object>();
                for (JsonElement e : seed.getAsJsonArray("news")) {
                    JsonObject n = e.getAsJsonObject();
                    if (Store.str(n, "menuid").equals(Store.str(menu, "menuid"))
                            && Store.str(n, "title").contains(SharedMethods.text(p, "title"))) {
                        rows.add(SharedMethods.row("informId", Store.str(n, "id"), "contentfileid", Store.str(n, "id"),
                                "title", Store.str(n, "title"), "writer", Store.str(n, "writer"),
                                "issuetime", Store.str(n, "issuetime"), "imgFileId", path(Store.str(n, "imgFile"))));
                    }
                }
                return SharedMethods.reply("0", Store.str(menu, "text"), "totalRecord", String.valueOf(rows.size()),
                        "List", SharedMethods.page(rows, p, PAGE_SIZE));
            }
        });
        // The article's HTML in Msg; its pictures are absolute links to this server.
        b.method("newsdetail", new Backend.Method() {
            public Object call(Map<String, String> p) {
                JsonObject n = news(p.get("contentfileid"));
                if (n == null || !n.has("html")) {
                    return SharedMethods.reply("1", "新闻不存在");
                }
                Matcher m = Pattern.compile("\\{file:(\\w+)\\}").matcher(Store.str(n, "html"));
                StringBuffer html = new StringBuffer();
                while (m.find()) {
                    m.appendReplacement(html, "http://127.0.0.1:" + b.port() + "/" + path(m.group(1)));
                }
                m.appendTail(html);
                return SharedMethods.reply("0", html.toString());
            }
        });
        // The pictures of a picture news (contentfileid is its informId).
        b.method("readImgnewsDetail", new Backend.Method() {
            public Object call(Map<String, String> p) {
                JsonObject n = news(p.get("contentfileid"));
                if (n == null || !n.has("images")) {
                    return SharedMethods.reply("1", "图片新闻不存在");
                }
                List<Object> rows = new ArrayList<Object>();
                for (JsonElement e : n.getAsJsonArray("images")) {
                    rows.add(SharedMethods.row("imgFileId", path(e.getAsString())));
                }
                return SharedMethods.reply("0", "", "List", rows);
            }
        });
        // A file menu's attachments whose name holds the search text, paged.
        b.method("fileslist", new Backend.Method() {
            public Object call(Map<String, String> p) {
                JsonObject menu = menu(p.get("menuid"));
                if (menu == null || !menu.has("files")) {
                    return SharedMethods.reply("1", "栏目不存在");
                }
                List<Object> rows = new ArrayList<Object>();
                for (JsonElement e : menu.getAsJsonArray("files")) {
                    Store.Attachment a = b.store.getAttachment(files.get(e.getAsString()));
                    if (a.name.contains(SharedMethods.text(p, "title"))) {
                        rows.add(SharedMethods.row("fileName", a.name, "attachFileId", a.id));
                    }
                }
                return SharedMethods.reply("0", "", "List", SharedMethods.page(rows, p, PAGE_SIZE));
            }
        });
        // action "2" the user's steps to do, "3" steps he has done, "1" items sent to him to read; newest first, paged.
        b.method("listMyTask", new SharedMethods.UserMethod(b, REFUSED) {
            Object call(JsonObject u, Map<String, String> p) {
                List<Object> rows = new ArrayList<Object>();
                for (JsonObject[] ts : tasks(Store.str(u, "userId"), p.get("action"), SharedMethods.text(p, "title"))) {
                    JsonObject t = ts[0], flow = flow("formId", Store.str(t, "formId"));
                    rows.add(SharedMethods.row("objId", Store.str(t, "objId"), "formId", Store.str(t, "formId"),
                            "activityInsId", ts[1] == null ? "" : Store.str(ts[1], "activityInsId"),
                            "title", title(t), "foundTime", Store.str(t, "foundTime"),
                            "founderName", userName(Store.str(t, "founderId")), "processTypeName", Store.str(flow, "name"),
                            "activityDefName", ts[1] == null ? "" : Store.str(ts[1], "activity")));
                }
                return SharedMethods.reply("0", "", "totalRecord", String.valueOf(rows.size()),
                        "List", SharedMethods.page(rows, p, PAGE_SIZE));
            }
        });
        // The flows the user's department may start, by group, whose name holds the search text.
        b.method("getMbStart", new SharedMethods.UserMethod(b, REFUSED) {
            Object call(JsonObject u, Map<String, String> p) {
                Map<String, List<Object>> groups = new LinkedHashMap<String, List<Object>>();
                for (JsonElement e : seed.getAsJsonArray("flows")) {
                    JsonObject f = e.getAsJsonObject();
                    if (SharedMethods.openTo(f, u) && Store.str(f, "name").contains(SharedMethods.text(p, "title"))) {
                        if (!groups.containsKey(Store.str(f, "group"))) {
                            groups.put(Store.str(f, "group"), new ArrayList<Object>());
                        }
                        groups.get(Store.str(f, "group")).add(SharedMethods.row("formId", Store.str(f, "formId"),
                                "activityDefId", Store.str(f, "activityDefId"), "processTypeName", Store.str(f, "name")));
                    }
                }
                List<Object> rows = new ArrayList<Object>();
                for (Map.Entry<String, List<Object>> g : groups.entrySet()) {
                    rows.add(SharedMethods.row("businessTypeName", g.getKey(), "sublist", g.getValue()));
                }
                return SharedMethods.reply("0", "", "List", rows);
            }
        });

        b.page("/mbAuto.html", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                Map<String, String> q = "POST".equals(ex.getRequestMethod()) ? form(ex) : Backend.query(ex);
                JsonObject u = b.store.login(q.get("acctName"), q.get("password"));
                if (u == null) {
                    html(ex, 401, "登录失败", "<p>用户名或密码错误</p>");
                    return;
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                sessions.put(token, Store.str(u, "userId"));
                ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + token + "; Path=/");
                html(ex, 200, "登录成功", "<p>" + esc(Store.str(u, "userName")) + "，登录成功</p>");
            }
        });
        b.page("/workflow/mbform.html", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                JsonObject u = sessionUser(ex);
                if (u == null) {
                    html(ex, 401, "未登录", "<p>请先登录</p>");
                } else if ("POST".equals(ex.getRequestMethod())) {
                    submit(ex, u, form(ex));
                } else {
                    Map<String, String> q = Backend.query(ex);
                    if (q.containsKey("activityDefId")) {
                        newFlowForm(ex, u, q);
                    } else {
                        stepForm(ex, u, q);
                    }
                }
            }
        });
        b.page("/workflow/mbview.html", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                JsonObject u = sessionUser(ex);
                Map<String, String> q = Backend.query(ex);
                JsonObject t = task(q.get("objId"));
                if (u == null) {
                    html(ex, 401, "未登录", "<p>请先登录</p>");
                } else if (t == null || !Store.str(t, "formId").equals(q.get("formId")) || !involved(t, Store.str(u, "userId"))) {
                    html(ex, 404, "流程不存在", "<p>流程不存在或无权查看</p>");
                } else {
                    for (JsonElement r : t.getAsJsonArray("readers")) {
                        if (Store.str(r.getAsJsonObject(), "userId").equals(Store.str(u, "userId"))) {
                            r.getAsJsonObject().addProperty("read", "1");
                        }
                    }
                    html(ex, 200, title(t), view(t) + "<button type=\"button\" onclick=\"window.android.showMain()\">返回</button>");
                }
            }
        });
    }

    private void newFlowForm(HttpExchange ex, JsonObject u, Map<String, String> q) throws IOException {
        JsonObject f = flow("activityDefId", q.get("activityDefId"));
        if (f == null || !Store.str(f, "formId").equals(q.get("formId")) || !SharedMethods.openTo(f, u)) {
            html(ex, 404, "流程不存在", "<p>流程不存在或无权发起</p>");
            return;
        }
        StringBuilder s = new StringBuilder("<form method=\"post\" action=\"/workflow/mbform.html\">");
        s.append(hidden("activityDefId", Store.str(f, "activityDefId"))).append(hidden("formId", Store.str(f, "formId")));
        for (JsonElement e : f.getAsJsonArray("fields")) {
            JsonObject field = e.getAsJsonObject();
            s.append("<p><label>").append(esc(Store.str(field, "label"))).append(" <input type=\"text\" name=\"")
                    .append(Store.str(field, "name")).append("\"></label></p>");
        }
        html(ex, 200, Store.str(f, "name"), s + "<p><button type=\"submit\">提交</button></p></form>");
    }

    private void stepForm(HttpExchange ex, JsonObject u, Map<String, String> q) throws IOException {
        JsonObject t = task(q.get("objId"));
        JsonObject step = t == null ? null : todoStep(t, q.get("activityInsId"), Store.str(u, "userId"));
        if (step == null || !Store.str(t, "formId").equals(q.get("formId"))) {
            html(ex, 404, "待办不存在", "<p>该待办不存在或已处理</p>");
            return;
        }
        html(ex, 200, title(t), view(t) + "<form method=\"post\" action=\"/workflow/mbform.html\">"
                + hidden("objId", Store.str(t, "objId")) + hidden("activityInsId", Store.str(step, "activityInsId"))
                + "<p>" + esc(Store.str(step, "activity")) + "：<label><input type=\"radio\" name=\"result\" value=\"同意\" checked>同意</label>"
                + "<label><input type=\"radio\" name=\"result\" value=\"不同意\">不同意</label></p>"
                + "<p><label>审批意见 <textarea name=\"opinion\"></textarea></label></p>"
                + "<p><button type=\"submit\">提交</button></p></form>");
    }

    /** Handles a step (activityInsId) or starts a flow (activityDefId), then hands back to the app. */
    private void submit(HttpExchange ex, JsonObject u, Map<String, String> f) throws IOException {
        String userId = Store.str(u, "userId");
        if (f.containsKey("activityDefId")) {
            JsonObject flow = flow("activityDefId", f.get("activityDefId"));
            if (flow == null || !SharedMethods.openTo(flow, u)) {
                html(ex, 404, "流程不存在", "<p>流程不存在或无权发起</p>");
                return;
            }
            if (SharedMethods.text(f, "title").isEmpty()) {
                html(ex, 400, "提交失败", "<p>请填写标题</p>");
                return;
            }
            JsonObject values = new JsonObject();
            for (JsonElement e : flow.getAsJsonArray("fields")) {
                String name = Store.str(e.getAsJsonObject(), "name");
                values.addProperty(name, SharedMethods.text(f, name));
            }
            JsonObject t = new JsonObject();
            t.addProperty("objId", b.store.newId());
            t.addProperty("formId", Store.str(flow, "formId"));
            t.addProperty("founderId", userId);
            t.addProperty("foundTime", now());
            t.add("values", values);
            JsonArray steps = new JsonArray();
            steps.add(step("发起申请", userId, "done", now(), ""));
            steps.add(step(Store.str(flow, "activity"), Store.str(flow, "approver"), "todo", "", ""));
            t.add("steps", steps);
            t.add("readers", new JsonArray());
            seed.getAsJsonArray("tasks").add(t);
        } else {
            JsonObject t = task(f.get("objId"));
            JsonObject step = t == null ? null : todoStep(t, f.get("activityInsId"), userId);
            if (step == null) {
                html(ex, 404, "待办不存在", "<p>该待办不存在或已处理</p>");
                return;
            }
            step.addProperty("state", "done");
            step.addProperty("time", now());
            step.addProperty("result", "不同意".equals(f.get("result")) ? "不同意" : "同意");
            step.addProperty("opinion", SharedMethods.text(f, "opinion"));
            for (JsonElement r : flow("formId", Store.str(t, "formId")).getAsJsonArray("informs")) {
                JsonObject reader = new JsonObject();
                reader.addProperty("userId", r.getAsString());
                reader.addProperty("read", "0");
                t.getAsJsonArray("readers").add(reader);
            }
        }
        html(ex, 200, "提交成功", "<p>提交成功</p><script>window.android.showMain()</script>");
    }

    /** The user's tasks of one list, newest first: {task, step} (step null for items to read). */
    private List<JsonObject[]> tasks(String userId, String action, String title) {
        List<JsonObject[]> r = new ArrayList<JsonObject[]>();
        for (JsonElement e : seed.getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject();
            if (!title(t).contains(title)) {
                continue;
            }
            if ("1".equals(action)) {
                for (JsonElement x : t.getAsJsonArray("readers")) {
                    if (Store.str(x.getAsJsonObject(), "userId").equals(userId) && "0".equals(Store.str(x.getAsJsonObject(), "read"))) {
                        r.add(new JsonObject[] {t, null});
                        break;
                    }
                }
            } else {
                String state = "2".equals(action) ? "todo" : "done";
                for (JsonElement x : t.getAsJsonArray("steps")) {
                    JsonObject s = x.getAsJsonObject();
                    if (Store.str(s, "userId").equals(userId) && Store.str(s, "state").equals(state)) {
                        r.add(new JsonObject[] {t, s});
                        break;
                    }
                }
            }
        }
        Collections.sort(r, new Comparator<JsonObject[]>() {
            public int compare(JsonObject[] x, JsonObject[] y) {
                return Store.str(y[0], "foundTime").compareTo(Store.str(x[0], "foundTime"));
            }
        });
        return r;
    }

    /** A seed file's path under the server root, "" for none. */
    private String path(String fileKey) {
        return fileKey.isEmpty() ? "" : "attach.download?objId=" + files.get(fileKey);
    }

    private JsonObject menu(String menuid) {
        for (JsonElement g : seed.getAsJsonArray("newsGroups")) {
            for (JsonElement m : g.getAsJsonObject().getAsJsonArray("menus")) {
                if (Store.str(m.getAsJsonObject(), "menuid").equals(menuid)) {
                    return m.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private JsonObject news(String id) {
        return find("news", "id", id);
    }

    private JsonObject task(String objId) {
        return find("tasks", "objId", objId);
    }

    private JsonObject flow(String key, String value) {
        return find("flows", key, value);
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement e : seed.getAsJsonArray(list)) {
            if (Store.str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject todoStep(JsonObject t, String activityInsId, String userId) {
        for (JsonElement x : t.getAsJsonArray("steps")) {
            JsonObject s = x.getAsJsonObject();
            if (Store.str(s, "activityInsId").equals(activityInsId) && Store.str(s, "userId").equals(userId)
                    && "todo".equals(Store.str(s, "state"))) {
                return s;
            }
        }
        return null;
    }

    private JsonObject step(String activity, String userId, String state, String time, String opinion) {
        JsonObject s = new JsonObject();
        s.addProperty("activityInsId", b.store.newId());
        s.addProperty("activity", activity);
        s.addProperty("userId", userId);
        s.addProperty("state", state);
        s.addProperty("time", time);
        s.addProperty("result", "");
        s.addProperty("opinion", opinion);
        return s;
    }

    private static boolean involved(JsonObject t, String userId) {
        return (t.getAsJsonArray("steps").toString() + t.getAsJsonArray("readers")).contains("\"userId\":\"" + userId + "\"");
    }

    private static String title(JsonObject t) {
        return Store.str(t.getAsJsonObject("values"), "title");
    }

    private String userName(String userId) {
        return b.store.userName(userId);
    }

    /** The task's fields and its steps so far, as HTML. */
    private String view(JsonObject t) {
        JsonObject flow = flow("formId", Store.str(t, "formId"));
        StringBuilder s = new StringBuilder("<p>").append(esc(Store.str(flow, "name"))).append("　申请人：")
                .append(esc(userName(Store.str(t, "founderId")))).append("　").append(esc(Store.str(t, "foundTime"))).append("</p><table>");
        for (JsonElement e : flow.getAsJsonArray("fields")) {
            JsonObject field = e.getAsJsonObject();
            s.append("<tr><th>").append(esc(Store.str(field, "label"))).append("</th><td>")
                    .append(esc(Store.str(t.getAsJsonObject("values"), Store.str(field, "name")))).append("</td></tr>");
        }
        s.append("</table><ul>");
        for (JsonElement x : t.getAsJsonArray("steps")) {
            JsonObject st = x.getAsJsonObject();
            s.append("<li>").append(esc(Store.str(st, "activity"))).append("　").append(esc(userName(Store.str(st, "userId"))))
                    .append("　").append("todo".equals(Store.str(st, "state")) ? "待办" : esc(Store.str(st, "time") + " "
                    + Store.str(st, "result") + " " + Store.str(st, "opinion"))).append("</li>");
        }
        return s.append("</ul>").toString();
    }

    private JsonObject sessionUser(HttpExchange ex) {
        String cookies = ex.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            for (String c : cookies.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(COOKIE) && sessions.containsKey(kv[1])) {
                    return b.store.userById(sessions.get(kv[1]));
                }
            }
        }
        return null;
    }

    /** The fields of a posted form. */
    private static Map<String, String> form(HttpExchange ex) throws IOException {
        return Backend.params(new String(Backend.read(ex.getRequestBody()), StandardCharsets.UTF_8));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static String hidden(String name, String value) {
        return "<input type=\"hidden\" name=\"" + name + "\" value=\"" + esc(value) + "\">";
    }

    private static void html(HttpExchange ex, int status, String title, String body) throws IOException {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
        Backend.send(ex, status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }
}
