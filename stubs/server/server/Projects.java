// The backend stand-in's area for the signed-in user's projects: those the account has joined or
// submitted work to (the collect area records them through joined()), listed a page at a time.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class Projects {
    private final StubServer server;
    private final Map<String, Set<String>> joined = new HashMap<>(); // username -> project ids, first joined first; guarded by this

    Projects(StubServer server) {
        this.server = server;
        server.route("GET", "api/user/projects", this::mine);
    }

    /** Records that the user joined the project or submitted to it; a project counts once. */
    public synchronized void joined(String user, String projectId) {
        joined.computeIfAbsent(user, u -> new LinkedHashSet<>()).add(projectId);
    }

    private synchronized StubServer.Response mine(StubServer.Request r) {
        if (r.user() == null) return StubServer.signInFirst();
        JsonArray mine = new JsonArray();
        for (String id : joined.getOrDefault(r.user(), Set.of())) {
            JsonObject project = server.findProject(id);
            if (project != null) mine.add(project);
        }
        return StubServer.ok(StubServer.page(mine, r.query()));
    }
}
