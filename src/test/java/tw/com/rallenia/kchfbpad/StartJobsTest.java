/*
 * Robolectric tests that drive the app from launch to the main page using helpers inherited from
 * JobTest. They check the fragment on screen, dialog text and the "Datas" shared preferences,
 * where the app keeps PosData, KoWe and Account. Each test builds its own starting state. Most
 * begin with chooseOutlet; one seeds PosData before start, and one edits the server's outlet list
 * before choosing.
 */
package tw.com.rallenia.kchfbpad;

import android.content.Context;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import tw.com.rallenia.kchfbpad.ui.fragment.ScanOriginFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Start, choose origin, device registration, login and data load, switch outlet. */
public class StartJobsTest extends JobTest {


    @Test
    public void startWithoutOutletShowsOrigin() {
        start();
        waitForScreen("ScanOriginFragment");
        assertTrue(screenText().contains("送出"));
    }

    @Test
    public void originRegistrationAndLoginLoadTheData() {
        chooseOutlet(0);
        // Choosing outlet 0 stores that outlet's record as PosData; only its R1 number is checked
        // here.
        assertTrue(activity.getSharedPreferences("Datas", Context.MODE_PRIVATE).getString("PosData", "").contains("R1"));
        login("A001", "1234");
        waitForScreen("MainPageFragment");
        // KoWe is only checked to exist after login; its content is not checked.
        assertNotNull(activity.getSharedPreferences("Datas", Context.MODE_PRIVATE).getString("KoWe", null));
        assertEquals("A001", activity.getSharedPreferences("Datas", Context.MODE_PRIVATE).getString("Account", ""));
    }

    @Test
    public void originShowsItsAddressWithoutTheAccountAndTakesAPlainAddress() {
        start();
        waitForScreen("ScanOriginFragment");
        // The scanned text has three comma-separated parts ending in an address on loopback port
        // 1, where nothing answers, so sending must end in a network error.
        type(R.id.et_url, "kc,secret,http://127.0.0.1:1/GateWay");
        click(R.id.bt_send);
        waitUntil("network error", () -> dialogText().contains("網路錯誤"));
        // The dialog must name the address after API: and end that line with a newline.
        assertTrue(dialogText(), dialogText().contains("API:http://127.0.0.1:1/GateWay\n"));
        // origin() without its first two characters is sent as a plain address; an outlet list
        // dialog appearing shows it was accepted.
        type(R.id.et_url, origin().substring(2));
        click(R.id.bt_send);
        waitUntil("outlet list", () -> ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
    }

    @Test
    public void savedOutletRegistersAndLogsInByItself() {
        chooseOutlet(0);
        login("A001", "1234");
        waitForScreen("MainPageFragment");
        // Finishing keeps the shared preferences, so after the restart the saved outlet is enough
        // to register and log in with no input and reach the main page.
        activity.finish();
        start();
        waitForScreen("MainPageFragment");
    }

    @Test
    public void loginErrorsShowTheCodesMessages() {
        chooseOutlet(0);
        login("A001", "0000");
        waitUntil("wrong password", () -> dialogText().contains("帳號或密碼錯誤"));
        // The test expects the X001/9999 login to be answered with the refused tablet control code
        // message.
        login("X001", "9999");
        waitUntil("refused control code", () -> dialogText().contains("平板控制碼錯誤"));
    }

    @Test
    public void refusedDeviceShowsRetryWhichTriesAgain() {
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // PosData is seeded before launch with outlet R9 and origin() Base64-encoded into WSURL;
        // the test expects its registration to be refused, leaving the app on RetryFragment.
        app.getSharedPreferences("Datas", Context.MODE_PRIVATE).edit().putString("PosData",
                "{\"POSNO\":\"R9\",\"POSNM\":\"x\",\"CMPNM\":\"x\",\"WSURL\":\""
                        + android.util.Base64.encodeToString(origin().getBytes(), android.util.Base64.NO_WRAP) + "\"}").apply();
        start();
        waitForScreen("RetryFragment");
        // Clearing recorded dialogs first means the wait below succeeds only on a dialog raised
        // after the retry, not one left from the first refusal.
        ShadowAlertDialog.reset();
        click(R.id.ll_retry);
        waitUntil("second refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
    }

    @Test
    public void outletThatDisallowsSwitchingHidesSwitchOutlet() {
        ((JsonObject) ReflectionHelpers.getField(server, "d")).getAsJsonArray("OUTLETS").get(0).getAsJsonObject().addProperty("CHGPOSNO_YN", "N");
        chooseOutlet(0);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_switch_pos).getVisibility());
    }

    @Test
    public void switchOutletReturnsToOrigin() {
        chooseOutlet(0);
        click(R.id.ll_switch_pos);
        waitForScreen("ScanOriginFragment");
        // Because the default is also "", this passes whether PosData was removed or set to an
        // empty string.
        assertEquals("", activity.getSharedPreferences("Datas", Context.MODE_PRIVATE).getString("PosData", ""));
    }
}
