/*
 * Part of the backend stand-in (stubs/server): the start-up and static endpoints (API.md C-1…C-7),
 * answered from data/start.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.security.SecureRandom;

final class StartApi {

    static void register(StubServer s) {
        Store store = s.store;
        SecureRandom random = new SecureRandom();

        s.route("create_api_token", form -> {
            if (form.getOrDefault("jwt_key", "").isEmpty()) return Store.fail("jwt_key is required");
            JsonObject o = Store.ok("Token created");
            o.addProperty("api_token", AuthApi.token(random));
            return o;
        });

        s.route("show_all_class", form -> {
            JsonArray rows = new JsonArray();
            for (JsonElement c : store.array("start", "classes")) {
                if ("1".equals(Store.str(c.getAsJsonObject(), "status"))) rows.add(c);
            }
            return Store.list("data", rows, "Class list");
        });

        s.route("show_slider_image", form -> Store.list("slider_details", store.array("start", "sliders"), "Slider list"));

        s.route("show_all_pages", form -> Store.list("page_data", store.array("start", "pages"), "Page list"));

        s.route("faq_page_details", form -> {
            JsonArray rows = new JsonArray();
            for (JsonElement f : store.array("start", "faq")) {
                if ("1".equals(Store.str(f.getAsJsonObject(), "faq_status"))) rows.add(f);
            }
            return Store.list("sub_details", rows, "FAQ list");
        });

        s.route("app_check_version", form -> {
            JsonArray rows = new JsonArray();
            rows.add(store.data("start").getAsJsonObject("app_version").deepCopy());
            return Store.list("app_version_details", rows, "App version");
        });

        s.route("switch_login_with_password", form -> {
            JsonObject o = Store.ok("Login mode");
            o.addProperty("switch_status", store.data("start").get("switch_status").getAsInt());
            return o;
        });
    }

    /** The name of an active class, or null when the id is unknown. */
    static String className(Store store, String classId) {
        for (JsonElement c : store.data("start").getAsJsonArray("classes")) {
            JsonObject row = c.getAsJsonObject();
            if (Store.str(row, "class_id").equals(classId) && "1".equals(Store.str(row, "status"))) {
                return Store.str(row, "class_name");
            }
        }
        return null;
    }
}
