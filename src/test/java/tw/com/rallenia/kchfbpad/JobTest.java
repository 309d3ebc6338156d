package tw.com.rallenia.kchfbpad;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import tw.com.rallenia.kchfbpad.stub.BackOfficeServer;
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** A job run from the program's start against the back-office stand-in, started in-process on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    protected BackOfficeServer server;
    protected MainActivity activity;

    @Before
    public void startServer() throws Exception {
        server = new BackOfficeServer();
        server.start(0);
        AppLauncher.prepareDevice();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Posts to the back-office stand-in as the POS or another pad would: an ACTION and its body. */
    protected String post(String action, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/GateWay").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("ACTION", action);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    protected String origin() {
        return ",,http://127.0.0.1:" + server.getPort() + "/GateWay";
    }

    protected MainActivity start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** From the start: types the origin, picks the given outlet of the list and waits for the login screen. */
    protected void chooseOutlet(int outlet) {
        start();
        waitForScreen("ScanOriginFragment");
        type(R.id.et_url, origin());
        click(R.id.bt_send);
        waitUntil("outlet list", () -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null
                && org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(outlet);
        waitForScreen("LoginFragment");
    }

    protected void login(String account, String password) {
        type(R.id.et_account, account);
        type(R.id.et_password, password);
        click(R.id.bt_login);
    }

    /** From the start: types the origin, picks the first outlet and logs in (no wait for what follows). */
    protected void startAndLogin(String account, String password) {
        chooseOutlet(0);
        login(account, password);
    }

    /** From the start to the main page after a login. */
    protected void toMainPage(String account, String password) {
        startAndLogin(account, password);
        waitForScreen("MainPageFragment");
    }

    /** Runs the main looper until the condition holds, letting the app's network threads answer in between. */
    protected void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        fail("timed out waiting for " + what);
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Fragment shown(String tag) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.isAdded() ? f : null;
    }

    protected void waitForScreen(String tag) {
        waitUntil(tag, () -> shown(tag) != null);
    }

    protected void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected void click(int id) {
        View v = activity.findViewById(id);
        if (v == null) fail("no view " + id);
        v.performClick();
        idle();
    }

    /** The text of the newest dialog that is showing, or "". */
    protected String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return "";
        StringBuilder out = new StringBuilder();
        AppLauncher.print(d.getWindow().getDecorView(), out);
        return out.toString();
    }

    protected String screenText() {
        StringBuilder out = new StringBuilder();
        AppLauncher.print(activity.getWindow().getDecorView(), out);
        return out.toString();
    }
}
