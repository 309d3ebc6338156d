/*
 * Drives order sending through the waiter and customer menus and checks the result on the server
 * and on the printers. Helpers with built-in waits reach the screens: waiterMenuOfA1,
 * customerMenu, pendingList and sendPending. onTop runs by hand each screen the app starts for a
 * result. The server's copy of table A1's order is read back with TABLEQRY and QRYORDER and
 * reduced to strings such as "M001x2 X001x1" for comparison. The printer lists and Build.DEVICE
 * are static, so clearPrinters resets them after each test.
 */
package tw.com.rallenia.kchfbpad;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melmerio.trans.api.PrinterApi;
import com.sunmi.printerx.PrinterSdk;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.Consumer;

import tw.com.rallenia.kchfbpad.ui.activity.CustomDetailDishActivity;
import tw.com.rallenia.kchfbpad.ui.activity.DetailDishActivity;
import tw.com.rallenia.kchfbpad.ui.activity.DishActivity;
import tw.com.rallenia.kchfbpad.ui.activity.KoWeActivity;
import tw.com.rallenia.kchfbpad.ui.activity.SettingActivity;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Send order, order records, alarm message. */
public class SendOrderJobsTest extends JobTest {

    /**
     * PrinterSdk.PRINTERS and PrinterApi.paper are static, so each test's printers and paper lines
     * are cleared here, and Build.DEVICE goes back to "robolectric".
     */
    @After
    public void clearPrinters() {
        PrinterSdk.PRINTERS.clear();
        PrinterApi.paper.clear();
        ReflectionHelpers.setStaticField(Build.class, "DEVICE", "robolectric");
    }

    /**
     * Posts the form under the given action with the base class's post and parses the reply as a
     * JSON object. Checked exceptions are rewrapped as RuntimeException so that helpers built on
     * this one can run inside waitUntil lambdas.
     */
    private JsonObject json(String action, String form) {
        try {
            return new JsonParser().parse(post(action, form)).getAsJsonObject();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The open orders of table A1 on the server, as the table board reads them. */
    private String ordersOfA1() {
        // Returns the ORDERS value of A1's first row as JSON text; after a refused send it is
        // "[]".
        return json("TABLEQRY", "P_POSNO=R1&P_TAB=A1").getAsJsonArray("ROW").get(0).getAsJsonObject().get("ORDERS").toString();
    }

    /** The dish lines (POSPNO x QTY) of the order on table A1. */
    private String linesOfA1() {
        // An empty ORDERNO means the table has no order; then QRYORDER is skipped and the result
        // is "". Otherwise each POST11 line adds POSPNO, 'x', QTY and a space in server order, and
        // the last space is trimmed. For example, two steaks and one cheese add-on give "M001x2
        // X001x1".
        String no = json("TABLEQRY", "P_POSNO=R1&P_TAB=A1").getAsJsonArray("ROW").get(0).getAsJsonObject().get("ORDERNO").getAsString();
        StringBuilder out = new StringBuilder();
        if (!no.isEmpty()) json("QRYORDER", "P_POSNO=R1&P_ORDERNO=" + no).getAsJsonArray("POST11").forEach(e ->
                out.append(e.getAsJsonObject().get("POSPNO").getAsString()).append('x').append(e.getAsJsonObject().get("QTY").getAsInt()).append(' '));
        return out.toString().trim();
    }

    /**
     * The same visible-TextView walk used elsewhere, except that the text must start with the
     * given string. A label that only contains it further in does not match.
     */
    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /**
     * Waits for the text, failing with the screen and dialog text if it never shows, then finds it
     * again to return the view.
     */
    private View row(String text) {
        try {
            waitUntil(text, () -> find(activity.getWindow().getDecorView(), text) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " in\n" + screenText() + dialogText());
        }
        return find(activity.getWindow().getDecorView(), text);
    }

    private void clickText(String text) {
        View v = row(text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /** The view with the id in the block around v. */
    private static View near(View v, int id) {
        while (v.findViewById(id) == null) v = (View) v.getParent();
        return v.findViewById(id);
    }

    /** Taps a button (+, −, hold) in the list row that shows the text. */
    private void tapInRow(String text, int button) {
        near(row(text), button).performClick();
        idle();
    }

    /**
     * Depth-first search for a Button whose text equals the label exactly; it is used to press the
     * number pad's keys.
     */
    private static Button key(View v, String label) {
        if (v instanceof Button && label.contentEquals(((Button) v).getText())) return (Button) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = key(((ViewGroup) v).getChildAt(i), label);
                if (b != null) return b;
            }
        return null;
    }

    /** From the start: login as the waiter, the table board, then table A1: a free one opens for 2 guests, a busy one adds to its order. */
    private void waiterMenuOfA1() {
        toMainPage("A001", "1234");
        click(R.id.dg_main_add);
        waitForScreen("TableFragment");
        clickText("A1");
        idle();
        // A free table opens OpenTableFragment and a busy one shows its dialog. The wait accepts
        // either because some tests post an order to A1 first.
        waitUntil("A1", () -> shown("OpenTableFragment") != null || dialogText().contains("桌號 : A1"));
        if (shown("OpenTableFragment") != null) {
            // The guest count goes through the pad dialog: key 2, OK, then save opens the table
            // for 2.
            click(R.id.et_male_count);
            AlertDialog pad = ShadowAlertDialog.getLatestAlertDialog();
            key(pad.getWindow().getDecorView(), "2").performClick();
            pad.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            click(R.id.bt_save);
        } else ShadowDialog.getLatestDialog().findViewById(R.id.dg_table_add).performClick();
        waitForScreen("WaiterMenuFragment");
        // row waits for the 主餐 kind. If the pasta is not shown, the kind is tapped, so every test
        // starts with the main dishes in view.
        row("主餐");
        if (find(activity.getWindow().getDecorView(), "海鮮義大利麵") == null) clickText("主餐");
    }

    /** 點餐清單, then 送單 and its confirmation. */
    private void send() {
        pendingList();
        sendPending();
    }

    private void pendingList() {
        click(R.id.ll_send);
        waitForScreen("SendOrderFragment");
        // The 500 ms idle on the main looper lets delayed work on the pending list run before its
        // rows are used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void sendPending() {
        // Resetting the alert dialog record makes getLatestAlertDialog return the confirmation
        // this send opens, not an older dialog.
        ShadowAlertDialog.reset();
        click(R.id.iv_send);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void waiterSendsANewOrderAndItsSlipPrints() {
        // V2s with one registered printer, so the send's slip is expected on that printer's line
        // API.
        ReflectionHelpers.setStaticField(Build.class, "DEVICE", "V2s");
        PrinterSdk.Printer printer = new PrinterSdk.Printer();
        PrinterSdk.PRINTERS.add(printer);
        waiterMenuOfA1();
        tapInRow("海鮮義大利麵", R.id.tv_up);
        tapInRow("海鮮義大利麵", R.id.tv_up);
        send();
        waitForScreen("TableFragment");
        // Two taps of + make one line, M002 with quantity 2.
        assertEquals("M002x2", linesOfA1());
        // The wait matches the dish line including its newline. The first line must then be the
        // slip header, and lines starting "Second 桌號:A1" are counted until there are three.
        waitUntil("slip", () -> printer.lineApi().printed.contains("海鮮義大利麵 x2\n"));
        assertTrue(printer.lineApi().printed.toString(), printer.lineApi().printed.get(0).startsWith("Second 桌號:A1 單號:R100001"));
        waitUntil("three copies", () -> Arrays.stream(printer.lineApi().printed.toArray()).filter(l -> ((String) l).startsWith("Second 桌號:A1")).count() == 3);
    }

    @Test
    public void onTheTerminalTheSlipPrintsOnItsPrinter() {
        ReflectionHelpers.setStaticField(Build.class, "DEVICE", "slm753");
        waiterMenuOfA1();
        tapInRow("海鮮義大利麵", R.id.tv_up);
        send();
        waitForScreen("TableFragment");
        waitUntil("slip", () -> String.join("", PrinterApi.paper).contains("海鮮義大利麵 x1"));
        // On slm753 the header is matched anywhere in the first paper line, and lines holding it
        // are counted until there are seven.
        assertTrue(PrinterApi.paper.toString(), PrinterApi.paper.get(0).contains("A90 桌號:A1 單號:R100001"));
        waitUntil("seven copies", () -> PrinterApi.paper.stream().filter(l -> l.contains("A90 桌號:A1")).count() == 7);
    }

    @Test
    public void aTapOnAPendingDishWhoseFingerJittersOpensItsRemark() {
        waiterMenuOfA1();
        tapInRow("海鮮義大利麵", R.id.tv_up);
        pendingList();
        View list = activity.findViewById(R.id.rv_send_order);
        int[] at = new int[2], name = new int[2];
        list.getLocationInWindow(at);
        find(list, "海鮮義大利麵").getLocationInWindow(name);
        // x and y are the dish name's position relative to the list plus 5 pixels, so the touch
        // lands inside the name in the list's own coordinates.
        float x = name[0] - at[0] + 5, y = name[1] - at[1] + 5;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The move of 2 and 1 pixels within 100 ms is the jitter; after it the dish must still
        // open KoWeActivity.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + 2, y + 1, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + 2, y + 1, 0));
        IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        // Comparing against null when nothing was started turns a missing screen into an assertion
        // failure instead of a NullPointerException.
        assertEquals(KoWeActivity.class.getName(), asked == null ? null : asked.intent.getComponent().getClassName());
    }

    @Test
    public void aSecondSendAddsToTheTablesOrder() {
        waiterMenuOfA1();
        tapInRow("海鮮義大利麵", R.id.tv_up);
        send();
        waitForScreen("TableFragment");
        // After the first send the table is busy, so its dialog's 加點 reopens the waiter menu for
        // the same order.
        clickText("A1");
        waitUntil("busy-table dialog", () -> dialogText().contains("桌號 : A1"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dg_table_add).performClick();
        waitForScreen("WaiterMenuFragment");
        tapInRow("菲力牛排", R.id.tv_up);
        send();
        // The second send must extend the existing order: the pasta line first, then the steak,
        // and ORDERS still holds a single entry.
        waitUntil("second send", () -> linesOfA1().equals("M002x1 M001x1"));
        assertEquals(1, new JsonParser().parse(ordersOfA1()).getAsJsonArray().size());
    }

    /** The screen the app asked for on top, as the system runs it: the menu pauses, the screen does its part, the result comes back, the menu resumes. */
    private <T extends Activity> void onTop(Class<T> screen, Consumer<T> use) {
        // The menu is paused before the recorded intent is read, the order the system uses when
        // one screen starts another for a result. The intent must name the expected screen, which
        // is then built from it and given 500 ms for delayed setup before use drives it.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(screen.getName(), asked.intent.getComponent().getClassName());
        T s = Robolectric.buildActivity(screen, asked.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        use.accept(s);
        // Only once the screen is finishing are its result code and intent final, so they are
        // delivered back and then the menu resumes.
        waitUntil(screen.getSimpleName() + " closed", s::isFinishing);
        shadowOf(activity).receiveResult(asked.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        idle();
    }

    /** A kind in the picture menu's kind list: the pages move to its first dish. */
    private void kind(String name) {
        View kinds = activity.findViewById(R.id.rv_menu_kd);
        // The kind list may be collapsed, and ll_change_menu_kd opens it before the kind is
        // tapped. The 2500 ms idle lets the pages move to that kind's first dish.
        if (kinds.getVisibility() != View.VISIBLE) click(R.id.ll_change_menu_kd);
        find(kinds, name).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
    }

    /** 點餐 on a set meal's page, its items picked in the set screen. */
    private void orderSet(String meal, String... items) {
        tapInRow(meal, R.id.tv_order);
        onTop(DetailDishActivity.class, set -> {
            RecyclerView groups = set.findViewById(R.id.rv_detail_dish);
            for (String item : items) {
                View v = null;
                // The set screen's RecyclerView binds only rows near its scroll position.
                // Positions 0 to 4 are therefore scrolled to in turn, idling after each, until the
                // item's row is found, and an item further down leaves v null. The row's own + is
                // then tapped.
                for (int i = 0; v == null && i < 5; i++, idle()) {
                    groups.scrollToPosition(i);
                    v = find(groups, item);
                }
                while (v.findViewById(R.id.tv_up) == null) v = (View) v.getParent();
                v.findViewById(R.id.tv_up).performClick();
            }
            set.findViewById(R.id.bt_detail_send).performClick();
        });
    }

    /** From the start on a customer tablet: table A1 for 2 guests, the picture menu, one steak through the dish screen. */
    private void customerOrdersASteak(String account) {
        customerMenu(account);
        // The first 點餐 button in BigMenuFragment's view opens DishActivity, which sends the dish
        // as it stands; the tests using this expect M001x1.
        shown("BigMenuFragment").getView().findViewById(R.id.tv_order).performClick();
        idle();
        onTop(DishActivity.class, dish -> dish.findViewById(R.id.bt_send).performClick());
    }

    private void customerMenu(String account) {
        // Customer accounts log in with 0000, and the guest count is typed straight into its
        // field.
        toMainPage(account, "0000");
        click(R.id.dg_main_add);
        waitForScreen("TableFragment");
        clickText("A1");
        waitForScreen("OpenTableFragment");
        type(R.id.et_male_count, "2");
        click(R.id.bt_save);
        waitForScreen("BrandIntroFragment");
        click(R.id.bt_start);
        waitForScreen("BigMenuFragment");
        // 2500 ms lets the picture menu settle before the tests tap on it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
    }

    @Test
    public void customerSendsFromThePictureMenuAndSeesItInTheRecords() {
        customerOrdersASteak("C001");
        send();
        waitForScreen("BigMenuFragment");
        // The wait on the server lines confirms the send before the record tab is opened and the
        // steak looked for there.
        waitUntil("sent", () -> linesOfA1().equals("M001x1"));
        click(R.id.ll_order_record);
        waitForScreen("OrderRecordFragment");
        row("菲力牛排");
    }

    @Test
    public void withControlCode11AWaiterLoginLetsTheSendGo() {
        customerOrdersASteak("C011");
        click(R.id.ll_send);
        waitForScreen("SendOrderFragment");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ShadowAlertDialog.reset();
        click(R.id.iv_send);
        // Because of the reset just before, a null latest alert dialog shows that no confirmation
        // was asked. Instead SettingActivity opens, and a waiter login there (A001, 1234) lets the
        // order go.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        onTop(SettingActivity.class, check -> {
            ((TextView) check.findViewById(R.id.et_account2)).setText("A001");
            ((TextView) check.findViewById(R.id.et_password2)).setText("1234");
            check.findViewById(R.id.bt_login2).performClick();
        });
        waitUntil("sent", () -> linesOfA1().equals("M001x1"));
        waitForScreen("BigMenuFragment");
    }

    @Test
    public void twoSetMealsSentTogetherLeaveNothingPending() {
        customerMenu("C001");
        kind("套餐");
        orderSet("商業午餐", "玉米濃湯", "紅茶");
        orderSet("下午茶套餐", "美式咖啡");
        send();
        // Each set becomes one line on the server, S001 and S002. The 請先點餐 toast on the next send
        // proves nothing was left pending.
        waitUntil("sent", () -> linesOfA1().equals("S001x1 S002x1"));
        waitForScreen("BigMenuFragment");
        click(R.id.ll_send);
        assertEquals("請先點餐", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFreeComboIsSentWithItsPicks() {
        waiterMenuOfA1();
        View steak = row("菲力牛排");
        while (steak.findViewById(R.id.tv_up) == null) steak = (View) steak.getParent();
        // A long press on the steak's + opens CustomDetailDishActivity. 飲料 and then 檸檬紅茶 are
        // picked, with a 500 ms idle between so the second choice can appear.
        steak.findViewById(R.id.tv_up).performLongClick();
        onTop(CustomDetailDishActivity.class, set -> {
            for (String pick : new String[] {"飲料", "檸檬紅茶"}) {
                MenuJobsTest.tap(set.getWindow().getDecorView(), pick);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            }
            set.findViewById(R.id.bt_detail_send).performClick();
        });
        send();
        waitForScreen("TableFragment");
        String no = json("TABLEQRY", "P_POSNO=R1&P_TAB=A1").getAsJsonArray("ROW").get(0).getAsJsonObject().get("ORDERNO").getAsString();
        // The picks are stored under POST14S. D001 is the code that PrintingJobsTest's order bills
        // as 檸檬紅茶.
        String picks = json("QRYORDER", "P_POSNO=R1&P_ORDERNO=" + no).get("POST14S").toString();
        assertTrue(picks, picks.contains("\"POSPNO2\":\"D001\""));
    }

    @Test
    public void aNegativeTotalIsRefused() {
        waiterMenuOfA1();
        // Minus on a dish with nothing pending makes a negative total. The app refuses with a
        // dialog title, and the server still shows no order, "[]".
        tapInRow("海鮮義大利麵", R.id.tv_down);
        send();
        waitUntil("refusal", () -> "送單後整單金額為負數，不允許進行送單".equals(String.valueOf(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        assertEquals("[]", ordersOfA1());
    }

    @Test
    public void aHeldDishIsSentHeld() {
        waiterMenuOfA1();
        tapInRow("海鮮義大利麵", R.id.tv_up);
        click(R.id.ll_send);
        waitForScreen("SendOrderFragment");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // ll_hold on the pasta's pending row marks it held, and the server's first line must carry
        // PHOLD "Y".
        tapInRow("海鮮義大利麵", R.id.ll_hold);
        click(R.id.iv_send);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForScreen("TableFragment");
        String no = json("TABLEQRY", "P_POSNO=R1&P_TAB=A1").getAsJsonArray("ROW").get(0).getAsJsonObject().get("ORDERNO").getAsString();
        assertEquals("Y", json("QRYORDER", "P_POSNO=R1&P_ORDERNO=" + no).getAsJsonArray("POST11").get(0).getAsJsonObject().get("PHOLD").getAsString());
    }

    @Test
    public void anEmptyListIsNotSent() {
        waiterMenuOfA1();
        // With nothing pending, the toast appears and SendOrderFragment never opens.
        click(R.id.ll_send);
        assertEquals("請先點餐", ShadowToast.getTextOfLatestToast());
        assertNull(shown("SendOrderFragment"));
    }

    @Test
    public void orderRecordsListTheSentDishes() {
        // Posted straight to the server: two pastas at 320 each, so the record must show 640.
        json("TXNDATA", "{\"POSNO\":\"R1\",\"ORDERNO\":\"*\",\"TABNO\":\"A1\",\"MNUM\":2,\"SOURCENO\":\"W1\",\"SRV_YN\":\"N\","
                + "\"POST11\":[{\"SEQ\":1,\"POSPNO\":\"M002\",\"QTY\":2,\"PRICE\":320,\"STAT\":\"0\",\"PHOLD\":\"N\"}]}");
        waiterMenuOfA1();
        click(R.id.ll_order_record);
        waitForScreen("OrderRecordFragment");
        waitUntil("records", () -> screenText().contains("海鮮義大利麵"));
        assertTrue(screenText(), screenText().contains("640"));
    }

    @Test
    public void minusOnThePendingListTakesOneOffWithItsOptionPage() {
        waiterMenuOfA1();
        tapInRow("菲力牛排", R.id.tv_up);
        tapInRow("菲力牛排", R.id.tv_up);
        pendingList();
        // Two steaks are pending and minus on the pending list leaves one, so the server receives
        // M001x1.
        tapInRow("菲力牛排", R.id.tv_down);
        sendPending();
        waitUntil("sent", () -> linesOfA1().equals("M001x1"));
    }

    @Test
    public void plusOnThePendingListCountsADishWithAddOnsAndOpensTheSetScreenOfASetBelowIt() {
        customerMenu("C001");
        shown("BigMenuFragment").getView().findViewById(R.id.tv_order).performClick();
        idle();
        onTop(DishActivity.class, dish -> {
            // near climbs from the 加起司 label to its row's +, adding the cheese to the steak before
            // it is sent to the list.
            near(find(dish.getWindow().getDecorView(), "加起司"), R.id.tv_up).performClick();
            dish.findViewById(R.id.bt_send).performClick();
        });
        kind("套餐");
        // the set, second on the list, has one item row
        orderSet("下午茶套餐", "美式咖啡");
        pendingList();
        // + on the steak line raises its count to 2, while + on the set line starts
        // DetailDishActivity instead, read from the recorded intents.
        tapInRow("菲力牛排", R.id.tv_up);
        assertEquals("2", ((TextView) near(row("菲力牛排"), R.id.tv_count)).getText().toString());
        tapInRow("下午茶套餐", R.id.tv_up);
        assertEquals(DetailDishActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** From the start: two steaks on the waiter menu, then 修改 on the pending list opens the dish screen. */
    private void editTwoSteaks(Consumer<DishActivity> edit) {
        waiterMenuOfA1();
        tapInRow("菲力牛排", R.id.tv_up);
        tapInRow("菲力牛排", R.id.tv_up);
        pendingList();
        // modify_button on the line of two steaks opens DishActivity. edit runs there, then the
        // dish is sent back and the list is sent.
        tapInRow("菲力牛排", R.id.modify_button);
        onTop(DishActivity.class, dish -> {
            edit.accept(dish);
            dish.findViewById(R.id.bt_send).performClick();
        });
        sendPending();
        waitForScreen("TableFragment");
    }

    @Test
    public void editingADishWithAddOnsKeepsItsLine() {
        // Adding cheese while editing keeps the steaks as one line of 2, with the add-on following
        // as X001 quantity 1.
        editTwoSteaks(dish -> near(find(dish.getWindow().getDecorView(), "加起司"), R.id.tv_up).performClick());
        assertEquals("M001x2 X001x1", linesOfA1());
    }

    @Test
    public void aDishSplitByOptionPagesCarriesItsAddOnsOnce() {
        // The cheese goes on the first option page, then tv_option_next moves on and 五分熟 is
        // chosen, which splits the two steaks. The server then holds M001x1, its X001x1, and a
        // second M001x1, with the add-on appearing only once.
        editTwoSteaks(dish -> {
            near(find(dish.getWindow().getDecorView(), "加起司"), R.id.tv_up).performClick();
            dish.findViewById(R.id.tv_option_next).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            View v = find(dish.getWindow().getDecorView(), "五分熟");
            while (!v.hasOnClickListeners()) v = (View) v.getParent();
            v.performClick();
        });
        assertEquals("M001x1 X001x1 M001x1", linesOfA1());
    }

    @Test
    public void deletedDishesAreNotSent() {
        waiterMenuOfA1();
        tapInRow("海鮮義大利麵", R.id.tv_up);
        tapInRow("菲力牛排", R.id.tv_up);
        pendingList();
        // ll_delete removes the pasta row, so only the steak is sent, M001x1.
        tapInRow("海鮮義大利麵", R.id.ll_delete);
        sendPending();
        waitForScreen("TableFragment");
        assertEquals("M001x1", linesOfA1());
    }

    @Test
    public void anEmptiedPendingListGoesBackToTheMenuThatAsksForAnOrder() {
        waiterMenuOfA1();
        tapInRow("海鮮義大利麵", R.id.tv_up);
        pendingList();
        // Deleting the only pending row empties the list and the app returns to the waiter menu.
        // Sending again shows 請先點餐, and the server has no order, so linesOfA1 gives "".
        tapInRow("海鮮義大利麵", R.id.ll_delete);
        waitUntil("the menu", () -> shown("SendOrderFragment") == null && shown("WaiterMenuFragment").isVisible());
        click(R.id.ll_send);
        assertEquals("請先點餐", ShadowToast.getTextOfLatestToast());
        assertEquals("", linesOfA1());
    }
}
