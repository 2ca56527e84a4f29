/*
 * Stand-in for the app's backend server: the mail area — the inbox and deleted folders, sent mail and drafts, reading
 * a mail (which marks it read), its participants, the reply/forward prefill, deleting, sending or keeping a draft,
 * and the user's mail accounts. Seeded from /backend/mail.json; the mail tile counts the user's unread inbox mail.
 */
package backend;

import static backend.SharedMethods.ids;
import static backend.SharedMethods.page;
import static backend.SharedMethods.reply;
import static backend.SharedMethods.row;
import static backend.SharedMethods.text;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class MailMethods implements Backend.Area {

    /** Folders of a user's copy of a mail; the app names "1" (inbox) and "4" (deleted). */
    static final String INBOX = "1", SENT = "2", DRAFTS = "3", DELETED = "4";
    static final int PAGE_SIZE = 10;

    static class Mail {
        String id, sender, title, content, sendTime, external;
        List<String> to, cc, attach;
        /** user id to the folder the user keeps this mail in. */
        final Map<String, String> folder = new HashMap<String, String>();
        final Set<String> unread = new HashSet<String>();
    }

    private final List<Mail> mails = new ArrayList<Mail>();
    private final List<JsonObject> accounts = new ArrayList<JsonObject>();
    private Backend b;

    /** A method for the calling user, known here by his id. */
    private abstract class UserMethod extends SharedMethods.UserMethod {
        UserMethod() {
            super(b, "登录已失效，请重新登录");
        }

        Object call(JsonObject u, Map<String, String> p) throws Exception {
            return call(Store.str(u, "userId"), p);
        }

        abstract Object call(String me, Map<String, String> p) throws Exception;
    }

    public void register(final Backend b) {
        this.b = b;
        JsonObject seed = Store.seed("mail");
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            accounts.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("mails")) {
            JsonObject o = e.getAsJsonObject();
            Mail m = new Mail();
            m.id = Store.str(o, "id");
            m.sender = Store.str(o, "sender");
            m.to = users(Store.str(o, "to"));
            m.cc = users(Store.str(o, "cc"));
            m.external = Store.str(o, "external");
            m.title = Store.str(o, "title");
            m.content = Store.str(o, "content");
            m.sendTime = Store.str(o, "sendTime");
            m.attach = new ArrayList<String>();
            for (JsonElement a : o.getAsJsonArray("attachments")) {
                m.attach.add(b.store.putAttachment(Base64.getDecoder().decode(Store.str(a.getAsJsonObject(), "data")),
                        Store.str(a.getAsJsonObject(), "name")));
            }
            file(m, !o.has("draft"));
            m.unread.removeAll(ids(Store.str(o, "readBy")));
            for (String u : ids(Store.str(o, "deletedBy"))) {
                m.folder.put(u, DELETED);
            }
            mails.add(m);
        }
        b.counter("imailManage", new Backend.Counter() {
            public int count(JsonObject user) {
                int n = 0;
                for (Mail m : mails) {
                    String me = Store.str(user, "userId");
                    if (INBOX.equals(m.folder.get(me)) && m.unread.contains(me)) {
                        n++;
                    }
                }
                return n;
            }
        });
        b.method("mailList", new UserMethod() {
            Object call(String me, Map<String, String> p) {
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Mail m : inFolder(me, p.get("imailFolderId"), p)) {
                    rows.add(row("groupname", m.sendTime.substring(0, 10), "imailFolderId", m.folder.get(me), "objId", m.id,
                            "mailTitle", m.title, "senderName", name(m.sender), "sendTime", m.sendTime));
                }
                return reply("0", "", "List", groups(rows));
            }
        });
        for (final String[] f : new String[][] {{"sentMailList", SENT}, {"outMailList", DRAFTS}}) {
            b.method(f[0], new UserMethod() {
                Object call(String me, Map<String, String> p) {
                    List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                    for (Mail m : inFolder(me, f[1], p)) {
                        rows.add(row("groupname", m.sendTime.substring(0, 10), "objId", m.id, "receiverDisp", disp(m.to),
                                "mailTitle", m.title, "sendTime", m.sendTime));
                    }
                    return reply("0", "", "List", groups(rows));
                }
            });
        }
        b.method("mailViewDetail", new UserMethod() {
            Object call(String me, Map<String, String> p) {
                Mail m = mine(me, p.get("objId"));
                if (m == null) {
                    return reply("1", "您选择的邮件不存在或已删除");
                }
                m.unread.remove(me);
                String html = m.content.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>");
                return reply("0", "", "Detail", Collections.singletonList(detail(m, html, m.to, m.cc)));
            }
        });
        b.method("mailViewUsers", new UserMethod() {
            Object call(String me, Map<String, String> p) {
                Mail m = mine(me, p.get("objId"));
                return m == null ? reply("1", "您选择的邮件不存在或已删除")
                        : reply("0", "", "Detail", Collections.singletonList(detail(m, m.content, m.to, m.cc)));
            }
        });
        // reply: to the sender; replyAll: also to the other recipients, with the cc kept; forward: no one yet.
        b.method("mailEditDetail", new UserMethod() {
            Object call(String me, Map<String, String> p) {
                Mail m = mine(me, p.get("objId"));
                if (m == null) {
                    return reply("1", "您选择的邮件不存在或已删除");
                }
                String action = p.get("action");
                List<String> to = new ArrayList<String>(), cc = new ArrayList<String>();
                if (action.equals("reply") || action.equals("replyAll")) {
                    to.add(m.sender);
                }
                if (action.equals("replyAll")) {
                    for (String u : m.to) {
                        if (!u.equals(me) && !to.contains(u)) {
                            to.add(u);
                        }
                    }
                    for (String u : m.cc) {
                        if (!u.equals(me) && !to.contains(u)) {
                            cc.add(u);
                        }
                    }
                }
                String quote = "\n\n------ 原始邮件 ------\n发件人：" + name(m.sender) + "\n发送时间：" + m.sendTime + "\n收件人："
                        + disp(m.to) + "\n主题：" + m.title + "\n\n" + m.content;
                return reply("0", "", "Detail", Collections.singletonList(detail(m, quote, to, cc)));
            }
        });
        // A mail leaves its folder for the deleted folder; deleted there, it is gone for this user.
        b.method("removeMail", new UserMethod() {
            Object call(String me, Map<String, String> p) {
                for (String id : ids(p.get("ids"))) {
                    Mail m = mine(me, id);
                    if (m == null) {
                        return reply("1", "您选择的邮件不存在或已删除");
                    }
                    if (DELETED.equals(m.folder.get(me))) {
                        m.folder.remove(me);
                    } else {
                        m.folder.put(me, DELETED);
                    }
                }
                return reply("0", "删除成功");
            }
        });
        // send "true" delivers to the recipients' and cc's inboxes and the sender's sent mail; "false" keeps a draft.
        b.method("saveMail", new UserMethod() {
            Object call(String me, Map<String, String> p) {
                JsonObject o = JsonParser.parseString(p.get("mail")).getAsJsonObject();
                boolean send = "true".equals(p.get("send"));
                Mail m = new Mail();
                m.id = b.store.newId();
                m.sender = me;
                m.to = users(Store.str(o, "receiverIds"));
                m.cc = users(Store.str(o, "ccIds"));
                m.external = Store.str(o, "externalReceive");
                m.title = Store.str(o, "title");
                m.content = Store.str(o, "content");
                m.sendTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
                m.attach = new ArrayList<String>();
                for (String id : ids(Store.str(o, "attachFileIds"))) {
                    if (b.store.getAttachment(id) != null) {
                        m.attach.add(id);
                    }
                }
                if (send && m.to.isEmpty() && m.cc.isEmpty() && m.external.isEmpty()) {
                    return reply("1", "请至少选择一个收件人");
                }
                file(m, send);
                mails.add(m);
                return reply("0", send ? "邮件已发送" : "已保存到草稿箱");
            }
        });
        b.method("listMyMailAccount", new UserMethod() {
            Object call(String me, Map<String, String> p) {
                List<Object> rows = new ArrayList<Object>();
                for (JsonObject a : accounts) {
                    if (Store.str(a, "userId").equals(me)) {
                        rows.add(row("id", Store.str(a, "id"), "userAccount", Store.str(a, "userAccount")));
                    }
                }
                return reply("0", "", "List", rows);
            }
        });
        // mailaccount: protocol, host, port, smtpHost, smtpPort, userAccount, passWord, transferUserIds ("a;b;"), status, sslFlag.
        b.method("saveMailAccount", new UserMethod() {
            Object call(String me, Map<String, String> p) {
                JsonObject a = JsonParser.parseString(p.get("mailaccount")).getAsJsonObject();
                a.addProperty("id", b.store.newId());
                a.addProperty("userId", me);
                accounts.add(a);
                return reply("0", "邮箱帐号已保存");
            }
        });
    }

    /** Files a new mail: the sender's sent mail (or drafts), and unread in each recipient's inbox. */
    private static void file(Mail m, boolean send) {
        m.folder.put(m.sender, send ? SENT : DRAFTS);
        if (send) {
            for (String u : m.to) {
                m.folder.put(u, INBOX);
                m.unread.add(u);
            }
            for (String u : m.cc) {
                m.folder.put(u, INBOX);
                m.unread.add(u);
            }
        }
    }

    /** The mail with this id when the user keeps a copy of it. */
    private Mail mine(String me, String id) {
        for (Mail m : mails) {
            if (m.id.equals(id) && m.folder.containsKey(me)) {
                return m;
            }
        }
        return null;
    }

    /** The requested page of the user's mails in a folder whose title holds titlename, newest first. */
    private List<Mail> inFolder(String me, String folder, Map<String, String> p) {
        List<Mail> r = new ArrayList<Mail>();
        for (Mail m : mails) {
            if (folder.equals(m.folder.get(me)) && m.title.contains(text(p, "titlename"))) {
                r.add(m);
            }
        }
        Collections.sort(r, new Comparator<Mail>() {
            public int compare(Mail x, Mail y) {
                return y.sendTime.compareTo(x.sendTime);
            }
        });
        return page(r, p, PAGE_SIZE);
    }

    /** Consecutive rows of one groupname (a day) as {groupname, mailList}. */
    private static List<Object> groups(List<Map<String, Object>> rows) {
        List<Object> groups = new ArrayList<Object>();
        List<Object> current = null;
        Object name = null;
        for (Map<String, Object> r : rows) {
            if (current == null || !r.get("groupname").equals(name)) {
                name = r.get("groupname");
                current = new ArrayList<Object>();
                groups.add(row("groupname", name, "mailList", current));
            }
            current.add(r);
        }
        return groups;
    }

    private Map<String, Object> detail(Mail m, String content, List<String> to, List<String> cc) {
        List<Object> files = new ArrayList<Object>();
        for (String id : m.attach) {
            files.add(row("attachFileId", id, "fileName", b.store.getAttachment(id).name));
        }
        return row("title", m.title, "sendTime", m.sendTime, "content", content, "filelist", files,
                "senderName", name(m.sender), "receiverDisp", disp(to), "ccDisp", disp(cc), "receiverIds", join(to, ","),
                "ccIds", join(cc, ","), "externalReceive", m.external, "smsFlag", "0");
    }

    private String name(String userId) {
        return b.store.userName(userId);
    }

    /** Names, each followed by ";" (the app appends later picks to this text). */
    private String disp(List<String> ids) {
        List<String> names = new ArrayList<String>();
        for (String id : ids) {
            names.add(name(id));
        }
        return join(names, ";");
    }

    private static String join(List<String> parts, String sep) {
        StringBuilder sb = new StringBuilder();
        for (String s : parts) {
            sb.append(s).append(sep);
        }
        return sb.toString();
    }

    /** The known users of an id list, each once. */
    private List<String> users(String ids) {
        List<String> r = new ArrayList<String>();
        for (String id : ids(ids)) {
            if (b.store.userById(id) != null && !r.contains(id)) {
                r.add(id);
            }
        }
        return r;
    }
}
