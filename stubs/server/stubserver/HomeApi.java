/*
 * Part of the backend stand-in (stubs/server): notifications, offers, contact and issue reports, and the
 * referral list (API.md C-16, C-17, C-48…C-50, C-68). Fixed rows come from data/home.json; a notification
 * with people_id "0" is for every student, otherwise for the student with that cus_id.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class HomeApi {

    static final int FRIENDS_PAGE_SIZE = 10;

    static void register(StubServer s) {
        Store store = s.store;
        /* Seen notification ids per cus_id. */
        Map<String, Set<String>> seen = new HashMap<>();
        /* Issue reports sent by students, kept under "reports" in this server's home data. */
        JsonArray reports = new JsonArray();
        store.data("home").add("reports", reports);

        s.route("notificatin_unseen_by_user", form -> {
            String cusId = field(form, "cus_id");
            boolean known = store.student(cusId) != null;
            JsonArray rows = known ? unseen(store, seen, cusId) : new JsonArray();
            JsonObject o = known ? Store.list("notification_details", rows, "Unseen notifications") : Store.fail("Account not found");
            o.add("notification_details", rows);
            o.addProperty("noti_bell_no", rows.size());
            return o;
        });

        s.route("notification_seen_hit_by_user", form -> {
            String cusId = field(form, "cus_id");
            if (store.student(cusId) == null) return Store.fail("Account not found");
            Set<String> ids = seen.computeIfAbsent(cusId, k -> new HashSet<>());
            for (JsonElement n : unseen(store, seen, cusId)) ids.add(Store.str(n.getAsJsonObject(), "notification_id"));
            return Store.ok("Notifications seen");
        });

        s.route("show_all_offer_zone", form -> {
            JsonArray rows = new JsonArray();
            String today = Store.today();
            for (JsonElement e : store.array("home", "offers")) {
                JsonObject offer = e.getAsJsonObject();
                String expiry = Store.str(offer, "expiry_date");
                if (!"1".equals(Store.str(offer, "status"))) continue;
                if (expiry.length() >= 10 && expiry.substring(0, 10).compareTo(today) < 0) continue;
                rows.add(offer);
            }
            return Store.list("offer_details", rows, "Offer list");
        });

        s.route("show_report_an_issue_app_contact_details", form -> {
            JsonObject o = Store.ok("Contact details");
            for (Map.Entry<String, JsonElement> e : store.data("home").getAsJsonObject("contact").entrySet()) {
                o.add(e.getKey(), e.getValue().deepCopy());
            }
            return o;
        });

        s.route("send_report_to_admin", form -> {
            String cusId = field(form, "cus_id");
            if (store.student(cusId) == null) return Store.fail("Account not found");
            if (field(form, "subject").isEmpty()) return Store.fail("Select a query type");
            if (field(form, "message").isEmpty()) return Store.fail("Write your message");
            JsonObject report = new JsonObject();
            report.addProperty("report_id", store.nextId("report", 0));
            report.addProperty("cus_id", cusId);
            report.addProperty("subject", field(form, "subject"));
            report.addProperty("message", field(form, "message"));
            report.addProperty("added_on", Store.now());
            reports.add(report);
            return Store.ok("Your issue has been sent. We will contact you soon.");
        });

        s.route("show_all_customer_under_customer_with_pagination", form -> {
            String cusId = field(form, "cus_id");
            if (store.student(cusId) == null) return Store.fail("Account not found");
            int page;
            try {
                page = Integer.parseInt(field(form, "page_no"));
            } catch (NumberFormatException e) {
                return Store.fail("Invalid page_no");
            }
            if (page < 1) return Store.fail("Invalid page_no");
            List<JsonObject> children = children(store, cusId);
            int subSw = 0;
            int subCw = 0;
            JsonArray rows = new JsonArray();
            for (int i = 0; i < children.size(); i++) {
                JsonObject child = children.get(i);
                String childId = Store.str(child, "cus_id");
                int cw = purchases(store, childId, "class");
                int sw = purchases(store, childId, "subject");
                if (cw > 0) subCw++;
                if (sw > 0) subSw++;
                if (i < (page - 1) * FRIENDS_PAGE_SIZE || i >= page * FRIENDS_PAGE_SIZE) continue;
                JsonObject row = new JsonObject();
                for (String key : new String[] {"cus_name", "cus_school_name", "cus_mobile", "profile_image", "cus_referral_code"}) {
                    row.addProperty(key, Store.str(child, key));
                }
                row.addProperty("sub_CW", cw);
                row.addProperty("sub_SW", sw);
                row.addProperty("total_cus_under_you_child", children(store, childId).size());
                rows.add(row);
            }
            JsonObject o = Store.ok("Referred students");
            o.add("customer_details", rows);
            o.addProperty("total_page_length", Math.max(1, (children.size() + FRIENDS_PAGE_SIZE - 1) / FRIENDS_PAGE_SIZE));
            o.addProperty("total_cus_under_you", children.size());
            o.addProperty("sub_SW", subSw);
            o.addProperty("sub_CW", subCw);
            return o;
        });
    }

    /** The student's notifications not yet seen (for all + for this student), newest first. */
    private static JsonArray unseen(Store store, Map<String, Set<String>> seen, String cusId) {
        Set<String> ids = seen.getOrDefault(cusId, new HashSet<>());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.array("home", "notifications")) {
            JsonObject n = e.getAsJsonObject();
            String people = Store.str(n, "people_id");
            if ((people.equals("0") || people.equals(cusId)) && !ids.contains(Store.str(n, "notification_id"))) rows.add(n);
        }
        rows.sort((a, b) -> Store.str(b, "added_on").compareTo(Store.str(a, "added_on")));
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    /** The students who signed up with this student's referral code, oldest first. */
    private static List<JsonObject> children(Store store, String cusId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : store.students) if (Store.str(s, "parent_cus_id").equals(cusId)) rows.add(s);
        return rows;
    }

    /** How many plans of a kind ("class" or "subject") the student has bought. */
    private static int purchases(Store store, String cusId, String kind) {
        int n = 0;
        for (JsonObject p : store.purchases) {
            if (Store.str(p, "cus_id").equals(cusId) && kind.equals(Store.str(p, "kind"))) n++;
        }
        return n;
    }

    private static String field(Map<String, String> form, String key) {
        return form.getOrDefault(key, "").trim();
    }
}
