// Stand-in for the app's two REST servers (ApiService.BASEURL and BASEURL_MY_M), which cannot be had here.
// A small working replacement on 127.0.0.1: the JDK's HttpServer plus Gson, data seeded from seed.json,
// lists filtered by their path and query values, inserts validated and stored so later reads show them.
// Run by itself: see README.md ("mvn -q exec:java ... -Dexec.arguments=PORT").
package apistandin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

public class ApiStandIn {
    private final HttpServer server;
    public final JsonObject data;
    /** Routes (first path segments) to refuse with a 404, as a server with a fault would. */
    public final Set<String> refused = ConcurrentHashMap.newKeySet();
    /** While set, each request waits for it to open before it is answered, as on a slow network. */
    public volatile CountDownLatch hold;
    /** What the web form pages posted, by form name. */
    public final Map<String, JsonArray> formPosts = new HashMap<>();

    public ApiStandIn(int port) throws IOException {
        data = new JsonParser().parse(new InputStreamReader(ApiStandIn.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        ApiStandIn api = new ApiStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in listening on " + api.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        Object reply;
        try {
            CountDownLatch wait = hold;
            if (wait != null) {
                wait.await();
            }
            reply = refused.contains(path[0]) ? null : route(exchange.getRequestMethod(), path, query, body);
        } catch (Exception e) {
            reply = fail("Bad request: " + e.getMessage());
        }
        boolean html = reply == null || reply instanceof String;
        byte[] bytes = (reply == null ? "<html><body><p>Not found</p></body></html>" : reply.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", html ? "text/html; charset=utf-8" : "application/json");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    Object route(String method, String[] p, Map<String, String> query, String body) throws Exception {
        switch (p[0]) {
            case "login":
                return login(json(body));
            case "get_facility_module_wise":
                return facilities(form(body));
            case "memo_list":
                return memos(p[1], p[2]);
            case "get_kpi_report":
                return kpiReports(json(body));
            case "kpi_field_details":
                return find("facilities", "facility_id", p[1]) == null ? fail("Unknown facility") : ok(data.getAsJsonArray("kpi_fields"));
            case "add_kpi_report":
                return addKpiReport(json(body));
            case "reports":
                return report(p[1], p[2]);
            case "education_toolboox_type":
                return ok(data.getAsJsonArray("education_types"));
            case "sub_education_toolboox_list":
                return list("toolbox_educations", "No toolbox education for this type", "education_type_id", p[1]);
            case "get_toolboox_list":
                return list("educations", "No education found for this state", "education_type_id", p[1],
                        "toolbox_education_id", p[2].equals("0") ? null : p[2], "state_id", p[3]);
            case "get_competency":
                JsonObject competency = find("competency", "education_id", p[1]);
                return competency == null ? fail("No competency items for this education") : ok(linked(competency.getAsJsonArray("items")));
            case "emp_list":
                return list("staff", "No employee found");
            case "get_active_staff_list_for_app":
                return list("staff", "No employee found", "active", "true");
            case "insert_competency":
                return insertCompetency(json(body));
            case "report_education":
                return educationReport(json(body));
            case "get_all_postion":
                return list("positions", "No position found");
            case "get_all_employment_type":
                return list("employment_types", "No employment type found");
            case "get_all_classification":
                return list("classifications", "No classification found");
            case "emp_per_hour_rate":
                return list("hourly_rates", "No rate for this position, type and classification", "position_id", p[1], "employment_id", p[2], "classification_id", p[3]);
            case "equipment_manual_list":
                return list("equipment_manuals", "No equipment manual found");
            case "sub_equipment_manual_list":
                JsonObject manual = find("equipment_manuals", "id", p[1]);
                return manual == null || manual.getAsJsonArray("sub_manuals").size() == 0 ? fail("No quick guide for this manual") : ok(linked(manual.getAsJsonArray("sub_manuals")));
            case "get_equipment_data":
                return list("equipment", "No equipment for this facility", "facility_id", p[1], "is_deleted", "0");
            case "insert_equipment_details":
                return insertEquipment(json(body));
            case "get_key_swipe_data":
                return list("key_swipe", "No key swipe entry for this facility", "facility_id", p[1], "is_deleted", "0");
            case "insert_key_swipe_data":
                return insertKeySwipe(json(body));
            case "get_immunisation_data":
                return list("immunisation", "No immunisation entry for this facility", "facility_id", p[1], "is_deleted", "0");
            case "get_vaccination_types":
                return list("vaccination_types", "No vaccination type found");
            case "insert_immunisation_data":
                return insertImmunisation(json(body));
            case "insert_preventive_wipe_down_list":
                return insertWipeDown(json(body));
            case "pages":
                return "<html><body><h1>" + escape(p[1]) + "</h1><p>" + escape(p[p.length - 1]) + "</p></body></html>";
            case "forms":
                return method.equals("POST") ? formPost(p[1], form(body)) : formPage(p[1], query);
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------ endpoints

    private JsonObject login(JsonObject request) {
        for (JsonObject user : rows("users")) {
            if (str(user, "email").equalsIgnoreCase(str(request, "email")) && str(user, "password").equals(str(request, "password"))) {
                JsonObject result = user.deepCopy();
                result.remove("password");
                return ok(result);
            }
        }
        return fail("Invalid email or password");
    }

    private JsonObject facilities(Map<String, String> request) {
        if (find("users", "user_id", request.get("user_id")) == null) {
            return fail("Unknown user");
        }
        JsonArray result = new JsonArray();
        for (JsonObject facility : rows("facilities")) {
            if (str(facility, "state_id").equals(request.get("state_id"))) {
                result.add(withLinks(facility));
            }
        }
        return result.size() > 0 ? ok(result) : fail("No facility found for this state");
    }

    private JsonObject memos(String stateId, String roleId) {
        JsonArray result = new JsonArray();
        for (JsonObject memo : rows("memos")) {
            if (str(memo, "state_id").equals(stateId) && memo.getAsJsonArray("role_ids").contains(new com.google.gson.JsonPrimitive(roleId))) {
                JsonObject row = new JsonObject();
                row.addProperty("id", str(memo, "id"));
                row.addProperty("memo_id", str(memo, "memo_id"));
                row.addProperty("memo_name", str(memo, "memo_name"));
                result.add(row);
            }
        }
        return result.size() > 0 ? ok(result) : fail("No memo found for this state");
    }

    /** The rows of a table whose keys hold the given values (a null value matches any). */
    private JsonObject list(String table, String emptyMessage, String... keyValues) {
        JsonArray result = new JsonArray();
        for (JsonObject row : rows(table)) {
            boolean match = true;
            for (int i = 0; i < keyValues.length; i += 2) {
                match &= keyValues[i + 1] == null || str(row, keyValues[i]).equals(keyValues[i + 1]);
            }
            if (match) {
                result.add(withLinks(row));
            }
        }
        return result.size() > 0 ? ok(result) : fail(emptyMessage);
    }

    private JsonArray linked(JsonArray rows) {
        JsonArray result = new JsonArray();
        for (JsonElement row : rows) {
            result.add(withLinks(row.getAsJsonObject()));
        }
        return result;
    }

    /** A competency form becomes a completed education record that the education report lists. */
    private JsonObject insertCompetency(JsonObject form) {
        JsonObject education = find("educations", "id", str(form, "education_id"));
        JsonObject employee = find("staff", "id", str(form, "employee_id"));
        JsonObject facility = find("facilities", "facility_id", str(form, "facility_id"));
        JsonObject items = find("competency", "education_id", str(form, "education_id"));
        if (education == null || employee == null || facility == null || items == null) {
            return fail("Unknown education, employee or facility");
        }
        if (str(form, "signature").isEmpty() || !str(form, "is_competent").matches("[01]")) {
            return fail("The competence and the signature are required");
        }
        int rated = 0;
        for (JsonElement item : form.getAsJsonArray("competency")) {
            if (!str(item.getAsJsonObject(), "competent_type").matches("[012]")) {
                return fail("Every item needs C, P or N");
            }
            rated++;
        }
        if (rated != items.getAsJsonArray("items").size() - countHeaders(items.getAsJsonArray("items"))) {
            return fail("Every item needs C, P or N");
        }
        JsonObject record = new JsonObject();
        record.addProperty("id", nextId("education_reports"));
        record.addProperty("name", str(employee, "first_name") + " " + str(employee, "last_name"));
        record.addProperty("education_id", str(education, "id"));
        record.addProperty("education_name", str(education, "title"));
        record.addProperty("education_type_id", str(education, "education_type_id"));
        record.addProperty("sub_education_type_id", str(education, "toolbox_education_id"));
        record.addProperty("state_id", str(form, "state_id"));
        record.addProperty("facility_id", str(form, "facility_id"));
        record.addProperty("created_date", now("yyyy-MM-dd HH:mm:ss"));
        record.add("form", form);
        insert("education_reports", record);
        return ok(new JsonArray());
    }

    private static int countHeaders(JsonArray items) {
        int headers = 0;
        for (JsonElement item : items) {
            headers += str(item.getAsJsonObject(), "id").equalsIgnoreCase("header") ? 1 : 0;
        }
        return headers;
    }

    /** Completed educations matching the filter ("0" education: all) between the two dates, by education name. */
    private JsonObject educationReport(JsonObject filter) {
        String from = str(filter, "from_date"), to = str(filter, "to_date");
        JsonArray result = new JsonArray();
        java.util.List<JsonObject> matches = new java.util.ArrayList<>();
        for (JsonObject record : rows("education_reports")) {
            String day = str(record, "created_date").substring(0, 10);
            if (str(record, "education_type_id").equals(str(filter, "education_type_id"))
                    && (str(filter, "sub_education_type_id").equals("0") || str(record, "sub_education_type_id").equals(str(filter, "sub_education_type_id")))
                    && str(record, "state_id").equals(str(filter, "state_id")) && str(record, "facility_id").equals(str(filter, "facility_id"))
                    && (str(filter, "education_id").equals("0") || str(record, "education_id").equals(str(filter, "education_id")))
                    && day.compareTo(from) >= 0 && day.compareTo(to) <= 0) {
                matches.add(record);
            }
        }
        matches.sort(java.util.Comparator.comparing(r -> str(r, "education_name")));
        for (JsonObject record : matches) {
            JsonObject row = record.deepCopy();
            row.remove("form");
            row.addProperty("edu_pdf_link", baseUrl() + "reports/education/" + str(record, "id"));
            result.add(row);
        }
        return result.size() > 0 ? ok(result) : fail("No report found");
    }

    /**
     * Saves a facility's equipment list: rows with id "0" are added, others updated, and rows
     * marked deleted ("1") are dropped from later reads.
     */
    private JsonObject insertEquipment(JsonObject form) throws java.text.ParseException {
        JsonObject facility = find("facilities", "facility_id", str(form, "facility_id"));
        JsonArray rows = form.getAsJsonArray("equipmentArrayList");
        if (facility == null || rows == null || rows.size() == 0) {
            return fail("A facility and its equipment are required");
        }
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            boolean deleted = str(row, "isDeleted").equals("1");
            JsonObject stored = str(row, "id").equals("0") ? null : find("equipment", "id", str(row, "id"));
            if (!str(row, "id").equals("0") && (stored == null || !str(stored, "facility_id").equals(str(form, "facility_id")))) {
                return fail("Unknown equipment " + str(row, "id"));
            }
            if (!deleted && (str(row, "equipment").isEmpty() || str(row, "serialNo").isEmpty() || str(row, "testTagNo").isEmpty()
                    || !(str(row, "wheelIntact") + str(row, "machineIsClean") + str(row, "electricallyFunction") + str(row, "partsIntact")).matches("((Yes)|(No)){4}"))) {
                return fail("Every equipment row needs all its details");
            }
            if (!deleted) {
                new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).parse(str(row, "testTagDate"));
            }
        }
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            boolean deleted = str(row, "isDeleted").equals("1");
            JsonObject stored = str(row, "id").equals("0") ? null : find("equipment", "id", str(row, "id"));
            if (stored == null && deleted) {
                continue;
            }
            if (stored == null) {
                stored = new JsonObject();
                stored.addProperty("id", nextId("equipment"));
                insert("equipment", stored);
            }
            stored.addProperty("state_id", str(form, "state_id"));
            stored.addProperty("state_name", str(form, "state_name"));
            stored.addProperty("facility_id", str(form, "facility_id"));
            stored.addProperty("facility_name", str(form, "facility_name"));
            stored.addProperty("user_id", str(form, "user_id"));
            stored.addProperty("user_name", str(form, "trainerName"));
            stored.addProperty("report_date", str(form, "date"));
            stored.addProperty("equipment", str(row, "equipment"));
            stored.addProperty("serial_no", str(row, "serialNo"));
            stored.addProperty("test_tag_date", str(row, "testTagDate").replace('-', '/'));
            stored.addProperty("test_tag_no", str(row, "testTagNo"));
            stored.addProperty("wheel_intact", str(row, "wheelIntact"));
            stored.addProperty("machine_is_clean", str(row, "machineIsClean"));
            stored.addProperty("electrically_function", str(row, "electricallyFunction"));
            stored.addProperty("parts_intact", str(row, "partsIntact"));
            stored.addProperty("is_deleted", deleted ? "1" : "0");
        }
        return ok(new JsonArray());
    }

    /** Saves key-swipe rows: id "0" rows are added, deleted rows ("1") are dropped from later reads. */
    private JsonObject insertKeySwipe(JsonObject form) {
        JsonArray rows = form.getAsJsonArray("keySwipeData");
        if (rows == null || rows.size() == 0) {
            return fail("No key swipe entry sent");
        }
        String[][] fields = {{"state_id", "stateId"}, {"state_name", "stateName"}, {"facility_id", "facilityId"}, {"facility_name", "facilityName"},
                {"trainer_id", "trainerId"}, {"trainer_name", "trainerName"}, {"staff_name", "staffName"}, {"key_issued_date", "keyIssuedDate"},
                {"no_of_keys", "noOfKeys"}, {"swipe_reg_number", "swipeRegNumber"}, {"person_issuing_keys", "personIssuingKeys"},
                {"kept_key_at_end", "keptKeyAtEnd"}, {"date_time", "dateTime"}};
        for (JsonObject row : newRows(rows, "is_deleted")) {
            for (int i = 6; i < 12; i++) {
                if (str(row, fields[i][1]).trim().isEmpty()) {
                    return fail("Every key swipe entry needs its " + fields[i][0]);
                }
            }
            if (find("facilities", "facility_id", str(row, "facilityId")) == null) {
                return fail("Unknown facility");
            }
        }
        storeRows("key_swipe", rows, "is_deleted", fields, "created_date", str(form, "date"));
        return ok(new JsonArray());
    }

    /** Saves immunisation rows: id "0" rows are added, deleted rows ("1") are dropped from later reads. */
    private JsonObject insertImmunisation(JsonObject form) {
        JsonArray rows = form.getAsJsonArray("immunisationData");
        if (rows == null || rows.size() == 0) {
            return fail("No immunisation entry sent");
        }
        for (JsonObject row : newRows(rows, "isDeleted")) {
            if (str(row, "staffName").isEmpty() || str(row, "dateOfVaccination").isEmpty() || str(row, "vaccinationType").isEmpty()
                    || find("vaccination_types", "name", str(row, "vaccinationTypeSelection")) == null
                    || find("facilities", "facility_id", str(row, "facilityId")) == null) {
                return fail("Every immunisation entry needs its staff, date, type and facility");
            }
        }
        String[][] fields = {{"state_id", "stateId"}, {"state_name", "stateName"}, {"facility_id", "facilityId"}, {"facility_name", "facilityName"},
                {"user_id", "userId"}, {"staff_name", "staffName"}, {"date_of_vaccination", "dateOfVaccination"}, {"vaccination_type", "vaccinationType"},
                {"vaccination_type_selection", "vaccinationTypeSelection"}, {"comment", "comment"}, {"evidence_photo", "evidencePhoto"}};
        storeRows("immunisation", rows, "isDeleted", fields);
        return ok(new JsonArray());
    }

    /** The live rows that a register submit adds (id "0"). */
    private static java.util.List<JsonObject> newRows(JsonArray rows, String deletedKey) {
        java.util.List<JsonObject> added = new java.util.ArrayList<>();
        for (JsonElement e : rows) {
            if (str(e.getAsJsonObject(), "id").equals("0") && str(e.getAsJsonObject(), deletedKey).equals("0")) {
                added.add(e.getAsJsonObject());
            }
        }
        return added;
    }

    /**
     * Stores a register's new rows under their snake_case names (with the given extra values) and
     * marks the saved rows sent as deleted.
     */
    private void storeRows(String table, JsonArray rows, String deletedKey, String[][] fields, String... extra) {
        for (JsonObject row : newRows(rows, deletedKey)) {
            JsonObject stored = new JsonObject();
            stored.addProperty("id", nextId(table));
            for (String[] field : fields) {
                stored.addProperty(field[0], str(row, field[1]));
            }
            for (int i = 0; i < extra.length; i += 2) {
                stored.addProperty(extra[i], extra[i + 1]);
            }
            stored.addProperty("is_deleted", "0");
            insert(table, stored);
        }
        for (JsonElement e : rows) {
            JsonObject stored = find(table, "id", str(e.getAsJsonObject(), "id"));
            if (stored != null && str(e.getAsJsonObject(), deletedKey).equals("1")) {
                stored.addProperty("is_deleted", "1");
            }
        }
    }

    /** Stores a wipe-down checklist under its facility once its details and every area's rows check out. */
    private JsonObject insertWipeDown(JsonObject form) throws java.text.ParseException {
        JsonObject facility = find("facilities", "facility_id", str(form, "facility_id"));
        if (find("users", "user_id", str(form, "user_id")) == null || facility == null || !str(facility, "state_id").equals(str(form, "state_id"))) {
            return fail("Unknown user, state or facility");
        }
        if (str(form, "wing").isEmpty() || str(form, "time").isEmpty() || str(form, "signature").isEmpty()) {
            return fail("The wing, time and signature are required");
        }
        new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).parse(str(form, "date"));
        for (String area : new String[]{"public_hallway", "dining_room", "front_foyer", "lounge_area", "staff_room", "public_toilet", "outdoor_seating", "chapel", "laundry"}) {
            JsonArray rows = form.getAsJsonArray(area);
            if (rows == null || rows.size() == 0) {
                return fail("The " + area + " checklist is missing");
            }
            for (JsonElement row : rows) {
                if (str(row.getAsJsonObject(), "title").isEmpty() || !str(row.getAsJsonObject(), "value").matches("[01]")) {
                    return fail("Each " + area + " row needs its title and a tick or N/A");
                }
            }
        }
        JsonObject stored = form.deepCopy();
        stored.addProperty("id", nextId("wipe_downs"));
        insert("wipe_downs", stored);
        return ok(new JsonArray());
    }

    private JsonObject kpiReports(JsonObject request) {
        JsonArray result = new JsonArray();
        for (JsonObject report : rows("kpi_reports")) {
            if (str(report, "facility_id").equals(str(request, "facility_id")) && str(report, "kpi_inspection_date").equals(str(request, "kpi_inspection_date"))) {
                JsonObject row = report.deepCopy();
                row.remove("kpi_report_pdf");
                row.addProperty("kpi_inspection_pdf_link", baseUrl() + "reports/kpi/" + str(report, "id"));
                result.add(row);
            }
        }
        return result.size() > 0 ? ok(result) : fail("No KPI report for this month");
    }

    /** Stores a KPI report under its facility and month ("MM-yyyy", from the month name and year sent). */
    private JsonObject addKpiReport(JsonObject report) throws java.text.ParseException {
        if (find("facilities", "facility_id", str(report, "facility_id")) == null) {
            return fail("Unknown facility");
        }
        Date month = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).parse(str(report, "month") + " " + str(report, "year"));
        JsonArray rows = report.getAsJsonArray("kpi_report_pdf");
        if (rows == null || rows.size() == 0) {
            return fail("A KPI report needs its results");
        }
        for (JsonElement row : rows) {
            String value = str(row.getAsJsonObject(), "result");
            if (!value.matches("\\d{1,3}%") || Integer.parseInt(value.replace("%", "")) > 100) {
                return fail("Each result must be a percentage up to 100");
            }
        }
        JsonObject stored = report.deepCopy();
        stored.addProperty("id", nextId("kpi_reports"));
        stored.addProperty("kpi_inspection_date", new SimpleDateFormat("MM-yyyy", Locale.ENGLISH).format(month));
        insert("kpi_reports", stored);
        return ok(new JsonArray());
    }

    /** A page that shows one stored KPI report or education record. */
    private String report(String kind, String id) {
        JsonObject row = find(kind.equals("kpi") ? "kpi_reports" : "education_reports", "id", id);
        if (row == null) {
            return null;
        }
        StringBuilder html = new StringBuilder("<html><body><table>");
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            html.append("<tr><th>").append(escape(e.getKey())).append("</th><td>").append(escape(e.getValue().toString())).append("</td></tr>");
        }
        return html.append("</table></body></html>").toString();
    }

    /**
     * A web form: the page shows what it was opened for (a memo shows its text) and posts every
     * value back with the staff member's entry.
     */
    private String formPage(String form, Map<String, String> query) {
        StringBuilder html = new StringBuilder("<html><body><h1>" + escape(form.replace('_', ' ')) + "</h1>");
        if (form.equals("memo")) {
            JsonObject memo = find("memos", "memo_id", query.get("memo_id"));
            if (memo == null) {
                return null;
            }
            html.append("<h2>").append(escape(str(memo, "memo_name"))).append("</h2><p>").append(escape(str(memo, "content"))).append("</p>");
        }
        html.append("<form method=\"post\">");
        for (Map.Entry<String, String> e : query.entrySet()) {
            html.append("<p>").append(escape(e.getKey())).append(": ").append(escape(e.getValue()))
                    .append("<input type=\"hidden\" name=\"").append(escape(e.getKey())).append("\" value=\"").append(escape(e.getValue())).append("\"></p>");
        }
        return html.append("<p><input name=\"entry\" required> <button type=\"submit\">Submit</button></p></form></body></html>").toString();
    }

    private String formPost(String form, Map<String, String> fields) {
        if (fields.getOrDefault("entry", "").trim().isEmpty()) {
            return "<html><body><p>Please fill in the form.</p></body></html>";
        }
        formPosts.computeIfAbsent(form, k -> new JsonArray()).add(GSON.toJsonTree(fields));
        return "<html><body><p>Thank you, the form was saved.</p></body></html>";
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ------------------------------------------------------------------ helpers

    Iterable<JsonObject> rows(String table) {
        JsonArray array = data.has(table) ? data.getAsJsonArray(table) : new JsonArray();
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : array) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    JsonObject find(String table, String key, String value) {
        for (JsonObject row : rows(table)) {
            if (str(row, key).equals(value)) {
                return row;
            }
        }
        return null;
    }

    /** Seeded links are paths on this server; answers carry them as absolute URLs. */
    JsonObject withLinks(JsonObject row) {
        JsonObject copy = row.deepCopy();
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            if (e.getValue().isJsonPrimitive() && e.getValue().getAsString().startsWith("/")) {
                copy.addProperty(e.getKey(), baseUrl() + e.getValue().getAsString().substring(1));
            }
        }
        return copy;
    }

    void insert(String table, JsonObject row) {
        if (!data.has(table)) {
            data.add(table, new JsonArray());
        }
        data.getAsJsonArray(table).add(row);
    }

    String nextId(String table) {
        int max = 0;
        for (JsonObject row : rows(table)) {
            max = Math.max(max, Integer.parseInt(str(row, "id")));
        }
        return String.valueOf(max + 1);
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date());
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static JsonObject json(String body) {
        return new JsonParser().parse(body).getAsJsonObject();
    }

    static Map<String, String> form(String encoded) {
        Map<String, String> map = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return map;
    }

    static JsonObject ok(JsonElement result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", "true");
        reply.addProperty("message", "");
        reply.add("result", result);
        return reply;
    }

    static JsonObject fail(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", "false");
        reply.addProperty("message", message);
        reply.add("result", new JsonArray());
        return reply;
    }

    static final Gson GSON = new Gson();
}
