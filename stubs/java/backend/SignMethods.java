/*
 * Stand-in for the app's backend server: the sign-in (attendance) area — saveAttend stores a sign-in at the
 * server's time; myDaySignList / myMonthSignList send a user's sign-ins of a day / month, one group a day.
 * Past sign-ins and their photos come from /backend/sign.json.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import static backend.SharedMethods.page;
import static backend.SharedMethods.reply;
import static backend.SharedMethods.row;

class SignMethods implements Backend.Area {

    /** Days (groups) a page of myMonthSignList / myDaySignList holds. */
    static final int PAGE_SIZE = 10;
    private static final String REFUSED = "用户验证失败，请重新登录";

    private static final Comparator<JsonObject> BY_TIME = new Comparator<JsonObject>() {
        public int compare(JsonObject a, JsonObject b) {
            return Store.str(a, "time").compareTo(Store.str(b, "time"));
        }
    };

    /** Every sign-in: userId, time ("yyyy-MM-dd HH:mm:ss"), insite, inremark, longitude, latitude, insitepic. */
    private final List<JsonObject> attends = new ArrayList<JsonObject>();

    public void register(final Backend b) {
        JsonObject seed = Store.seed("sign");
        Map<String, String> photoIds = new TreeMap<String, String>();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("photos").entrySet()) {
            JsonObject photo = e.getValue().getAsJsonObject();
            photoIds.put(e.getKey(), b.store.putAttachment(Base64.getDecoder().decode(Store.str(photo, "data")),
                    Store.str(photo, "name")));
        }
        for (JsonElement e : seed.getAsJsonArray("attends")) {
            JsonObject a = e.getAsJsonObject();
            String pic = "";
            for (String key : Store.str(a, "pic").split(",")) {
                if (!key.isEmpty()) {
                    pic += "," + photoIds.get(key);
                }
            }
            a.addProperty("insitepic", pic);
            a.remove("pic");
            attends.add(a);
        }
        b.method("saveAttend", new SharedMethods.UserMethod(b, REFUSED) {
            Object call(JsonObject u, Map<String, String> p) {
                JsonObject a = new JsonObject();
                a.addProperty("userId", Store.str(u, "userId"));
                a.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
                a.addProperty("insite", sent(p, "insite"));
                a.addProperty("inremark", sent(p, "remark"));
                a.addProperty("longitude", sent(p, "longitude"));
                a.addProperty("latitude", sent(p, "latitude"));
                a.addProperty("insitepic", sent(p, "pic"));
                attends.add(a);
                return reply("0", "签到成功");
            }
        });
        b.method("myDaySignList", new SharedMethods.UserMethod(b, REFUSED) {
            Object call(JsonObject u, Map<String, String> p) {
                return list(u, p, SharedMethods.text(p, "datetime"));
            }
        });
        b.method("myMonthSignList", new SharedMethods.UserMethod(b, REFUSED) {
            Object call(JsonObject u, Map<String, String> p) {
                String month = SharedMethods.text(p, "monthtime");
                return list(u, p, month.length() > 7 ? month.substring(0, 7) : month);
            }
        });
    }

    /** A value as the app sent it, "" when it sent none. */
    private static String sent(Map<String, String> p, String key) {
        return p.get(key) == null ? "" : p.get(key);
    }

    /** The user's sign-ins whose time starts with `prefix`, grouped by day (latest day first, each day's in time order), paged. */
    private Map<String, Object> list(JsonObject u, Map<String, String> p, String prefix) {
        TreeMap<String, List<JsonObject>> days = new TreeMap<String, List<JsonObject>>();
        int count = 0;
        for (JsonObject a : attends) {
            String time = Store.str(a, "time");
            if (Store.str(a, "userId").equals(Store.str(u, "userId")) && !prefix.isEmpty() && time.startsWith(prefix)) {
                String day = time.substring(0, 10);
                if (!days.containsKey(day)) {
                    days.put(day, new ArrayList<JsonObject>());
                }
                days.get(day).add(a);
                count++;
            }
        }
        List<Object> groups = new ArrayList<Object>();
        for (String day : page(new ArrayList<String>(days.descendingKeySet()), p, PAGE_SIZE)) {
            Collections.sort(days.get(day), BY_TIME);
            List<Object> rows = new ArrayList<Object>();
            for (JsonObject a : days.get(day)) {
                rows.add(row("attendTime", Store.str(a, "time").substring(11, 16), "insite", Store.str(a, "insite"),
                        "inremark", Store.str(a, "inremark"), "insitepic", Store.str(a, "insitepic"),
                        "longitude", Store.str(a, "longitude"), "latitude", Store.str(a, "latitude")));
            }
            groups.add(row("groupname", day, "attendList", rows));
        }
        return reply("0", "", "totalRecord", String.valueOf(count), "List", groups);
    }
}
