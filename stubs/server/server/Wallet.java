// Stand-in for the backend's wallet area: a ledger per account, kept in memory. 100 points make
// one unit of money, so the ledger counts in points (cents). Nothing in the API credits an
// account; credit() is the ledger's entry for what an account earns.
package server;

import static server.StubServer.fail;
import static server.StubServer.ok;
import static server.StubServer.signInFirst;

import com.google.gson.JsonObject;
import server.StubServer.Request;
import server.StubServer.Response;
import java.util.HashMap;
import java.util.Map;

public final class Wallet {
    /** The withdrawal terms: the fee's share of the amount, and the part of the fee waived. */
    static final float FEE_RATE = 0.02f, FEE_WAIVED = 0f;

    /** One account's figures, in points. */
    private static final class Ledger {
        long balance, earned, withdrawn, fees, withdrawals, updated;
    }

    private final Map<String, Ledger> ledgers = new HashMap<>(); // username -> ledger; guarded by this

    Wallet(StubServer server) {
        server.route("GET", "api/wallet/balance", this::balance);
        server.route("GET", "api/wallet/preWithdraw", this::preWithdraw);
        server.route("POST", "api/wallet/withdraw", this::withdraw);
    }

    /** Adds what the account earned, in points, to its balance. */
    public synchronized void credit(String username, long points) {
        Ledger l = ledgers.computeIfAbsent(username, u -> new Ledger());
        l.balance += points;
        l.earned += points;
        l.updated = System.currentTimeMillis() / 1000;
    }

    private synchronized Response balance(Request r) {
        if (r.user() == null) return signInFirst();
        Ledger l = ledgers.getOrDefault(r.user(), new Ledger());
        JsonObject b = new JsonObject();
        b.addProperty("balance", l.balance / 100.0);
        b.addProperty("balancereceipt", l.earned / 100.0);
        b.addProperty("sumtrans", l.withdrawn / 100.0);
        b.addProperty("sumtranstrue", l.withdrawn / 100.0);
        b.addProperty("sumtranstime", l.withdrawals);
        b.addProperty("sumcost", l.fees / 100.0);
        b.addProperty("updated", l.updated);
        return ok(b);
    }

    private Response preWithdraw(Request r) {
        if (r.user() == null) return signInFirst();
        JsonObject terms = new JsonObject();
        terms.addProperty("baseAmount", FEE_RATE);
        terms.addProperty("deductedAmount", FEE_WAIVED);
        return ok(terms);
    }

    private synchronized Response withdraw(Request r) {
        if (r.user() == null) return signInFirst();
        long points, tax;
        try {
            points = Long.parseLong(r.str("points"));
            tax = Long.parseLong(r.str("tax"));
        } catch (NumberFormatException e) {
            return fail("Enter the points to withdraw");
        }
        if (points <= 0) return fail("Enter the points to withdraw");
        if (r.str("account").isEmpty()) return fail("Enter the account to pay to");
        Ledger l = ledgers.get(r.user());
        if (l == null || points > l.balance) return fail("Not enough balance");
        l.balance -= points;
        l.withdrawn += points;
        l.fees += tax * 100;
        l.withdrawals++;
        l.updated = System.currentTimeMillis() / 1000;
        return ok(null);
    }
}
