/*
 * Part of the backend stand-in (stubs/server): sign-in, sign-up and account endpoints (API.md C-8…C-15).
 * Students are seeded from data/students.json (password_hash = sha256 of the password) and kept in
 * store.students; tokens, OTPs and referral codes are made here.
 */
package stubserver;

import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

final class AuthApi {

    private static final String CODE_LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final String[] USER_KEYS = {"cus_id", "cus_name", "cus_school_name", "cus_mobile", "cus_pincode",
            "cus_class_name", "class_id", "cus_ip", "date_of_join", "medium", "cus_type", "android_login_token",
            "whats_app_no", "profile_image", "cus_address", "cus_referral_code"};

    static void register(StubServer s) {
        Store store = s.store;
        SecureRandom random = new SecureRandom();
        /* Uploaded profile photos by their relative path (profile/<cus_id>.jpg). */
        Map<String, byte[]> images = new HashMap<>();

        s.route("get_otp", form -> {
            String mobile = field(form, "cus_mobile");
            String type = field(form, "otp_type");
            if (!mobile.matches("\\d{10}")) return Store.fail("Enter a valid 10 digit mobile number");
            JsonObject student = store.studentByMobile(mobile);
            JsonObject o;
            if ("login".equals(type)) {
                if (student == null) return Store.fail("No record found with this number! Please register.");
                if (!"1".equals(Store.str(student, "status"))) return Store.fail("Your account is blocked. Please contact support.");
                student.addProperty("android_login_token", token(random));
                o = Store.ok("OTP sent to " + mobile);
                o.add("data", userData(student));
            } else if ("signup".equals(type)) {
                if (student != null) return Store.fail("This mobile number is already registered. Please log in.");
                o = Store.ok("OTP sent to " + mobile);
            } else {
                return Store.fail("Unknown otp_type");
            }
            o.addProperty("otp", 1000 + random.nextInt(9000));
            o.addProperty("otp_type", type);
            return o;
        });

        s.route("login_with_password", form -> {
            JsonObject student = store.studentByMobile(field(form, "cus_mobile"));
            if (student == null) return Store.fail("No record found with this number! Please register.");
            if (!Store.sha256(form.getOrDefault("cus_pass", "")).equals(Store.str(student, "password_hash"))) {
                return Store.fail("Wrong mobile number or password!");
            }
            if (!"1".equals(Store.str(student, "status"))) return Store.fail("Your account is blocked. Please contact support.");
            student.addProperty("android_login_token", token(random));
            JsonObject o = Store.ok("Login successful");
            o.add("data", userData(student));
            return o;
        });

        s.route("student_signup", form -> {
            String mobile = field(form, "cus_mobile");
            String classId = field(form, "cus_class_name");
            String className = StartApi.className(store, classId);
            if (!mobile.matches("\\d{10}")) return Store.fail("Enter a valid 10 digit mobile number");
            if (store.studentByMobile(mobile) != null) return Store.fail("This mobile number is already registered. Please log in.");
            if (field(form, "cus_name").isEmpty()) return Store.fail("Name is required");
            if (field(form, "cus_pass").isEmpty()) return Store.fail("Password is required");
            if (className == null) return Store.fail("Select a valid class");
            String cusId;
            do {
                cusId = store.nextId("student", 100);
            } while (store.student(cusId) != null);
            JsonObject parent = byReferralCode(store, field(form, "parant_referral_code"));

            JsonObject student = new JsonObject();
            student.addProperty("cus_id", cusId);
            student.addProperty("cus_name", field(form, "cus_name"));
            student.addProperty("cus_school_name", field(form, "cus_school_name"));
            student.addProperty("cus_mobile", mobile);
            student.addProperty("cus_pincode", field(form, "cus_pincode"));
            student.addProperty("cus_class_name", className);
            student.addProperty("class_id", classId);
            student.addProperty("cus_ip", "");
            student.addProperty("date_of_join", Store.today());
            student.addProperty("medium", "English");
            student.addProperty("cus_type", "student");
            student.addProperty("android_login_token", token(random));
            student.addProperty("whats_app_no", "");
            student.addProperty("profile_image", "");
            student.addProperty("cus_address", "");
            student.addProperty("cus_referral_code", newReferralCode(store, random));
            student.addProperty("password_hash", Store.sha256(form.getOrDefault("cus_pass", "")));
            student.addProperty("parent_cus_id", parent == null ? "" : Store.str(parent, "cus_id"));
            student.addProperty("status", "1");
            store.students.add(student);

            JsonObject o = Store.ok("Registration successful");
            o.add("data", userData(student));
            return o;
        });

        s.route("check_referral_code", form -> byReferralCode(store, field(form, "parant_referral_code")) != null
                ? Store.ok("Valid referral code") : Store.fail("Enter Valid Referral Code!"));

        /* The app reads this reply inverted: responce false with status 1 keeps the session (API.md C-12). */
        s.route("same_device_login_check", form -> {
            JsonObject student = store.student(field(form, "cus_id"));
            String token = field(form, "android_login_token");
            JsonObject o;
            if (student == null) {
                o = Store.fail("Account not found. Please log in again.");
                o.addProperty("status", 0);
            } else if (!"1".equals(Store.str(student, "status"))) {
                o = Store.fail("Your account is blocked. Please contact support.");
                o.addProperty("status", 0);
            } else if (Store.str(student, "android_login_token").isEmpty() || token.isEmpty()) {
                o = Store.fail("Your session has ended. Please log in again.");
                o.addProperty("status", 0);
            } else if (!Store.str(student, "android_login_token").equals(token)) {
                o = Store.ok("You are logged in on another device.");
            } else {
                o = Store.fail("");
                o.addProperty("status", 1);
            }
            return o;
        });

        s.route("student_logout", form -> {
            JsonObject student = store.student(field(form, "cus_id"));
            if (student == null) return Store.fail("Account not found");
            student.addProperty("android_login_token", "");
            return Store.ok("Logged out successfully");
        });

        s.route("update_profile", form -> {
            JsonObject student = store.student(field(form, "cus_id"));
            if (student == null) return Store.fail("Account not found");
            if (form.containsKey("cus_name") && field(form, "cus_name").isEmpty()) return Store.fail("Name is required");
            String classId = field(form, "cus_class_name");
            String className = classId.isEmpty() ? null : StartApi.className(store, classId);
            if (!classId.isEmpty() && className == null) return Store.fail("Select a valid class");
            byte[] image = null;
            String base64 = field(form, "base_64_profile_image").replaceAll("\\s", "");
            if (!base64.isEmpty()) {
                try {
                    image = Base64.getDecoder().decode(base64);
                } catch (IllegalArgumentException e) {
                    return Store.fail("Failed Upload. Try Again!");
                }
                if (image.length == 0) return Store.fail("Failed Upload. Try Again!");
            }
            for (String key : new String[] {"cus_name", "cus_school_name", "whats_app_no", "cus_address", "cus_pincode"}) {
                if (form.containsKey(key)) student.addProperty(key, field(form, key));
            }
            if (className != null) {
                student.addProperty("class_id", classId);
                student.addProperty("cus_class_name", className);
            }
            if (image != null) {
                String path = "profile/" + Store.str(student, "cus_id") + ".jpg";
                images.put(path, image);
                student.addProperty("profile_image", path);
            }
            JsonObject o = Store.ok("Profile updated successfully");
            o.add("data", userData(student));
            return o;
        });

        s.route("change_class_only", form -> {
            JsonObject student = store.student(field(form, "cus_id"));
            if (student == null) return Store.fail("Account not found");
            String classId = field(form, "cus_class_name");
            String className = StartApi.className(store, classId);
            if (className == null) return Store.fail("Select a valid class");
            student.addProperty("class_id", classId);
            student.addProperty("cus_class_name", className);
            return Store.ok("Class changed to " + className);
        });
    }

    /** The student as the app's UserDetails sees it: no server-only keys, "" for empty fields. */
    static JsonObject userData(JsonObject student) {
        JsonObject o = new JsonObject();
        for (String key : USER_KEYS) o.addProperty(key, Store.str(student, key));
        return o;
    }

    static JsonObject byReferralCode(Store store, String code) {
        if (code.isEmpty()) return null;
        for (JsonObject s : store.students) if (Store.str(s, "cus_referral_code").equalsIgnoreCase(code)) return s;
        return null;
    }

    private static String newReferralCode(Store store, SecureRandom random) {
        while (true) {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 6; i++) code.append(CODE_LETTERS.charAt(random.nextInt(CODE_LETTERS.length())));
            if (byReferralCode(store, code.toString()) == null) return code.toString();
        }
    }

    /** A fresh opaque token (32 hex digits). */
    static String token(SecureRandom random) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    private static String field(Map<String, String> form, String key) {
        return form.getOrDefault(key, "").trim();
    }
}
