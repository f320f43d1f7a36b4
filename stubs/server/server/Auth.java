// Stand-in for the backend's identity verification area, kept in memory: upload tokens for the
// document photos (keys under auth/, kept in the object storage stand-in, Storage), the details
// submitted with an ID card or a passport, and each account's verification. A submission waits for
// review; nothing in the API reviews it, review() is the reviewer's entry.
package server;

import static server.StubServer.fail;
import static server.StubServer.ok;
import static server.StubServer.signInFirst;

import com.google.gson.JsonObject;
import server.StubServer.Request;
import server.StubServer.Response;
import java.util.HashMap;
import java.util.Map;

public final class Auth {
    /** realStatus: nothing submitted, waiting for review, verified, refused. */
    static final int NOT_SUBMITTED = 0, IN_REVIEW = 1, VERIFIED = 2, REJECTED = 3;

    private final Storage storage;
    private final Map<String, String> photoOwners = new HashMap<>(); // storage key -> username; guarded by this
    private final Map<String, JsonObject> verifications = new HashMap<>(); // username -> AuthInfo; guarded by this

    Auth(StubServer server) {
        storage = server.storage;
        server.route("GET", "api/auth/uploadToken", this::uploadToken);
        server.route("POST", "api/auth/idCard", r -> submit(r, "idcard", r.str("idCardNum"), r.str("idCardFront"), r.str("idCardBack")));
        server.route("POST", "api/auth/passport", r -> submit(r, "passport", r.str("PassportNum"), r.str("PassportFront"), null));
        server.route("GET", "api/auth/info", this::info);
    }

    /** Verifies the account's waiting submission, or refuses it; false if none waits. */
    public synchronized boolean review(String username, boolean approved) {
        JsonObject v = verifications.get(username);
        if (v == null || v.get("realStatus").getAsInt() != IN_REVIEW) return false;
        v.addProperty("realStatus", approved ? VERIFIED : REJECTED);
        v.addProperty("realValid", approved);
        return true;
    }

    private synchronized Response uploadToken(Request r) {
        if (r.user() == null) return signInFirst();
        String key = r.query().getOrDefault("key", "");
        if (!key.startsWith("auth/") || photoOwners.containsKey(key)) return fail("Ask with a new key under auth/");
        String token;
        try {
            token = storage.issue(key);
        } catch (IllegalArgumentException e) {
            return fail(e.getMessage());
        }
        photoOwners.put(key, r.user());
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        return ok(data);
    }

    /** A photo the account uploaded itself. */
    private boolean uploaded(String user, String key) {
        return user.equals(photoOwners.get(key)) && storage.file(key) != null;
    }

    private synchronized Response submit(Request r, String type, String number, String front, String back) {
        if (r.user() == null) return signInFirst();
        JsonObject v = verifications.get(r.user());
        int state = v == null ? NOT_SUBMITTED : v.get("realStatus").getAsInt();
        if (state == IN_REVIEW || state == VERIFIED) return fail("Your identity is already submitted");
        if (r.str("realName").isEmpty()) return fail("Enter your real name");
        if (number.isEmpty()) return fail("Enter the document number");
        if (!uploaded(r.user(), front) || (back != null && !uploaded(r.user(), back))) return fail("Upload the document's photos first");
        v = empty();
        v.addProperty("realName", r.str("realName"));
        v.addProperty("realType", type);
        v.addProperty("realStatus", IN_REVIEW);
        v.addProperty("realComplete", true);
        if (back == null) {
            v.addProperty("passportNum", number);
            v.addProperty("passportFront", front);
        } else {
            v.addProperty("idCardNum", number);
            v.addProperty("idCardFront", front);
            v.addProperty("idCardBack", back);
            v.addProperty("idCardHold", r.str("idCardHold"));
        }
        verifications.put(r.user(), v);
        return ok(null);
    }

    private synchronized Response info(Request r) {
        if (r.user() == null) return signInFirst();
        return ok(verifications.getOrDefault(r.user(), empty()));
    }

    private static JsonObject empty() {
        JsonObject v = new JsonObject();
        for (String field : new String[] {"idCardBack", "idCardFront", "idCardHold", "idCardNum", "passportFront",
                "passportNum", "realName", "realType"}) {
            v.addProperty(field, "");
        }
        v.addProperty("realComplete", false);
        v.addProperty("realStatus", NOT_SUBMITTED);
        v.addProperty("realValid", false);
        return v;
    }
}
