// Stand-in for the backend's task area (the Flutter build's collection page): task configurations
// per project from data/tasks.json; each user's tasks, their results, skips and item statuses in
// memory. The files of a task's items go into Storage under task/<uuid>/, and a result names each
// item's file by its key.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Keeps each user's collection tasks in memory, with the task configurations read once from
 * tasks.json and keyed by project id. A task call without a uuid reuses the latest task of that
 * user and project that is neither submitted nor skipped, or creates one; it returns the stored
 * results along with the configuration's qargs. Before a result is sent, the client asks
 * upload/token for Storage leave under task/<uuid>/. A result is accepted when it has one entry
 * per configured item and every file-type item names an uploaded key under that prefix; accepting
 * it stores the results and marks the task submitted. Skip records a reason only before
 * submission, and status derives each item's state from the submitted flag.
 */
final class Tasks {
    static final String DATA = "stubs/server/data/tasks.json";
    /** Item types that are answered with a file: picture, audio, video, signature. */
    private static final Set<Integer> FILE_TYPES = Set.of(1, 2, 3, 5);

    private static final class Task {
        final String uuid, user, projectId;
        final Integer teamId;
        JsonObject results;
        boolean submitted;
        String skipReason;

        Task(String uuid, String user, String projectId, Integer teamId) {
            this.uuid = uuid;
            this.user = user;
            this.projectId = projectId;
            this.teamId = teamId;
        }
    }

    private final StubServer server;
    private final JsonObject configs;
    private final Map<String, Task> tasks = new LinkedHashMap<>(); // uuid -> task; guarded by this

    Tasks(StubServer server) {
        this.server = server;
        try {
            configs = JsonParser.parseString(Files.readString(Path.of(DATA), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.route("GET", "api/task/config", this::config);
        server.route("GET", "api/task", this::task);
        server.route("POST", "api/task/result", this::result);
        server.route("POST", "api/task/skip", this::skip);
        server.route("GET", "api/task/status", this::status);
        server.route("GET", "api/task/upload/token", this::uploadToken);
    }

    /** A response of its own shape (code, message and the fields), as the task calls answer. */
    private static StubServer.Response own(int code, String message, JsonObject fields) {
        JsonObject o = fields == null ? new JsonObject() : fields.deepCopy();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return new StubServer.Response(200, o);
    }

    private StubServer.Response config(StubServer.Request r) {
        JsonElement config = configs.get(r.query().getOrDefault("projectId", ""));
        if (config == null) return own(1, "No such project", null);
        return own(0, "ok", config.getAsJsonObject());
    }

    private synchronized StubServer.Response task(StubServer.Request r) {
        if (r.user() == null) return StubServer.signInFirst();
        String projectId = r.query().getOrDefault("projectId", "");
        JsonObject config = configs.has(projectId) ? configs.getAsJsonObject(projectId) : null;
        if (config == null) return own(1, "No such project", null);
        String uuid = r.query().get("uuid");
        Task task = null;
        if (uuid != null) {
            task = tasks.get(uuid);
            if (task == null || !task.user.equals(r.user()) || !task.projectId.equals(projectId)) return own(1, "No such task", null);
        } else {
            for (Task t : tasks.values()) {
                if (t.user.equals(r.user()) && t.projectId.equals(projectId) && !t.submitted && t.skipReason == null) task = t;
            }
            if (task == null) {
                int team = StubServer.intParam(r.query(), "teamId", -1);
                task = new Task(UUID.randomUUID().toString(), r.user(), projectId, team < 0 ? null : team);
                tasks.put(task.uuid, task);
            }
        }
        JsonObject question = new JsonObject();
        question.add("cllctres", task.results == null ? null : task.results.deepCopy());
        question.add("qargs", config.get("qargs"));
        JsonArray questions = new JsonArray();
        questions.add(question);
        JsonObject o = new JsonObject();
        o.addProperty("uuid", task.uuid);
        o.addProperty("teamid", task.teamId);
        o.add("questions", questions);
        o.addProperty("expireAt", 0);
        return own(0, "ok", o);
    }

    private Task ownTask(StubServer.Request r, String uuid) {
        Task task = tasks.get(uuid);
        return task != null && task.user.equals(r.user()) ? task : null;
    }

    private synchronized StubServer.Response result(StubServer.Request r) {
        if (r.user() == null) return StubServer.signInFirst();
        Task task = ownTask(r, r.str("uuid"));
        if (task == null) return StubServer.fail("No such task");
        if (task.skipReason != null) return StubServer.fail("The task was skipped");
        if (!r.str("id").equals(task.projectId)) return StubServer.fail("The task belongs to another project");
        JsonElement results = r.body().get("cllctres");
        JsonArray items = results != null && results.isJsonObject() && results.getAsJsonObject().get("data") instanceof JsonArray a ? a : null;
        JsonArray data = configs.getAsJsonObject(task.projectId).getAsJsonArray("data");
        if (items == null || items.size() != data.size()) return StubServer.fail("One result per item is needed");
        for (int i = 0; i < data.size(); i++) {
            JsonObject item = data.get(i).getAsJsonObject();
            JsonElement raw = items.get(i).getAsJsonObject().get("raw");
            String key = raw == null || raw.isJsonNull() ? "" : raw.getAsString();
            boolean required = !item.has("required") || item.get("required").getAsBoolean();
            if (!FILE_TYPES.contains(item.get("type").getAsInt())) continue;
            if (required && key.isEmpty()) return StubServer.fail("Item " + (i + 1) + " has no file");
            if (!key.isEmpty() && (!key.startsWith("task/" + task.uuid + "/") || server.storage.file(key) == null)) {
                return StubServer.fail("The file of item " + (i + 1) + " is not uploaded: " + key);
            }
        }
        task.results = results.getAsJsonObject().deepCopy();
        task.submitted = true;
        return StubServer.ok(null);
    }

    /** Leave to upload a file of the task (not of a skipped one): {key, token}, as Collect's upload/token. */
    private synchronized StubServer.Response uploadToken(StubServer.Request r) {
        if (r.user() == null) return StubServer.signInFirst();
        Task task = ownTask(r, r.query().getOrDefault("uuid", ""));
        if (task == null || task.skipReason != null) return StubServer.fail("No such task");
        String suffix = r.query().getOrDefault("suffix", "");
        JsonObject leave = server.storage.leave("task/" + task.uuid, r.query().getOrDefault("path", "file"), suffix);
        return leave == null ? StubServer.fail("Unknown file type " + suffix) : StubServer.ok(leave);
    }

    private synchronized StubServer.Response skip(StubServer.Request r) {
        if (r.user() == null) return StubServer.signInFirst();
        Task task = ownTask(r, r.str("uuid"));
        if (task == null) return StubServer.fail("No such task");
        if (task.submitted) return StubServer.fail("The task was submitted already");
        if (r.str("reasonType").isEmpty()) return StubServer.fail("Give a reason");
        task.skipReason = r.str("reasonType") + (r.str("reason").isEmpty() ? "" : ": " + r.str("reason"));
        System.out.println("Task " + task.uuid + " skipped: " + task.skipReason);
        return StubServer.ok(null);
    }

    /** Per item: submitted (2, processed, the stand-in has no queue) or not (0); no verdict yet. */
    private synchronized StubServer.Response status(StubServer.Request r) {
        if (r.user() == null) return StubServer.signInFirst();
        Task task = ownTask(r, r.query().getOrDefault("uuid", ""));
        if (task == null) return StubServer.fail("No such task");
        JsonArray list = new JsonArray();
        for (JsonElement ignored : configs.getAsJsonObject(task.projectId).getAsJsonArray("data")) {
            JsonObject s = new JsonObject();
            s.addProperty("isComplete", task.submitted);
            s.add("isQualified", null);
            s.addProperty("isLocalChanged", false);
            s.addProperty("uploadStatus", task.submitted ? 2 : 0);
            list.add(s);
        }
        return StubServer.ok(list);
    }
}
