/*
 * Part of the backend stand-in (stubs/server): activity tasks, question sets and their questions, the answers a
 * student gives (temporary for Unit/Quiz, permanent for Exam, special for the UTS exam), results, certificates,
 * Sohayika Q&A and the special (UTS) exam with its admit cards and report. Fixed content: data/exams.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ExamApi {

    private final Store store;
    /** Given answer ids keyed customer|task|set|question. */
    private final Map<String, String> temporary = new LinkedHashMap<>();
    private final Map<String, String> permanent = new LinkedHashMap<>();
    private final Map<String, String> special = new LinkedHashMap<>();
    /** Certificates issued, newest last, each with the server-only key cus_id. */
    private final List<JsonObject> certificates = new ArrayList<>();
    private final Set<String> certified = new HashSet<>();
    /** Special exam: subject a student's admit card opened, the set last answered, the report once submitted. */
    private final Map<String, String> admitted = new HashMap<>();
    private final Map<String, String> specialSet = new HashMap<>();
    private final Map<String, JsonObject> reports = new HashMap<>();

    private ExamApi(StubServer server) {
        this.store = server.store;
    }

    static void register(StubServer s) {
        ExamApi api = new ExamApi(s);
        s.route("show_all_activity_task", api::tasks);
        s.route("show_all_question_set", api::sets);
        s.route("show_all_question_answer", f -> api.paper("questions", f));
        s.route("show_magic_suggestion", api::magic);
        s.route("insert_or_update_exam_temporary", f -> "1".equals(f.get("close")) ? api.close(f) : api.save(api.temporary, f));
        s.route("show_exam_temporary", f -> api.given(api.temporary, f));
        s.route("show_result_temporary", f -> api.result(api.temporary, "questions", f));
        s.route("insert_or_update_exam_permanent", f -> api.save(api.permanent, f));
        s.route("show_exam_permanent", f -> api.given(api.permanent, f));
        s.route("show_result_permanent", api::resultPermanent);
        s.route("show_all_certificate", api::certificates);
        s.route("show_sohayeka_details", api::sohayeka);
        s.route("show_sohayeka_answer_by_id", api::sohayekaAnswer);
        s.route("show_all_subject_of_special_exam", f -> Store.list("data", api.array("special_subjects"), "Special exams"));
        s.route("special_exam_authentication", api::admit);
        s.route("show_all_question_set_of_sepecial_exam",
                f -> Store.list("data", api.rows("special_sets", "subject_id", value(f, "subject_id")), "Question sets"));
        s.route("show_all_question_answer_by_set_special_exam", f -> api.paper("special_questions", f));
        s.route("show_exam_permanent_special", f -> api.given(api.special, f));
        s.route("insert_or_update_exam_permanent_special", api::saveSpecial);
        s.route("update_utse_exam_status", api::submit);
        s.route("utse_exam_report", f -> api.report(value(f, "customer_id")));
    }

    private JsonObject tasks(Map<String, String> f) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : array("activity_tasks")) {
            JsonObject task = e.getAsJsonObject();
            if (!task.getAsJsonArray("class_ids").contains(new JsonPrimitive(value(f, "class_id")))) continue;
            task.remove("class_ids");
            rows.add(task);
        }
        return Store.list("data", rows, "Activity tasks");
    }

    /** The sets of a task for the class, subject and chapter exactly as the task's screen sends them ("" where it sends none). */
    private JsonObject sets(Map<String, String> f) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : array("question_sets")) {
            JsonObject set = e.getAsJsonObject();
            if (!Store.str(set, "activity_task_id").equals(value(f, "activity_task_id"))
                    || !Store.str(set, "standard_id").equals(value(f, "standard_id"))
                    || !Store.str(set, "subject_id").equals(value(f, "subject_id"))
                    || !Store.str(set, "chapter_id").equals(value(f, "chapter_id"))) continue;
            set.addProperty("set_subcription", gate(value(f, "cus_id"), set));
            set.remove("free");
            rows.add(set);
        }
        return Store.list("data", rows, "Question sets");
    }

    /** The questions of a set, each with its 4 answers; PaperData.message is a boolean. */
    private JsonObject paper(String key, Map<String, String> f) {
        JsonArray rows = new JsonArray();
        for (JsonObject q : questions(key, value(f, "question_set_id"))) {
            JsonObject row = q.deepCopy();
            for (JsonElement a : row.getAsJsonArray("answer_array")) {
                a.getAsJsonObject().addProperty("question_id", Store.str(q, "question_id"));
            }
            rows.add(row);
        }
        JsonObject o = new JsonObject();
        o.addProperty("responce", rows.size() > 0);
        o.addProperty("message", rows.size() > 0);
        o.addProperty("number_of_question", String.valueOf(rows.size()));
        o.add("data", rows);
        return o;
    }

    private JsonObject magic(Map<String, String> f) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : rows("magic_suggestions", "question_set_id", value(f, "question_set_id"))) {
            if (Store.str(e.getAsJsonObject(), "question_id").equals(value(f, "question_id"))) rows.add(e);
        }
        JsonObject o = rows.size() > 0 ? Store.ok("Magic suggestion") : Store.fail("No suggestion for this question!");
        o.add("magic_details", rows);
        return o;
    }

    /** close "1": the app leaves a Unit or Quiz and sends only customer_id; all its temporary answers go. */
    private JsonObject close(Map<String, String> f) {
        String prefix = value(f, "customer_id") + "|";
        temporary.keySet().removeIf(k -> k.startsWith(prefix));
        return Store.ok("Answers cleared");
    }

    /** Saves an answer of an open set (free, or paid and the student holds a plan for it). */
    private JsonObject save(Map<String, String> answers, Map<String, String> f) {
        String cus = value(f, "customer_id");
        JsonObject set = find("question_sets", "question_set_id", value(f, "question_set_id"));
        if (store.student(cus) == null || set == null) return Store.fail("Unknown student or question set!");
        if (!"0".equals(gate(cus, set))) return Store.fail("Upgrade Subscription!");
        return put(answers, "questions", f);
    }

    private JsonObject put(Map<String, String> answers, String key, Map<String, String> f) {
        JsonObject q = question(key, value(f, "question_set_id"), value(f, "question_id"));
        if (q == null || answer(q, value(f, "given_answer_id")) == null) return Store.fail("Unknown question or answer!");
        answers.put(key(f), value(f, "given_answer_id"));
        return Store.ok("Answer saved");
    }

    private JsonObject given(Map<String, String> answers, Map<String, String> f) {
        String id = answers.get(key(f));
        JsonArray rows = new JsonArray();
        if (id != null) {
            JsonObject row = new JsonObject();
            row.addProperty("given_answer_id", id);
            rows.add(row);
        }
        return Store.list("data", rows, "Given answer");
    }

    /** Correct count over the set's question count, with one row per answered question. */
    private JsonObject result(Map<String, String> answers, String key, Map<String, String> f) {
        List<JsonObject> questions = questions(key, value(f, "question_set_id"));
        JsonArray rows = new JsonArray();
        int correct = 0;
        for (JsonObject q : questions) {
            String id = answers.get(key(f, Store.str(q, "question_id")));
            if (id == null) continue;
            JsonObject given = answer(q, id);
            JsonObject right = null;
            for (JsonElement a : q.getAsJsonArray("answer_array")) {
                if ("yes".equals(Store.str(a.getAsJsonObject(), "correct"))) right = a.getAsJsonObject();
            }
            boolean ok = given == right;
            if (ok) correct++;
            JsonObject row = new JsonObject();
            row.addProperty("question", Store.str(q, "question"));
            row.addProperty("given_answer", given == null ? "" : Store.str(given, "answer"));
            row.addProperty("correct_answer", right == null ? "" : Store.str(right, "answer"));
            row.addProperty("wrong_right", ok ? "right" : "wrong");
            rows.add(row);
        }
        JsonObject o = rows.size() > 0 ? Store.ok("Result") : Store.fail("You have not answered any question!");
        o.addProperty("total_question", String.valueOf(questions.size()));
        o.addProperty("correct_answer_given", String.valueOf(correct));
        o.addProperty("wrong_answer_given", String.valueOf(rows.size() - correct));
        o.add("data", rows);
        return o;
    }

    /** The Exam result; the first finished result of a student and set also issues a certificate. */
    private JsonObject resultPermanent(Map<String, String> f) {
        JsonObject o = result(permanent, "questions", f);
        String cus = value(f, "customer_id");
        JsonObject set = find("question_sets", "question_set_id", value(f, "question_set_id"));
        JsonObject student = store.student(cus);
        if (o.getAsJsonArray("data").size() > 0 && set != null && student != null
                && certified.add(cus + "|" + value(f, "question_set_id"))) {
            JsonObject task = find("activity_tasks", "activity_task_id", Store.str(set, "activity_task_id"));
            JsonObject c = new JsonObject();
            c.addProperty("exam_certificate_id", store.nextId("certificate", 0));
            c.addProperty("customer_name", Store.str(student, "cus_name"));
            c.addProperty("activity_task_name", task == null ? "" : Store.str(task, "activity_task_name"));
            c.addProperty("question_set_name", Store.str(set, "set_name"));
            for (String k : new String[] {"total_question", "correct_answer_given", "wrong_answer_given"}) c.add(k, o.get(k));
            c.addProperty("certificate_image", store.data("exams").get("certificate_image").getAsString());
            c.addProperty("added_on", Store.now());
            c.addProperty("cus_id", cus);
            certificates.add(c);
        }
        return o;
    }

    private JsonObject certificates(Map<String, String> f) {
        JsonArray rows = new JsonArray();
        for (int i = certificates.size() - 1; i >= 0; i--) {
            JsonObject c = certificates.get(i).deepCopy();
            if (!c.remove("cus_id").getAsString().equals(value(f, "customer_id"))) continue;
            rows.add(c);
        }
        return Store.list("certificate_details", rows, "Certificates");
    }

    /** A chapter's Q&A; a paid row the student has no plan for comes without its answer. */
    private JsonObject sohayeka(Map<String, String> f) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : rows("sohayeka", "chapter_id", value(f, "chapter_id"))) {
            JsonObject row = e.getAsJsonObject();
            if (!Store.str(row, "class_id").equals(value(f, "class_id"))
                    || !Store.str(row, "subject_id").equals(value(f, "subject_id"))) continue;
            String flag = store.gate(value(f, "cus_id"), value(f, "class_id"), value(f, "subject_id"), row.get("free").getAsBoolean());
            row.addProperty("set_subcription", flag);
            if (!"0".equals(flag)) row.addProperty("answer", "");
            row.remove("free");
            rows.add(row);
        }
        JsonObject o = rows.size() > 0 ? Store.ok("Sohayika") : Store.fail("No record found!");
        o.add("sohayeka_details", rows);
        return o;
    }

    /** No student is sent here, so only a free answer is given. */
    private JsonObject sohayekaAnswer(Map<String, String> f) {
        JsonObject row = find("sohayeka", "sohayeka_question_answer_id", value(f, "sohayeka_question_answer_id"));
        boolean open = row != null && row.get("free").getAsBoolean();
        JsonObject o = open ? Store.ok("Sohayika answer") : Store.fail(row == null ? "No record found!" : "Upgrade Subscription!");
        o.addProperty("sohayeka_question_details", open ? Store.str(row, "question") : "");
        o.addProperty("sohayeka_answer_details", open ? Store.str(row, "answer") : "");
        return o;
    }

    /** Admits the student to the tapped special subject when the admit card matches it (and the student, if named). */
    private JsonObject admit(Map<String, String> f) {
        String cus = value(f, "customer_login_id");
        JsonObject card = null;
        for (JsonElement e : array("admit_cards")) {
            JsonObject c = e.getAsJsonObject();
            if (Store.str(c, "admit_id").equals(value(f, "admit_id")) && Store.str(c, "password").equals(value(f, "password"))) card = c;
        }
        JsonObject subject = find("special_subjects", "subject_name", value(f, "cus_class_name"));
        JsonObject o;
        if (card == null || store.student(cus) == null) {
            o = Store.fail("Invalid Admit ID or Password!");
        } else if (subject == null || !Store.str(card, "subject_name").equals(value(f, "cus_class_name"))) {
            o = Store.fail("This admit card is not for " + value(f, "cus_class_name") + "!");
        } else if (!Store.str(card, "cus_id").isEmpty() && !Store.str(card, "cus_id").equals(cus)) {
            o = Store.fail("This admit card belongs to another student!");
        } else if (reports.containsKey(cus)) {
            o = Store.fail("You have already submitted the UTS exam!");
        } else {
            admitted.put(cus, Store.str(subject, "subject_id"));
            o = Store.ok("Admit card verified. All the best!");
        }
        o.add("customer_details", new JsonArray());
        return o;
    }

    /** Saves a special answer of an admitted student for a set of the admitted subject, until the exam is submitted. */
    private JsonObject saveSpecial(Map<String, String> f) {
        String cus = value(f, "customer_id");
        JsonObject set = find("special_sets", "question_set_id", value(f, "question_set_id"));
        if (reports.containsKey(cus)) return Store.fail("Exam already submitted!");
        if (set == null || !Store.str(set, "subject_id").equals(admitted.get(cus))) return Store.fail("Verify your admit card first!");
        JsonObject o = put(special, "special_questions", f);
        if (o.get("responce").getAsBoolean()) specialSet.put(cus, Store.str(set, "question_set_id"));
        return o;
    }

    /** Submits the set the student last answered (or the admitted subject's first set) and scores it. */
    private JsonObject submit(Map<String, String> f) {
        String cus = value(f, "customer_id");
        if (reports.containsKey(cus)) return Store.ok("Exam already submitted");
        JsonObject set = find("special_sets", "question_set_id", specialSet.getOrDefault(cus, ""));
        if (set == null && admitted.containsKey(cus)) set = find("special_sets", "subject_id", admitted.get(cus));
        if (set == null) return Store.fail("No UTS exam in progress!");
        String setId = Store.str(set, "question_set_id");
        int correct = 0;
        for (Map.Entry<String, String> e : special.entrySet()) {
            String[] k = e.getKey().split("\\|", -1);
            JsonObject q = k[0].equals(cus) && k[2].equals(setId) ? question("special_questions", setId, k[3]) : null;
            if (q != null && "yes".equals(Store.str(answer(q, e.getValue()), "correct"))) correct++;
        }
        int total = questions("special_questions", setId).size();
        JsonObject subject = find("special_subjects", "subject_id", Store.str(set, "subject_id"));
        String className = subject == null ? "" : Store.str(subject, "subject_name");
        JsonObject report = Store.ok("Report");
        report.addProperty("class_name", className);
        report.addProperty("message", store.data("exams").get("special_result_message").getAsString()
                .replace("{correct}", String.valueOf(correct)).replace("{total}", String.valueOf(total))
                .replace("{class_name}", className));
        report.addProperty("result_link", "https://exam-portal.example/special_exam/result/" + cus);
        reports.put(cus, report);
        return Store.ok("Your UTS exam has been submitted.");
    }

    private JsonObject report(String cus) {
        JsonObject report = reports.get(cus);
        if (report != null) return report.deepCopy();
        JsonObject o = Store.fail("No report found!");
        o.addProperty("class_name", "");
        o.addProperty("result_link", "");
        return o;
    }

    private String gate(String cus, JsonObject set) {
        return store.gate(cus, Store.str(set, "standard_id"), Store.str(set, "subject_id"), set.get("free").getAsBoolean());
    }

    private JsonArray array(String key) {
        return store.array("exams", key);
    }

    private JsonArray rows(String key, String field, String value) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : array(key)) if (Store.str(e.getAsJsonObject(), field).equals(value)) rows.add(e);
        return rows;
    }

    private JsonObject find(String key, String field, String value) {
        JsonArray rows = rows(key, field, value);
        return rows.size() > 0 ? rows.get(0).getAsJsonObject() : null;
    }

    private List<JsonObject> questions(String key, String setId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : rows(key, "question_set_id", setId)) list.add(e.getAsJsonObject());
        return list;
    }

    private JsonObject question(String key, String setId, String questionId) {
        for (JsonObject q : questions(key, setId)) if (Store.str(q, "question_id").equals(questionId)) return q;
        return null;
    }

    private static JsonObject answer(JsonObject question, String answerId) {
        for (JsonElement a : question.getAsJsonArray("answer_array")) {
            if (Store.str(a.getAsJsonObject(), "answer_id").equals(answerId)) return a.getAsJsonObject();
        }
        return null;
    }

    private static String key(Map<String, String> f) {
        return key(f, value(f, "question_id"));
    }

    private static String key(Map<String, String> f, String questionId) {
        return String.join("|", value(f, "customer_id"), value(f, "activity_task_id"), value(f, "question_set_id"), questionId);
    }

    private static String value(Map<String, String> f, String key) {
        return f.getOrDefault(key, "");
    }
}
