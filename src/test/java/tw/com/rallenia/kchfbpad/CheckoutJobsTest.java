/*
 * Drives whole checkout jobs through the app's UI against the local back-office server, then
 * checks the pricing and invoice code directly. order posts a new order to the server. toPayment
 * logs in and opens that table's payment summary, toCheckout goes one screen further, and payCash
 * enters a cash payment. The UI tests reach views by id or by visible text. They poll screen
 * texts, because the app's answers arrive from network threads. They then confirm each result
 * against the server's copy of the order. The rule tests feed CalTrans, InvoicePrnData and
 * BaseUtils hand-built inputs and compare single fields.
 */
package tw.com.rallenia.kchfbpad;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import tw.com.rallenia.kchfbpad.model.LocalOrder;
import tw.com.rallenia.kchfbpad.model.OrderRecord;
import tw.com.rallenia.kchfbpad.service.app.SharedData;
import tw.com.rallenia.kchfbpad.tool.BaseUtils;
import tw.com.rallenia.kchfbpad.transaction.CalTrans;
import tw.com.rallenia.kchfbpad.transaction.InvoicePrnData;
import tw.com.rallenia.kchfbpad.transaction.InvoiceQRCodeEncrypter;
import tw.com.rallenia.kchfbpad.transaction.TransactionDeatil;
import tw.com.rallenia.kchfbpad.ui.fragment.CheckOutFragment;
import tw.com.rallenia.kchfbpad.ui.fragment.PaymentFragment;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Payment summary, checkout, service fee, whole-order discount, cash payment, refund, invoice and close. */
public class CheckoutJobsTest extends JobTest {
    /** A sent order on A1: two guests, one steak (680) with service (68). */
    private static final String STEAK = "{\"POSPNO\":\"M001\",\"QTY\":1,\"SRV_YN\":\"Y\"}";

    private String order(String item) throws Exception {
        // The item's leading brace is cut off and the rest is spliced after SEQ 1, so STEAK
        // becomes {"SEQ":1,"POSPNO":"M001",...}. ORDERNO "*" is sent, and the real number is read
        // from the reply.
        String r = post("TXNDATA", "{\"POSNO\":\"R1\",\"ORDERNO\":\"*\",\"TABNO\":\"A1\",\"MNUM\":2,\"SOURCENO\":\"W1\",\"SRV_YN\":\"Y\",\"POST11\":[{\"SEQ\":1,"
                + item.substring(1) + "]}");
        // The greedy .* keeps the last ORDERNO value in the reply, and . does not match line
        // breaks, so this expects a one-line reply.
        return r.replaceAll(".*\"ORDERNO\":\"([^\"]+)\".*", "$1");
    }

    private String serverOrder(String no) throws Exception {
        // Returns the server's JSON for the order as text, which the tests search with contains or
        // matches, or parse in record.
        return post("QRYORDER", "P_POSNO=R1&P_ORDERNO=" + no);
    }

    private static View find(View v, String text) {
        // A hidden view ends the search down that branch, as in AppLauncher.print, so only text
        // the user could see is found.
        if (v.getVisibility() != View.VISIBLE) return null;
        // The match is by substring, so "2人 $748" finds a tile whose text holds more around it.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    private void tap(View root, String text) {
        // Waits first, because the text may appear only after a network answer is posted to the
        // main looper.
        waitUntil(text, () -> find(root, text) != null);
        View v = find(root, text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    private Dialog dialog() {
        // The newest dialog created, whether or not it is still showing; dialogText, by contrast,
        // returns "" for a closed one.
        return ShadowDialog.getLatestDialog();
    }

    private void tapIn(Dialog d, int id) {
        // A missing id gives null and fails the test with a NullPointerException here.
        d.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        // Returns "" while the view is absent, for example mid-switch between fragments, so
        // waitUntil keeps polling instead of throwing.
        TextView v = activity.findViewById(id);
        return v == null ? "" : v.getText().toString();
    }

    private Fragment current() {
        // The fragment now in the main container, found by container id rather than by tag.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_main_container);
    }

    /** From the start: login, checkout board, the busy table, its payment summary. */
    private String toPayment(String item, String total) throws Exception {
        String no = order(item);
        toMainPage("A001", "1234");
        click(R.id.dg_main_checkout);
        waitForScreen("CheckoutModeFragment");
        // The busy table's tile shows guests and total; STEAK gives "2人 $748", which is 680 plus
        // 68 service.
        tap(activity.getWindow().getDecorView(), "2人 $" + total);
        // Waits on the fragment and its total together, so the test goes on only once the summary
        // shows the expected amount.
        waitUntil("payment summary", () -> current() instanceof PaymentFragment && text(R.id.payment_total_price).equals("總金額 : $" + total));
        return no;
    }

    private String toCheckout(String item, String total) throws Exception {
        String no = toPayment(item, total);
        click(R.id.cons_payment_payment);
        // checkout_remain holds the bare number, for example "748", unlike the summary's labelled
        // total.
        waitUntil("checkout", () -> current() instanceof CheckOutFragment && text(R.id.checkout_remain).equals(total));
        return no;
    }

    private void payCash(String amount, String remain) {
        click(R.id.cons_cash);
        Dialog cash = dialog();
        ((EditText) cash.findViewById(R.id.credit_card_dialog_edit_order)).setText(amount);
        tapIn(cash, R.id.dg_credit_card_click);
        // The remaining amount drops by the payment, for example 748 less 300 leaves 448.
        waitUntil("remain " + remain, () -> text(R.id.checkout_remain).equals(remain));
    }

    @Test
    public void paymentSummarySendsItemDiscountAndServiceToTheServer() throws Exception {
        // 748 is the steak's 680 plus its 68 service.
        String no = toPayment(STEAK, "748");
        click(R.id.cons_single_discount);
        tap(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "菲力牛排");
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) rate.findViewById(R.id.discountEditText)).setText("10");
        rate.findViewById(R.id.check_discount).performClick();
        // 10% off 680 leaves 612, and service on 612 adds 61, giving 673.
        waitUntil("item discount", () -> text(R.id.payment_total_price).equals("總金額 : $673"));
        // The discount rate reaches the server's copy of the order, not only the screen.
        assertTrue(serverOrder(no).contains("\"DISRATE\":\"10\""));

        click(R.id.cons_single_service);
        AlertDialog service = ShadowAlertDialog.getLatestAlertDialog();
        waitUntil("service switch", () -> service.findViewById(R.id.single_ser_switch) != null);
        // There is one order line, so the first switch belongs to the steak.
        service.findViewById(R.id.single_ser_switch).performClick();
        service.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // With the line's service off, only the discounted 612 is left and the service shows $0.
        waitUntil("item service off", () -> text(R.id.payment_total_price).equals("總金額 : $612"));
        assertEquals("服務費 : $0", text(R.id.payment_service_price));

        click(R.id.cons_payment_payment);
        // Checkout carries the summary's changed total.
        waitUntil("checkout", () -> text(R.id.checkout_remain).equals("612"));
    }

    @Test
    public void itemServiceOffOnTheSecondOfTwoLinesOfTheSameDish() throws Exception {
        String coffee = "{\"POSPNO\":\"D002\",\"QTY\":1,\"SRV_YN\":\"Y\"}";
        // The second line repeats the coffee with SEQ 2 spliced in front of its fields. 264 is two
        // lines of 120 plus 12 service each.
        String no = toPayment(coffee + ",{\"SEQ\":2," + coffee.substring(1), "264");
        click(R.id.cons_single_service);
        AlertDialog service = ShadowAlertDialog.getLatestAlertDialog();
        waitUntil("service rows", () -> service.findViewById(R.id.single_ser_ll) != null);
        ((ViewGroup) service.findViewById(R.id.single_ser_ll).getParent().getParent()).getChildAt(1).findViewById(R.id.single_ser_switch).performClick();
        service.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Only the second line loses its 12 of service: 264 less 12 is 252.
        waitUntil("second line's service off", () -> text(R.id.payment_total_price).equals("總金額 : $252"));
        // The server keeps service on the first line and clears it on the second.
        assertEquals("Y N", record(no).getPOST11().get(0).getSRV_YN() + " " + record(no).getPOST11().get(1).getSRV_YN());
    }

    @Test
    public void checkoutShowsTotalsAndTheOutletsButtons() throws Exception {
        String no = toCheckout(STEAK, "748");
        assertEquals("748", text(R.id.checkout_total));
        assertEquals("68", text(R.id.checkout_service));
        assertEquals("0", text(R.id.checkout_received_price));
        assertEquals("取消服務費", text(R.id.ser_textview));
        assertEquals("現金", text(R.id.textview_cash));
        assertEquals("信用卡", text(R.id.textview_app_btn));
        // The whole-order discount button is shown at this outlet.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cons_checkout_discount).getVisibility());
        // Posts a payment of 100 with PAYID 21 straight to the server, as another terminal would,
        // while the pad shows the checkout.
        post("TXNDATA", "{\"POSNO\":\"R1\",\"ORDERNO\":\"" + no + "\",\"POST12\":[{\"SEQ\":\"1\",\"STAT\":\"0\",\"PAYID\":\"21\",\"PAYAMT\":\"100\",\"MEMO\":\"0801 林小姐\"}]}");
        click(R.id.checkout_order_cancel);
        waitUntil("back to the summary", () -> current() instanceof PaymentFragment);
        click(R.id.cons_payment_payment);
        // Leaving and re-entering checkout picks up the outside payment: 748 less 100 is 648.
        waitUntil("paid at the POS", () -> text(R.id.checkout_remain).equals("648"));
        // That payment is shown under the method 房帳.
        assertEquals("房帳", text(R.id.checkout_method));
        click(R.id.checkout_memo_textview);
        // Tapping the memo shows the payment's MEMO text in a dialog.
        assertTrue(dialogText().contains("0801 林小姐"));
    }

    @Test
    public void serviceFeeOffAndOn() throws Exception {
        String no = toCheckout(STEAK, "748");
        click(R.id.cons_checkout_service);
        // Turning service off takes its 68 away: 748 less 68 is 680.
        waitUntil("no service", () -> text(R.id.checkout_remain).equals("680"));
        // The button's label flips to offer turning service back on.
        assertEquals("收取服務費", text(R.id.ser_textview));
        // The change is saved to the server's copy as SRV_YN "N".
        assertTrue(serverOrder(no).contains("\"SRV_YN\":\"N\""));
        click(R.id.cons_checkout_service);
        // A second tap restores the 68.
        waitUntil("service again", () -> text(R.id.checkout_remain).equals("748"));
    }

    @Test
    public void serviceFeeAndCashThatNeverReachTheServerLeaveTheCheckoutAsItWas() throws Exception {
        toCheckout(STEAK, "748");
        // The server is stopped after checkout has loaded, so the next requests fail.
        server.stop();
        click(R.id.cons_checkout_service);
        // A failed request shows a network-error toast.
        waitUntil("service fee notice", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("請檢查網路設備網路錯誤"));
        // The local record still has service on, so a fee change that fails is not applied on the
        // pad.
        assertEquals("Y", ((CheckOutFragment) current()).getOrderRecord().getPOST10().get(0).getSRV_YN());
        // Clears the old toast, so the next wait cannot match the service-fee notice.
        ShadowToast.reset();
        click(R.id.cons_cash);
        ((EditText) dialog().findViewById(R.id.credit_card_dialog_edit_order)).setText("300");
        tapIn(dialog(), R.id.dg_credit_card_click);
        waitUntil("cash notice", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("請檢查網路設備網路錯誤"));
        // The failed cash payment leaves the remaining amount as it was.
        assertEquals("748", text(R.id.checkout_remain));
    }

    @Test
    public void wholeOrderDiscountFromTheListAndByRate() throws Exception {
        String no = toCheckout(STEAK, "748");
        click(R.id.cons_checkout_discount);
        tap(dialog().getWindow().getDecorView(), "九折");
        // 九折 from the list takes 68 off, which is 10% of 680. The total falls to 680 and the
        // server records discount number D1.
        waitUntil("10% off", () -> text(R.id.checkout_discount).equals("68"));
        assertEquals("680", text(R.id.checkout_total));
        assertTrue(serverOrder(no).contains("\"DISNO\":\"D1\""));

        click(R.id.cons_checkout_discount);
        // Opens the discount-by-rate dialog from the discount list.
        tapIn(dialog(), R.id.dg_discount_auto);
        Dialog auto = dialog();
        ((EditText) auto.findViewById(R.id.discount_et_auto)).setText("80");
        tapIn(auto, R.id.dg_discount_click);
        // 136 off makes the remaining amount 748 less 136, which is 612.
        waitUntil("20% off", () -> text(R.id.checkout_discount).equals("136"));
        assertEquals("612", text(R.id.checkout_remain));
    }

    @Test
    public void discountIsRefusedWithoutDiscountableItemsOrOnceSomethingIsPaid() throws Exception {
        // Dish M003 costs 308 with service, and the tests treat it as not discountable.
        toCheckout("{\"POSPNO\":\"M003\",\"QTY\":1,\"SRV_YN\":\"Y\"}", "308");
        click(R.id.cons_checkout_discount);
        // The refusal comes as a dialog.
        assertTrue(dialogText().contains("點單項目全部為不可折扣"));
        payCash("100", "208");
        click(R.id.cons_checkout_discount);
        // Once any payment exists, the discount is refused with a toast instead of a dialog.
        waitUntil("refusal", () -> "有付款方式，無法進行折扣".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cashPaymentEndsInThePaidList() throws Exception {
        String no = toCheckout(STEAK, "748");
        click(R.id.cons_cash);
        Dialog cash = dialog();
        // The cash dialog opens with the full remaining amount.
        assertEquals("$748", ((TextView) cash.findViewById(R.id.credit_card_dialog_total)).getText().toString());
        ((EditText) cash.findViewById(R.id.credit_card_dialog_edit_order)).setText("800");
        tapIn(cash, R.id.dg_credit_card_click);
        // 800 is more than the 748 due, so a dialog refuses it. The cash dialog stays open, so its
        // field can be typed into again.
        assertTrue(dialogText().contains("付款超出應收金額"));
        ((EditText) cash.findViewById(R.id.credit_card_dialog_edit_order)).setText("300");
        tapIn(cash, R.id.dg_credit_card_click);
        waitUntil("paid", () -> text(R.id.checkout_remain).equals("448"));
        // The received total and the method are shown.
        assertEquals("300", text(R.id.checkout_received_price));
        assertEquals("現金", text(R.id.checkout_method));
        // [^}]* keeps PAYID 41 and PAYAMT 300 inside the same payment object on the server.
        assertTrue(serverOrder(no).matches(".*\"PAYID\":\"41\"[^}]*\"PAYAMT\":\"300\".*"));
    }

    @Test
    public void deletingAPaidLineVoidsIt() throws Exception {
        String no = toCheckout(STEAK, "748");
        payCash("300", "448");
        click(R.id.checkout_delete);
        // The return dialog shows the amount of the paid line being removed.
        assertEquals("300", ((TextView) dialog().findViewById(R.id.tv_paymentreturn_price)).getText().toString());
        tapIn(dialog(), R.id.dg_paymentreturn_click);
        // Voiding the line restores the full 748 due.
        waitUntil("voided", () -> text(R.id.checkout_remain).equals("748"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.checkout_return).getVisibility());
        assertEquals("已退款", text(R.id.checkout_return));
        // On the server the payment is kept and marked STAT "X", not removed.
        assertTrue(serverOrder(no).contains("\"STAT\":\"X\""));
    }

    @Test
    public void invoiceWithTaxIdClosesTheOrderAndFreesTheTable() throws Exception {
        String no = toCheckout(STEAK, "748");
        click(R.id.cons_checkout_print_invoice);
        // An invoice is refused with a toast while anything is still unpaid.
        waitUntil("not paid", () -> "尚未付款完成".equals(ShadowToast.getTextOfLatestToast()));
        payCash("748", "0");
        click(R.id.cons_checkout_print_invoice);
        waitUntil("invoice dialog", () -> dialog() != null && dialog().findViewById(R.id.dg_invoice_price) != null);
        assertEquals("748", ((TextView) dialog().findViewById(R.id.dg_invoice_price)).getText().toString());
        tapIn(dialog(), R.id.invoice_dialog_taxid);
        Dialog taxId = dialog();
        ((EditText) taxId.findViewById(R.id.taxit_et)).setText("12345678");
        tapIn(taxId, R.id.dg_taxid_click);
        // 12345678 fails the tax-id checksum, and the dialog stays open for a new entry.
        assertEquals("統編錯誤", ShadowToast.getTextOfLatestToast());
        ((EditText) taxId.findViewById(R.id.taxit_et)).setText("04595257");
        tapIn(taxId, R.id.dg_taxid_click);
        // Closing the order returns the pad to the checkout board.
        waitForScreen("CheckoutModeFragment");
        String o = serverOrder(no);
        // The server marks the order STAT 1 and records the invoice with the tax id, the invoice
        // prefix AB and the 748 total.
        assertTrue(o.contains("\"STAT\":1"));
        assertTrue(o.contains("\"TAXID\":\"04595257\"") && o.contains("\"INVNOT\":\"AB\"") && o.contains("\"TOTAMT\":\"748\""));
        // The table query expects PADSTAT "0" before STAT "0" in the reply, which is the freed
        // table.
        assertTrue(post("TABLEQRY", "P_POSNO=R1&P_TAB=A1").matches(".*\"PADSTAT\":\"0\".*\"STAT\":\"0\".*"));
    }

    @Test
    public void zeroAmountJustCloses() throws Exception {
        // PRICE 0 makes the total 0, so checkout opens with nothing due.
        String no = toCheckout("{\"POSPNO\":\"M001\",\"QTY\":1,\"PRICE\":0}", "0");
        click(R.id.cons_checkout_print_invoice);
        waitUntil("invoice dialog", () -> dialog() != null && dialog().findViewById(R.id.dg_invoice_price) != null);
        // Confirming the invoice dialog with nothing due closes the order.
        tapIn(dialog(), R.id.dg_invoice_enter);
        waitForScreen("CheckoutModeFragment");
        String o = serverOrder(no);
        // The order is closed with an empty POST13S list, so no invoice is saved.
        assertTrue(o.contains("\"STAT\":1") && o.contains("\"POST13S\":[]"));
    }

    // ---- rules ----

    private OrderRecord record(String no) throws Exception {
        // Parses the server's reply into the app's own OrderRecord, so fields such as POST11 lines
        // can be read directly.
        return new Gson().fromJson(serverOrder(no), OrderRecord.class);
    }

    private LocalOrder totals(int amount, int service) {
        // Only amount and service amount are set, for example 680 and 68, which is all the
        // calculation tests need.
        LocalOrder l = new LocalOrder();
        l.setAmount(amount);
        l.setServiceAmount(service);
        return l;
    }

    @Test
    public void calPayMethodKeepsThePaymentsAndAddsOnlyTheLastUnpaidOne() throws Exception {
        String no = order(STEAK);
        // The server already holds one cash payment of 300 as SEQ 1.
        post("TXNDATA", "{\"POSNO\":\"R1\",\"ORDERNO\":\"" + no + "\",\"POST12\":[{\"SEQ\":\"1\",\"STAT\":\"0\",\"PAYID\":\"41\",\"PAYAMT\":\"300\"}]}");
        CheckOutFragment.Item paid = new CheckOutFragment.Item();
        // This item stands for a payment already made; the next one is a new cash payment of 100.
        paid.setPay("Y");
        CheckOutFragment.Item cash = new CheckOutFragment.Item();
        cash.setPrice("100");
        cash.setPayID("41");
        TransactionDeatil t = new CalTrans().CalPayMethod(record(no), totals(680, 68), "A1", new ArrayList<>(Arrays.asList(paid, cash)));
        // TOTAL is the plain sum 748, while ARAMT comes back as "748.0".
        assertEquals("748", t.TOTAL);
        assertEquals("748.0", t.ARAMT);
        assertEquals(2, t.POST12.size());
        assertEquals("300", t.POST12.get(0).PAYAMT);
        // The server's 300 is kept, and the new 100 is added after it as SEQ 2 with STAT 0.
        assertEquals("2", t.POST12.get(1).SEQ);
        assertEquals("0", t.POST12.get(1).STAT);
        assertEquals("100", t.POST12.get(1).PAYAMT);
        assertEquals("M001", t.POST11.get(0).POSPNO);
        paid.setPrice("5");
        // With the paid item last in the list, nothing new is added and only the server's 300
        // remains.
        assertEquals(1, new CalTrans().CalPayMethod(record(no), totals(680, 68), "A1", new ArrayList<>(Arrays.asList(cash, paid))).POST12.size());
    }

    @Test
    public void calDiscountSendsTheRateAndTheDiscountNumber() throws Exception {
        // The discount number, its name and a rate of "20" go in, with no payments yet.
        TransactionDeatil t = new CalTrans().CalDiscount(record(order(STEAK)), totals(680, 68), "A1", "D2", "八折", "20");
        assertEquals("20", t.DISCOUNT);
        assertEquals("D2", t.DISNO);
        assertEquals("0", t.DISAMT);
        assertEquals("748.0", t.ARAMT);
        // DISAMT stays "0" and no payment entries are built.
        assertTrue(t.POST12.isEmpty());
    }

    @Test
    public void calTransSplitsTheInvoiceAndFollowsTheCarrier() throws Exception {
        OrderRecord r = record(order(STEAK));
        InvoicePrnData.InvData inv = new InvoicePrnData().new InvData();
        // The invoice number is split at the dash into the prefix AB and the number 12345678.
        inv.setInvNo("AB-12345678");
        inv.setInvDate("2026-12-16 10:25:37");
        inv.setRamAndTotamt("2537");
        // This call passes "40", a tax id, and 0 as the last argument.
        TransactionDeatil t = new CalTrans().CalTrans(new ArrayList<>(), inv, r, totals(680, 68), "A1", "40", "04595257", 0);
        TransactionDeatil.POST13 i = t.POST13.get(0);
        assertEquals("0", t.STAT);
        assertEquals("Y", t.INY_YN);
        assertEquals("AB", i.INVNOT);
        assertEquals("12345678", i.NO);
        assertEquals("748", i.TOTAMT);
        // NETAMT plus BUSSTAX equals TOTAMT: 712 plus 36 is 748.
        assertEquals("712", i.NETAMT);
        assertEquals("36", i.BUSSTAX);
        assertEquals("04595257", i.TAXID);
        assertEquals("M001", i.INVT11.get(0).INVCODE);
        // A carrier code with 1 as the last argument gives STAT "C", no invoice print and carrier
        // type 3J0002.
        TransactionDeatil phone = new CalTrans().CalTrans(new ArrayList<>(), inv, r, totals(680, 68), "A1", "15", "/ABC1234", 1);
        assertEquals("C", phone.STAT);
        assertEquals("N", phone.INY_YN);
        assertEquals("3J0002", phone.POST13.get(0).JGKD);
        assertEquals("/ABC1234", phone.POST13.get(0).JGCODE);
        // Without invoice data, INY_YN is "N".
        assertEquals("N", new CalTrans().CalTrans(new ArrayList<>(), null, r, totals(680, 68), "A1", "", "", 1).INY_YN);
    }

    @Test
    public void taxIdChecksum() {
        assertTrue(BaseUtils.checkTaxId("04595257"));
        assertFalse(BaseUtils.checkTaxId("12345678"));
        // 10000078 and 10000070 differ only in the last digit, so the checksum covers that digit.
        assertTrue(BaseUtils.checkTaxId("10000078"));
        assertFalse(BaseUtils.checkTaxId("10000070"));
    }

    @Test
    public void invoiceQrCodeData() throws Exception {
        // GetInvData reads the key and seller id from SharedData's static fields, so both are set
        // first.
        SharedData.invoiceKey = "0123456789ABCDEF0123456789ABCDEF";
        SharedData.SELLID = "12345678";
        TransactionDeatil d = new TransactionDeatil();
        d.ARAMT = "748.0";
        TransactionDeatil.POST13 p = new TransactionDeatil.POST13();
        p.NETAMT = "712";
        d.POST13.add(p);
        InvoicePrnData.InvData inv = new InvoicePrnData().GetInvData(null, "AB12345678", "40", "04595257", d, new LocalOrder());
        String l = inv.QRcodeStrL, mmss = inv.getRamAndTotamt();
        assertEquals("OK", inv.getStatus());
        assertEquals("AB-12345678", inv.getInvNo());
        assertTrue(inv.getSellerAndBuyer().endsWith("買方:04595257"));
        // The left code's fields come in a fixed order. Each is pinned: the invoice number, seven
        // digits, getRamAndTotamt's value, two fixed amount fields, then buyer 04595257 and seller
        // 12345678. A 24-character block follows, then ten asterisks and :1:0:1:.
        assertTrue(l, l.matches("AB12345678\\d{7}" + mmss + "000002C8000002EC0459525712345678.{24}:\\*{10}:1:0:1:"));
        // With a four-character getRamAndTotamt value, the block starts at index 53
        // (10+7+4+16+8+8). It decodes with the same key to the invoice number plus that value.
        assertEquals("AB12345678" + mmss, new InvoiceQRCodeEncrypter("0123456789ABCDEF0123456789ABCDEF").decode(l.substring(53, 77)));
        // The right code lists one lump item, 貨品一批, with quantity 1 at the ARAMT 748.0.
        assertEquals("**貨品一批:1:748.0", inv.QRcodeStrR);
        // The barcode begins with the first three characters of the invoice period.
        assertTrue(inv.getBarcodeStr().startsWith(inv.getInvPeriod().substring(0, 3)));
    }
}
