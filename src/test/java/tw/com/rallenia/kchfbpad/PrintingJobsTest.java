/*
 * Drives print jobs through the app's screens and checks what reaches each printer path: lines on
 * a PrinterSdk printer, lines and images in PrinterApi's static lists, a cloud printer found by
 * network service discovery, and raw bytes on a paired Bluetooth socket. Each scenario posts one
 * order for table A1 to the server with post, logs in, and walks on with toMainPage, toPayment,
 * toCheckout or toOrderRecord, whose waits hold each step until the screen it needs is showing.
 * Build.DEVICE is set before login, and each test names the device whose printer it expects to be
 * used. The printer lists and Build.DEVICE are static and shared between tests, so clearPrinters
 * empties and resets them after each one.
 */
package tw.com.rallenia.kchfbpad;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;
import com.melmerio.trans.api.PrinterApi;
import com.sunmi.printerx.PrinterSdk;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNsdManager;
import org.robolectric.util.ReflectionHelpers;

import tw.com.rallenia.kchfbpad.dialog.PrinterDialog;
import tw.com.rallenia.kchfbpad.service.gprinter.DeviceConnFactoryManager;
import tw.com.rallenia.kchfbpad.service.gprinter.GPrinter;
import tw.com.rallenia.kchfbpad.ui.activity.SettingActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Print jobs from their buttons to the printer stand-ins, and the printer choice. */
public class PrintingJobsTest extends JobTest {
    /**
     * The order that screens and slips are checked against: table A1, 2 guests in MNUM, three
     * lines. Its total is 680 + 2 × 80 + 320 = 1160, which gives the "2人 $1160" tile and the 1160
     * on the checkout page. The first line has no POSPNM and carries the remark 五分熟 in KOWE. The
     * third line names a dish of 13 characters, and the bill tests check how that name wraps.
     */
    static final String ORDER = "{\"POSNO\":\"R1\",\"ORDERNO\":\"*\",\"TABNO\":\"A1\",\"MNUM\":2,\"SOURCENO\":\"W1\",\"SRV_YN\":\"N\",\"POST11\":["
            + "{\"SEQ\":1,\"POSPNO\":\"M001\",\"QTY\":1,\"PRICE\":680,\"STAT\":\"0\",\"KOWE\":\"五分熟\"},"
            + "{\"SEQ\":2,\"POSPNO\":\"D001\",\"QTY\":2,\"PRICE\":80,\"STAT\":\"0\"},"
            + "{\"SEQ\":3,\"POSPNO\":\"M002\",\"POSPNM\":\"海鮮義大利麵佐蒜香白酒醬汁\",\"QTY\":1,\"PRICE\":320,\"STAT\":\"0\"}]}";

    /**
     * PrinterSdk.PRINTERS, PrinterApi.paper and PrinterApi.logos are static, so without this step
     * one test's printers and lines would carry into the next. Build.DEVICE goes back to
     * "robolectric", the name the no-printer test also uses.
     */
    @After
    public void clearPrinters() {
        PrinterSdk.PRINTERS.clear();
        PrinterApi.paper.clear();
        PrinterApi.logos.clear();
        ReflectionHelpers.setStaticField(Build.class, "DEVICE", "robolectric");
    }

    /** The device, an order on table A1, then from the start: origin, login, the main page. */
    void toMainPage(String device) throws Exception {
        // Set before the order is posted and the login starts, so every screen opened afterwards
        // sees this device name.
        ReflectionHelpers.setStaticField(Build.class, "DEVICE", device);
        post(ORDER);
        toMainPage("A001", "1234");
    }

    /** From the main page: the checkout board, A1's tile, the payment page. */
    void toPayment() {
        click(R.id.dg_main_checkout);
        waitForScreen("CheckoutModeFragment");
        waitText("2人 $1160");
        clickText("2人 $1160");
        waitUntil("payment page", () -> screenText().contains("菲力牛排"));
    }

    void toPayment(String device) throws Exception {
        toMainPage(device);
        toPayment();
    }

    /**
     * Posts the transaction with the ACTION header TXNDATA; with setDoOutput set and a body
     * written, HttpURLConnection sends a POST. The body goes as UTF-8 so the Chinese names and
     * remarks arrive intact. The reply must contain 交易成功, otherwise the assertion fails before any
     * screen is touched. The URL is origin() without its first two characters.
     */
    void post(String txn) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(origin().substring(2)).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("ACTION", "TXNDATA");
        try (OutputStream o = c.getOutputStream()) {
            o.write(txn.getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("交易成功"));
    }

    /**
     * Depth-first search from v for the first visible TextView whose text contains the given
     * string. An invisible view hides its whole subtree, children are tried in index order, and
     * null means no match. Because the match uses contains, the first hit in tree order wins even
     * when a longer text also holds the string.
     */
    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /**
     * Turns a timed-out wait into an error that lists the screen and dialog text, so a failure
     * shows what was actually showing.
     */
    void waitText(String text) {
        try {
            waitUntil(text, () -> find(activity.getWindow().getDecorView(), text) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " in\n" + screenText() + "\n" + dialogText());
        }
    }

    /**
     * find returns the label itself, which often has no listener, so the loop climbs to the
     * nearest ancestor with an OnClickListener: the tile or row that handles the tap. If none has
     * one, it stops at the top View and clicks that. fail throws, so v is never null past that
     * line.
     */
    void clickText(String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        if (v == null) fail("no " + text + " in\n" + screenText());
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /**
     * Joins the lines with newlines so that a failed assertion prints the slip as it reads.
     */
    String printed(List<String> paper) {
        return String.join("\n", paper);
    }

    /** From the payment page: 付款 to the checkout page. */
    void toCheckout() {
        click(R.id.cons_payment_payment);
        // Nothing has been paid yet, so the remaining amount must equal the full 1160 before the
        // checkout page counts as ready.
        waitUntil("checkout totals", () -> activity.findViewById(R.id.checkout_remain) != null
                && "1160".equals(((TextView) activity.findViewById(R.id.checkout_remain)).getText().toString()));
    }

    /** From the main page: the table board, A1, 加點, the waiter menu, 點單紀錄. */
    void toOrderRecord() {
        click(R.id.dg_main_add);
        waitForScreen("TableFragment");
        // Waiting for V1 lets the table board finish drawing before A1 is searched. A1 already
        // holds the posted order, so its dialog offers 加點 (dg_table_add), which leads to the
        // waiter menu and its record tab. The records count as loaded once 檸檬紅茶, a line of the
        // posted order, is shown.
        waitText("V1");
        clickText("A1");
        waitUntil("table dialog", () -> dialogText().contains("桌號 : A1"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dg_table_add).performClick();
        waitForScreen("WaiterMenuFragment");
        click(R.id.ll_order_record);
        waitForScreen("OrderRecordFragment");
        waitUntil("records", () -> screenText().contains("檸檬紅茶"));
    }

    /** Main page ⚙ → SettingActivity; the printer dialog's slot (no code opens PrinterDialog: 設定出單機 says 此版本無法變更出單機), the items picked, the result back to the main page. */
    void choosePrinter(int slot, int... items) {
        // The ⚙ button starts SettingActivity for a result, and Robolectric only records that
        // intent. The test takes the intent, pauses the main activity and builds SettingActivity
        // itself, in the order the system would use.
        activity.findViewById(R.id.main_setting).performClick();
        Intent settingsIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class, settingsIntent).setup();
        SettingActivity settings = controller.get();
        // PrinterDialog is built directly on the settings screen. Its slot button opens an alert
        // list, and each number in items clicks that index on the newest alert dialog, so several
        // numbers step through dialogs that open one after another.
        PrinterDialog printers = new PrinterDialog(settings);
        printers.findViewById(slot).performClick();
        idle();
        for (int item : items) {
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
            idle();
        }
        // Once a printer is chosen the settings screen finishes, and only then are its result code
        // and intent final. The wait therefore comes before the teardown and the hand-back.
        waitUntil("choice made", settings::isFinishing);
        printers.dismiss();
        controller.pause().stop().destroy();
        // Delivers the settings result to the main activity and resumes it, as returning from a
        // screen started for a result would, so the main page acts on the choice.
        shadowOf(activity).receiveResult(settingsIntent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        idle();
    }

    @Test
    public void billOnTheSunmiPrinter() throws Exception {
        // Registered before login, so the printer is already listed when the payment page opens.
        PrinterSdk.Printer printer = new PrinterSdk.Printer();
        PrinterSdk.PRINTERS.add(printer);
        toPayment("V2s");
        click(R.id.cons_payment_bill);
        // The slip is read right after the click with no wait, so the bill must already be on the
        // printer when click returns.
        List<String> slip = printer.lineApi().printed;
        assertTrue(printed(slip), slip.contains("帳單收執聯") && slip.contains("桌號:A1"));
        // 22 columns for the name (a full-width character takes two), then the amount right-aligned in 6
        assertTrue(printed(slip), slip.contains("1  菲力牛排              " + "   680"));
        // 檸檬紅茶 is line D001: 2 × 80 = 160, laid out in the same 22 plus 6 columns as the steak.
        // 菲力牛排 is 4 full-width characters, so 8 columns plus 14 spaces fill its 22.
        assertTrue(printed(slip), slip.contains("2  檸檬紅茶              " + "   160"));
        // a name past 11 characters goes on on its own line; the totals right-aligned in 8
        assertTrue(printed(slip), slip.contains("1  海鮮義大利麵佐蒜香白酒   320") && slip.contains("   醬汁"));
        // The subtotal is 680 + 160 + 320 = 1,160. That is five characters with the comma, so
        // three spaces fill the 8 columns.
        assertTrue(printed(slip), slip.contains("小計  ：   1,160"));
    }

    @Test
    public void billOnTheTerminalPrinter() throws Exception {
        // This order carries a payment, so the device is set and the order posted here rather than
        // through toMainPage(String).
        ReflectionHelpers.setStaticField(Build.class, "DEVICE", "slm753");
        // "]}" occurs only once in ORDER, at its very end, so the replace appends a POST12 array:
        // the same order plus one payment of 300 with PAYID 51.
        post(ORDER.replace("]}", "],\"POST12\":[{\"SEQ\":\"1\",\"STAT\":\"0\",\"PAYID\":\"51\",\"PAYAMT\":\"300\"}]}"));
        toMainPage("A001", "1234");
        toPayment();
        click(R.id.cons_payment_bill);
        // The terminal's lines arrive later, so the test waits until 總計 is on the paper before
        // reading the whole list.
        waitUntil("paper", () -> printed(PrinterApi.paper).contains("總計"));
        String slip = printed(PrinterApi.paper);
        // On this path each paper line starts with a prefix such as L/24 or R/30, and the
        // assertions below match those prefixes as printed.
        assertTrue(slip, slip.contains("桌號 : A1") && slip.contains("檸檬紅茶"));
        // the name in 22 columns, the count right-aligned in 3, the amount in 7; the totals in 8
        assertTrue(slip, slip.contains("L/24 菲力牛排              " + "  1    680") && slip.contains("R/30 總計  ：   1,160"));
        // a payment's name turned full-width and padded to 8 full-width characters, its amount right-aligned in 7
        assertTrue(slip, slip.contains("L/30 ●ＬＩＮＥ\u3000Ｐａｙ    300"));
    }

    /** Checkout, the whole 1160 in cash, 發票 with a tax ID, until the order is closed (CheckoutJobsTest's path). */
    void invoiceAndClose(String device) throws Exception {
        toPayment(device);
        toCheckout();
        // Cash of 1160 covers the whole bill, and waiting for a remaining 0 confirms the payment
        // was taken before the invoice is asked for.
        click(R.id.cons_cash);
        Dialog cash = ShadowDialog.getLatestDialog();
        ((EditText) cash.findViewById(R.id.credit_card_dialog_edit_order)).setText("1160");
        cash.findViewById(R.id.dg_credit_card_click).performClick();
        waitUntil("paid", () -> "0".equals(((TextView) activity.findViewById(R.id.checkout_remain)).getText().toString()));
        // The invoice dialog's tax-ID button opens a second dialog, where the number is typed and
        // confirmed. The return to CheckoutModeFragment is the sign that the order closed.
        click(R.id.cons_checkout_print_invoice);
        waitUntil("invoice dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.invoice_dialog_taxid) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.invoice_dialog_taxid).performClick();
        idle();
        Dialog taxId = ShadowDialog.getLatestDialog();
        ((EditText) taxId.findViewById(R.id.taxit_et)).setText("04595257");
        taxId.findViewById(R.id.dg_taxid_click).performClick();
        waitForScreen("CheckoutModeFragment");
    }

    /** The printed QR image (drawn: native graphics) holds the invoice's two codes: one starts with its number, the other with the items' "**". */
    static void assertInvoiceQrCodes(Bitmap qr) throws Exception {
        // getPixels fills px row by row with ARGB ints, which RGBLuminanceSource reads directly.
        // HybridBinarizer turns the image into black and white, and QRCodeMultiReader returns
        // every QR code it finds, throwing if it finds none.
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        Result[] codes = new QRCodeMultiReader().decodeMultiple(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px))));
        String texts = Arrays.toString(Arrays.stream(codes).map(Result::getText).toArray());
        // The decoding order is not fixed, so the pattern accepts both orders: one text starting
        // with AB12345678 and one starting with **. The slips print the same number as
        // AB-12345678; the code text has no dash.
        assertTrue(texts, codes.length == 2 && texts.matches("\\[(AB12345678.*, \\*\\*.*|\\*\\*.*, AB12345678.*)\\]"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void invoiceOnTheSunmiPrinterBeforeClose() throws Exception {
        PrinterSdk.Printer printer = new PrinterSdk.Printer();
        PrinterSdk.PRINTERS.add(printer);
        invoiceAndClose("V2s");
        PrinterSdk.LineApi paper = printer.lineApi();
        assertTrue(printed(paper.printed), paper.printed.contains("AB-12345678"));
        assertInvoiceQrCodes(paper.bitmaps.get(0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void invoiceOnTheTerminalPrinterBeforeClose() throws Exception {
        invoiceAndClose("slm753");
        // The terminal prints the invoice number on a line with prefix C/50, and its first logo
        // image must hold both QR codes.
        waitUntil("invoice", () -> PrinterApi.paper.contains("C/50 AB-12345678"));
        assertInvoiceQrCodes(PrinterApi.logos.get(0));
    }

    @Test
    public void signBillOnTheSunmiPrinter() throws Exception {
        PrinterSdk.Printer printer = new PrinterSdk.Printer();
        PrinterSdk.PRINTERS.add(printer);
        toPayment("V2s");
        toCheckout();
        click(R.id.cons_checkout_eticket);
        // As with the bill, the slip is read right after the click, so the e-ticket lines must
        // already be printed.
        String slip = printed(printer.lineApi().printed);
        assertTrue(slip, slip.contains("菲力牛排") && slip.contains("檸檬紅茶"));
    }

    @Test
    public void signBillOnTheTerminalPrinter() throws Exception {
        toPayment("slm753");
        toCheckout();
        click(R.id.cons_checkout_eticket);
        // On the terminal the lines arrive later, so the wait for 檸檬紅茶 is the whole check.
        waitUntil("paper", () -> printed(PrinterApi.paper).contains("檸檬紅茶"));
    }

    @Test
    public void sendSlipReprintOnTheSunmiPrinter() throws Exception {
        PrinterSdk.Printer printer = new PrinterSdk.Printer();
        PrinterSdk.PRINTERS.add(printer);
        toMainPage("V2s");
        toOrderRecord();
        // The record page's send-slip button prints at once; the lines are read with no wait.
        click(R.id.ll_printSend);
        String slip = printed(printer.lineApi().printed);
        assertTrue(slip, slip.contains("菲力牛排") && slip.contains("檸檬紅茶"));
    }

    @Test
    public void orderRecordWithoutAPrinterHidesThePrintButtons() throws Exception {
        // Device "robolectric" with no printer in PrinterSdk.PRINTERS, and both print buttons on
        // the record page are expected GONE.
        toMainPage("robolectric");
        toOrderRecord();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_printOrder).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_printSend).getVisibility());
    }

    @Test
    public void orderSlipOnTheA70TerminalForAnOrderWithoutABooking() throws Exception {
        // A70SV is set before the order and the login, as in the terminal bill test. The check
        // passes once 檸檬紅茶 reaches PrinterApi.paper.
        ReflectionHelpers.setStaticField(Build.class, "DEVICE", "A70SV");
        post(ORDER);
        toMainPage("A001", "1234");
        toOrderRecord();
        click(R.id.ll_printOrder);
        waitUntil("paper", () -> printed(PrinterApi.paper).contains("檸檬紅茶"));
    }

    @Test
    public void cloudPrinterChosenOnTheLanPrintsTheBill() throws Exception {
        PrinterSdk.PRINTERS.add(new PrinterSdk.Printer());
        // Port 0 lets the system pick a free port, with a backlog of 1, on loopback only. The
        // socket gives the resolved service a real address and port, and it is closed when the try
        // block ends.
        try (ServerSocket cloud = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            toMainPage("V2s");
            // Item 1 in printer slot 2's list starts the LAN search that the discovery calls below
            // answer.
            choosePrinter(R.id.printer2_modify_btn, 1);
            // the LAN search: the printer announces itself and resolves to a printer on this machine
            ShadowNsdManager nsd = shadowOf((NsdManager) activity.getSystemService(Context.NSD_SERVICE));
            NsdServiceInfo found = new NsdServiceInfo();
            found.setServiceName("CloudPrint_1");
            found.setServiceType("_afpovertcp._tcp.");
            // The app registered a discovery listener for _afpovertcp._tcp. The test feeds a found
            // service to the first listener, then feeds a resolved service with loopback and the
            // socket's port to the resolve listener the app started for it.
            nsd.getDiscoveryListeners("_afpovertcp._tcp.").get(0).onServiceFound(found);
            NsdServiceInfo resolved = new NsdServiceInfo();
            resolved.setServiceName("CloudPrint_1");
            resolved.setHost(InetAddress.getLoopbackAddress());
            resolved.setPort(cloud.getLocalPort());
            nsd.getResolveListeners(found).get(0).onServiceResolved(resolved);
            waitUntil("printer list", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && ShadowAlertDialog.getLatestAlertDialog().isShowing() && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
            // Picking the first entry in the list of found printers connects to it.
            // getCloutPrinterType then reports "wifi", and slot "2" of the printerSet preferences
            // holds "Sunmi Cloud".
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            waitUntil("connected", () -> "wifi".equals(activity.getCloutPrinterType()));
            assertEquals("Sunmi Cloud", activity.getSharedPreferences("printerSet", Context.MODE_PRIVATE).getString("2", ""));
            toPayment();
            click(R.id.cons_payment_bill);
            // The bill goes to the cloud printer the activity holds, and its printed lines are
            // checked like the other slips.
            String slip = printed(activity.getCloudPrinter().printed);
            assertTrue(slip, slip.contains("帳單收執聯") && slip.contains("菲力牛排") && slip.contains("檸檬紅茶"));
        }
    }

    @Test
    public void gprinterChosenFromThePairedListPrintsTheOrder() throws Exception {
        // With the Bluetooth permissions granted, an enabled adapter and one bonded device named
        // GP-58, the paired list holds exactly that device.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothDevice paired = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(paired).setName("GP-58");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(paired));
        toMainPage("robolectric");
        // Printer slot 1, then index 0 in two successive lists, selects from the paired list.
        choosePrinter(R.id.printer1_modify_btn, 0, 0);
        assertTrue(activity.getBluetoothPrinter() instanceof GPrinter);
        // The first connection manager's state turns true once the link is up; only then does its
        // socket field hold the socket to read from.
        DeviceConnFactoryManager link = DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0];
        waitUntil("link", link::getConnState);
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        // The output sink is an InputStream of the bytes the app writes to the socket. transferTo
        // blocks until that stream ends, so it runs on a daemon thread that cannot keep the JVM
        // alive, and the exception when the stream closes is dropped. ByteArrayOutputStream's
        // write and toByteArray are synchronized, so the test thread can read while the copy runs.
        InputStream sink = shadowOf((BluetoothSocket) ReflectionHelpers.getField(link, "socket")).getOutputStreamSink();
        Thread reader = new Thread(() -> {
            try {
                sink.transferTo(received);
            } catch (Exception ignored) {
            }
        });
        reader.setDaemon(true);
        reader.start();
        toOrderRecord();
        click(R.id.ll_printOrder);
        // The bytes are decoded as GB18030. A character cut off at the end of a partial read only
        // delays the match until a later check.
        waitUntil("bytes", () -> new String(received.toByteArray(), Charset.forName("GB18030")).contains("總計"));
        String slip = new String(received.toByteArray(), Charset.forName("GB18030"));
        assertTrue(slip, slip.contains("菲力牛排") && slip.contains("檸檬紅茶"));
    }
}
