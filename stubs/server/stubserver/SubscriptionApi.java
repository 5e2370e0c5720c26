/*
 * Part of the backend stand-in (stubs/server): subscription plans, purchases after a payment, activation,
 * expiry, invoices and the wallet ledger. Plans and ledger rows come from data/plans.json; purchases go to
 * store.purchases (content gates read them through store.hasAccess), invoices stay in this object.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SubscriptionApi {

    private final Store store;
    private final List<JsonObject> invoices = new ArrayList<>();

    private SubscriptionApi(Store store) {
        this.store = store;
    }

    static void register(StubServer s) {
        SubscriptionApi api = new SubscriptionApi(s.store);
        s.route("subject_wise_sub_plan_show_hide", api::subjectPlansShown);
        s.route("show_all_sub_pan_in_single_user", f -> api.planList("single_plans", f.getOrDefault("class_id", "")));
        s.route("show_all_sub_pan_in_multi_user", f -> api.planList("multi_plans", null));
        s.route("show_all_student_sub_plan_sw_before_buy", f -> api.planList("subject_plans", f.getOrDefault("class_id", "")));
        s.route("student_subscription", f -> api.buy(f, false));
        s.route("student_subscription_sw", f -> api.buy(f, true));
        s.route("show_all_student_sub_plan", f -> api.purchaseList(f.get("cus_id"), false));
        s.route("show_all_student_sub_plan_sw_after_buy", f -> api.purchaseList(f.get("cus_id"), true));
        s.route("change_sub_status_to_active", f -> api.activate(f.get("cus_id"), f.getOrDefault("student_sb_id", ""), "class"));
        s.route("change_sub_status_to_active_sw", f -> api.activate(f.get("cus_id"), f.getOrDefault("student_sb_sw_id", ""), "subject"));
        s.route("check_subscription_expired", api::expire);
        s.route("show_all_invoice", api::invoiceList);
        s.route("show_customer_wallet_history", api::wallet);
    }

    private JsonObject subjectPlansShown(Map<String, String> form) {
        String classId = form.getOrDefault("class_id", "");
        JsonElement flag = store.data("plans").getAsJsonObject("subject_wise_plans_shown").get(classId);
        boolean shown = flag != null && flag.getAsBoolean() && !plans("subject_plans", classId).isEmpty();
        return shown ? Store.ok("Subject-wise plans available") : Store.fail("No subject-wise plans for this class");
    }

    /** The plans of one list (of one class when classId is not null), as the app's SubscriptionDetails rows. */
    private JsonObject planList(String list, String classId) {
        JsonArray rows = new JsonArray();
        for (JsonObject p : plans(list, classId)) rows.add(planRow(p));
        return Store.list("sub_details", rows, "Plans found");
    }

    private List<JsonObject> plans(String list, String classId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.data("plans").getAsJsonArray(list)) {
            JsonObject p = e.getAsJsonObject();
            if (classId == null || Store.str(p, "class_id").equals(classId)) out.add(p);
        }
        return out;
    }

    private JsonObject plan(String list, String planId) {
        for (JsonObject p : plans(list, null)) if (Store.str(p, "subscription_plan_id").equals(planId)) return p;
        return null;
    }

    private static JsonObject planRow(JsonObject p) {
        JsonObject row = new JsonObject();
        for (String key : new String[] {"subscription_plan_id", "subscription_name", "class_id", "plan_duration",
                "subscription_price_old", "subscription_price_new"}) {
            row.addProperty(key, Store.str(p, key));
        }
        return row;
    }

    /** student_subscription(_sw): stores each plan of the paid cart as bought but inactive, with an invoice. */
    private JsonObject buy(Map<String, String> form, boolean subjectWise) {
        JsonObject answer = doBuy(form, subjectWise);
        if (subjectWise && !answer.has("sub_details")) answer.add("sub_details", new JsonArray());
        return answer;
    }

    private JsonObject doBuy(Map<String, String> form, boolean subjectWise) {
        String cusId = form.getOrDefault("cus_id", "");
        String paymentId = form.getOrDefault("rojorpay_payment_gateway_id", "").trim();
        if (store.student(cusId) == null) return Store.fail("Unknown student");
        if (paymentId.isEmpty()) return Store.fail("Payment id missing");

        Map<String, JsonObject> chosen = new LinkedHashMap<>();
        try {
            for (JsonElement e : JsonParser.parseString(form.getOrDefault("subscription_plan_id", "")).getAsJsonArray()) {
                String planId = Store.str(e.getAsJsonObject(), "sub_id");
                JsonObject p = subjectWise ? plan("subject_plans", planId) : plan("single_plans", planId);
                if (p == null && !subjectWise) p = plan("multi_plans", planId);
                if (p == null) return Store.fail("Unknown plan: " + planId);
                chosen.put(planId, p);
            }
        } catch (RuntimeException e) {
            return Store.fail("Bad plan list");
        }
        if (chosen.isEmpty()) return Store.fail("No plan chosen");

        JsonArray bought = new JsonArray();
        for (JsonObject p : chosen.values()) {
            String now = Store.now();
            JsonObject purchase = new JsonObject();
            purchase.addProperty("id", store.nextId("purchase", 0));
            purchase.addProperty("cus_id", cusId);
            purchase.addProperty("kind", subjectWise ? "subject" : "class");
            purchase.addProperty("plan_id", Store.str(p, "subscription_plan_id"));
            purchase.addProperty("class_id", Store.str(p, "class_id"));
            purchase.addProperty("subject_id", Store.str(p, "subject_id"));
            purchase.addProperty("name", Store.str(p, "subscription_name"));
            purchase.addProperty("plan_duration", Store.str(p, "plan_duration"));
            purchase.addProperty("price", Store.str(p, "subscription_price_new"));
            purchase.addProperty("price_old", Store.str(p, "subscription_price_old"));
            purchase.addProperty("duration_days", p.get("duration_days").getAsInt());
            purchase.addProperty("status", "0");
            purchase.addProperty("start_date", "");
            purchase.addProperty("end_date", "");
            purchase.addProperty("gen_date", now);
            purchase.addProperty("payment_id", paymentId);

            String invoiceId = store.nextId("invoice", 1000);
            JsonObject invoice = new JsonObject();
            invoice.addProperty("invoice_id", invoiceId);
            invoice.addProperty("payment_invoice_id", "INV-" + invoiceId);
            invoice.addProperty("customer_id", cusId);
            invoice.addProperty("invoice_type", subjectWise ? "subject" : "class");
            invoice.addProperty("invoice_price", Store.str(p, "subscription_price_new"));
            invoice.addProperty("generated_id_payment", paymentId);
            invoice.addProperty("gen_date", now);
            invoice.addProperty("invoice_image", "uploads/invoice/INV-" + invoiceId + ".png");
            invoices.add(invoice);
            purchase.addProperty("invoice_id", invoiceId);

            store.purchases.add(purchase);
            bought.add(planRow(p));
        }
        JsonObject answer = Store.ok("Subscription bought. Activate it from My Subscriptions.");
        if (subjectWise) answer.add("sub_details", bought);
        return answer;
    }

    /** The student's class-wise (MySubscriptionDetails) or subject-wise (MySubscriptionSubjectDetails) purchases, newest first. */
    private JsonObject purchaseList(String cusId, boolean subjectWise) {
        JsonArray rows = new JsonArray();
        for (int i = store.purchases.size() - 1; i >= 0; i--) {
            JsonObject p = store.purchases.get(i);
            if (!Store.str(p, "cus_id").equals(cusId) || !Store.str(p, "kind").equals(subjectWise ? "subject" : "class")) continue;
            JsonObject row = new JsonObject();
            String sw = subjectWise ? "_sw" : "";
            row.addProperty("cus_id" + sw, cusId);
            row.addProperty(subjectWise ? "student_sb_sw_id" : "student_sb_id", Store.str(p, "id"));
            row.addProperty("subscription_plan_id" + sw, Store.str(p, "plan_id"));
            row.addProperty("subscription_name", Store.str(p, "name"));
            row.addProperty("plan_duration", Store.str(p, "plan_duration"));
            if (subjectWise) {
                row.addProperty("sub_price_now_sw", Store.str(p, "price"));
                row.addProperty("sub_price_sw", Store.str(p, "price_old"));
            } else {
                row.addProperty("sub_price", Store.str(p, "price"));
            }
            row.addProperty("sub_status" + sw, Store.str(p, "status"));
            row.addProperty("start_date" + sw, Store.str(p, "start_date"));
            row.addProperty("end_date" + sw, Store.str(p, "end_date"));
            row.addProperty("gen_date", Store.str(p, "gen_date"));
            rows.add(row);
        }
        return Store.list(subjectWise ? "sub_buy_sw_details" : "sub_buy_details", rows, "Subscriptions found");
    }

    /** change_sub_status_to_active(_sw): the owner's inactive purchase starts today and ends after its duration. */
    private JsonObject activate(String cusId, String purchaseId, String kind) {
        for (JsonObject p : store.purchases) {
            if (!Store.str(p, "id").equals(purchaseId) || !Store.str(p, "kind").equals(kind)) continue;
            if (!Store.str(p, "cus_id").equals(cusId)) break;
            if (!"0".equals(Store.str(p, "status"))) return Store.fail("This subscription is not inactive");
            LocalDate today = LocalDate.parse(Store.today());
            p.addProperty("status", "1");
            p.addProperty("start_date", today.toString());
            p.addProperty("end_date", today.plusDays(p.get("duration_days").getAsInt()).toString());
            return Store.ok("Subscription activated till " + Store.str(p, "end_date"));
        }
        return Store.fail("Subscription not found");
    }

    /** check_subscription_expired: active purchases whose end date is before today become expired ("2"). */
    private JsonObject expire(Map<String, String> form) {
        String cusId = form.getOrDefault("cus_id", "");
        if (store.student(cusId) == null) return Store.fail("Unknown student");
        String today = Store.today();
        List<String> expired = new ArrayList<>();
        for (JsonObject p : store.purchases) {
            if (!Store.str(p, "cus_id").equals(cusId) || !"1".equals(Store.str(p, "status"))) continue;
            String end = Store.str(p, "end_date");
            if (!end.isEmpty() && end.compareTo(today) < 0) {
                p.addProperty("status", "2");
                expired.add(Store.str(p, "id"));
            }
        }
        return Store.ok(expired.isEmpty() ? "No subscription expired" : "Expired subscriptions: " + String.join(", ", expired));
    }

    private JsonObject invoiceList(Map<String, String> form) {
        String cusId = form.getOrDefault("customer_id", "");
        JsonArray rows = new JsonArray();
        for (int i = invoices.size() - 1; i >= 0; i--) {
            if (Store.str(invoices.get(i), "customer_id").equals(cusId)) rows.add(invoices.get(i).deepCopy());
        }
        return Store.list("invoice_details", rows, "Invoices found");
    }

    /** The student's ledger rows from data, newest first; the top-level closing_balance is the newest row's. */
    private JsonObject wallet(Map<String, String> form) {
        String cusId = form.getOrDefault("cus_id", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.array("plans", "wallet")) {
            if (Store.str(e.getAsJsonObject(), "cus_id").equals(cusId)) rows.add(e.getAsJsonObject());
        }
        rows.sort((a, b) -> Store.str(b, "gen_date").compareTo(Store.str(a, "gen_date")));
        JsonArray out = new JsonArray();
        for (JsonObject r : rows) out.add(r);
        JsonObject answer = Store.list("wallet_details", out, "Wallet history found");
        answer.addProperty("closing_balance", rows.isEmpty() ? "0" : Store.str(rows.get(0), "closing_balance"));
        return answer;
    }
}
