/*
 * Stand-in for the app's backend server: the customer area (crmCustomerList, crmContactList, crmSaleProjectList) —
 * each salesman's customers, their contacts, sale projects and follow-up records, seeded from /backend/customer.json.
 * A user sees the customers he manages, and their contacts and projects.
 */
package backend;

import static backend.SharedMethods.page;
import static backend.SharedMethods.reply;
import static backend.SharedMethods.row;
import static backend.SharedMethods.text;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class CustomerMethods implements Backend.Area {

    private static final String REFUSED = "登录已失效，请重新登录";

    private final JsonObject data = Store.seed("customer");

    public void register(final Backend b) {
        // The user's customers whose name holds the search text, with the stage and state of the project followed up last.
        b.method("crmCustomerList", new SharedMethods.UserMethod(b, REFUSED) {
            Object call(JsonObject u, Map<String, String> p) {
                List<Object> rows = new ArrayList<Object>();
                for (JsonObject c : customers(u)) {
                    if (Store.str(c, "name").contains(text(p, "name"))) {
                        JsonObject last = null;
                        String lastDate = "";
                        for (JsonObject pr : all("projects", "custId", Store.str(c, "custId"))) {
                            JsonObject r = lastRecordOf(pr);
                            String d = r == null ? "" : Store.str(r, "date");
                            if (last == null || d.compareTo(lastDate) > 0) {
                                last = pr;
                                lastDate = d;
                            }
                        }
                        rows.add(row("custId", Store.str(c, "custId"), "name", Store.str(c, "name"),
                                "progress", last == null ? "" : Store.str(last, "progress"),
                                "saleProjectStatus", last == null ? "" : Store.str(last, "saleProjectStatus"),
                                "managerName", Store.str(u, "userName"), "lastDate", lastDate));
                    }
                }
                return pageOf(rows, p);
            }
        });
        // The contacts of the user's customers whose name holds the search text.
        b.method("crmContactList", new SharedMethods.UserMethod(b, REFUSED) {
            Object call(JsonObject u, Map<String, String> p) {
                List<Object> rows = new ArrayList<Object>();
                for (JsonObject c : customers(u)) {
                    for (JsonObject ct : all("contacts", "custId", Store.str(c, "custId"))) {
                        if (Store.str(ct, "contactName").contains(text(p, "name"))) {
                            rows.add(row("contactId", Store.str(ct, "contactId"), "contactName", Store.str(ct, "contactName"),
                                    "position", Store.str(ct, "position"), "custName", Store.str(c, "name"),
                                    "phone", Store.str(ct, "phone")));
                        }
                    }
                }
                return pageOf(rows, p);
            }
        });
        // The sale projects of the user's customers whose name holds the search text, each with its latest follow-up record
        // (author userName, type, content; its date is the project's lastDate). icon: the manager's photo.
        b.method("crmSaleProjectList", new SharedMethods.UserMethod(b, REFUSED) {
            Object call(JsonObject u, Map<String, String> p) {
                String icon = Store.str(u, "icon").isEmpty() ? ""
                        : "http://127.0.0.1:" + b.port() + "/attach.download?objId=" + Store.str(u, "icon");
                List<Object> rows = new ArrayList<Object>();
                for (JsonObject c : customers(u)) {
                    if (!Store.str(c, "name").contains(text(p, "name"))) {
                        continue;
                    }
                    for (JsonObject pr : all("projects", "custId", Store.str(c, "custId"))) {
                        JsonObject r = lastRecordOf(pr);
                        rows.add(row("projectId", Store.str(pr, "projectId"), "custName", Store.str(c, "name"),
                                "managerName", Store.str(u, "userName"), "lastDate", r == null ? "" : Store.str(r, "date"),
                                "progress", Store.str(pr, "progress"), "possibility", Store.str(pr, "possibility"),
                                "start", Store.str(pr, "start"), "saleProjectStatus", Store.str(pr, "saleProjectStatus"),
                                "icon", icon, "userName", r == null ? "" : b.store.userName(Store.str(r, "userId")),
                                "type", r == null ? "" : Store.str(r, "type"), "content", r == null ? "" : Store.str(r, "content")));
                    }
                }
                return pageOf(rows, p);
            }
        });
    }

    /** The customers the user manages. */
    private List<JsonObject> customers(JsonObject u) {
        return all("customers", "managerId", Store.str(u, "userId"));
    }

    /** The seed's items of one kind whose key is value. */
    private List<JsonObject> all(String kind, String key, String value) {
        List<JsonObject> r = new ArrayList<JsonObject>();
        for (JsonElement e : data.getAsJsonArray(kind)) {
            if (Store.str(e.getAsJsonObject(), key).equals(value)) {
                r.add(e.getAsJsonObject());
            }
        }
        return r;
    }

    /** The project's follow-up record with the latest date, null when it has none. */
    private JsonObject lastRecordOf(JsonObject project) {
        JsonObject last = null;
        for (JsonObject r : all("records", "projectId", Store.str(project, "projectId"))) {
            if (last == null || Store.str(r, "date").compareTo(Store.str(last, "date")) > 0) {
                last = r;
            }
        }
        return last;
    }

    /** Page pageIndex of pageSize rows, with the count of all rows. */
    private static Object pageOf(List<Object> rows, Map<String, String> p) {
        return reply("0", "", "totalRecord", String.valueOf(rows.size()),
                "List", page(rows, p, Integer.parseInt(p.get("pageSize"))));
    }
}
