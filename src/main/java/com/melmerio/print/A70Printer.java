/*
 * Implements BluetoothPrinter on top of the PrinterApi and SystemApi calls. connect starts the
 * SDK, and its callbacks set the flag that checkDeviceEnable reports. printOrder and printSend
 * each build a text receipt. They clear the buffer, set gray level, font and alignment, and queue
 * strings with PrnStr_Api. They then hand off to PrintData to start printing. Dish rows are padded
 * by hand into fixed columns, counting wide characters as two columns.
 */
package com.melmerio.print;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.melmerio.appsdk.client.ISdkStatue;
import com.melmerio.trans.api.PrinterApi;
import com.melmerio.trans.api.SystemApi;
import com.melmerio.utils.CommonConvert;

import java.text.DecimalFormat;
import java.util.Calendar;

import tw.com.rallenia.kchfbpad.model.LocalOrder;
import tw.com.rallenia.kchfbpad.service.app.BluetoothPrinter;
import tw.com.rallenia.kchfbpad.service.app.SharedData;
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity;
import tw.com.rallenia.kchfbpad.ui.fragment.OrderRecordFragment;

public class A70Printer implements BluetoothPrinter {

    /**
     * Activity used for the SDK init context and the files directory in connect, and for the error
     * Toast in PrintData.
     */
    Activity activity;

    public A70Printer(Activity activity) {
        this.activity = activity;
    }

    /**
     * Starts false and changes only in the SDK init callbacks, so checkDeviceEnable stays false
     * until sdkInitSuccessed runs.
     */
    boolean mEnable = false;

    @Override
    public void connect(String ip, String macAddress, final ConnectListener connectListener) {
        // The ip and macAddress arguments are not used. The SDK gets the app's files directory
        // path with a trailing "/" and a NUL character, converted to bytes. The listener is told
        // the result only through the asynchronous callbacks below, not when this method returns.
        SystemApi.SystemInit_Api(0,
                CommonConvert.StringToBytes(activity.getApplicationContext().getFilesDir().getAbsolutePath() + "/" + "\0"),
                activity,
                new ISdkStatue() {
                    @Override
                    public void sdkInitSuccessed() {
                        mEnable = true;
                        connectListener.success();
                    }

                    @Override
                    public void sdkInitFailed() {
                        mEnable = false;
                        connectListener.failed();
                    }
                });
    }

    @Override
    public boolean checkDeviceEnable() {
        return mEnable;
    }

    @Override
    public void printSend(MainActivity mainActivity) {
        PrtSend(mainActivity);
    }

    @Override
    public void printOrder(OrderRecordFragment orderRecordFragment) {
        PrintOrder(orderRecordFragment);
    }

    /**
     * Prints the order record for the table open in the fragment's MainActivity. It reads header
     * data from SharedData, the first POST10 entry and the dish list and totals of
     * localOrderRecord. Reading POST10 with get(0) requires that list to have at least one entry.
     */
    private void PrintOrder(OrderRecordFragment context) {
        PrinterApi.PrnClrBuff_Api();
        PrinterApi.PrnSetGray_Api(9);
        PrinterApi.printSetAlign_Api(0);
        PrinterApi.PrnFontSet_Api(40, 40, 0);
        PrinterApi.PrnStr_Api("桌號:" + context.mainActivity.openTable.tableNo);
        PrinterApi.PrnStr_Api(" ");
        PrinterApi.printSetAlign_Api(1);
        PrinterApi.PrnFontSet_Api(22, 22, 0);
        PrinterApi.PrnStr_Api("== " + SharedData.posName + " ==");
        PrinterApi.PrnStr_Api("\n");
        PrinterApi.printSetAlign_Api(0);
        PrinterApi.PrnFontSet_Api(24, 24, 0);
        PrinterApi.PrnStr_Api("單號:" + SharedData.hotelDate + "_" + SharedData.posNo + "_" + context.mainActivity.openTable.orderNo);
        // The guest count is the sum of the male, female and child counts.
        PrinterApi.PrnStr_Api("人數:" + String.valueOf(context.mainActivity.openTable.maleCount + context.mainActivity.openTable.femaleCount + context.mainActivity.openTable.childCount));
        PrinterApi.PrnStr_Api("\n");
        Log.i("221229test", "num = " + context.orderRecord.getPOST10().get(0).getBOKNO());
        // The booking lines print only when BOKNO is non-null. BOKNO must then have at least five
        // characters, or the substring call throws StringIndexOutOfBoundsException.
        if (context.orderRecord.getPOST10().get(0).getBOKNO() != null) {
            PrinterApi.PrnStr_Api(context.orderRecord.getPOST10().get(0).getBOKSTR());
            String s = context.orderRecord.getPOST10().get(0).getBOKNO().substring(context.orderRecord.getPOST10().get(0).getBOKNO().length() - 5);
            // Keeps the last five characters of BOKNO and drops the second of them. For example
            // "12345" prints as "1345".
            PrinterApi.PrnStr_Api("訂位代號:" + s.substring(0, 1) + s.substring(2));
        }

        PrinterApi.PrnStr_Api("服務員:" + SharedData.userName);
        PrinterApi.PrnStr_Api("時間:" + context.orderRecord.getPOST10().get(0).getOPENDT() + " " + context.orderRecord.getPOST10().get(0).getOPENTM());
        PrinterApi.PrnStr_Api("-------------------------------");
        PrinterApi.PrnFontSet_Api(22, 22, 0);
        PrinterApi.PrnStr_Api("數量  品名                    金額");
        PrinterApi.PrnFontSet_Api(26, 26, 0);
        PrinterApi.PrnStr_Api("-----------------------------");
        PrinterApi.PrnStr_Api(" ");
        //注意菜名過長問題
        PrinterApi.PrnFontSet_Api(24, 24, 0);
        for (LocalOrder.Dish dish : context.localOrderRecord.getDishList()) {
            String format = "";
            String tab = "";

            String str = dish.getPospName();
            // Names longer than 11 characters are cut to their first 12, so a name of exactly 12
            // characters passes unchanged.
            if (str.length() > 11) {
                str = str.substring(0, 12);
            }
            // With Android's default UTF-8 charset, a CJK character takes 3 bytes. So (bytes -
            // chars) / 2 counts the 3-byte characters. The padding treats each of them as two
            // columns and every other character as one, filling the name to 22 columns. Example:
            // "牛肉麵" is 9 bytes and 3 chars, so number = 3 and limit = 22 - 6 - 0 = 16 spaces. If
            // the name is already wider than 22 columns, limit is negative and no padding is
            // added.
            int number = str.getBytes().length;
            number = (number - str.length()) / 2;
            int limit = 22 - number * 2 - (str.length() - number);

            for (int i = 0; i < limit; i++) {
                str += " ";
            }

            String count = (dish.getCount()) + "";
            // The line amount is price times count with thousands grouping. It is left-padded to 6
            // characters, so 1500 becomes "1,500" with one leading space. Amounts wider than 6
            // characters get no padding.
            format = new DecimalFormat("#,###").format(dish.getPrice() * dish.getCount());
            limit = 6 - format.length();
            for (int i = 0; i < limit; i++) {
                tab += " ";
            }
            tab += format;
            // A two-digit count gets one trailing space and any other count gets two. This lines
            // up one- and two-digit counts at three columns before the name, while longer counts
            // push the row right.
            if (count.length() == 2) {
                count = count + " ";
            } else {
                count = count + "  ";
            }
            count += str;
            count += tab;

            PrinterApi.PrnStr_Api(count);
            PrinterApi.PrnStr_Api("\n");
        }
        PrinterApi.PrnStr_Api("-------------------------------");
        PrinterApi.PrnStr_Api("\n");
        PrinterApi.PrnFontSet_Api(30, 30, 0);
        PrinterApi.printSetAlign_Api(2);


        // Subtotal, service charge and their sum are each grouped with commas and left-padded to 8
        // characters. For example 12345 gives "12,345" with 2 leading spaces.
        DecimalFormat Total = new DecimalFormat("#,###");

        String sAmount = Total.format(context.localOrderRecord.getAmount());
        int s = 8 - sAmount.length();

        for (int i = 0; i < s; i++) {
            sAmount = " " + sAmount;
        }

        String serviceAmount = Total.format(context.localOrderRecord.getServiceAmount());
        s = 8 - serviceAmount.length();

        for (int i = 0; i < s; i++) {
            serviceAmount = " " + serviceAmount;
        }

        String Amount = Total.format(context.localOrderRecord.getAmount() + context.localOrderRecord.getServiceAmount());
        s = 8 - Amount.length();
        for (int i = 0; i < s; i++) {
            Amount = " " + Amount;
        }

        PrinterApi.PrnStr_Api("小計  ：" + sAmount);
        PrinterApi.PrnStr_Api("服務費：" + serviceAmount);
        PrinterApi.PrnStr_Api("總計  ：" + Amount);
        PrinterApi.PrnStr_Api("\n");
        PrinterApi.PrnStr_Api("\n");
        PrinterApi.PrnStr_Api("\n");
        PrinterApi.PrnStr_Api("\n");


        // Nothing reaches the paper until PrintData starts the queued buffer.
        PrintData();
    }

    /**
     * Prints a dispatch slip for the dishes in the activity's lastSendDishList, headed by the
     * current device date and time rather than an order timestamp. Each row starts with a "□ " box
     * before the count.
     */
    public void PrtSend(MainActivity context) {
        PrinterApi.PrnClrBuff_Api();
        PrinterApi.PrnSetGray_Api(9);
        PrinterApi.printSetAlign_Api(1);
        PrinterApi.PrnFontSet_Api(40, 40, 0);
        PrinterApi.PrnStr_Api("送菜單-劃菜單");
        PrinterApi.PrnStr_Api("\n");
        PrinterApi.PrnFontSet_Api(24, 24, 0);

        int s = context.openTable.maleCount + context.openTable.femaleCount + context.openTable.childCount;

        PrinterApi.PrnStr_Api(SharedData.compName + "                " + "人數:" + s);
        PrinterApi.PrnStr_Api("\n");
        PrinterApi.PrnStr_Api("== " + SharedData.posName + " ==");
        PrinterApi.PrnStr_Api("\n");
        PrinterApi.PrnStr_Api("號碼:" + context.openTable.orderNo + "      服務員:" + SharedData.userName);
        PrinterApi.PrnFontSet_Api(40, 40, 0);
        PrinterApi.PrnStr_Api("桌號:" + context.openTable.tableNo);
        PrinterApi.PrnFontSet_Api(24, 24, 0);
        // Calendar months are zero-based, so 1 is added. All date and time parts are zero-padded
        // to two digits, giving for example 2024-03-05 09:07.
        Calendar readDateCalendar = Calendar.getInstance();
        String readDate = readDateCalendar.get(Calendar.YEAR) + "-";
        readDate += String.format("%02d", readDateCalendar.get(Calendar.MONTH) + 1) + "-";
        readDate += String.format("%02d", readDateCalendar.get(Calendar.DAY_OF_MONTH));
        String readTime = String.format("%02d", readDateCalendar.get(Calendar.HOUR_OF_DAY)) + ":";
        readTime += String.format("%02d", readDateCalendar.get(Calendar.MINUTE));
        PrinterApi.PrnStr_Api("時間:" + readDate + " " + readTime);
        PrinterApi.PrnStr_Api("---------------------------------------------");
        PrinterApi.PrnFontSet_Api(22, 22, 0);
        PrinterApi.PrnStr_Api("  數量  品名                  金額");
        PrinterApi.PrnFontSet_Api(26, 26, 0);
        PrinterApi.PrnStr_Api("---------------------------------------------");
        PrinterApi.PrnStr_Api(" ");
        PrinterApi.PrnFontSet_Api(24, 24, 0);
        for (LocalOrder.Dish dish : context.lastSendDishList) {
            String format = "";
            String tab = "";

            String str = dish.getPospName();
            // The name column is narrower than in PrintOrder. Names longer than 9 characters are
            // cut to 9 and padded to 20 columns using the same wide-character count. The amount is
            // padded to 5 characters instead of 6.
            if (str.length() > 9) {
                str = str.substring(0, 9);
            }
            int number = str.getBytes().length;
            number = (number - str.length()) / 2;
            int limit = 20 - number * 2 - (str.length() - number);

            for (int i = 0; i < limit; i++) {
                str += " ";
            }

            String count = (dish.getCount()) + "";
            format = new DecimalFormat("#,###").format(dish.getPrice() * dish.getCount());
            limit = 5 - format.length();
            for (int i = 0; i < limit; i++) {
                tab += " ";
            }
            tab += format;
            if (count.length() == 2) {
                count = count + " ";
            } else {
                count = count + "  ";
            }
            count = "□ " + count;
            count += str;
            count += tab;

            PrinterApi.PrnStr_Api(count);
            PrinterApi.PrnStr_Api("\n");
        }
        PrinterApi.PrnStr_Api("-------------------------------");
        PrinterApi.PrnStr_Api("\n");
        PrinterApi.PrnStr_Api("\n");
        PrinterApi.PrnStr_Api("\n");
        PrinterApi.PrnStr_Api("\n");
        PrinterApi.PrnStr_Api("\n");


        PrintData();
    }

    /**
     * Builds and prints the same slip as PrtSend, line for line, from the same openTable,
     * SharedData and lastSendDishList values.
     */
    public void PrtSend2(MainActivity context) {
        PrinterApi.PrnClrBuff_Api();
        PrinterApi.PrnSetGray_Api(9);
        PrinterApi.printSetAlign_Api(1);
        PrinterApi.PrnFontSet_Api(40, 40, 0);
        PrinterApi.PrnStr_Api("送菜單-劃菜單");
        PrinterApi.PrnStr_Api("\n");
        PrinterApi.PrnFontSet_Api(24, 24, 0);

        int s = context.openTable.maleCount + context.openTable.femaleCount + context.openTable.childCount;

        PrinterApi.PrnStr_Api(SharedData.compName + "                " + "人數:" + s);
        PrinterApi.PrnStr_Api("\n");
        PrinterApi.PrnStr_Api("== " + SharedData.posName + " ==");
        PrinterApi.PrnStr_Api("\n");
        PrinterApi.PrnStr_Api("號碼:" + context.openTable.orderNo + "      服務員:" + SharedData.userName);
        PrinterApi.PrnFontSet_Api(40, 40, 0);
        PrinterApi.PrnStr_Api("桌號:" + context.openTable.tableNo);
        PrinterApi.PrnFontSet_Api(24, 24, 0);
        Calendar readDateCalendar = Calendar.getInstance();
        String readDate = readDateCalendar.get(Calendar.YEAR) + "-";
        readDate += String.format("%02d", readDateCalendar.get(Calendar.MONTH) + 1) + "-";
        readDate += String.format("%02d", readDateCalendar.get(Calendar.DAY_OF_MONTH));
        String readTime = String.format("%02d", readDateCalendar.get(Calendar.HOUR_OF_DAY)) + ":";
        readTime += String.format("%02d", readDateCalendar.get(Calendar.MINUTE));
        PrinterApi.PrnStr_Api("時間:" + readDate + " " + readTime);
        PrinterApi.PrnStr_Api("---------------------------------------------");
        PrinterApi.PrnFontSet_Api(22, 22, 0);
        PrinterApi.PrnStr_Api("  數量  品名                  金額");
        PrinterApi.PrnFontSet_Api(26, 26, 0);
        PrinterApi.PrnStr_Api("---------------------------------------------");
        PrinterApi.PrnStr_Api(" ");
        PrinterApi.PrnFontSet_Api(24, 24, 0);
        for (LocalOrder.Dish dish : context.lastSendDishList) {
            String format = "";
            String tab = "";

            String str = dish.getPospName();
            // Same column rules as PrtSend: at most 9 name characters padded to 20 columns, and
            // the amount right-aligned in 5 characters.
            if (str.length() > 9) {
                str = str.substring(0, 9);
            }
            int number = str.getBytes().length;
            number = (number - str.length()) / 2;
            int limit = 20 - number * 2 - (str.length() - number);

            for (int i = 0; i < limit; i++) {
                str += " ";
            }

            String count = (dish.getCount()) + "";
            format = new DecimalFormat("#,###").format(dish.getPrice() * dish.getCount());
            limit = 5 - format.length();
            for (int i = 0; i < limit; i++) {
                tab += " ";
            }
            tab += format;
            if (count.length() == 2) {
                count = count + " ";
            } else {
                count = count + "  ";
            }
            count = "□ " + count;
            count += str;
            count += tab;

            PrinterApi.PrnStr_Api(count);
            PrinterApi.PrnStr_Api("\n");
        }
        PrinterApi.PrnStr_Api("-------------------------------");
        PrinterApi.PrnStr_Api("\n");
        PrinterApi.PrnStr_Api("\n");
        PrinterApi.PrnStr_Api("\n");
        PrinterApi.PrnStr_Api("\n");
        PrinterApi.PrnStr_Api("\n");


        PrintData();
    }

    /**
     * Starts printing whatever has been queued since the last buffer clear. It returns 0 only when
     * PrnStart_Api returns 0 and -1 for any other code. Only codes 2, 3 and 4 also show a long
     * Toast on the activity.
     */
    public int PrintData() {
        int res;

        res = PrinterApi.PrnStart_Api();
        // 2, 3, 4: printer error states reported by PrnStart_Api; 0: success
        if (res == 2 || res == 3 || res == 4) {
            Toast.makeText(activity, "請檢查發票設備", Toast.LENGTH_LONG).show();
            return -1;
        } else if (res == 0) {
            return 0;
        }
        return -1;
    }
}
