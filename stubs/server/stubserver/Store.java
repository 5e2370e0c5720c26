/*
 * Part of the backend stand-in (stubs/server): the fixed data read from data/*.json and the state that
 * users make while the server runs (students, purchases and whatever each *Api class keeps).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Store {

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Path dataDir;
    private final Map<String, JsonObject> files = new HashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();

    /** Students, seeded from data/students.json (password_hash = sha256 of the password). */
    public final List<JsonObject> students = new ArrayList<>();
    /**
     * Bought plans: {id, cus_id, kind "class"|"subject", plan_id, class_id, subject_id, price, duration_days,
     * status "0" bought/inactive, "1" active, "2" expired, start_date, end_date (yyyy-MM-dd or "")}.
     */
    public final List<JsonObject> purchases = new ArrayList<>();

    Store(Path dataDir) {
        this.dataDir = dataDir;
        for (JsonElement s : data("students").getAsJsonArray("students")) students.add(s.getAsJsonObject().deepCopy());
    }

    /** The object in data/NAME.json, read once. */
    public JsonObject data(String name) {
        return files.computeIfAbsent(name, n -> {
            try {
                return JsonParser.parseString(Files.readString(dataDir.resolve(n + ".json"), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /** A copy of the array KEY of data/NAME.json. */
    public JsonArray array(String name, String key) {
        return data(name).getAsJsonArray(key).deepCopy();
    }

    /** The next id of a kind, as text ("1", "2", ...), starting after the given number. */
    public String nextId(String kind, int after) {
        int id = counters.getOrDefault(kind, after) + 1;
        counters.put(kind, id);
        return String.valueOf(id);
    }

    public JsonObject student(String cusId) {
        for (JsonObject s : students) if (s.get("cus_id").getAsString().equals(cusId)) return s;
        return null;
    }

    public JsonObject studentByMobile(String mobile) {
        for (JsonObject s : students) if (s.get("cus_mobile").getAsString().equals(mobile)) return s;
        return null;
    }

    /** Whether the student holds an active, unexpired plan for the class (class-wise) or the subject (subject-wise). */
    public boolean hasAccess(String cusId, String classId, String subjectId) {
        String today = today();
        for (JsonObject p : purchases) {
            if (!p.get("cus_id").getAsString().equals(cusId) || !"1".equals(p.get("status").getAsString())) continue;
            String end = p.get("end_date").getAsString();
            if (end.isEmpty() || end.compareTo(today) < 0) continue;
            String kind = p.get("kind").getAsString();
            if ("class".equals(kind) && p.get("class_id").getAsString().equals(classId)) return true;
            if ("subject".equals(kind) && p.get("subject_id").getAsString().equals(subjectId)) return true;
        }
        return false;
    }

    /** The subscription flag the app reads per row: "0" opens the item, "1" asks for a subscription. */
    public String gate(String cusId, String classId, String subjectId, boolean free) {
        return free || hasAccess(cusId, classId, subjectId) ? "0" : "1";
    }

    public static String today() {
        return LocalDate.now().toString();
    }

    public static String now() {
        return LocalDateTime.now().format(DATE_TIME);
    }

    public static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("responce", true);
        o.addProperty("message", message);
        return o;
    }

    public static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("responce", false);
        o.addProperty("message", message);
        return o;
    }

    /** ok(message) with the list under KEY (always an array, [] when empty). */
    public static JsonObject list(String key, JsonArray rows, String message) {
        JsonObject o = rows.size() > 0 ? ok(message) : fail("No record found!");
        o.add(key, rows);
        return o;
    }

    /** The text of a field, "" when absent or null. */
    public static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
