/*
 * Part of the backend stand-in (stubs/server): learning content. Subjects, chapters, videos, notes and live
 * classes come from data/content.json (server-only keys: "free" on videos and notes, "today" on live classes);
 * study time, video comments and replies, and note downloads are kept in memory per server.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ContentApi {

    /** Seconds of study for one (student, class, subject, day); subject "" when the app sent none. */
    private static final class StudyTime {
        final String cusId, classId, subjectId;
        final LocalDate date;
        long seconds;

        StudyTime(String cusId, String classId, String subjectId, LocalDate date) {
            this.cusId = cusId;
            this.classId = classId;
            this.subjectId = subjectId;
            this.date = date;
        }
    }

    private final Store store;
    private final List<StudyTime> studyTimes = new ArrayList<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final List<JsonObject> replies = new ArrayList<>();
    /** Download history, oldest first; a repeated download moves its row to the end. */
    private final List<JsonObject> downloads = new ArrayList<>();

    private ContentApi(Store store) {
        this.store = store;
    }

    static void register(StubServer s) {
        ContentApi api = new ContentApi(s.store);
        s.route("show_all_subject", api::subjects);
        s.route("show_all_chapter", api::chapters);
        s.route("show_all_video", api::videos);
        s.route("insert_or_update_for_graph", api::addStudyTime);
        s.route("show_graph_table", api::graph);
        s.route("show_all_video_comment", api::comments);
        s.route("vedio_comment", api::addComment);
        s.route("show_all_video_comment_reply", api::replies);
        s.route("vedio_comment_reply_by_student", api::addReply);
        s.route("show_all_notes", api::notes);
        s.route("insert_or_update_download", api::addDownload);
        s.route("show_all_download", api::downloads);
        s.route("show_live_class_link", form -> api.liveClasses());
    }

    private JsonObject subjects(Map<String, String> form) {
        JsonArray rows = new JsonArray();
        for (JsonObject subject : rows("subjects", "class_id", form.get("class_id"))) {
            rows.add(pick(subject, "subject_id", "subject_name", "graphic_image", "color_code", "subject_status"));
        }
        return Store.list("data", rows, "Subject list");
    }

    /** The chapters under "data" and the subject with its intro video (fields "" when it has none) under "subject". */
    private JsonObject chapters(Map<String, String> form) {
        String classId = form.getOrDefault("class_id", "");
        String subjectId = form.getOrDefault("subject_id", "");
        JsonArray rows = new JsonArray();
        for (JsonObject chapter : rows("chapters", "subject_id", subjectId)) {
            if (Store.str(chapter, "standard_id").equals(classId)) rows.add(chapter);
        }
        JsonArray subject = new JsonArray();
        JsonObject row = subject(subjectId);
        if (row != null && Store.str(row, "class_id").equals(classId)) {
            subject.add(pick(row, "subject_id", "subject_name", "graphic_image", "color_code", "subject_status",
                    "video_name", "video_type", "video_thumbnail", "video_path", "vedio_server"));
        }
        JsonObject body = Store.list("data", rows, "Chapter list");
        body.add("subject", subject);
        return body;
    }

    private JsonObject videos(Map<String, String> form) {
        String cusId = form.getOrDefault("cus_id", "");
        JsonArray rows = new JsonArray();
        for (JsonObject video : rows("videos", "chapter_id", form.get("chapter_id"))) {
            if (!Store.str(video, "standard_id").equals(form.get("class_id"))
                    || !Store.str(video, "subject_id").equals(form.get("subject_id"))) continue;
            rows.add(gated(video, "vedio_subcription", cusId));
        }
        return Store.list("data", rows, "Video list");
    }

    /** Adds second_time to the student's study time of that class, subject and day. */
    private JsonObject addStudyTime(Map<String, String> form) {
        String cusId = form.getOrDefault("cus_id", "");
        String classId = form.getOrDefault("class_id", "");
        if (store.student(cusId) == null) return Store.fail("Student not found!");
        if (classId.isEmpty()) return Store.fail("Class is required!");
        LocalDate date;
        long seconds;
        try {
            date = LocalDate.parse(form.getOrDefault("entry_date", ""));
            seconds = Long.parseLong(form.getOrDefault("second_time", ""));
        } catch (DateTimeParseException | NumberFormatException e) {
            return Store.fail("Invalid date or time!");
        }
        if (seconds < 0 || seconds > 86400) return Store.fail("Invalid time!");
        String subjectId = form.getOrDefault("subject_id", "");
        StudyTime entry = null;
        for (StudyTime t : studyTimes) {
            if (t.cusId.equals(cusId) && t.classId.equals(classId) && t.subjectId.equals(subjectId) && t.date.equals(date)) entry = t;
        }
        if (entry == null) {
            entry = new StudyTime(cusId, classId, subjectId, date);
            studyTimes.add(entry);
        }
        entry.seconds += seconds;
        return Store.ok("Time saved");
    }

    /**
     * Study seconds per subject (the class's subjects first, then special-exam subjects) for today, the last 7 days or a
     * month (month_no/year "0": the current one); time kept without a subject is left out.
     */
    private JsonObject graph(Map<String, String> form) {
        LocalDate today = LocalDate.parse(Store.today());
        LocalDate from, to = today;
        String viewType = form.getOrDefault("view_type", "");
        if ("24hour".equals(viewType)) {
            from = today;
        } else if ("7days".equals(viewType)) {
            from = today.minusDays(6);
        } else if ("month_of_year".equals(viewType)) {
            int month, year;
            try {
                month = Integer.parseInt(form.getOrDefault("month_no", "0"));
                year = Integer.parseInt(form.getOrDefault("year", "0"));
            } catch (NumberFormatException e) {
                month = -1;
                year = -1;
            }
            if (month < 0 || month > 12 || year < 0 || year > 9999) return Store.list("graph_details", new JsonArray(), "");
            from = LocalDate.of(year == 0 ? today.getYear() : year, month == 0 ? today.getMonthValue() : month, 1);
            to = from.plusMonths(1).minusDays(1);
        } else {
            return Store.list("graph_details", new JsonArray(), "");
        }
        String cusId = form.getOrDefault("cus_id", "");
        String classId = form.getOrDefault("class_id", "");
        Map<String, Long> sums = new LinkedHashMap<>();
        for (JsonObject subject : rows("subjects", "class_id", classId)) sums.put(Store.str(subject, "subject_id"), 0L);
        for (StudyTime t : studyTimes) {
            if (t.cusId.equals(cusId) && t.classId.equals(classId) && !t.subjectId.isEmpty()
                    && !t.date.isBefore(from) && !t.date.isAfter(to)) {
                sums.merge(t.subjectId, t.seconds, Long::sum);
            }
        }
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, Long> sum : sums.entrySet()) {
            JsonObject subject = graphSubject(sum.getKey());
            if (subject == null || sum.getValue() <= 0) continue;
            JsonObject row = pick(subject, "subject_id", "subject_name", "color_code", "graphic_image");
            row.addProperty("calculate_time", String.valueOf(Math.min(sum.getValue(), Integer.MAX_VALUE)));
            rows.add(row);
        }
        return Store.list("graph_details", rows, "Graph details");
    }

    /** The comments of a video, newest first, with the author's name and picture. */
    private JsonObject comments(Map<String, String> form) {
        JsonArray rows = new JsonArray();
        for (int i = comments.size() - 1; i >= 0; i--) {
            JsonObject c = comments.get(i);
            if (Store.str(c, "vedio_id").equals(form.get("vedio_id"))) rows.add(withAuthor(c));
        }
        JsonObject body = Store.list("data", rows, "Comment list");
        body.addProperty("number_of_comment", rows.size());
        return body;
    }

    private JsonObject addComment(Map<String, String> form) {
        String videoId = form.getOrDefault("vedio_id", "");
        String message = form.getOrDefault("message", "").trim();
        if (store.student(form.getOrDefault("message_from", "")) == null) return Store.fail("Student not found!");
        if (find("videos", "video_id", videoId) == null) return Store.fail("Video not found!");
        if (message.isEmpty()) return Store.fail("Please write a comment!");
        JsonObject c = new JsonObject();
        c.addProperty("vedio_comment_id", store.nextId("vedio_comment", 0));
        c.addProperty("vedio_id", videoId);
        c.addProperty("message_from", form.get("message_from"));
        c.addProperty("message_to", form.getOrDefault("message_to", "admin"));
        c.addProperty("message", message);
        c.addProperty("added_on", Store.now());
        comments.add(c);
        return Store.ok("Comment sent");
    }

    /** The replies to one comment, oldest first. */
    private JsonObject replies(Map<String, String> form) {
        return Store.list("data", repliesOf(form.getOrDefault("vedio_comment_id", ""), form.getOrDefault("vedio_id", "")), "Reply list");
    }

    private JsonObject addReply(Map<String, String> form) {
        String commentId = form.getOrDefault("vedio_comment_id", "");
        String videoId = form.getOrDefault("vedio_id", "");
        String message = form.getOrDefault("message", "").trim();
        if (store.student(form.getOrDefault("message_from", "")) == null) return Store.fail("Student not found!");
        JsonObject comment = null;
        for (JsonObject c : comments) {
            if (Store.str(c, "vedio_comment_id").equals(commentId) && Store.str(c, "vedio_id").equals(videoId)) comment = c;
        }
        if (comment == null) return Store.fail("Comment not found!");
        if (message.isEmpty()) return Store.fail("Please write a reply!");
        JsonObject r = new JsonObject();
        r.addProperty("vc_replay_id", store.nextId("vc_replay", 0));
        r.addProperty("vedio_comment_id", commentId);
        r.addProperty("vedio_id", videoId);
        r.addProperty("message_from", form.get("message_from"));
        r.addProperty("message_to", form.getOrDefault("message_to", "admin"));
        r.addProperty("vc_replay_parent_id", form.getOrDefault("vc_replay_parent_id", "0"));
        r.addProperty("message", message);
        r.addProperty("added_on", Store.now());
        replies.add(r);
        JsonObject body = Store.ok("Reply sent");
        body.add("data", repliesOf(commentId, videoId));
        return body;
    }

    private JsonObject notes(Map<String, String> form) {
        String cusId = form.getOrDefault("cus_id", "");
        JsonArray rows = new JsonArray();
        for (JsonObject note : rows("notes", "subject_id", form.get("subject_id"))) {
            if (Store.str(note, "standard_id").equals(form.get("class_id"))) rows.add(gated(note, "note_subcription", cusId));
        }
        return Store.list("data", rows, "Notes list");
    }

    /** Records (or refreshes) a download of a note the student may open. */
    private JsonObject addDownload(Map<String, String> form) {
        String cusId = form.getOrDefault("cus_id", "");
        String noteId = form.getOrDefault("notes_id", "");
        if (store.student(cusId) == null) return Store.fail("Student not found!");
        JsonObject note = find("notes", "note_id", noteId);
        if (note == null) return Store.fail("Notes not found!");
        if (!"0".equals(gate(note, cusId))) return Store.fail("Please subscribe to download these notes!");
        String id = null;
        for (int i = 0; i < downloads.size(); i++) {
            JsonObject d = downloads.get(i);
            if (Store.str(d, "cus_id").equals(cusId) && Store.str(d, "notes_id").equals(noteId)) {
                id = Store.str(d, "download_history_id");
                downloads.remove(i);
                break;
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("download_history_id", id != null ? id : store.nextId("download_history", 0));
        d.addProperty("cus_id", cusId);
        d.addProperty("notes_id", noteId);
        d.addProperty("gen_date", Store.now());
        downloads.add(d);
        return Store.ok("Notes downloaded");
    }

    /** The student's downloads, newest first, with the note's fields; notes the student can no longer open are left out. */
    private JsonObject downloads(Map<String, String> form) {
        String cusId = form.getOrDefault("cus_id", "");
        JsonArray rows = new JsonArray();
        for (int i = downloads.size() - 1; i >= 0; i--) {
            JsonObject d = downloads.get(i);
            JsonObject note = find("notes", "note_id", Store.str(d, "notes_id"));
            if (!Store.str(d, "cus_id").equals(cusId) || note == null || !"0".equals(gate(note, cusId))) continue;
            JsonObject row = pick(note, "note_heading", "note_type", "note_desc", "note_pdf");
            for (String key : d.keySet()) row.add(key, d.get(key));
            rows.add(row);
        }
        return Store.list("download_history", rows, "Download history");
    }

    /** The live classes; a row marked "today" keeps its time but is dated today. */
    private JsonObject liveClasses() {
        JsonArray rows = new JsonArray();
        for (JsonElement e : store.array("content", "live_classes")) {
            JsonObject row = e.getAsJsonObject();
            JsonElement today = row.remove("today");
            if (today != null && today.getAsBoolean()) {
                row.addProperty("date_time", Store.today() + Store.str(row, "date_time").substring(10));
            }
            rows.add(row);
        }
        return Store.list("live_details", rows, "Live classes");
    }

    // ---- helpers ----

    /** Copies of the rows of content.json's list NAME whose KEY equals VALUE. */
    private List<JsonObject> rows(String name, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.array("content", name)) {
            if (Store.str(e.getAsJsonObject(), key).equals(value)) found.add(e.getAsJsonObject());
        }
        return found;
    }

    private JsonObject find(String name, String key, String value) {
        List<JsonObject> found = rows(name, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    private JsonObject subject(String subjectId) {
        return find("subjects", "subject_id", subjectId);
    }

    /** A subject of content.json, else a special (UTS) exam subject of data/exams.json, whose dialog reports study time too. */
    private JsonObject graphSubject(String subjectId) {
        JsonObject subject = subject(subjectId);
        JsonArray special = subject == null ? store.data("exams").getAsJsonArray("special_subjects") : null;
        for (JsonElement e : special == null ? new JsonArray() : special) {
            if (Store.str(e.getAsJsonObject(), "subject_id").equals(subjectId)) subject = e.getAsJsonObject();
        }
        return subject;
    }

    private String gate(JsonObject row, String cusId) {
        JsonElement free = row.get("free");
        return store.gate(cusId, Store.str(row, "standard_id"), Store.str(row, "subject_id"), free != null && free.getAsBoolean());
    }

    /** The row without its free flag, with the student's subscription flag under FLAG. */
    private JsonObject gated(JsonObject row, String flag, String cusId) {
        String open = gate(row, cusId);
        row.remove("free");
        row.addProperty(flag, open);
        return row;
    }

    /** A new object with the given keys of ROW ("" for the absent ones). */
    private static JsonObject pick(JsonObject row, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) o.addProperty(key, Store.str(row, key));
        return o;
    }

    /** A copy of a comment or reply with the author's name and picture. */
    private JsonObject withAuthor(JsonObject message) {
        JsonObject o = message.deepCopy();
        JsonObject student = store.student(Store.str(message, "message_from"));
        o.addProperty("cus_name_from", student == null ? "" : Store.str(student, "cus_name"));
        o.addProperty("profile_image_from", student == null ? "" : Store.str(student, "profile_image"));
        return o;
    }

    private JsonArray repliesOf(String commentId, String videoId) {
        JsonArray rows = new JsonArray();
        for (JsonObject r : replies) {
            if (Store.str(r, "vedio_comment_id").equals(commentId) && Store.str(r, "vedio_id").equals(videoId)) rows.add(withAuthor(r));
        }
        return rows;
    }
}
