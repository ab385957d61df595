package schoolserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.peltavio.retrofit.WebServiceURLS;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the school's server and for the Facebook Graph API, which can't be had here: a
 * small HTTP server on 127.0.0.1 that answers the app's calls from stubs/server/data/school.json
 * (login, timetables, marks, stored files, the page's albums and their photos). Marks that are
 * uploaded are kept in memory for as long as it runs.
 */
public class SchoolServer {

    private static final Path DATA = Path.of("stubs/server/data");
    /** Graph caps a page of results at 100, whatever limit is asked for. */
    private static final int GRAPH_PAGE_LIMIT = 100;
    private static final String[] WEEK = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};

    private static HttpServer server;
    private static int port;

    private final JsonObject data;
    private final String base;

    private SchoolServer(JsonObject data, String base) {
        this.data = data;
        this.base = base;
    }

    /**
     * Starts the server (again on the same port after stop) and points the app at it.
     */
    public static synchronized void start() throws IOException {
        if (server != null) return;
        JsonObject data = new Gson().fromJson(Files.readString(DATA.resolve("school.json")), JsonObject.class);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        port = server.getAddress().getPort();
        String base = "http://127.0.0.1:" + port;
        SchoolServer handler = new SchoolServer(data, base);
        server.createContext("/", handler::handle);
        server.start();
        WebServiceURLS.BASE_URL = base;
        WebServiceURLS.photoLibraryUrl = base + "/photolibrary/";
        WebServiceURLS.GRAPH_URL = base + "/graph/";
    }

    /** Stops answering, so that the app's calls fail until start is called again. */
    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/photolibrary/") || path.startsWith("/fbcdn/")) {
                Path file = DATA.resolve(path.substring(1)).normalize();
                if (!file.startsWith(DATA) || !Files.isRegularFile(file)) {
                    send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, Files.probeContentType(file), Files.readAllBytes(file));
                }
                return;
            }
            JsonObject answer;
            if (path.startsWith("/graph/")) {
                answer = graph(path.substring("/graph/".length()).split("/"), query(exchange));
            } else {
                JsonObject body = new Gson().fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
                switch (path) {
                    case "/user/login": answer = login(body); break;
                    case "/timetable/getTimeTableDetails": answer = sectionWeek(body); break;
                    case "/timetable/getTimeTableDetailsForTeacher": answer = teacherWeek(body); break;
                    case "/marks/fetchMarksByUser": answer = fetchMarks(body); break;
                    case "/marks/uploadMarksByUser": answer = uploadMarks(body); break;
                    default: answer = null;
                }
            }
            if (answer == null) {
                send(exchange, 404, "application/json", "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "application/json", "{\"error\":\"bad request\"}".getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject login(JsonObject body) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.has("userName") && user.get("userName").getAsString().equals(body.get("userName").getAsString())) {
                if (!user.get("password").getAsString().equals(body.get("password").getAsString())) break;
                JsonObject answer = result(true, "Login successful");
                JsonObject school = data.getAsJsonObject("school");
                answer.add("schoolId", school.get("schoolId"));
                answer.add("schoolName", school.get("schoolName"));
                answer.add("academicYearId", school.get("academicYearId"));
                JsonObject details = userDetails(user);
                JsonArray children = new JsonArray();
                if (user.has("children")) {
                    for (JsonElement childId : user.getAsJsonArray("children")) {
                        children.add(userDetails(findUser(childId.getAsString())));
                    }
                }
                // A parent's class is the first child's, so the parent's screens show that class.
                if (children.size() > 0) {
                    details.add("classSectionId", children.get(0).getAsJsonObject().get("classSectionId"));
                    details.add("className", children.get(0).getAsJsonObject().get("className"));
                }
                answer.add("user", details);
                answer.add("children", children);
                return answer;
            }
        }
        return result(false, "Invalid user name or password");
    }

    private JsonObject userDetails(JsonObject user) {
        JsonObject details = new JsonObject();
        for (String key : new String[]{"userId", "userTypeId", "name", "profilePicture", "studentId", "classSectionId"}) {
            if (user.has(key)) details.add(key, user.get(key));
        }
        if (user.has("classSectionId")) details.add("className", data.getAsJsonObject("classSections").get(user.get("classSectionId").getAsString()));
        return details;
    }

    private JsonObject findUser(String userId) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            if (element.getAsJsonObject().get("userId").getAsString().equals(userId)) return element.getAsJsonObject();
        }
        throw new IllegalArgumentException("no user " + userId);
    }

    /** A class section's week, each period with its subject and teacher. */
    private JsonObject sectionWeek(JsonObject body) {
        String section = body.get("classSectionId").getAsString();
        JsonObject week = data.getAsJsonObject("timetable").getAsJsonObject(section);
        if (week == null) return result(false, "No timetable found for this class");
        JsonArray days = new JsonArray();
        for (int d = 0; d < Math.min(body.get("noOfDays").getAsInt(), WEEK.length); d++) {
            JsonArray periods = new JsonArray();
            JsonArray slots = week.getAsJsonArray(WEEK[d]);
            for (int p = 0; slots != null && p < slots.size(); p++) {
                JsonArray slot = slots.get(p).getAsJsonArray();
                periods.add(period(p + 1, slot.get(0).getAsString(), findUser(slot.get(1).getAsString()).get("name").getAsString(), null));
            }
            days.add(day(WEEK[d], periods));
        }
        return week(days);
    }

    /** A teacher's week, gathered from the periods that the teacher takes in every section. */
    private JsonObject teacherWeek(JsonObject body) {
        String teacher = body.get("userId").getAsString();
        JsonObject timetable = data.getAsJsonObject("timetable");
        JsonArray days = new JsonArray();
        for (int d = 0; d < Math.min(body.get("noOfDays").getAsInt(), WEEK.length); d++) {
            Map<Integer, JsonObject> byPeriod = new java.util.TreeMap<>();
            for (String section : timetable.keySet()) {
                JsonArray slots = timetable.getAsJsonObject(section).getAsJsonArray(WEEK[d]);
                for (int p = 0; slots != null && p < slots.size(); p++) {
                    JsonArray slot = slots.get(p).getAsJsonArray();
                    if (slot.get(1).getAsString().equals(teacher)) {
                        byPeriod.put(p + 1, period(p + 1, slot.get(0).getAsString(), null, data.getAsJsonObject("classSections").get(section).getAsString()));
                    }
                }
            }
            JsonArray periods = new JsonArray();
            byPeriod.values().forEach(periods::add);
            days.add(day(WEEK[d], periods));
        }
        return week(days);
    }

    private JsonObject week(JsonArray days) {
        JsonObject week = new JsonObject();
        week.add("periodDetailsList", data.getAsJsonArray("periods"));
        week.add("listOfDays", days);
        JsonObject answer = result(true, "Timetable found");
        answer.add("responseObject", week);
        return answer;
    }

    private static JsonObject day(String name, JsonArray periods) {
        JsonObject day = new JsonObject();
        day.addProperty("dayName", name);
        day.add("periods", periods);
        return day;
    }

    private static JsonObject period(int number, String subject, String teacherName, String className) {
        JsonObject period = new JsonObject();
        period.addProperty("periodNumber", number);
        period.addProperty("subjectName", subject);
        period.addProperty("teacherName", teacherName);
        period.addProperty("className", className);
        return period;
    }

    /** The students of a section with the marks stored for the test and subject. */
    private JsonObject fetchMarks(JsonObject body) {
        JsonObject stored = marks(body);
        JsonArray students = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.has("classSectionId") && user.get("classSectionId").getAsLong() == body.get("classSectionId").getAsLong()) {
                JsonObject student = new JsonObject();
                student.add("studentId", user.get("studentId"));
                student.add("studentName", user.get("name"));
                student.add("profilePicURL", user.get("profilePicture"));
                JsonElement marks = stored.get(user.get("studentId").getAsString());
                student.addProperty("marksObtained", marks == null ? "" : marks.getAsString());
                students.add(student);
            }
        }
        JsonObject answer = result(true, students.size() + " students found");
        answer.add("studentMarksDetails", students);
        return answer;
    }

    private synchronized JsonObject uploadMarks(JsonObject body) {
        JsonObject stored = marks(body);
        for (JsonElement element : body.getAsJsonArray("marksDetails")) {
            JsonObject detail = element.getAsJsonObject();
            stored.add(detail.get("studentId").getAsString(), detail.get("marksObtained"));
        }
        return result(true, "Marks uploaded");
    }

    private synchronized JsonObject marks(JsonObject body) {
        String key = body.get("testHeadId").getAsString() + "/" + body.get("classSectionSubjectId").getAsString();
        JsonObject all = data.getAsJsonObject("marks");
        if (!all.has(key)) all.add(key, new JsonObject());
        return all.getAsJsonObject(key);
    }

    /** A page's albums, or an album's photos a page at a time with an "after" cursor. */
    private JsonObject graph(String[] path, Map<String, String> query) {
        JsonObject answer = new JsonObject();
        // Every album of the page comes back in one response, with no paging object and no limit
        // applied. Graph returns edges in pages with a paging object.
        if (path.length == 2 && path[1].equals("albums") && data.getAsJsonObject("facebookPages").has(path[0])) {
            JsonArray albums = new JsonArray();
            for (JsonElement element : data.getAsJsonObject("facebookPages").getAsJsonArray(path[0])) {
                JsonObject album = element.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("id", album.get("id"));
                row.add("name", album.get("name"));
                row.add("count", album.get("count"));
                JsonObject picture = new JsonObject();
                picture.add("data", image("url", album.getAsJsonArray("photos").get(0).getAsString()));
                row.add("picture", picture);
                albums.add(row);
            }
            answer.add("data", albums);
            return answer;
        }
        JsonObject album = path.length == 2 && path[1].equals("photos") ? findAlbum(path[0]) : null;
        // An unknown album or path ends as a 404 with {"error":"not found"}. Graph reports errors
        // as an error object carrying message, type and code.
        if (album == null) return null;
        int count = album.get("count").getAsInt();
        // The cursor is a plain item index here: after=25 starts at the 26th photo. Graph's
        // cursors are opaque strings. A non-numeric value throws and is answered with 400.
        int from = query.containsKey("after") ? Integer.parseInt(query.get("after")) : 0;
        // Only after and limit are read, so any access_token in the query is ignored; Graph
        // rejects such calls without a token. Limits clamp as follows: absent gives 25, 40 gives
        // 40, and 250 gives 100.
        int limit = Math.min(query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : 25, GRAPH_PAGE_LIMIT);
        JsonArray files = album.getAsJsonArray("photos");
        JsonArray photos = new JsonArray();
        for (int i = from; i < Math.min(count, from + limit); i++) {
            JsonObject photo = new JsonObject();
            // Photo ids are the album id plus "_" and the 1-based position. Graph gives each photo
            // its own object id.
            photo.addProperty("id", album.get("id").getAsString() + "_" + (i + 1));
            JsonArray images = new JsonArray();
            // The album's count can exceed its file list, in which case the files repeat. With 4
            // files, position 5 uses files[1].
            images.add(image("source", files.get(i % files.size()).getAsString()));
            photo.add("images", images);
            photos.add(photo);
        }
        JsonObject cursors = new JsonObject();
        cursors.addProperty("before", String.valueOf(from));
        // Paging holds only cursors, with no next or previous URL as Graph adds. With count 60,
        // from 50 and limit 25, the loop stops at 60 and no after cursor is written, since 75 ≥
        // 60.
        if (from + limit < count) cursors.addProperty("after", String.valueOf(from + limit));
        JsonObject paging = new JsonObject();
        paging.add("cursors", cursors);
        answer.add("data", photos);
        answer.add("paging", paging);
        return answer;
    }

    private JsonObject findAlbum(String id) {
        for (String page : data.getAsJsonObject("facebookPages").keySet()) {
            for (JsonElement album : data.getAsJsonObject("facebookPages").getAsJsonArray(page)) {
                if (album.getAsJsonObject().get("id").getAsString().equals(id)) return album.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject image(String key, String file) {
        JsonObject image = new JsonObject();
        image.addProperty(key, base + "/fbcdn/" + file);
        return image;
    }

    private static JsonObject result(boolean ok, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ok", ok);
        answer.addProperty("message", message);
        return answer;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
