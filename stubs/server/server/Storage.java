// Stand-in for the object storage the app uploads files to (token + key, as Qiniu-style storage
// works), part of the backend stand-in: a server area issues a token for a key, the app posts the
// file's bytes with both to api/storage/upload, and the file is kept on disk under the folder named
// by the system property fanhan.server.files (else a new temporary folder), served back at
// GET files/<key>. A token stays good for an hour, for tries again.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Storage {
    static final String DIR_PROPERTY = "fanhan.server.files";
    static final long TOKEN_VALID_MILLIS = 60 * 60 * 1000L;

    private record Grant(String key, long issuedAt) {}

    private final Map<String, Grant> grants = new ConcurrentHashMap<>(); // token -> key
    private final Path root;

    Storage(StubServer server) throws IOException {
        String dir = System.getProperty(DIR_PROPERTY);
        root = dir == null ? Files.createTempDirectory("fanhan-files") : Files.createDirectories(Path.of(dir));
        server.rawRoute("api/storage/upload", this::upload);
        server.rawRoute("files/", this::download);
    }

    /** A token that lets one file be uploaded under key: words of letters, digits, '.', '_' or '-', joined by '/'. */
    String issue(String key) {
        if (resolve(key) == null) throw new IllegalArgumentException("Bad storage key " + key);
        String token = PasswordHasher.randomHex(16);
        grants.put(token, new Grant(key, System.currentTimeMillis()));
        return token;
    }

    /**
     * Leave to upload the phone's file at path, with that suffix, into folder: the key (folder, the
     * file's name, the suffix) and its token; null for a suffix that names no file type.
     */
    JsonObject leave(String folder, String path, String suffix) {
        if (!suffix.matches("\\.[A-Za-z0-9]{1,5}")) return null;
        String name = Path.of(path).getFileName().toString();
        name = name.replaceFirst("\\.[^.]*$", "").replaceAll("[^A-Za-z0-9_-]", "_");
        String key = folder + "/" + name + suffix;
        JsonObject leave = new JsonObject();
        leave.addProperty("key", key);
        leave.addProperty("token", issue(key));
        return leave;
    }

    /** The file uploaded under key, or null. */
    public Path file(String key) {
        Path path = resolve(key);
        return path != null && Files.isRegularFile(path) ? path : null;
    }

    private Path resolve(String key) {
        if (key == null || !key.matches("[A-Za-z0-9_-][A-Za-z0-9._-]*(/[A-Za-z0-9_-][A-Za-z0-9._-]*)*")) return null;
        return root.resolve(key);
    }

    /**
     * Key and token come in the query and the body is the file's raw bytes, unlike Qiniu's form
     * upload, which posts them as multipart/form-data fields to Qiniu's upload host.
     */
    private void upload(HttpExchange ex) throws IOException {
        Map<String, String> query = StubServer.parseQuery(ex.getRequestURI().getRawQuery());
        String key = query.getOrDefault("key", "");
        Grant grant = grants.get(query.getOrDefault("token", ""));
        if (!ex.getRequestMethod().equals("POST")) {
            answer(ex, 405, StubServer.envelope(405, "Post the file", null));
        } else if (grant == null || !grant.key().equals(key)
                || System.currentTimeMillis() - grant.issuedAt() > TOKEN_VALID_MILLIS) {
            answer(ex, 401, StubServer.envelope(401, "No valid upload token for that key", null));
        } else {
            Path target = resolve(key);
            Files.createDirectories(target.getParent());
            Files.copy(ex.getRequestBody(), target, StandardCopyOption.REPLACE_EXISTING);
            answer(ex, 200, StubServer.envelope(0, "ok", new JsonPrimitive(key)));
        }
    }

    private void download(HttpExchange ex) throws IOException {
        Path file = file(ex.getRequestURI().getPath().substring("/files/".length()));
        if (file == null) {
            answer(ex, 404, StubServer.envelope(404, "not found", null));
            return;
        }
        String type = Files.probeContentType(file);
        StubServer.send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
    }

    private static void answer(HttpExchange ex, int status, JsonObject body) throws IOException {
        StubServer.send(ex, status, "application/json; charset=utf-8", StubServer.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }
}
