/*
 * Drives the wallet screens against the stub server, which is started before each test. It checks
 * that the wallet entry appears only after sign-in, that a withdrawal shows its amount, fee and
 * net figure and then lowers the balance, that withdrawals which are too small or too large are
 * refused, and that an unpaid recharge is reported. Points are credited on the server, and the
 * expected texts show 100 points displayed as 1.00.
 */
package com.obsalia.fanhandata.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obsalia.fanhandata.Backend;
import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.Toasts;
import com.obsalia.fanhandata.main.MainActivity;
import com.obsalia.fanhandata.main.MainActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Replaced in every test by setUp; tests use its wallet to credit points to a user before
     * opening any screen.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = Backend.start();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Opens the transfer screen directly, bypassing the wallet, with the two extras the wallet
     * itself sends: the channel type and the shown balance as a float.
     */
    private static TransferActivity openTransfer(int type, float balance) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransferActivity.class)
                .putExtra("TransferType", type).putExtra("Balance", balance);
        return Robolectric.buildActivity(TransferActivity.class, intent).setup().get();
    }

    @Test
    public void personalTabOpensTheWalletWhenSignedIn() {
        // setUp signs nobody in, so the wallet entry starts hidden.
        assertEquals(View.GONE, MainActivityTest.showMineTab().findViewById(R.id.wallet).getVisibility());

        Backend.signIn("wendy", "13900000010", "pw123456");
        MainActivity home = MainActivityTest.showMineTab();
        Backend.await(() -> home.findViewById(R.id.wallet).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.wallet).performClick();
        assertEquals(CashActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void walletShowsTheBalanceAndAWithdrawalLowersIt() {
        Backend.signIn("wanda", "13900000011", "pw123456");
        server.wallet.credit("wanda", 1234);
        CashActivity wallet = Robolectric.buildActivity(CashActivity.class).setup().get();
        // The 1234 points credited above are shown as 12.34.
        Backend.await(() -> text(wallet, R.id.balance).equals("12.34"));

        wallet.findViewById(R.id.zfb_cash).performClick();
        // The Alipay button opens the transfer screen for a result, with type 0 and the shown
        // balance of 12.34.
        Intent open = shadowOf(wallet).getNextStartedActivityForResult().intent;
        assertEquals(0, open.getIntExtra("TransferType", -1));
        assertEquals(12.34f, open.getFloatExtra("Balance", 0), 0);

        TransferActivity transfer = Robolectric.buildActivity(TransferActivity.class, open).setup().get();
        assertEquals("Alipay", text(transfer, R.id.channel));
        type(transfer, R.id.points, "250");
        // The net line is awaited before the other lines are read. The expected figures imply a
        // fee of about 2%: 250 points are 2.50, less 0.05, which leaves 2.45.
        Backend.await(() -> text(transfer, R.id.net_amount).equals("You receive: 2.45"));
        assertEquals("Amount: 2.50", text(transfer, R.id.amount));
        assertEquals("Fee: 0.05", text(transfer, R.id.service_fee));
        type(transfer, R.id.account, "wanda@pay");
        type(transfer, R.id.name, "Wanda");
        transfer.findViewById(R.id.transfer).performClick();

        Backend.await(transfer::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(transfer).getResultCode());
        // Robolectric does not return the transfer's result to the caller, so the test delivers it
        // by hand. The wallet then shows 12.34 − 2.50 = 9.84, so the full amount, fee included,
        // leaves the balance.
        shadowOf(wallet).receiveResult(open, Activity.RESULT_OK, null);
        Backend.await(() -> text(wallet, R.id.balance).equals("9.84"));
    }

    @Test
    public void withdrawalsUnderTheMinimumOrPastTheBalanceAreRefused() {
        Backend.signIn("walt", "13900000012", "pw123456");
        server.wallet.credit("walt", 100);
        // Type 1 with a shown balance of 1.00, which matches the 100 points credited above.
        TransferActivity transfer = openTransfer(1, 1f);
        type(transfer, R.id.account, "walt@pay");
        type(transfer, R.id.name, "Walt");

        type(transfer, R.id.points, "99");
        // 99 points are 0.99, less a 0.02 fee, which gives 0.97.
        Backend.await(() -> text(transfer, R.id.net_amount).equals("You receive: 0.97"));
        transfer.findViewById(R.id.transfer).performClick();
        // The toast is read without waiting, so the 100-point minimum is enforced on the screen
        // itself.
        assertEquals("Withdraw at least 100 points", Toasts.latest());

        type(transfer, R.id.points, "101");
        transfer.findViewById(R.id.transfer).performClick();
        // 101 points pass the minimum but exceed the 100 credited, so the refusal is awaited and
        // the screen stays open.
        Backend.await(() -> "Not enough balance".equals(Toasts.latest()));
        assertFalse(transfer.isFinishing());

        CashActivity wallet = Robolectric.buildActivity(CashActivity.class).setup().get();
        // A fresh wallet still shows 1.00, so neither refused attempt took any points.
        Backend.await(() -> text(wallet, R.id.balance).equals("1.00"));
    }

    @Test
    public void rechargeAnswersUnpaid() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class).putExtra("TransferType", 0);
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();
        // No payment is made during the test, so the tap is expected to end with the unpaid
        // message.
        recharge.findViewById(R.id.recharge).performClick();
        Backend.await(() -> "The recharge was not paid".equals(Toasts.latest()));
    }
}
