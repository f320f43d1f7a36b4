// The collect area of the backend stand-in (the native collect screen): each project's task (the
// questions on the whole task and on every item, and the items) from the data file
// stubs/server/data/collect.json, a user's run of a project (the "real-time" record, open until submitted),
// leave to upload the run's files into Storage, and the submitted answers. Submissions are kept per
// user, oldest first, each a JSON object: id (the run's id), projectId, uuid, time (epoch ms),
// status (1 = submitted, waiting for review), result (the answers as the app sent them, each item's
// raw the file's address) and files (the storage keys of the run's files). The user's list of them
// comes a page at a time; a submission can be sent again with changed answers and files uploaded
// anew, under new keys beside its first ones.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Collect {
    static final String DATA = "stubs/server/data/collect.json";

    /** A user collecting a project; open until its answers are submitted. */
    record Run(String id, String uuid, String user, String projectId) {}

    private final StubServer server;
    private final JsonObject tasks;                                     // project id -> task
    private final Map<String, Run> openRuns = new HashMap<>();          // run id -> run; guarded by this
    private final Map<String, List<JsonObject>> submissions = new HashMap<>(); // user -> submissions; guarded by this
    private int lastRunId;

    Collect(StubServer server) throws IOException {
        this.server = server;
        tasks = JsonParser.parseString(Files.readString(Path.of(DATA), StandardCharsets.UTF_8)).getAsJsonObject();
        server.route("GET", "api/project/config", this::config);
        server.route("GET", "api/project/realtime", this::realTime);
        server.route("GET", "api/upload/token", this::uploadToken);
        server.route("POST", "api/collect/result", this::result);
        server.route("GET", "api/user/submits", this::mySubmits);
        server.route("GET", "api/collect/uploaded", this::uploaded);
        server.route("GET", "api/upload/temp", this::tempUpload);
        server.route("POST", "api/collect/resubmit", this::resubmit);
    }

    /** The user's submissions, oldest first (copies). */
    public synchronized List<JsonObject> submissions(String user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : submissions.getOrDefault(user, List.of())) list.add(s.deepCopy());
        return list;
    }

    /** The user's submission of the run with that id, or null (a copy). */
    public synchronized JsonObject submission(String user, String id) {
        for (JsonObject s : submissions.getOrDefault(user, List.of())) {
            if (s.get("id").getAsString().equals(id)) return s.deepCopy();
        }
        return null;
    }

    private StubServer.Response config(StubServer.Request r) {
        JsonElement task = tasks.get(r.query().getOrDefault("id", ""));
        JsonObject o = task == null ? new JsonObject() : task.getAsJsonObject().deepCopy();
        o.addProperty("code", task == null ? 1 : 0);
        o.addProperty("message", task == null ? "This project has no collection task" : "ok");
        return new StubServer.Response(200, o);
    }

    private synchronized StubServer.Response realTime(StubServer.Request r) {
        if (r.user() == null) return StubServer.signInFirst();
        String projectId = r.query().getOrDefault("id", "");
        if (!tasks.has(projectId)) return StubServer.fail("This project has no collection task");
        for (Run run : openRuns.values()) {
            if (run.user().equals(r.user()) && run.projectId().equals(projectId)) return StubServer.ok(run);
        }
        Run run = new Run(String.valueOf(++lastRunId), PasswordHasher.randomHex(8), r.user(), projectId);
        openRuns.put(run.id(), run);
        return StubServer.ok(run);
    }

    private synchronized StubServer.Response uploadToken(StubServer.Request r) {
        if (r.user() == null) return StubServer.signInFirst();
        Run run = openRuns.get(r.query().getOrDefault("id", ""));
        if (run == null || !run.user().equals(r.user())) return StubServer.fail("No open run with that id");
        String suffix = r.query().getOrDefault("suffix", "");
        JsonObject leave = server.storage.leave("collect/" + run.id(), r.query().getOrDefault("path", "file"), suffix);
        return leave == null ? StubServer.fail("Unknown file type " + suffix) : StubServer.ok(leave);
    }

    private synchronized StubServer.Response result(StubServer.Request r) {
        if (r.user() == null) return StubServer.signInFirst();
        Run run = openRuns.get(r.query().getOrDefault("id", ""));
        if (run == null || !run.user().equals(r.user())) return StubServer.fail("No open run with that id");
        if (!run.uuid().equals(r.str("uuid"))) return StubServer.fail("That is not this run's uuid");
        JsonElement result = r.body().get("result");
        JsonArray files = new JsonArray();
        String missing = files(result, run.id(), files);
        if (missing != null) return StubServer.fail(missing);
        JsonObject submission = new JsonObject();
        submission.addProperty("id", run.id());
        submission.addProperty("projectId", run.projectId());
        submission.addProperty("uuid", run.uuid());
        submission.addProperty("time", System.currentTimeMillis());
        submission.addProperty("status", 1);
        submission.add("result", result);
        submission.add("files", files);
        submissions.computeIfAbsent(r.user(), u -> new ArrayList<>()).add(submission);
        openRuns.remove(run.id());
        server.userProjects.joined(r.user(), run.projectId());
        return StubServer.ok(null);
    }

    /** Adds the storage keys of the answers' files to files; null if each is uploaded for run runId, else why not. */
    private String files(JsonElement result, String runId, JsonArray files) {
        if (result == null || !result.isJsonObject()) return "No answers";
        JsonElement items = result.getAsJsonObject().get("data");
        for (JsonElement item : items != null && items.isJsonArray() ? items.getAsJsonArray() : new JsonArray()) {
            JsonElement raw = item.getAsJsonObject().get("raw");
            // The app sends a file's address: storage host, then the key.
            String key = raw == null || raw.isJsonNull() ? "" : raw.getAsString().replaceFirst("^[a-z]+://[^/]*/", "");
            if (!key.startsWith("collect/" + runId + "/") || server.storage.file(key) == null) {
                return "A file of this run is not uploaded: " + key;
            }
            files.add(key);
        }
        return null;
    }

    /** The signed-in user's submission with the query's uuid, of the query's project, or null (not a copy). */
    private JsonObject own(StubServer.Request r) {
        for (JsonObject s : submissions.getOrDefault(r.user(), List.of())) {
            if (s.get("uuid").getAsString().equals(r.query().get("uuid"))
                    && s.get("projectId").getAsString().equals(r.query().get("projectId"))) return s;
        }
        return null;
    }

    /** A page of the user's submissions of a project, newest first: task (= project) id, uuid, status and time. */
    private synchronized StubServer.Response mySubmits(StubServer.Request r) {
        if (r.user() == null) return StubServer.signInFirst();
        JsonArray mine = new JsonArray();
        List<JsonObject> all = submissions.getOrDefault(r.user(), List.of());
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject s = all.get(i);
            if (!s.get("projectId").getAsString().equals(r.query().get("projectId"))) continue;
            JsonObject row = new JsonObject();
            row.add("taskid", s.get("projectId"));
            for (String field : new String[] {"uuid", "status", "time"}) row.add(field, s.get(field));
            mine.add(row);
        }
        JsonObject page = StubServer.page(mine, r.query());
        page.add("submits", page.remove("projects"));
        return StubServer.ok(page);
    }

    /** The submission as it was last sent. The query's configId (the status the app showed) is not checked. */
    private synchronized StubServer.Response uploaded(StubServer.Request r) {
        if (r.user() == null) return StubServer.signInFirst();
        JsonObject submission = own(r);
        return submission == null ? StubServer.fail("No such submission") : StubServer.ok(submission.deepCopy());
    }

    /** Leave to upload a file of the submission anew: url is the new key, beside the submission's others. */
    private synchronized StubServer.Response tempUpload(StubServer.Request r) {
        if (r.user() == null) return StubServer.signInFirst();
        JsonObject submission = own(r);
        if (submission == null) return StubServer.fail("No such submission");
        String name = Path.of(r.query().getOrDefault("path", "file")).getFileName().toString().replaceAll("[^A-Za-z0-9_.-]", "_");
        String key = "collect/" + submission.get("id").getAsString() + "/" + PasswordHasher.randomHex(4) + "-" + name;
        JsonObject leave = new JsonObject();
        leave.addProperty("url", key);
        leave.addProperty("token", server.storage.issue(key));
        return StubServer.ok(leave);
    }

    /** Takes the submission's changed answers, which wait for review again. */
    private synchronized StubServer.Response resubmit(StubServer.Request r) {
        if (r.user() == null) return StubServer.signInFirst();
        JsonObject submission = own(r);
        if (submission == null) return StubServer.fail("No such submission");
        JsonElement result = r.body().get("result");
        JsonArray files = new JsonArray();
        String missing = files(result, submission.get("id").getAsString(), files);
        if (missing != null) return StubServer.fail(missing);
        submission.addProperty("time", System.currentTimeMillis());
        submission.addProperty("status", 1);
        submission.add("result", result);
        submission.add("files", files);
        return StubServer.ok(null);
    }
}
