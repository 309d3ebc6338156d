/*
 * Pays a prepared checkout through each non-cash method, end to end. toCheckout seeds an order of
 * 1000 on table A1 through the test server, logs in and opens checkout. Each test then opens a
 * method's dialog, fills it with set, presses with tap and waits with waitPaid until the paid list
 * and the remaining amount change. Hardware and outside apps are driven through shared state:
 * queued codes in ScanApi.codes feed each scan, PresentedCard fields act as a card at the reader,
 * a QR frame goes to the camera callback, and the external wallet app's request and response
 * travel in result intents. order() reads the server's copy of the order, and payments posted
 * straight to the server appear after reopenCheckout.
 */
package tw.com.rallenia.kchfbpad;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melmerio.trans.api.PresentedCard;
import com.melmerio.trans.api.ScanApi;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;

import A90Card.CardID;
import tw.com.rallenia.kchfbpad.globaldata.GlobalConstant;
import tw.com.rallenia.kchfbpad.ui.fragment.CheckOutFragment;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The payment methods other than cash, each through its own dialog from checkout to the order's paid list. */
public class PaymentMethodsJobsTest extends JobTest {

    private String order() {
        try {
            // Queries order R100001 of POS R1; the checked exception is rethrown unchecked so the
            // call can sit inside waitUntil conditions.
            return post("QRYORDER", "P_POSNO=R1&P_ORDERNO=R100001");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private String text(int id) {
        TextView v = activity.findViewById(id);
        // An empty string comes back while the view is absent, so polling conditions can run
        // before checkout shows without a NullPointerException.
        return v == null ? "" : v.getText().toString();
    }

    /** The checkout screen's paid list, one "method price" line a payment. */
    private String paid() {
        // Reads only the rows the list currently has as children; a null list yields an empty
        // string. Rows read as "台新行動支付 460\nLINE Pay 100\n", so a two-line expectation also checks
        // row order.
        RecyclerView rv = activity.findViewById(R.id.checkout_rv_method);
        StringBuilder b = new StringBuilder();
        for (int i = 0; rv != null && i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            b.append(((TextView) row.findViewById(R.id.checkout_method)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.checkout_price)).getText()).append('\n');
        }
        return b.toString();
    }

    /** From the start: a sent order on A1 (steak 680 and pasta 320), login, the checkout board, the table, 付款. */
    private void toCheckout() throws Exception {
        // The scan queue is static, so it is emptied first; otherwise a code left by an earlier
        // test would be read here.
        ScanApi.codes.clear();
        // Seeds a sent order with one M001 and one M002, 680 and 320, which is why checkout waits
        // for a remain of 1000.
        post("TXNDATA", "{\"POSNO\":\"R1\",\"ORDERNO\":\"*\",\"TABNO\":\"A1\",\"MNUM\":2,\"SOURCENO\":\"W1\",\"SRV_YN\":\"N\",\"OPENDT\":\"2026-01-02\","
                + "\"OPENTM\":\"12:00:00\",\"POST11\":[{\"SEQ\":1,\"POSPNO\":\"M001\",\"QTY\":1},{\"SEQ\":2,\"POSPNO\":\"M002\",\"QTY\":1}]}");
        toMainPage("A001", "1234");
        click(R.id.dg_main_checkout);
        waitForScreen("CheckoutModeFragment");
        // The busy-table list fills asynchronously, so the first row's holder is waited for before
        // its tile is clicked.
        waitUntil("busy table", () -> ((RecyclerView) activity.findViewById(R.id.checkoutmode_rv_region_table)).findViewHolderForAdapterPosition(0) != null);
        ((RecyclerView) activity.findViewById(R.id.checkoutmode_rv_region_table)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.ll_region_table).performClick();
        waitUntil("payment summary", () -> activity.findViewById(R.id.cons_payment_payment) != null);
        click(R.id.cons_payment_payment);
        // Both conditions are needed: the fragment can show before its remaining amount loads.
        waitUntil("checkout", () -> activity.getSupportFragmentManager().findFragmentById(R.id.fl_main_container) instanceof CheckOutFragment
                && text(R.id.checkout_remain).equals("1000"));
    }

    /** Leaves checkout for the payment summary and opens it again. */
    private void reopenCheckout(String remain) {
        // Leaving and re-entering makes checkout load again, which is how payments posted straight
        // to the server appear; remain is the amount expected after that load.
        click(R.id.checkout_order_cancel);
        waitUntil("payment summary", () -> activity.findViewById(R.id.cons_payment_payment) != null);
        click(R.id.cons_payment_payment);
        waitUntil("checkout", () -> activity.getSupportFragmentManager().findFragmentById(R.id.fl_main_container) instanceof CheckOutFragment
                && text(R.id.checkout_remain).equals(remain));
    }

    private void waitPaid(String line, String remain) {
        // Waits until the paid list has the line and the remain matches, such as 房帳 400 with 600
        // left of 1000.
        waitUntil(line + ", remain " + remain, () -> paid().contains(line) && text(R.id.checkout_remain).equals(remain));
    }

    private void set(Dialog d, int id, String value) {
        ((EditText) d.findViewById(id)).setText(value);
    }

    private void tap(Dialog d, int id) {
        d.findViewById(id).performClick();
        // idle lets work posted by the click run before the next check.
        idle();
    }

    private String dialogView(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void creditCardFromTheReaderRefusesAShortNumberAndTooMuch() throws Exception {
        toCheckout();
        click(R.id.cons_app_btn);
        Dialog credit = ShadowDialog.getLatestDialog();
        set(credit, R.id.credit_search_account_edit, "411111");
        // Six digits fail the length check before any payment is made.
        tap(credit, R.id.dg_credit_click);
        assertTrue(dialogText().contains("卡號長度有誤 請確認信用卡資訊"));
        // Setting PresentedCard's track and swipe mode presents a card; the dialog's reader fills
        // the number field masked as 4111*****1111.
        PresentedCard.track2 = "4111111111111111=3012101";
        PresentedCard.how = PresentedCard.SWIPED;
        waitUntil("card read", () -> dialogView(credit, R.id.credit_search_account_edit).equals("4111*****1111"));
        set(credit, R.id.credit_dialog_edit_order, "2000");
        // 2000 is more than the 1000 due and is refused; 1000 then pays in full, remain 0, and the
        // server keeps the full number in REFNO1.
        tap(credit, R.id.dg_credit_click);
        assertTrue(dialogText().contains("付款超出應收金額"));
        set(credit, R.id.credit_dialog_edit_order, "1000");
        tap(credit, R.id.dg_credit_click);
        waitPaid("信用卡 1000", "0");
        assertTrue(order().contains("\"REFNO1\":\"4111111111111111\""));
    }

    @Test
    public void creditCardNumberTypedByHand() throws Exception {
        toCheckout();
        click(R.id.cons_app_btn);
        Dialog credit = ShadowDialog.getLatestDialog();
        set(credit, R.id.credit_search_account_edit, "5500000000000004");
        // A full number typed by hand pays without any card at the reader.
        tap(credit, R.id.dg_credit_click);
        waitPaid("信用卡 1000", "0");
        assertTrue(order().contains("\"REFNO1\":\"5500000000000004\""));
    }

    @Test
    public void aClosedCardDialogLeavesTheCardToTheOneChosenUnderOther() throws Exception {
        toCheckout();
        click(R.id.cons_app_btn);
        tap(ShadowDialog.getLatestDialog(), R.id.dg_credit_card_exit);
        PresentedCard.track2 = "4111111111111111=3012101";
        PresentedCard.how = PresentedCard.SWIPED;
        Thread.sleep(300); // time enough for a reader left running to take the card
        click(R.id.cons_checkout_other);
        // Item 3 of the 其他 list opens a second card dialog; the card ends up there and pays as
        // 國旅卡, not in the closed dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        Dialog credit = ShadowDialog.getLatestDialog();
        waitUntil("card read", () -> dialogView(credit, R.id.credit_search_account_edit).equals("4111*****1111"));
        tap(credit, R.id.dg_credit_click);
        waitPaid("國旅卡 1000", "0");
    }

    /** From the start to checkout, then 其他 → 房帳: searches the query and picks the first room of the server's list. */
    private Dialog roomPicked(String query) throws Exception {
        toCheckout();
        click(R.id.cons_checkout_other);
        // Item 0 of the 其他 list is 房帳.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Dialog room = ShadowDialog.getLatestDialog();
        set(room, R.id.search_account_edit, query);
        tap(room, R.id.paycheck_search_btn);
        // The search answers with a second dialog of rooms; waiting for a dialog other than room
        // that has select_cus_ll skips the room dialog itself.
        waitUntil("room list", () -> ShadowDialog.getLatestDialog() != room
                && ShadowDialog.getLatestDialog().findViewById(R.id.select_cus_ll) != null);
        // findViewById returns the first match, so the first room in the list is picked.
        ShadowDialog.getLatestDialog().findViewById(R.id.select_cus_ll).performClick();
        idle();
        // The room dialog comes back filled with the picked room, ready for the amount.
        return room;
    }

    @Test
    public void checkCodePaymentPicksTheRoomFromTheServer() throws Exception {
        Dialog room = roomPicked("0801");
        // Searching 0801 shows a quota of 5000; paying 400 of 1000 leaves 600.
        assertEquals("額度 : 5000", dialogView(room, R.id.quota_text));
        set(room, R.id.credit_card_dialog_edit_order, "400");
        tap(room, R.id.dg_credit_card_click);
        waitPaid("房帳 400", "600");
    }

    @Test
    public void checkCodePaymentRefusesARoomTypedOverThePickedOne() throws Exception {
        Dialog room = roomPicked("080");
        set(room, R.id.search_account_edit, "0802");
        set(room, R.id.credit_card_dialog_edit_order, "400");
        tap(room, R.id.dg_credit_card_click);
        assertEquals("請輸入正確帳號或名稱", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("1000", text(R.id.checkout_remain));
        assertTrue(order().contains("\"POST12S\":[]"));
    }

    @Test
    public void linePayScansTheCodeAndShowsTheServersRefusal() throws Exception {
        toCheckout();
        click(R.id.cons_checkout_linepay);
        Dialog line = ShadowDialog.getLatestDialog();
        set(line, R.id.linepay_dialog_edit_order, "300");
        // Each scan takes the next queued code. LP9999 is refused with the server's message naming
        // the code; then LP0001 pays 300, leaving 700.
        ScanApi.codes.add("LP9999");
        tap(line, R.id.dg_linepay_click);
        waitUntil("refusal", () -> dialogText().contains("票券異常 Message = 查無此票券 LP9999"));
        ScanApi.codes.add("LP0001");
        tap(line, R.id.dg_linepay_click);
        waitPaid("LINE Pay 300", "700");
    }

    @Test
    public void taiwanPayScansTheCode() throws Exception {
        toCheckout();
        click(R.id.cons_checkout_twpay);
        Dialog tw = ShadowDialog.getLatestDialog();
        set(tw, R.id.taiwanpay_dialog_edit_order, "200");
        // The code is queued before the press that scans it; 200 of 1000 leaves 800.
        ScanApi.codes.add("TW0001");
        tap(tw, R.id.dg_taiwanpay_click);
        waitPaid("台灣Pay 200", "800");
    }

    @Test
    public void hsAppMemberPaysTheAmountTyped() throws Exception {
        toCheckout();
        click(R.id.cons_checkout_hsapp);
        Dialog hs = ShadowDialog.getLatestDialog();
        set(hs, R.id.hsapp_member_input, "0912345678");
        tap(hs, R.id.hsapp_search_btn);
        // The member search fills the message; confirming opens a second dialog for the amount,
        // where 250 leaves 750.
        waitUntil("member", () -> dialogView(hs, R.id.dg_hsapp_tv_msg).contains("林會員"));
        tap(hs, R.id.dg_hsapp_confirm_click);
        Dialog amount = ShadowDialog.getLatestDialog();
        set(amount, R.id.credit_hspay_edit_order, "250");
        tap(amount, R.id.dg_hspay_click);
        waitPaid("HS APP 250", "750");
    }

    @Test
    public void edenredBalanceTicketPaysWhatItHolds() throws Exception {
        toCheckout();
        click(R.id.cons_checkout_edentk);
        Dialog ed = ShadowDialog.getLatestDialog();
        set(ed, R.id.edentk_member_input, "ED0001");
        tap(ed, R.id.edentk_search_btn);
        // A balance ticket pays the amount its query shows, 300, with no amount typed.
        waitUntil("ticket", () -> dialogView(ed, R.id.dg_edentk_tv_msg).contains("核銷金額:300"));
        tap(ed, R.id.dg_edentk_confirm_click);
        waitPaid("宜睿票券 300", "700");
    }

    @Test
    public void edenredProductTicketQueriedAfterABalanceTicketPaysItsOwnValue() throws Exception {
        toCheckout();
        click(R.id.cons_checkout_edentk);
        Dialog ed = ShadowDialog.getLatestDialog();
        set(ed, R.id.edentk_member_input, "ED0001");
        tap(ed, R.id.edentk_search_btn);
        waitUntil("balance ticket", () -> dialogView(ed, R.id.dg_edentk_tv_msg).contains("核銷金額:300"));
        set(ed, R.id.edentk_member_input, "ED0002");
        tap(ed, R.id.edentk_search_btn);
        waitUntil("product ticket", () -> dialogView(ed, R.id.dg_edentk_tv_msg).contains("宜睿餐券"));
        tap(ed, R.id.dg_edentk_confirm_click);
        waitPaid("宜睿票券 500", "500");
    }

    @Test
    public void payeasyTicket() throws Exception {
        toCheckout();
        click(R.id.cons_checkout_payeasy);
        Dialog pe = ShadowDialog.getLatestDialog();
        set(pe, R.id.payeasy_member_input, "PE0001");
        tap(pe, R.id.payeasy_search_btn);
        // The query shows 400 to redeem, and confirming pays it, leaving 600.
        waitUntil("ticket", () -> dialogView(pe, R.id.dg_payeasy_tv_msg).contains("核銷金額:400"));
        tap(pe, R.id.dg_payeasy_confirm_click);
        waitPaid("Payeasy票券 400", "600");
    }

    @Test
    public void headquartersProductTicketPaysItsValue() throws Exception {
        toCheckout();
        click(R.id.cons_checkout_hqtk);
        Dialog hq = ShadowDialog.getLatestDialog();
        set(hq, R.id.hgtk_member_input, "HQ0001");
        tap(hq, R.id.hgtk_search_btn);
        // The ticket's name shows, and its value of 600 is paid, leaving 400.
        waitUntil("ticket", () -> dialogView(hq, R.id.dg_hgtk_tv_msg).contains("總部餐券"));
        tap(hq, R.id.dg_hgtk_confirm_click);
        waitPaid("總部票券 600", "400");
    }

    @Test
    public void oCardTicketIsRedeemed() throws Exception {
        toCheckout();
        click(R.id.cons_oCard);
        // Item 1 of the oCard choice opens the coupon dialog; the coupon pays 100, leaving 900.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Dialog oc = ShadowDialog.getLatestDialog();
        set(oc, R.id.oCard_ticket_member_input, "OCP001");
        tap(oc, R.id.oCard_ticket_search_btn);
        waitUntil("coupon", () -> dialogView(oc, R.id.ocard_ticket_tv_name).contains("折價券100元"));
        tap(oc, R.id.dg_oCard_ticket_confirm_click);
        waitPaid("Ocard券 100", "900");
    }

    @Test
    public void oCardMemberIsAttachedToTheOrderForPoints() throws Exception {
        toCheckout();
        click(R.id.cons_oCard);
        // Item 0 opens the member dialog. After the name and 120 points show, the buttons read 確認
        // and 取消, and dg_oCard_cancel_click closes the dialog and puts the member's name on the
        // server order as OC_CUSNM.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Dialog oc = ShadowDialog.getLatestDialog();
        set(oc, R.id.oCard_member_input, "OC0001");
        tap(oc, R.id.oCard_search_btn);
        waitUntil("member", () -> dialogView(oc, R.id.ocard_tv_name).equals("吳會員") && dialogView(oc, R.id.ocard_tv_point).equals("120"));
        assertEquals("確認 取消", dialogView(oc, R.id.cancel_textview) + " " + dialogView(oc, R.id.textview7));
        tap(oc, R.id.dg_oCard_cancel_click);
        waitUntil("member on the order", () -> !oc.isShowing() && order().contains("\"OC_CUSNM\":\"吳會員\""));
    }

    @Test
    public void payBoxTicketReadByTheCamera() throws Exception {
        toCheckout();
        click(R.id.cons_Mohist);
        Dialog pb = ShadowDialog.getLatestDialog();
        // sp_comp and sp_ticket each open a list dialog, and item 0 picks the first entry of each.
        tap(pb, R.id.sp_comp);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        tap(pb, R.id.sp_ticket);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        tap(pb, R.id.dg_paybox_scan);
        SurfaceView sv = pb.findViewById(R.id.ticket_surface_view);
        // Robolectric never creates the surface, so the holder's callbacks are called by hand to
        // run what the dialog does when its preview surface appears.
        for (SurfaceHolder.Callback cb : ((ShadowSurfaceView.FakeSurfaceHolder) sv.getHolder()).getCallbacks()) cb.surfaceCreated(sv.getHolder());
        idle();
        // Renders the code into a 640 by 480 frame with one luminance byte per pixel, row-major at
        // y*640+x, dark modules 0 and light 255.
        BitMatrix m = new QRCodeWriter().encode("PB0001", BarcodeFormat.QR_CODE, 640, 480);
        byte[] frame = new byte[640 * 480];
        for (int y = 0; y < 480; y++) for (int x = 0; x < 640; x++) frame[y * 640 + x] = (byte) (m.get(x, y) ? 0 : 255);
        // The dialog's private previewCallback is read by reflection and handed the frame, as the
        // camera would.
        Camera.PreviewCallback camera = ReflectionHelpers.getField(pb, "previewCallback");
        camera.onPreviewFrame(frame, null);
        waitUntil("ticket amount", () -> dialogView(pb, R.id.amountBtn).equals("300"));
        tap(pb, R.id.dg_paybox_click);
        // The positive button of the confirm alert completes the 300 payment, leaving 700.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitPaid("墨攻票券 300", "700");
    }

    @Test
    public void hsVibeRefusesAnUncheckedCodeAndPaysAndRefundsAGoodVoucher() throws Exception {
        toCheckout();
        click(R.id.cons_checkout_vibe);
        Dialog vibe = ShadowDialog.getLatestDialog();
        // HV9999 is refused at scan, and confirming anyway only shows a toast and records nothing.
        ScanApi.codes.add("HV9999");
        tap(vibe, R.id.dg_hs_scan);
        waitUntil("refusal", () -> dialogView(vibe, R.id.dg_hs_tv_msg).equals("查無此票券 HV9999"));
        tap(vibe, R.id.dg_hs_click);
        assertEquals("掃描資料錯誤，無法核銷。", ShadowToast.getTextOfLatestToast());
        // HV0001 pays 200; deleting that row and confirming the return restores 1000 and marks the
        // server payment STAT X.
        ScanApi.codes.add("HV0001");
        tap(vibe, R.id.dg_hs_scan);
        waitUntil("voucher", () -> dialogView(vibe, R.id.dg_hs_tv_msg).equals("HS 電子券 200"));
        tap(vibe, R.id.dg_hs_click);
        waitPaid("HS Vibe 200", "800");
        assertTrue(order().contains("\"REFNO1\":\"HV0001\""));
        click(R.id.checkout_delete);
        tap(ShadowDialog.getLatestDialog(), R.id.dg_paymentreturn_click);
        waitUntil("voided", () -> text(R.id.checkout_remain).equals("1000"));
        assertTrue(order().contains("\"STAT\":\"X\""));
    }

    @Test
    public void taishinWalletAppPaymentIsQueriedAndRecorded() throws Exception {
        // The app's query address points at the test server before checkout, so the query that
        // follows the wallet app's answer goes there.
        GlobalConstant.INSTANCE.setTaishinQueryUrl("http://127.0.0.1:" + server.getPort() + "/MCSSAPI/api/query");
        toCheckout();
        click(R.id.cons_checkout_other);
        // Item 2 of 其他, then item 0 of the next list, starts the external wallet app for a result,
        // with its request JSON in MCSS_REQUEST.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.tsb.mcss.activity.LoginActivity", sent.intent.getComponent().getClassName());
        JSONObject req = new JSONObject(sent.intent.getStringExtra("MCSS_REQUEST"));
        assertEquals("R1260102120000" + "00", req.getString("Trans_Orderid"));
        // The response echoes the request's order id, amount and wallet code with code 0000 and
        // type 01, and comes back as RESULT_OK in MCSS_RESPONSE.
        JSONObject res = new JSONObject().put("Trans_Type", "01").put("Trans_Resp_Code", "0000").put("Trans_Orderid", req.getString("Trans_Orderid"))
                .put("Trans_Amount", req.getInt("Trans_Amount")).put("Trans_Wallet_Code", req.getString("Trans_Wallet_Code")).put("Trans_StoreID", "S01");
        shadowOf(activity).receiveResult(sent.intent, Activity.RESULT_OK, new Intent().putExtra("MCSS_RESPONSE", res.toString()));
        waitPaid("台新行動支付 1000", "0");
        assertTrue(order().contains("\"Trans_Orderid\":\"R126010212000000\""));
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    public void taishinRefundVoidsTheDeletedRowsOwnLine() throws Exception {
        GlobalConstant.INSTANCE.setTaishinQueryUrl("http://127.0.0.1:" + server.getPort() + "/MCSSAPI/api/query");
        toCheckout();
        // Three payments are posted to the server: 100, the wallet's 460 with its response saved,
        // and 100. After the reload the remain is 1000 - 660 = 340.
        post("TXNDATA", "{\"POSNO\":\"R1\",\"ORDERNO\":\"R100001\",\"POST12\":[{\"SEQ\":1,\"STAT\":\"0\",\"PAYID\":\"51\",\"PAYAMT\":100},"
                + "{\"SEQ\":2,\"STAT\":\"0\",\"PAYID\":\"CTF\",\"PAYAMT\":460,\"TSBRES\":{\"APPRES\":{\"Trans_Orderid\":\"R126010212000000\",\"Trans_Amount\":460}}},"
                + "{\"SEQ\":3,\"STAT\":\"0\",\"PAYID\":\"51\",\"PAYAMT\":100}]}");
        reopenCheckout("340");
        // The two-line match puts the wallet row just before a 100 row, so adapter position 1 is
        // the 460. Deleting it starts a refund of type 02; once answered, only 460 comes back: 340
        // + 460 = 800.
        waitPaid("台新行動支付 460\nLINE Pay 100", "340");
        ((RecyclerView) activity.findViewById(R.id.checkout_rv_method)).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checkout_delete).performClick();
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        JSONObject req = new JSONObject(sent.intent.getStringExtra("MCSS_REQUEST"));
        JSONObject res = new JSONObject().put("Trans_Type", "02").put("Trans_Resp_Code", "0000").put("Trans_Orderid", req.getString("Trans_Orderid"));
        shadowOf(activity).receiveResult(sent.intent, Activity.RESULT_OK, new Intent().putExtra("MCSS_RESPONSE", res.toString()));
        waitUntil("台新 voided, LINE Pay kept", () -> text(R.id.checkout_remain).equals("800"));
    }

    /** The bank's order query answers with an error page: the pad says so, for a payment and for a refund, and the checkout stays as it was. */
    @Test
    public void taishinQueryAnsweredWithAnErrorPageIsShownAndChangesNothing() throws Exception {
        // Only the query path differs from the refund test, so the wallet app answers 0000 but the
        // follow-up query fails.
        GlobalConstant.INSTANCE.setTaishinQueryUrl("http://127.0.0.1:" + server.getPort() + "/MCSSAPI/api/none");
        toCheckout();
        post("TXNDATA", "{\"POSNO\":\"R1\",\"ORDERNO\":\"R100001\",\"POST12\":[{\"SEQ\":1,\"STAT\":\"0\",\"PAYID\":\"CTF\",\"PAYAMT\":460,"
                + "\"TSBRES\":{\"APPRES\":{\"Trans_Orderid\":\"R126010212000000\",\"Trans_Amount\":460}}}]}");
        // One 460 payment is posted, so the remain is 1000 - 460 = 540.
        reopenCheckout("540");
        waitPaid("台新行動支付 460", "540");
        // The toast count is taken before the attempts, so each wait needs a new toast rather than
        // an older one with the same text.
        int toasts = ShadowToast.shownToastCount();
        click(R.id.checkout_delete);
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        JSONObject req = new JSONObject(sent.intent.getStringExtra("MCSS_REQUEST"));
        JSONObject res = new JSONObject().put("Trans_Type", "02").put("Trans_Resp_Code", "0000").put("Trans_Orderid", req.getString("Trans_Orderid"));
        shadowOf(activity).receiveResult(sent.intent, Activity.RESULT_OK, new Intent().putExtra("MCSS_RESPONSE", res.toString()));
        waitUntil("refund query failure shown", () -> ShadowToast.shownToastCount() > toasts && ShadowToast.getTextOfLatestToast().startsWith("請檢查網路設備"));
        click(R.id.cons_checkout_other);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        sent = shadowOf(activity).getNextStartedActivityForResult();
        req = new JSONObject(sent.intent.getStringExtra("MCSS_REQUEST"));
        res = new JSONObject().put("Trans_Type", "01").put("Trans_Resp_Code", "0000").put("Trans_Orderid", req.getString("Trans_Orderid"))
                .put("Trans_Amount", req.getInt("Trans_Amount")).put("Trans_Wallet_Code", req.getString("Trans_Wallet_Code"));
        shadowOf(activity).receiveResult(sent.intent, Activity.RESULT_OK, new Intent().putExtra("MCSS_RESPONSE", res.toString()));
        // The payment attempt must raise a second new toast, hence toasts + 1; the remain stays
        // 540 after both attempts.
        waitUntil("payment query failure shown", () -> ShadowToast.shownToastCount() > toasts + 1);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("請檢查網路設備"));
        assertEquals("540", text(R.id.checkout_remain));
    }

    @Test
    public void cardFromThePaymentAppsBroadcastPaysTheRemainder() throws Exception {
        toCheckout();
        // The payment app's broadcast alone pays the whole remainder as VISA 1000, with PAN stored
        // as REFNO1 and TransNo as REFNO2.
        activity.sendBroadcast(new Intent(GlobalConstant.INSTANCE.getCreditCardAction()).putExtra("Status", "00000").putExtra("TransType", "01")
                .putExtra("CardType", "VISA CARD").putExtra("PAN", "4111********1111").putExtra("TransNo", "T0001").putExtra("Auth", "123456"));
        waitPaid("VISA 1000", "0");
        assertTrue(order().contains("\"REFNO1\":\"4111********1111\",\"REFNO2\":\"T0001\""));
    }

    @Test
    public void checkoutLeftAndReopenedAloneTakesThePaymentAppsBroadcast() throws Exception {
        toCheckout();
        reopenCheckout("1000");
        int toasts = ShadowToast.shownToastCount();
        // An error status must give 信用卡交易錯誤 exactly once after checkout is left and reopened, not
        // once per checkout opened.
        activity.sendBroadcast(new Intent(GlobalConstant.INSTANCE.getCreditCardAction()).putExtra("Status", "99999"));
        idle();
        assertEquals("信用卡交易錯誤", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount() - toasts);
    }

    @Test
    public void luhnAndExpiryChecksOfTheCardReader() {
        // LuhnCheck returns 0 for a number that passes and 1 once the last digit is changed;
        // CheckExpiry returns 1 for 0001 and 0 for 9912.
        CardID card = new CardID();
        assertEquals(0, card.LuhnCheck("4111111111111111"));
        assertEquals(1, card.LuhnCheck("4111111111111112"));
        assertEquals(1, card.CheckExpiry("0001"));
        assertEquals(0, card.CheckExpiry("9912"));
    }
}
