// Replacement / stand-in for the Google Calendar v3 REST service, used for local runs and tests.
// In-memory, no authentication. Point the client at it with Calendar.Builder#setRootUrl(server.rootUrl()).
// Standalone: mvn -q -f stubs/pom.xml compile exec:java -Dexec.args="8089 [seed.json]"
// In-process: CalendarStubServer.start(0, null) ... stop(). Set -Dstub.verbose to log requests to stderr.
package stubs;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.*;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Serves Calendar v3 calendar-list, calendar, colors and event calls from two in-memory maps,
 * seeded once at construction. handle decodes each request and passes it to route, which
 * dispatches on the method plus the path with ids masked, and turns any ApiError into a
 * Google-style error body. Unlike the real service, it has no recurring-event expansion, no sync
 * tokens and no push notifications.
 */
public final class CalendarStubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Random RND = new Random();
    private static final String PREFIX = "/calendar/v3/";

    private final Map<String, JsonObject> calendars = new LinkedHashMap<>();          // id -> calendarList entry
    private final Map<String, Map<String, JsonObject>> events = new LinkedHashMap<>(); // calendar id -> event id -> event
    private final HttpServer server;

    /** Thrown while handling a request; becomes a Google-style error response. */
    private static final class ApiError extends RuntimeException {
        final int code;
        final String reason;
        ApiError(int code, String reason, String message) { super(message); this.code = code; this.reason = reason; }
    }

    private CalendarStubServer(int port, String seedJson) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0); // binds now
        seed(seedJson);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts a server on localhost. port 0 picks a free port. seed is JSON text, a path to a JSON file,
     * or null for the built-in sample data. Seed shape: {"calendars":[{"id","summary","accessRole","primary",
     * "timeZone","backgroundColor","events":[...]}]}; "{D+n}" becomes today+n days, "{OFF}" the local UTC offset,
     * "{TZ}" the local zone id.
     */
    public static CalendarStubServer start(int port, String seedJsonOrNull) {
        try {
            String seed = seedJsonOrNull == null ? DEFAULT_SEED
                    : seedJsonOrNull.trim().startsWith("{") ? seedJsonOrNull : Files.readString(Path.of(seedJsonOrNull));
            return new CalendarStubServer(port, seed);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        CalendarStubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089, args.length > 1 ? args[1] : null);
        System.out.println("Calendar stub listening on " + s.rootUrl());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Value for Calendar.Builder#setRootUrl. */
    public String rootUrl() {
        return "http://localhost:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void addCalendar(String id, String summary, String accessRole, boolean primary) {
        JsonObject c = new JsonObject();
        c.addProperty("kind", "calendar#calendarListEntry");
        c.addProperty("id", id);
        c.addProperty("summary", summary);
        c.addProperty("accessRole", accessRole);
        c.addProperty("primary", primary);
        c.addProperty("selected", true);
        c.addProperty("timeZone", ZoneId.systemDefault().getId());
        c.addProperty("backgroundColor", "#4f9fd6");
        c.addProperty("foregroundColor", "#000000");
        calendars.put(id, c);
        events.putIfAbsent(id, new LinkedHashMap<>());
    }

    /** Stores an event as-is (no access or conference handling); returns the stored copy. */
    public synchronized JsonObject addEvent(String calendarId, JsonObject event) {
        String cal = calId(calendarId);
        JsonObject e = clean(event.deepCopy());
        if (!e.has("id")) e.addProperty("id", randomId(26));
        stamp(cal, e);
        events.get(cal).put(e.get("id").getAsString(), e);
        return e.deepCopy();
    }

    /** Copies of the stored events of a calendar ("primary" allowed), in insertion order. */
    public synchronized List<JsonObject> events(String calendarId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : events.get(calId(calendarId)).values()) out.add(e.deepCopy());
        return out;
    }

    private void seed(String json) {
        String local = ZonedDateTime.now().getOffset().getId();
        json = Pattern.compile("\\{D([+-]\\d+)}").matcher(json)
                .replaceAll(m -> LocalDate.now().plusDays(Long.parseLong(m.group(1))).toString())
                .replace("{OFF}", local).replace("{TZ}", ZoneId.systemDefault().getId());
        for (JsonElement el : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("calendars")) {
            JsonObject c = el.getAsJsonObject();
            String id = c.get("id").getAsString();
            addCalendar(id, c.get("summary").getAsString(), c.get("accessRole").getAsString(),
                    c.has("primary") && c.get("primary").getAsBoolean());
            c.entrySet().stream().filter(x -> !x.getKey().equals("events")).forEach(x -> calendars.get(id).add(x.getKey(), x.getValue()));
            if (c.has("events")) for (JsonElement ev : c.getAsJsonArray("events")) addEvent(id, ev.getAsJsonObject());
        }
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String override = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        if (override != null) method = override.toUpperCase(Locale.ROOT);
        String path = ex.getRequestURI().getRawPath();
        int status;
        JsonElement out;
        try {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (path.equals("/event")) {
                out = findEvent(q.get("eid"));
            } else if (path.startsWith(PREFIX)) {
                String[] p = path.substring(PREFIX.length()).split("/");
                for (int i = 0; i < p.length; i++) p[i] = decode(p[i]);
                out = route(method, p, q, readBody(ex));
            } else {
                throw new ApiError(404, "notFound", "Not Found");
            }
            status = out == null ? 204 : 200;
        } catch (ApiError e) {
            status = e.code;
            out = error(e.code, e.reason, e.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            out = error(400, "badRequest", String.valueOf(e));
        }
        byte[] b = out == null ? new byte[0] : GSON.toJson(out).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        ex.getResponseBody().write(b);
        ex.close();
        if (System.getProperty("stub.verbose") != null) System.err.println("[calendar-stub] " + method + " " + ex.getRequestURI() + " -> " + status);
    }

    private static JsonObject readBody(HttpExchange ex) throws IOException {
        byte[] b = ex.getRequestBody().readAllBytes();
        if (b.length > 0 && "gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
            b = new GZIPInputStream(new ByteArrayInputStream(b)).readAllBytes(); // the Google client gzips bodies
        }
        String s = new String(b, UTF_8);
        return s.isBlank() ? new JsonObject() : JsonParser.parseString(s).getAsJsonObject();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            String[] p = kv.split("=", 2);
            q.put(decode(p[0]), p.length > 1 ? decode(p[1]) : "");
        }
        return q;
    }

    private static String decode(String s) { // keeps '+' literal (timestamps such as +01:00)
        return URLDecoder.decode(s.replace("+", "%2B"), UTF_8);
    }

    private static JsonObject error(int code, String reason, String message) {
        String m = GSON.toJson(message);
        return json("{\"error\":{\"code\":" + code + ",\"message\":" + m + ",\"errors\":[{\"domain\":\"global\",\"reason\":\""
                + reason + "\",\"message\":" + m + "}]}}");
    }

    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    // ---- API ----

    private synchronized JsonElement route(String m, String[] p, Map<String, String> q, JsonObject in) {
        String[] s = p.clone(); // shape with ids replaced by *
        if (s.length > 1 && s[0].equals("calendars")) s[1] = "*";
        if (s.length > 3 && (s[0].equals("calendars") || s[0].equals("users"))) s[3] = "*";
        // Any call outside these cases gets 404 here, including endpoints the real service
        // provides, such as events instances, quickAdd, import and watch, and calendar or
        // calendarList writes.
        switch (m + " " + String.join("/", s)) {
            case "GET users/me/calendarList": {
                JsonArray items = new JsonArray();
                calendars.values().forEach(c -> items.add(c.deepCopy()));
                JsonObject r = new JsonObject();
                r.addProperty("kind", "calendar#calendarList");
                r.addProperty("etag", etag());
                r.add("items", items);
                return r;
            }
            case "GET users/me/calendarList/*":
                return calendars.get(calId(p[3])).deepCopy();
            case "GET colors":
                return colors();
            case "GET calendars/*": {
                JsonObject c = calendars.get(calId(p[1])), r = new JsonObject();
                r.addProperty("kind", "calendar#calendar");
                r.addProperty("etag", etag());
                for (String k : new String[] {"id", "summary", "description", "timeZone"}) if (c.has(k)) r.add(k, c.get(k));
                return r;
            }
            case "GET calendars/*/events":
                return list(calId(p[1]), q);
            case "POST calendars/*/events": {
                String cal = writable(p[1]);
                JsonObject e = clean(in);
                String id = e.has("id") ? e.get("id").getAsString() : randomId(26);
                if (events.get(cal).containsKey(id)) throw new ApiError(409, "duplicate", "The requested identifier already exists.");
                e.addProperty("id", id);
                e.remove("created");
                conference(e, null, q);
                return save(cal, e);
            }
            case "GET calendars/*/events/*":
                return event(calId(p[1]), p[3]).deepCopy();
            case "PUT calendars/*/events/*":
            case "PATCH calendars/*/events/*": {
                String cal = writable(p[1]);
                JsonObject old = event(cal, p[3]), e;
                // This merge is shallow, unlike the real service's patch, which merges nested
                // objects. A patch that sends only start.dateTime therefore replaces the whole
                // start object, dropping any timeZone stored in it.
                if (m.equals("PATCH")) { // shallow merge; JSON null removes a field
                    e = old.deepCopy();
                    in.entrySet().forEach(x -> { if (x.getValue().isJsonNull()) e.remove(x.getKey()); });
                    clean(in).entrySet().forEach(x -> e.add(x.getKey(), x.getValue()));
                } else {
                    e = clean(in);
                    for (String k : new String[] {"created", "creator", "organizer", "iCalUID"}) if (old.has(k)) e.add(k, old.get(k));
                }
                e.addProperty("id", p[3]);
                conference(e, old, q);
                return save(cal, e);
            }
            case "DELETE calendars/*/events/*": {
                String cal = writable(p[1]);
                event(cal, p[3]);
                events.get(cal).remove(p[3]);
                return null;
            }
            case "POST calendars/*/events/*/move": {
                if (q.get("destination") == null) throw new ApiError(400, "required", "Required parameter: destination");
                String from = writable(p[1]), to = writable(q.get("destination"));
                JsonObject e = event(from, p[3]);
                events.get(from).remove(p[3]);
                JsonObject org = new JsonObject();
                org.addProperty("email", to);
                e.add("organizer", org);
                return save(to, e);
            }
            default:
                throw new ApiError(404, "notFound", "Not Found");
        }
    }

    private JsonObject list(String cal, Map<String, String> q) {
        ZoneId zone = zone(cal);
        Instant min = q.containsKey("timeMin") ? OffsetDateTime.parse(q.get("timeMin")).toInstant() : null;
        Instant max = q.containsKey("timeMax") ? OffsetDateTime.parse(q.get("timeMax")).toInstant() : null;
        // The search matches a lowercase substring anywhere in the serialized event JSON, field
        // names included. The real service instead does a free-text search over event fields, so
        // "summary" here matches every event.
        String text = q.containsKey("q") ? q.get("q").toLowerCase(Locale.ROOT) : null;
        List<JsonObject> all = events.get(cal).values().stream()
                .filter(e -> min == null || time(e, "end", zone).isAfter(min))   // as in Calendar v3: timeMin bounds the end,
                .filter(e -> max == null || time(e, "start", zone).isBefore(max)) // timeMax bounds the start
                .filter(e -> text == null || GSON.toJson(e).toLowerCase(Locale.ROOT).contains(text))
                .sorted(Comparator.comparing((JsonObject e) -> time(e, "start", zone)))
                .toList();
        // The page tokens are plain list offsets rather than the real service's opaque tokens. For
        // example, 600 matches with maxResults 250 give pages starting at 0, 250 and 500, with
        // tokens "250" and "500". The singleEvents, orderBy, timeZone, showDeleted, updatedMin and
        // syncToken parameters are ignored. Results always come back sorted by start, and no
        // nextSyncToken is returned, unlike the real service.
        int from = Integer.parseInt(q.getOrDefault("pageToken", "0"));
        int to = Math.min(all.size(), from + Integer.parseInt(q.getOrDefault("maxResults", "250")));
        JsonArray items = new JsonArray();
        for (int i = from; i < to; i++) items.add(all.get(i).deepCopy());
        JsonObject r = new JsonObject();
        r.addProperty("kind", "calendar#events");
        r.addProperty("summary", calendars.get(cal).get("summary").getAsString());
        r.addProperty("timeZone", zone.getId());
        r.addProperty("accessRole", calendars.get(cal).get("accessRole").getAsString());
        r.addProperty("updated", now());
        r.add("items", items);
        if (to < all.size()) r.addProperty("nextPageToken", String.valueOf(to));
        return r;
    }

    /** With conferenceDataVersion=1 a createRequest yields a meeting link; otherwise conference fields are kept unchanged. */
    private static void conference(JsonObject e, JsonObject old, Map<String, String> q) {
        if (!"1".equals(q.get("conferenceDataVersion"))) {
            for (String k : new String[] {"conferenceData", "hangoutLink"}) {
                e.remove(k);
                if (old != null && old.has(k)) e.add(k, old.get(k));
            }
            return;
        }
        JsonObject cd = e.has("conferenceData") ? e.getAsJsonObject("conferenceData") : null;
        if (cd == null) e.remove("hangoutLink");
        if (cd == null || !cd.has("createRequest") || cd.has("conferenceId")) return;
        String code = randomId(3) + "-" + randomId(4) + "-" + randomId(3), link = "https://meet.example/" + code;
        cd.getAsJsonObject("createRequest").add("status", json("{\"statusCode\":\"success\"}"));
        json(("{\"entryPoints\":[{\"entryPointType\":\"video\",\"uri\":\"%s\",\"label\":\"meet.example/%s\"}],\"conferenceId\":\"%s\","
                + "\"conferenceSolution\":{\"key\":{\"type\":\"hangoutsMeet\"},\"name\":\"Meet (stub)\"}}").formatted(link, code, code))
                .entrySet().forEach(x -> cd.add(x.getKey(), x.getValue()));
        e.addProperty("hangoutLink", link);
    }

    private JsonObject save(String cal, JsonObject e) {
        stamp(cal, e);
        events.get(cal).put(e.get("id").getAsString(), e);
        return e.deepCopy();
    }

    private void stamp(String cal, JsonObject e) {
        String id = e.get("id").getAsString();
        JsonObject who = new JsonObject();
        who.addProperty("email", cal);
        e.addProperty("kind", "calendar#event");
        e.addProperty("etag", etag());
        e.addProperty("htmlLink", "http://localhost:" + port() + "/event?eid=" + id);
        e.addProperty("updated", now());
        if (!e.has("created")) e.add("created", e.get("updated"));
        if (!e.has("status")) e.addProperty("status", "confirmed");
        if (!e.has("iCalUID")) e.addProperty("iCalUID", id + "@calendar-stub");
        if (!e.has("organizer")) e.add("organizer", who);
        if (!e.has("creator")) e.add("creator", who.deepCopy());
        if (!e.has("reminders")) e.add("reminders", json("{\"useDefault\":true}"));
    }

    private synchronized JsonObject findEvent(String id) {
        for (Map<String, JsonObject> m : events.values()) if (m.containsKey(id)) return m.get(id).deepCopy();
        throw new ApiError(404, "notFound", "Not Found");
    }

    private String calId(String id) {
        if (id.equals("primary")) {
            for (JsonObject c : calendars.values()) if (c.get("primary").getAsBoolean()) return c.get("id").getAsString();
        }
        if (!calendars.containsKey(id)) throw new ApiError(404, "notFound", "Not Found");
        return id;
    }

    private String writable(String id) {
        String cal = calId(id), role = calendars.get(cal).get("accessRole").getAsString();
        if (!role.equals("owner") && !role.equals("writer")) throw new ApiError(403, "requiredAccessLevel", "You need to have writer access to this calendar.");
        return cal;
    }

    private JsonObject event(String cal, String id) {
        JsonObject e = events.get(cal).get(id);
        if (e == null) throw new ApiError(404, "notFound", "Not Found");
        return e;
    }

    private ZoneId zone(String cal) {
        JsonObject c = calendars.get(cal);
        return c.has("timeZone") ? ZoneId.of(c.get("timeZone").getAsString()) : ZoneId.systemDefault();
    }

    private static Instant time(JsonObject e, String field, ZoneId zone) {
        JsonObject t = e.has(field) ? e.getAsJsonObject(field) : e.getAsJsonObject("start");
        if (t == null) return Instant.EPOCH;
        if (t.has("dateTime")) return OffsetDateTime.parse(t.get("dateTime").getAsString()).toInstant();
        return LocalDate.parse(t.get("date").getAsString()).atStartOfDay(zone).toInstant();
    }

    private static JsonObject clean(JsonObject o) { // drop explicit nulls at any depth
        o.entrySet().removeIf(x -> x.getValue().isJsonNull());
        o.entrySet().forEach(x -> clean(x.getValue()));
        return o;
    }

    private static void clean(JsonElement v) {
        if (v.isJsonObject()) clean(v.getAsJsonObject());
        else if (v.isJsonArray()) v.getAsJsonArray().forEach(CalendarStubServer::clean);
    }

    private static String now() {
        return Instant.now().truncatedTo(ChronoUnit.MILLIS).toString();
    }

    private static String etag() {
        return "\"" + System.nanoTime() + "\"";
    }

    private static String randomId(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append("abcdefghijklmnopqrstuvwxyz0123456789".charAt(RND.nextInt(36)));
        return b.toString();
    }

    private static JsonObject colors() {
        String[] cal = {"#b07a5e", "#cf6f6f", "#e8833a", "#e0b84c", "#7bb662", "#4f9fd6", "#8a7fd1", "#c27ab8"};
        String[] ev = {"#a4bdfc", "#8fd9b6", "#c9a7f0", "#f28b82", "#f6d365", "#f9ae6b", "#5fc9d6", "#d5d5d5",
                "#6b8fe8", "#5bb86a", "#d9453b"};
        JsonObject r = new JsonObject();
        r.addProperty("kind", "calendar#colors");
        r.addProperty("updated", "2024-01-01T00:00:00.000Z");
        r.add("calendar", palette(cal));
        r.add("event", palette(ev));
        return r;
    }

    private static JsonObject palette(String[] backgrounds) {
        JsonObject p = new JsonObject();
        for (int i = 0; i < backgrounds.length; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("background", backgrounds[i]);
            c.addProperty("foreground", "#1d1d1d");
            p.add(String.valueOf(i + 1), c);
        }
        return p;
    }

    private static final String DEFAULT_SEED = """
        {"calendars": [
          {"id": "me@example.com", "summary": "Me", "accessRole": "owner", "primary": true, "timeZone": "{TZ}",
           "backgroundColor": "#4f9fd6", "events": [
            {"id": "seedstandup01", "summary": "Team stand-up", "location": "Room 2", "colorId": "9",
             "start": {"dateTime": "{D+1}T09:00:00{OFF}"}, "end": {"dateTime": "{D+1}T09:15:00{OFF}"}},
            {"id": "seedreview01", "summary": "Project review", "description": "Quarterly review",
             "start": {"dateTime": "{D+0}T13:00:00{OFF}"}, "end": {"dateTime": "{D+0}T14:00:00{OFF}"},
             "hangoutLink": "https://meet.example/abc-defg-hij",
             "conferenceData": {"conferenceId": "abc-defg-hij", "entryPoints": [
               {"entryPointType": "video", "uri": "https://meet.example/abc-defg-hij"}]}},
            {"id": "seeddentist01", "summary": "Dentist", "colorId": "4",
             "start": {"dateTime": "{D+2}T14:00:00{OFF}"}, "end": {"dateTime": "{D+2}T15:00:00{OFF}"}},
            {"id": "seedtrip01", "summary": "Conference trip", "start": {"date": "{D+5}"}, "end": {"date": "{D+8}"}}
          ]},
          {"id": "team@group.calendar.example", "summary": "Team", "accessRole": "writer", "timeZone": "{TZ}",
           "backgroundColor": "#7bb662", "events": [
            {"id": "seedplanning01", "summary": "Sprint planning",
             "start": {"dateTime": "{D+3}T10:00:00{OFF}"}, "end": {"dateTime": "{D+3}T11:30:00{OFF}"}}
          ]},
          {"id": "en.public#holiday@group.v.calendar.example", "summary": "Holidays", "accessRole": "reader",
           "timeZone": "{TZ}", "backgroundColor": "#e0b84c", "events": [
            {"id": "seedholiday01", "summary": "Public holiday", "start": {"date": "{D+10}"}, "end": {"date": "{D+11}"}}
          ]}
        ]}
        """;
}
