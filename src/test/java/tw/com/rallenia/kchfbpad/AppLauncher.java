/*
 * Runs the app once on the JVM and prints what its first screen shows. The test starts the local
 * back-office server and points the app's query URL at it. It then sets up the device and builds
 * MainActivity, and writes the visible texts of its window to standard output. main runs the same
 * test without a test runner. prepareDevice and print are static, so JobTest reuses them for its
 * setup and for reading screens and dialogs.
 */
package tw.com.rallenia.kchfbpad;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tw.com.rallenia.kchfbpad.globaldata.GlobalConstant;
import tw.com.rallenia.kchfbpad.stub.BackOfficeServer;
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/** Starts the back-office stand-in on 127.0.0.1:8090 (also the Taishin bank's order query) and the app in its host (Robolectric), and prints the screen. */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    public static void main(String[] args) {
        // runClasses runs the test under its RobolectricTestRunner, so the Android classes work
        // outside a test runner too.
        Result result = JUnitCore.runClasses(AppLauncher.class);
        for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
        // The exit status is 0 only when every test passed, and 1 otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        BackOfficeServer server = new BackOfficeServer();
        // Port 8090 is fixed here, while JobTest passes 0 to get a free port; the printed URL
        // reads the port back from the server.
        server.start(8090);
        System.out.println("back-office stand-in: http://127.0.0.1:" + server.getPort() + "/GateWay");
        // Set before the activity is built, so any query the app makes afterwards goes to the
        // local server's /MCSSAPI/api/query path.
        GlobalConstant.INSTANCE.setTaishinQueryUrl("http://127.0.0.1:" + server.getPort() + "/MCSSAPI/api/query");
        prepareDevice();
        // setup() takes the activity through create, start and resume; idling the main looper then
        // runs the work those steps posted, so the screen is filled before printing.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder screen = new StringBuilder();
        print(activity.getWindow().getDecorView(), screen);
        System.out.print(screen);
        server.stop();
    }

    /** The device as the app finds it: an Android id, and the permissions the manifest asks for granted. */
    public static void prepareDevice() {
        Application app = RuntimeEnvironment.getApplication();
        // Writes a fixed value into the secure settings, so code that reads ANDROID_ID gets a
        // non-null id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "7f3a9c2e5b1d4086");
        // Grants the permissions on the shadow application, so the app's permission checks pass
        // without prompts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    /** The visible views' texts, in tree order. */
    public static void print(View view, StringBuilder out) {
        // A view that is not visible is skipped together with its whole subtree, so a visible
        // child under a hidden parent is never printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty EditText prints its hint in brackets instead; for example, hint Account
            // gives [Account]. Empty text with no hint prints nothing.
            if (text.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) text = "[" + ((EditText) view).getHint() + "]";
            if (text.length() > 0) out.append(text).append('\n');
        }
        // Children are visited in index order, which gives a depth-first walk that matches the
        // order of the layout.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), out);
        }
    }
}
