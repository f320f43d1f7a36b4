// Stand-in for the app's backend server (the real one can't be had), used by tests and by the
// README's start command. All state (accounts, SMS codes, sessions) lives in memory; projects are
// read from a JSON data file at start. Each further area of the API is a class beside this one
// that registers its routes with route() from a constructor called here.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    static final String DATA_PROPERTY = "fanhan.server.data";
    static final String DEFAULT_DATA = "stubs/server/data/projects.json";
    static final long CODE_VALID_MILLIS = 5 * 60 * 1000L;

    /** One incoming call: parsed JSON body (empty object for GET), query parameters, signed-in user or null. */
    record Request(JsonObject body, Map<String, String> query, String user) {
        String str(String name) {
            JsonElement e = body.get(name);
            if (e == null || e.isJsonNull()) return "";
            if (!e.isJsonPrimitive()) throw new BadRequest("Field " + name + " must be a string");
            return e.getAsString().trim();
        }
    }

    /** Thrown for a request the server can't read; answered with HTTP 400. */
    static final class BadRequest extends RuntimeException {
        private static final long serialVersionUID = 1L;

        BadRequest(String message) { super(message); }
    }

    /** What a handler returns: HTTP status plus a JSON body. */
    record Response(int status, JsonElement body) {}

    interface Handler {
        Response handle(Request request);
    }

    private record Account(String username, String countryCode, String phone, String email,
                           PasswordHasher.Hashed password) {}

    private record Code(String code, long createdAt) {}

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Map<String, Handler> routes = new HashMap<>();   // "METHOD path" -> handler
    private final Map<String, Account> accounts = new HashMap<>(); // username -> account; guarded by this
    private final Map<String, Code> codes = new HashMap<>();       // "countryCode mobile" -> code; guarded by this
    private final Map<String, String> sessions = new ConcurrentHashMap<>(); // token -> username
    final JsonArray projects;
    public final Wallet wallet;
    public final Projects userProjects;
    public final Storage storage;
    public final Collect collect;
    public final Auth auth;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private StubServer(int port, JsonArray projects) throws IOException {
        this.projects = projects;
        route("POST", "api/user/verificationCode", this::verificationCode);
        route("POST", "api/user/register", this::register);
        route("POST", "api/user/login", this::login);
        route("POST", "api/user/resetPassword", this::resetPassword);
        route("GET", "api/user/profile", this::profile);
        route("GET", "api/projects", this::projects);
        route("GET", "api/project", this::project);
        wallet = new Wallet(this);
        new WeChat(this);
        userProjects = new Projects(this);
        new Tasks(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::dispatch);
        http.setExecutor(executor);
        storage = new Storage(this);
        collect = new Collect(this);
        auth = new Auth(this);
        new Labels(this);
    }

    public static StubServer start(int port) throws IOException {
        Path data = Path.of(System.getProperty(DATA_PROPERTY, DEFAULT_DATA));
        JsonArray projects = JsonParser.parseString(Files.readString(data, StandardCharsets.UTF_8)).getAsJsonArray();
        StubServer server = new StubServer(port, projects);
        server.http.start();
        return server;
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The newest SMS code sent to that number (even if expired), or null if none is pending. */
    public synchronized String lastCode(String countryCode, String mobile) {
        Code c = codes.get(countryCode + " " + mobile);
        return c == null ? null : c.code();
    }

    /** Adds an endpoint that reads and answers raw bytes (files) at path and every path below it. */
    void rawRoute(String path, com.sun.net.httpserver.HttpHandler handler) {
        http.createContext("/" + path, handler);
    }

    /** Adds or replaces an endpoint; path is relative to the base URL, without a leading slash. */
    void route(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8686);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Stub server running at " + server.baseUrl());
        Thread.currentThread().join();
    }

    // ---- plumbing ----

    private void dispatch(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Response response;
        try {
            Handler handler = routes.get(method + " " + path);
            if (handler == null) {
                JsonObject nf = new JsonObject();
                nf.addProperty("code", 404);
                nf.addProperty("message", "not found");
                response = new Response(404, nf);
            } else {
                response = handler.handle(new Request(readBody(ex), parseQuery(ex.getRequestURI().getRawQuery()),
                        userOf(ex.getRequestHeaders().getFirst("Authorization"))));
            }
        } catch (BadRequest e) {
            response = new Response(400, envelope(400, e.getMessage(), null));
        } catch (RuntimeException e) {
            e.printStackTrace();
            response = new Response(500, envelope(500, "Internal server error", null));
        }
        send(ex, response.status(), "application/json; charset=utf-8",
                GSON.toJson(response.body()).getBytes(StandardCharsets.UTF_8));
    }

    /** Writes an answer (an empty body is none at all) and logs the call. */
    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getRequestBody().readAllBytes();
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " -> " + status);
    }

    private static JsonObject readBody(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (text.isBlank()) return new JsonObject();
        try {
            JsonElement json = JsonParser.parseString(text);
            if (json.isJsonObject()) return json.getAsJsonObject();
        } catch (JsonParseException e) {
            // fall through
        }
        throw new BadRequest("The request body must be a JSON object");
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private String userOf(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) return null;
        return sessions.get(authorization.substring("Bearer ".length()).trim());
    }

    /** Envelope A ("ResponseMessage"): success exactly when code is 0. */
    static JsonObject envelope(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("success", code == 0);
        o.add("data", data);
        return o;
    }

    static Response ok(Object data) {
        return new Response(200, envelope(0, "ok", data == null ? null : GSON.toJsonTree(data)));
    }

    static Response fail(String message) {
        return new Response(200, envelope(1, message, null));
    }

    /** The answer to a call that needs a signed-in user and has none. */
    static Response signInFirst() {
        return new Response(401, envelope(401, "Sign in first", null));
    }

    /** True if that code is valid for the number, which then uses it up. */
    synchronized boolean useCode(String countryCode, String phone, String code) {
        return codeValid(countryCode, phone, code) && codes.remove(countryCode + " " + phone) != null;
    }

    /** The user name of the account with that phone, or null. */
    synchronized String usernameOf(String countryCode, String phone) {
        for (Account a : accounts.values()) {
            if (a.countryCode().equals(countryCode) && a.phone().equals(phone)) return a.username();
        }
        return null;
    }

    /** Opens a session for that user; its token is what the app sends from then on. */
    String newSession(String username) {
        String token = PasswordHasher.randomHex(16);
        sessions.put(token, username);
        return token;
    }

    /** Consumes nothing; true if a code for that number exists, matches and is under 5 minutes old. */
    private boolean codeValid(String countryCode, String phone, String code) {
        Code c = codes.get(countryCode + " " + phone);
        return c != null && !code.isEmpty() && c.code().equals(code)
                && System.currentTimeMillis() - c.createdAt() <= CODE_VALID_MILLIS;
    }

    // ---- endpoints ----

    private synchronized Response verificationCode(Request r) {
        String countryCode = r.str("countryCode"), mobile = r.str("mobile");
        if (mobile.isEmpty()) return fail("Enter a phone number");
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        codes.put(countryCode + " " + mobile, new Code(code, System.currentTimeMillis()));
        // The code is only printed here and can be read back through lastCode(), where the real
        // backend sends it to the phone by SMS.
        System.out.println("SMS code for +" + countryCode + " " + mobile + ": " + code);
        return ok(null);
    }

    synchronized Response register(Request r) {
        String username = r.str("username"), region = r.str("regionCode"), phone = r.str("phone");
        String password = r.str("password");
        if (!r.str("agree").equals("true")) return fail("Accept the user agreement first");
        if (username.isEmpty()) return fail("Enter a user name");
        if (phone.isEmpty()) return fail("Enter a phone number");
        if (password.isEmpty()) return fail("Enter a password");
        if (!password.equals(r.str("passwordConfirm"))) return fail("The passwords do not match");
        if (!codeValid(region, phone, r.str("code"))) return fail("Wrong or expired verification code");
        if (accounts.containsKey(username)) return fail("That user name is taken");
        if (usernameOf(region, phone) != null) return fail("That phone number is already registered");
        accounts.put(username, new Account(username, region, phone, r.str("email"), PasswordHasher.hash(password)));
        codes.remove(region + " " + phone);
        return ok(null);
    }

    synchronized Response login(Request r) {
        Account a = accounts.get(r.str("username"));
        if (a == null || !PasswordHasher.matches(r.str("password"), a.password())) {
            return fail("Wrong user name or password");
        }
        return ok(newSession(a.username()));
    }

    private synchronized Response resetPassword(Request r) {
        String username = r.str("username"), area = r.str("areaCode"), phone = r.str("phone");
        String password = r.str("password");
        Account a = accounts.get(username);
        if (a == null || !a.countryCode().equals(area) || !a.phone().equals(phone)) {
            return fail("No account with that user name and phone");
        }
        if (password.isEmpty()) return fail("Enter a password");
        if (!password.equals(r.str("passwordConfirm"))) return fail("The passwords do not match");
        if (!codeValid(area, phone, r.str("code"))) return fail("Wrong or expired verification code");
        accounts.put(username, new Account(username, area, phone, a.email(), PasswordHasher.hash(password)));
        codes.remove(area + " " + phone);
        sessions.values().removeIf(username::equals);
        return ok(null);
    }

    private Response profile(Request r) {
        if (r.user() == null) return signInFirst();
        JsonObject p = new JsonObject();
        p.addProperty("username", r.user());
        p.add("avatar", null);
        p.addProperty("birthday", 0);
        p.add("city", null);
        p.add("country", null);
        p.add("education", null);
        p.add("ethnicity", null);
        p.addProperty("gender", 0);
        p.add("income", null);
        p.add("industry", null);
        p.addProperty("marital", 0);
        p.add("motherLanguage", null);
        p.add("nationality", null);
        p.addProperty("profileComplete", false);
        p.add("province", null);
        return new Response(200, envelope(0, "ok", p));
    }

    private Response projects(Request r) {
        String keyword = r.query().getOrDefault("keyword", "").trim().toLowerCase(Locale.ROOT);
        JsonArray matching = new JsonArray();
        for (JsonElement p : projects) {
            if (p.getAsJsonObject().get("name").getAsString().toLowerCase(Locale.ROOT).contains(keyword)) matching.add(p);
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", "ok");
        o.add("data", page(matching, r.query()));
        return new Response(200, o);
    }

    /** The page of the list that the query's page and pageSize ask for, with its pager. */
    static JsonObject page(JsonArray matching, Map<String, String> query) {
        int page = Math.max(1, intParam(query, "page", 1));
        int pageSize = intParam(query, "pageSize", 20);
        if (pageSize <= 0) pageSize = 20;
        JsonArray slice = new JsonArray();
        long from = (long) (page - 1) * pageSize, to = Math.min(matching.size(), from + pageSize);
        for (long i = from; i < to; i++) slice.add(matching.get((int) i));
        JsonObject pager = new JsonObject();
        pager.addProperty("page", page);
        pager.addProperty("pageSize", pageSize);
        pager.addProperty("totalPage", (matching.size() + pageSize - 1) / pageSize);
        pager.addProperty("totalRow", matching.size());
        JsonObject data = new JsonObject();
        data.add("pager", pager);
        data.add("projects", slice);
        return data;
    }

    /** The project with that id from the data file, or null. */
    JsonObject findProject(String id) {
        for (JsonElement p : projects) {
            if (p.getAsJsonObject().get("id").getAsString().equals(id)) return p.getAsJsonObject();
        }
        return null;
    }

    private Response project(Request r) {
        JsonObject project = findProject(r.query().getOrDefault("id", ""));
        JsonObject o = new JsonObject();
        o.addProperty("code", project == null ? 1 : 0);
        o.add("project", project);
        o.add("salaryargs", null);
        return new Response(200, o);
    }

    static int intParam(Map<String, String> query, String name, int fallback) {
        try {
            return Integer.parseInt(query.getOrDefault(name, "").trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
