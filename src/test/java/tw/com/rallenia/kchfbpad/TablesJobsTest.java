/*
 * Robolectric tests of the table screens. Each test seeds the server with post calls (orders
 * placed as the POS, a second device and its table lock), then walks the UI from the main page. It
 * checks both the screen and the server's own view of the table through TABLEQRY or QRYORDER.
 * Private helpers find views by visible text, tap the nearest clickable ancestor, enter values on
 * the number pad dialog and read the fragment in fl_main_container. Taps and pad entries end with
 * idle(), so queued main-looper work runs before the next step; results that show up later are
 * awaited with waitUntil.
 */
package tw.com.rallenia.kchfbpad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import tw.com.rallenia.kchfbpad.ui.activity.SettingActivity;
import tw.com.rallenia.kchfbpad.ui.fragment.OpenTableFragment;
import tw.com.rallenia.kchfbpad.ui.fragment.PaymentFragment;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Main page, table board, checkout board, busy-table actions, open table, table lock, change table, back. */
public class TablesJobsTest extends JobTest {

    /** An order the POS placed on a table (3 guests, one steak): returns its number. */
    private String posOrder(String table) throws Exception {
        // The order is for outlet R1 from source W1, with 2 men and 1 woman (3 guests) and one
        // M001 line; ORDERNO is sent as * and the number is read back from the reply.
        String r = post("TXNDATA", "{\"POSNO\":\"R1\",\"ORDERNO\":\"*\",\"TABNO\":\"" + table
                + "\",\"MNUM\":2,\"FNUM\":1,\"SOURCENO\":\"W1\",\"POST11\":[{\"SEQ\":1,\"POSPNO\":\"M001\",\"QTY\":1}]}");
        // The greedy leading .* makes this keep the last ORDERNO value on the line, e.g.
        // {"ORDERNO":"O5","X":1} gives O5; a reply without ORDERNO comes back unchanged.
        return r.replaceAll(".*\"ORDERNO\":\"([^\"]+)\".*", "$1");
    }

    private String table(String tab) throws Exception {
        // Tests search this reply for PADSTAT, which reads 1 once a pad has taken the table and 0
        // after it is released.
        return post("TABLEQRY", "P_POSNO=R1&P_TAB=" + tab);
    }

    /**
     * Depth-first search for the first visible TextView whose text starts with text; a hidden view
     * prunes its whole subtree, and null means no match.
     */
    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        // startsWith lets a short label match a longer line, e.g. "3人 $680" inside a cell's text,
        // but "A1" would also match a later "A10".
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /** Taps the view showing the text (or its nearest clickable parent) in the window of root. */
    private void tap(View root, String text) {
        // The wait keeps tap from reaching a null view while the text is still loading; find runs
        // again because waitUntil returns no view.
        waitUntil(text, () -> find(root, text) != null);
        View v = find(root, text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    private View dialog() {
        // The latest Dialog of any kind, so custom dialogs such as the busy-table one can be
        // searched by find.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static Button key(View v, String label) {
        // Exact label match, unlike find, so "1" cannot hit "10"; visibility is not checked, and a
        // missing key gives null.
        if (v instanceof Button && label.contentEquals(((Button) v).getText())) return (Button) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = key(((ViewGroup) v).getChildAt(i), label);
                if (b != null) return b;
            }
        return null;
    }

    /** Enters digits on the number pad that is showing and sends them. */
    private void pad(String digits) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Clearing first stops digits already on the pad from prefixing the new ones, so pad("")
        // sends an empty value.
        key(d.getWindow().getDecorView(), "清空").performClick();
        for (char c : digits.toCharArray()) key(d.getWindow().getDecorView(), String.valueOf(c)).performClick();
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private Fragment current() {
        // Lets a wait test the fragment's type, as the payment waits do with PaymentFragment.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_main_container);
    }

    private void toTableBoard(String account, String password) {
        toMainPage(account, password);
        click(R.id.dg_main_add);
        waitForScreen("TableFragment");
        // V1 appearing marks the table list as loaded, so later cell counts see the full board.
        waitUntil("tables", () -> find(activity.getWindow().getDecorView(), "V1") != null);
    }

    /** From the board: taps a busy table and waits for the busy-table dialog. */
    private void busyTable(String tab) {
        tap(activity.getWindow().getDecorView(), tab);
        // The header "桌號 : " plus the number tells the busy-table dialog apart from any other
        // dialog that is showing.
        waitUntil("busy-table dialog", () -> dialogText().contains("桌號 : " + tab));
    }

    private int cells(int id) {
        // Counts adapter items, not views on screen, so cells scrolled out of view are included.
        return ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void mainPageSheetButtons() {
        toMainPage("A001", "1234");
        click(R.id.main_Instructions);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        click(R.id.main_setting);
        // Robolectric records the started-for-result intent instead of launching it, so only the
        // target class is checked.
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        click(R.id.dg_main_checkout);
        waitForScreen("CheckoutModeFragment");
        click(R.id.checkoutmode_ll_setting);
        waitForScreen("MainPageFragment");
        click(R.id.dg_main_add);
        waitForScreen("TableFragment");
    }

    @Test
    public void outletWithoutCheckoutRefusesCheckoutBoard() {
        // Outlet 1 is the one without checkout here: the tap must only raise the refusal dialog
        // and leave CheckoutModeFragment unshown.
        chooseOutlet(1);
        login("A001", "1234");
        waitForScreen("MainPageFragment");
        click(R.id.dg_main_checkout);
        assertTrue(dialogText().contains("未啟用結帳功能"));
        assertEquals(null, shown("CheckoutModeFragment"));
    }

    @Test
    public void tableBoardFiltersByRegionAndNumberAndPolls() throws Exception {
        posOrder("A2");
        toTableBoard("A001", "1234");
        // 6 cells with every region shown, A2 busy from posOrder.
        assertEquals(6, cells(R.id.rv_region_table));
        Spinner regions = activity.findViewById(R.id.spinner);
        // The listener is called directly with position 2, which the last wait's label names 使用中.
        // Only busy A2 remains: 1 cell showing 3 guests and $680.
        regions.getOnItemSelectedListener().onItemSelected(regions, null, 2, 2);
        idle();
        assertEquals(1, cells(R.id.rv_region_table));
        assertTrue(screenText().contains("3人 $680"));
        // Searching "B" leaves 2 cells, and bt_region restores all 6.
        type(R.id.et_table_search, "B");
        click(R.id.bt_table_search);
        assertEquals(2, cells(R.id.rv_region_table));
        click(R.id.bt_region);
        assertEquals(6, cells(R.id.rv_region_table));
        regions.getOnItemSelectedListener().onItemSelected(regions, null, 2, 2);
        posOrder("B1");
        // Re-selecting 使用中 and making B1 busy, then advancing the main looper 61 seconds, lets the
        // board's timed refresh run. Two cells proves the refresh kept the filter.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitUntil("board polled again, still on 使用中", () -> cells(R.id.rv_region_table) == 2);
    }

    @Test
    public void emptyTableOpensWithSourceGuestsRoomAndReservation() throws Exception {
        toTableBoard("A001", "1234");
        tap(activity.getWindow().getDecorView(), "A1");
        waitForScreen("OpenTableFragment");
        ((RecyclerView) activity.findViewById(R.id.rv_source)).scrollToPosition(2);
        tap(activity.getWindow().getDecorView(), "房客");
        click(R.id.et_female_count);
        pad("2");
        click(R.id.bt_reserve);
        // Booking 1001 shows 陳先生 with 4 guests at 12:00. The male count was never typed, so the 4
        // asserted below comes from the booking, the 2 women from the pad, and H1 from the 房客
        // source.
        pad("1001");
        waitUntil("booking", () -> screenText().contains("陳先生 4位 12:00"));
        type(R.id.et_roomNm, "0801");
        click(R.id.bt_save);
        waitForScreen("WaiterMenuFragment");
        assertEquals(4, activity.getOpenTable().maleCount);
        assertEquals(2, activity.getOpenTable().femaleCount);
        assertEquals("H1", activity.getOpenTable().sourceNo);
        // PADSTAT 1 shows that opening the table locked it on the server.
        assertTrue(table("A1").contains("\"PADSTAT\":\"1\""));
    }

    @Test
    public void reservationLookupThatNeverReachesTheServerSaysSoAndAsksAgain() throws Exception {
        toTableBoard("A001", "1234");
        tap(activity.getWindow().getDecorView(), "A1");
        waitForScreen("OpenTableFragment");
        // With the server stopped, the QRYBOKNO lookup cannot connect.
        server.stop();
        click(R.id.bt_reserve);
        pad("1001");
        waitUntil("asked again", () -> ShadowDialog.getLatestDialog().isShowing());
        // The error is searched among all shown dialogs because the latest one is the pad shown
        // again, not the error.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog
                && "查詢錯誤 QRYBOKNO fail".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))));
    }

    @Test
    public void tableWithoutGuestsIsNotOpened() throws Exception {
        toTableBoard("A001", "1234");
        tap(activity.getWindow().getDecorView(), "A1");
        waitForScreen("OpenTableFragment");
        click(R.id.et_male_count);
        // An empty entry clears the male count, and no women were entered, so the total is 0.
        // Saving only toasts, and the table stays at PADSTAT 0.
        pad("");
        click(R.id.bt_save);
        assertEquals("不可 0 人開桌", ShadowToast.getTextOfLatestToast());
        assertTrue(shown("OpenTableFragment") != null);
        assertTrue(table("A1").contains("\"PADSTAT\":\"0\""));
    }

    @Test
    public void busyTableAddLocksItAndOpensTheMenuOnItsOrder() throws Exception {
        String order = posOrder("A2");
        toTableBoard("A001", "1234");
        busyTable("A2");
        // 3 is posOrder's 2 men plus 1 woman.
        assertTrue(dialogText().contains("人數 : 3"));
        dialog().findViewById(R.id.dg_table_add).performClick();
        waitForScreen("WaiterMenuFragment");
        assertEquals(order, activity.getOpenTable().orderNo);
        assertTrue(table("A2").contains("\"PADSTAT\":\"1\""));
    }

    @Test
    public void busyTableNewOrderAndGuestEdit() throws Exception {
        String order = posOrder("A2");
        toTableBoard("A001", "1234");
        busyTable("A2");
        dialog().findViewById(R.id.dg_table_newmenu).performClick();
        waitForScreen("OpenTableFragment");
        assertTrue(screenText().contains("開桌 A2"));
        activity.onBackPressed();
        waitForScreen("TableFragment");
        busyTable("A2");
        dialog().findViewById(R.id.edit_member_count).performClick();
        waitForScreen("OpenTableFragment");
        OpenTableFragment edit = (OpenTableFragment) shown("OpenTableFragment");
        assertTrue(screenText().contains("修改人數 A2"));
        // getOrderRecord can throw until the order has loaded, so a RuntimeException counts as not
        // ready yet.
        waitUntil("the order's guests", () -> {
            try {
                return edit.getOrderRecord() != null;
            } catch (RuntimeException notYet) {
                return false;
            }
        });
        click(R.id.et_male_count);
        pad("5");
        click(R.id.bt_save);
        waitForScreen("TableFragment");
        // Entering 5 replaces the male count; the server's copy of the order must then hold MNUM
        // 5.
        assertTrue(post("QRYORDER", "P_POSNO=R1&P_ORDERNO=" + order).contains("\"MNUM\":5"));
    }

    @Test
    public void busyTableWithSeveralOrdersAsksWhichOneToPay() throws Exception {
        String first = posOrder("A2");
        // A second order on A2 makes payment ask which of the two; the first order's number is a
        // text prefix in that dialog.
        posOrder("A2");
        toTableBoard("A001", "1234");
        busyTable("A2");
        dialog().findViewById(R.id.dg_table_payment).performClick();
        waitUntil("order choice", () -> dialogText().contains("共2筆"));
        tap(dialog(), first);
        waitUntil("payment summary", () -> current() instanceof PaymentFragment);
        assertEquals(first, activity.getOpenTable().orderNo);
    }

    @Test
    public void checkoutBoardShowsBusyTablesAndOpensPayment() throws Exception {
        // B2 is the only busy table, so the checkout board holds one cell, found by its guest
        // count and total.
        String order = posOrder("B2");
        toMainPage("A001", "1234");
        click(R.id.dg_main_checkout);
        waitForScreen("CheckoutModeFragment");
        waitUntil("busy tables", () -> find(activity.getWindow().getDecorView(), "3人 $680") != null);
        assertEquals(1, cells(R.id.checkoutmode_rv_region_table));
        tap(activity.getWindow().getDecorView(), "3人 $680");
        waitUntil("payment summary", () -> current() instanceof PaymentFragment);
        assertEquals(order, activity.getOpenTable().orderNo);
        assertTrue(table("B2").contains("\"PADSTAT\":\"1\""));
    }

    @Test
    public void tableLockedByAnotherPadAsksToForceEntry() throws Exception {
        // Another device, OTHERPAD, registers and locks A3 with its own DEVNO, so this pad finds
        // A3 held when it taps it.
        String dev = post("REGDEVICE", "P_POSNO=R1&P_DEVICEID=OTHERPAD&P_DATA=x").replaceAll(".*\"DEVNO\":\"([^\"]+)\".*", "$1");
        post("TABLECTL", "P_POSNO=R1&P_DEVNO=" + dev + "&P_TAB=A3&P_PADSTAT=1");
        toTableBoard("A001", "1234");
        tap(activity.getWindow().getDecorView(), "A3");
        waitUntil("force dialog", () -> dialogText().contains("是否強制進入"));
        assertEquals("警告，此桌正被 POS 機點單中。", ShadowToast.getTextOfLatestToast());
        // Accepting forces entry and opens the table anyway.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForScreen("OpenTableFragment");
    }

    @Test
    public void changeTableMovesTheOrderFromTheMenuSettings() throws Exception {
        String order = posOrder("A2");
        // C001/0000 opens BigMenuFragment rather than the WaiterMenuFragment that A001 gets; the
        // settings screen is then entered as A001.
        toTableBoard("C001", "0000");
        busyTable("A2");
        dialog().findViewById(R.id.dg_table_add).performClick();
        waitForScreen("BigMenuFragment");
        click(R.id.ll_setting);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Robolectric only records the started activity, so the test builds SettingActivity from
        // that intent and later hands its result back by hand.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, request.intent).setup().get();
        type(settings, R.id.et_account2, "A001");
        type(settings, R.id.et_password2, "1234");
        settings.findViewById(R.id.bt_login2).performClick();
        waitUntil("settings", () -> settings.findViewById(R.id.rv_setting) != null);
        ((RecyclerView) settings.findViewById(R.id.rv_setting)).scrollToPosition(4);
        tap(settings.getWindow().getDecorView(), "換桌");
        tap(settings.getWindow().getDecorView(), "A3");
        // Choosing A3 ends the settings activity with a result intent.
        waitUntil("moved", () -> settings.isFinishing());
        // receiveResult feeds the settings result to the menu activity; that is what changes the
        // open table to A3.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        idle();
        assertEquals("A3", activity.getOpenTable().tableNo);
        // A3's TABLEQRY reply must now carry the moved order's number.
        assertTrue(table("A3").contains(order));
    }

    /**
     * Sets text directly on a view of the given activity, such as SettingActivity, without key
     * events.
     */
    private void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @Test
    public void backLeavesTheMenuUnlockingTheTableAndStaysOnTheMainPage() throws Exception {
        posOrder("A2");
        toTableBoard("A001", "1234");
        busyTable("A2");
        dialog().findViewById(R.id.dg_table_add).performClick();
        waitForScreen("WaiterMenuFragment");
        activity.onBackPressed();
        // The release shows up later, so the wait checks both the board and PADSTAT 0. table()
        // throws checked exceptions, which the lambda rethrows unchecked.
        waitUntil("unlocked", () -> {
            try {
                return shown("TableFragment") != null && table("A2").contains("\"PADSTAT\":\"0\"");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // The board's ll_setting returns to the main page; back pressed there must leave the
        // activity running.
        shown("TableFragment").getView().findViewById(R.id.ll_setting).performClick();
        waitForScreen("MainPageFragment");
        activity.onBackPressed();
        idle();
        assertFalse(activity.isFinishing());
    }
}
