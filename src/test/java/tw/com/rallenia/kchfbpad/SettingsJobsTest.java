/*
 * Robolectric tests that drive the app's settings screen, logout and forced logouts, the NFC guest
 * card screen, the web order page and the update download. Robolectric records the activities and
 * services the app asks to start but does not run them, so the tests build SettingActivity,
 * GuestCardActivity and UpdateService by hand from the recorded intents and hand results back to
 * the caller. The helpers find views by their exact text, click the nearest ancestor that has a
 * listener, and collect the text of the dialogs still showing. openSettings must run before
 * choose, because choose reads the asked and setting fields that openSettings fills.
 */
package tw.com.rallenia.kchfbpad;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import tw.com.rallenia.kchfbpad.dialog.CardCancelDialog;
import tw.com.rallenia.kchfbpad.dialog.RoomCardInfoDialog;
import tw.com.rallenia.kchfbpad.ui.activity.GuestCardActivity;
import tw.com.rallenia.kchfbpad.ui.activity.SettingActivity;
import tw.com.rallenia.kchfbpad.ui.fragment.MainPageFragment;
import tw.com.rallenia.kchfbpad.ui.fragment.WebOrderFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Settings, logout and forced logouts, guest card, web order, app update. */
public class SettingsJobsTest extends JobTest {
    /**
     * The start request recorded by the last openSettings; choose passes its intent back to
     * receiveResult so the result reaches the right caller.
     */
    private ShadowActivity.IntentForResult asked;
    private SettingActivity setting;

    /** Taps a settings button and starts the SettingActivity it asks for, as the system would. */
    private void openSettings(int button) {
        click(button);
        asked = shadowOf(activity).getNextStartedActivityForResult();
        // Building the activity from the recorded intent gives SettingActivity the same extras it
        // would get from a real launch.
        setting = Robolectric.buildActivity(SettingActivity.class, asked.intent).setup().get();
        idle();
    }

    /** Taps a settings item and hands its result back to the screen that asked, as the system would. */
    private void choose(String item) {
        RecyclerView grid = setting.findViewById(R.id.rv_setting);
        // A RecyclerView only creates the rows near the visible area, so this scrolls one position
        // at a time until a row with the text exists; the item count bounds the loop, and
        // clickText fails if the text never appears.
        for (int i = 0; find(grid, item) == null && i < grid.getAdapter().getItemCount(); i++) {
            grid.scrollToPosition(i);
            idle();
        }
        clickText(setting.getWindow().getDecorView(), item);
        // The settings activity was built by hand, so its result code and data must be handed back
        // to the calling activity, just as the system would do when it finishes.
        shadowOf(activity).receiveResult(asked.intent, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
        idle();
    }

    /**
     * Depth-first, parent before children, returning the first view whose whole text equals the
     * given text; a partial match does not count.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    private void clickText(View root, String text) {
        View v = find(root, text);
        if (v == null) fail("no " + text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /** The texts of every dialog shown so far that still shows. */
    private static String dialogs() {
        StringBuilder out = new StringBuilder();
        // ShadowDialog keeps every dialog ever shown, including dismissed ones, so the isShowing
        // check limits the result to open dialogs.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing()) AppLauncher.print(d.getWindow().getDecorView(), out);
        return out.toString();
    }

    private SharedPreferences datas() {
        // The app's own "Datas" preferences, read and written directly so tests can check stored
        // values or plant them.
        return activity.getSharedPreferences("Datas", Context.MODE_PRIVATE);
    }

    private void touch() {
        // A single ACTION_UP at (10, 10) with zero down and event times, sent through the activity
        // so its touch handling runs.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
    }

    @Test
    public void settingsInfoListShowsTheNames() {
        toMainPage("A001", "1234");
        openSettings(R.id.main_setting);
        clickText(setting.getWindow().getDecorView(), "各項參數");
        assertEquals("[餐廳名稱 : 西餐廳, 服務員名稱 : 王小明, 公司名稱 : 示範大飯店]",
                Arrays.toString(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
    }

    @Test
    public void settingsRefreshReloadsTheData() {
        toMainPage("A001", "1234");
        openSettings(R.id.main_setting);
        choose("重新整理");
        waitUntil("reload toast", () -> "重新取得資料成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void settingsLogoutReturnsToLogin() {
        toMainPage("A001", "1234");
        openSettings(R.id.main_setting);
        choose("登出");
        waitForScreen("LoginFragment");
        // Logging out leaves Account as an empty string rather than removing it; the null default
        // would show up if the key were gone.
        assertEquals("", datas().getString("Account", null));
    }

    @Test
    public void customerSettingsSwitchModeAndCleanPictures() {
        toMainPage("C001", "0000");
        openSettings(R.id.main_setting);
        choose("至服務生模式");
        assertEquals("已轉為服務生模式", ShadowToast.getTextOfLatestToast());
        // Mode reads 1 after the switch; the default of 0 would show up if nothing had been
        // written.
        assertEquals(1, datas().getInt("Mode", 0));
        openSettings(R.id.main_setting);
        choose("清除舊圖片");
        waitUntil("clean toast", () -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A guest opens A1 for 2 and reaches the picture menu, whose settings open after a waiter login. */
    private void toMenuSettings() {
        toMainPage("C001", "0000");
        click(R.id.dg_main_add);
        waitForScreen("TableFragment");
        waitUntil("tables", () -> find(activity.getWindow().getDecorView(), "A1") != null);
        clickText(activity.getWindow().getDecorView(), "A1");
        waitForScreen("OpenTableFragment");
        type(R.id.et_male_count, "2");
        click(R.id.bt_save);
        waitForScreen("BrandIntroFragment");
        click(R.id.bt_start);
        waitForScreen("BigMenuFragment");
        openSettings(R.id.ll_setting);
        // From the menu, settings first show a login form, and the items appear only after the
        // waiter's login succeeds.
        assertTrue(setting.getSupportFragmentManager().findFragmentByTag("LoginFragment") != null);
        ((TextView) setting.findViewById(R.id.et_account2)).setText("A001");
        ((TextView) setting.findViewById(R.id.et_password2)).setText("1234");
        setting.findViewById(R.id.bt_login2).performClick();
        waitUntil("settings after login", () -> find(setting.getWindow().getDecorView(), "修改人數") != null);
    }

    @Test
    public void menuSettingsNeedAWaiterLoginThenGoToTables() {
        toMenuSettings();
        choose("桌況頁面");
        waitForScreen("TableFragment");
    }

    @Test
    public void editGuestsBeforeTheFirstSendShowsThePadsCounts() {
        toMenuSettings();
        choose("修改人數");
        waitForScreen("OpenTableFragment");
        // The guest counts are filled in only once the order's reply is stored in orderRecord, so
        // the test waits for that field and then idles before it reads the count of 2 entered
        // during toMenuSettings.
        waitUntil("the order's reply", () -> ReflectionHelpers.getField(shown("OpenTableFragment"), "orderRecord") != null);
        idle();
        assertEquals("2", ((TextView) activity.findViewById(R.id.et_male_count)).getText().toString());
        type(R.id.et_male_count, "3");
        click(R.id.bt_save);
        waitForScreen("TableFragment");
        assertEquals("人數修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anHourWithoutATouchLogsOut() {
        toMainPage("A001", "1234");
        // The first touch shows that an ordinary touch leaves the main page in place, which
        // isolates the effect of the stored time.
        touch();
        assertTrue(shown("MainPageFragment") != null);
        // IdleTime is moved 3,700,000 ms into the past, that is 61 minutes 40 seconds, which is
        // just over an hour, so the next touch should log out.
        datas().edit().putLong("IdleTime", System.currentTimeMillis() - 3_700_000L).commit();
        touch();
        waitForScreen("LoginFragment");
        assertTrue(dialogs().contains("閒置時間過長"));
    }

    @Test
    public void rebootLogsOutAtTheNextTouch() {
        toMainPage("A001", "1234");
        // The logout does not happen on the broadcast itself; the touch that follows is what leads
        // to the login screen.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        touch();
        waitForScreen("LoginFragment");
        assertTrue(dialogs().contains("重開機強制登出"));
    }

    /** The guest card screen from the main page's PMS button, started as the system would, with NFC on. */
    private ActivityController<GuestCardActivity> guestCard() {
        // The device has NFC hardware, reports the NFC feature and has the adapter switched on, so
        // GuestCardActivity can use NFC when it starts.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        click(R.id.bt_pms);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GuestCardActivity.class.getName(), started.getComponent().getClassName());
        // The activity is built from the intent the PMS button started, after a check that the
        // intent names GuestCardActivity.
        return Robolectric.buildActivity(GuestCardActivity.class, started).setup();
    }

    private static String text(GuestCardActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void roomCardUsesABreakfastCoupon() {
        toMainPage("A001", "1234");
        ActivityController<GuestCardActivity> c = guestCard();
        GuestCardActivity card = c.get();
        byte[] uid = {0x04, (byte) 0xA1, (byte) 0xB2, (byte) 0xC3};
        Tag tag = Tag.createMockTag(uid, new int[] {1}, new Bundle[] {new Bundle()}, 0L);
        NfcAdapter nfc = NfcAdapter.getDefaultAdapter(card);
        // The intent saved inside the PendingIntent the activity handed to the NFC adapter is
        // copied and given the tag-discovered action, the tag and its id, then delivered through
        // newIntent, as the system's foreground dispatch would deliver it.
        Intent dispatch = new Intent(shadowOf(shadowOf(nfc).getIntent()).getSavedIntent())
                .setAction(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag).putExtra(NfcAdapter.EXTRA_ID, uid);
        c.newIntent(dispatch);
        waitUntil("room 0801", () -> "0801".equals(text(card, R.id.et_roomNum)));
        assertEquals("1", text(card, R.id.et_used));
        ListView list = card.findViewById(R.id.guestcard_listview);
        waitUntil("history", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
    }

    @Test
    public void manualRoomUseAndCancel() {
        toMainPage("A001", "1234");
        GuestCardActivity card = guestCard().get();
        card.findViewById(R.id.cons_send_card).performClick();
        // With both manual fields empty, the send button shows an error dialog instead of sending.
        assertTrue(dialogs().contains("房號及人數不可為空"));
        ((TextView) card.findViewById(R.id.et_manual_roomNum)).setText("0802");
        ((TextView) card.findViewById(R.id.et_manual_qty)).setText("2");
        card.findViewById(R.id.cons_send_card).performClick();
        waitUntil("room info", () -> ShadowDialog.getLatestDialog() instanceof RoomCardInfoDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.dg_roomcard_confirm_click).performClick();
        waitUntil("room 0802", () -> "0802".equals(text(card, R.id.et_roomNum)));
        assertEquals("2", text(card, R.id.et_used));
        ListView list = card.findViewById(R.id.guestcard_listview);
        waitUntil("history", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // This clicks position 0 with no view and id 0, enough to reach the list's item click
        // handler.
        list.performItemClick(null, 0, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CardCancelDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.dg_roomcard_cancel_confirm_click).performClick();
        // A cancelled record's text contains " N "; clicking it again gives the refusal dialog
        // rather than a new cancel dialog.
        waitUntil("cancelled", () -> ((String) list.getAdapter().getItem(0)).contains(" N "));
        list.performItemClick(null, 0, 0);
        assertTrue(dialogs().contains("該筆紀錄狀態為無效 不可取消"));
    }

    @Test
    public void webOrderOpensFromTheSheetAndGoesBack() {
        toMainPage("A001", "1234");
        click(R.id.bt_mPos);
        // The mPos button replaces the main container's fragment with the web order page, and
        // web_back puts the main page back.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_main_container) instanceof WebOrderFragment);
        assertEquals("https://webapp.example/order/", shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        click(R.id.web_back);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_main_container) instanceof MainPageFragment);
    }

    @Test
    public void oldVersionDownloadsTheUpdateAndAsksToInstall() throws Exception {
        ((JsonObject) ReflectionHelpers.getField(server, "d")).addProperty("MINVER", 2);
        Path apk = Paths.get("kchfbpad.apk");
        // A four-byte file is written to the working directory and deleted in the finally block,
        // so the file does not remain after the test, even one that fails.
        Files.write(apk, new byte[] {'P', 'K', 3, 4});
        try {
            startAndLogin("A001", "1234");
            waitUntil("update message", () -> dialogs().contains("版本過舊"));
            Context app = RuntimeEnvironment.getApplication();
            // The update service the app asked for is created and started by hand with flags 0 and
            // start id 1, after which its download request is enqueued.
            Robolectric.buildService(UpdateService.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);
            // the download manager's part: fetch from the stand-in, store, report completion
            DownloadManager.Request request = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0);
            File file = new File(shadowOf(request).getDestination().getPath());
            // The destination's parent folder may not exist yet, and Files.write would fail
            // without it.
            file.getParentFile().mkdirs();
            try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
                Files.write(file.toPath(), in.readAllBytes());
            }
            shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
            // The completion broadcast carries id 0, the request read above, and its status was
            // set to successful first so that the app's handling sees a finished download.
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
            idle();
            // After the broadcast the app should start an install view of the downloaded package
            // through its content provider.
            Intent install = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("content://tw.com.rallenia.kchfbpad.provider/apk/kchfbpad.apk", install.getData().toString());
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            // Runs on both success and failure.
            Files.deleteIfExists(apk);
        }
    }
}
