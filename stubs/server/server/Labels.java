// Stand-in for the backend's label task area (the Flutter build's label pager): each project's
// clips with their notes and the checker's comment from data/labels.json, handed out a page at a
// time as one label task per user and project; the clips' audio files (data/labels/) are served
// as files at GET labels/<name>.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class Labels {
    static final String DATA = "stubs/server/data/labels.json";
    static final Path FILES = Path.of("stubs/server/data/labels");

    private final StubServer server;
    private final JsonObject projects;
    private final Map<String, String> tasks = new HashMap<>(); // uuid -> "user project"; guarded by this

    Labels(StubServer server) {
        this.server = server;
        try {
            projects = JsonParser.parseString(Files.readString(Path.of(DATA), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.route("GET", "api/label/task", this::task);
        server.rawRoute("labels/", this::file);
    }

    /** A page (page, pageSize) of the user's label task: that uuid, else their task of the project, else a new one. */
    private synchronized StubServer.Response task(StubServer.Request r) {
        if (r.user() == null) return StubServer.signInFirst();
        String projectId = r.query().getOrDefault("projectId", "");
        if (!projects.has(projectId)) return StubServer.fail("No such project");
        JsonObject project = projects.getAsJsonObject(projectId);
        String owner = r.user() + " " + projectId, uuid = r.query().get("uuid");
        if (uuid != null && !owner.equals(tasks.get(uuid))) return StubServer.fail("No such task");
        if (uuid == null) {
            uuid = tasks.entrySet().stream().filter(t -> t.getValue().equals(owner)).map(Map.Entry::getKey).findFirst().orElse(null);
        }
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            tasks.put(uuid, owner);
        }
        int page = Math.max(1, StubServer.intParam(r.query(), "page", 1));
        int size = StubServer.intParam(r.query(), "pageSize", 10);
        if (size <= 0) size = 10;
        JsonArray all = project.getAsJsonArray("questions"), questions = new JsonArray();
        for (long i = (long) (page - 1) * size; i < Math.min(all.size(), (long) page * size); i++) {
            JsonObject q = all.get((int) i).getAsJsonObject().deepCopy();
            q.addProperty("raw", server.baseUrl() + "labels/" + q.get("raw").getAsString());
            questions.add(q);
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", "ok");
        o.addProperty("uuid", uuid);
        o.addProperty("comment", StubServer.GSON.toJson(project.get("comment")));
        o.add("questions", questions);
        o.addProperty("expireAt", 0);
        return new StubServer.Response(200, o);
    }

    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/labels/".length());
        Path file = name.matches("[A-Za-z0-9_-]+\\.wav") ? FILES.resolve(name) : null;
        byte[] body = file != null && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
        StubServer.send(ex, body == null ? 404 : 200, body == null ? "text/plain" : "audio/wav",
                body == null ? new byte[0] : body);
    }
}
