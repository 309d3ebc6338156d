/*
 * Drives the terminal's built-in printer through the vendor PrinterApi to print invoice receipts,
 * order details and bill slips. Each public print method starts a new thread and initialises the
 * SDK with the app's files directory. The page is built only in the success callback, so nothing
 * prints if initialisation fails. Page builders follow one order: clear the buffer, set gray
 * level, alignment and fonts, queue text, barcode and image lines, then call PrintData to start
 * printing.
 */
package com.melmerio.print;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;
import android.widget.Toast;

import com.melmerio.appsdk.client.ISdkStatue;
import com.melmerio.trans.api.PrinterApi;
import com.melmerio.trans.api.SystemApi;
import com.melmerio.utils.CommonConvert;

import java.util.ArrayList;
import java.util.Calendar;

import tw.com.rallenia.kchfbpad.model.LocalOrder;
import tw.com.rallenia.kchfbpad.model.OrderRecord;
import tw.com.rallenia.kchfbpad.service.app.SharedData;
import tw.com.rallenia.kchfbpad.service.app.SharedService;
import tw.com.rallenia.kchfbpad.tool.BaseUtils;
import tw.com.rallenia.kchfbpad.transaction.InvoicePrnData;
import tw.com.rallenia.kchfbpad.transaction.TransactionDeatil;
import tw.com.rallenia.kchfbpad.ui.activity.MainActivity;

public class PrinterA90 {
    /**
     * Supplies the files directory for SDK start-up and the UI thread that PrintData uses for
     * toasts.
     */
    Activity activity;

    public PrinterA90(Activity activity) {
        this.activity = activity;
    }

    /**
     * Prints through the local prtInvoice, which reads invData for the printed invoice fields and
     * trans for the total and order id; the order records, dish lists and type strings are passed
     * along but not read there.
     */
    public void printInvoice(InvoicePrnData.InvData invData, TransactionDeatil trans, OrderRecord orderRecord, LocalOrder localOrderRecord, ArrayList<LocalOrder.Dish> mDishArr, ArrayList<LocalOrder.Dish> mAonArr, String type, String typeMsg) {

      new Thread(new Runnable() {
        @Override
        public void run() {
          // Start-up runs off the UI thread. The path ends with a NUL character so its byte form
          // is terminated, and printing waits for the success callback.
          SystemApi.SystemInit_Api(0,
              CommonConvert.StringToBytes(activity.getApplicationContext().getFilesDir().getAbsolutePath() + "/"+'\0'), activity, new ISdkStatue() {
                @Override
                public void sdkInitSuccessed() {
                  prtInvoice(invData, trans, orderRecord, localOrderRecord, mDishArr, mAonArr, type, typeMsg);
                }

                @Override
                public void sdkInitFailed() {

                }

              });
        }
      }).start();
    }


    /**
     * Picks a layout by type: 1 and 2 both print through A90prtDetail2, 3 through editOrderDetail
     * and 4 through A90prtSign; any other value initialises the SDK and prints nothing.
     */
    public void printTransDetail(int type, MainActivity mainActivity, OrderRecord orderRecord, LocalOrder localOrderRecord, ArrayList<LocalOrder.Dish> mDishArr, ArrayList<LocalOrder.Dish> mAonArr) {
      new Thread(new Runnable() {
        @Override
        public void run() {
          SystemApi.SystemInit_Api(0,
              CommonConvert.StringToBytes(activity.getApplicationContext().getFilesDir().getAbsolutePath() + "/"+'\0'), activity, new ISdkStatue() {
                @Override
                public void sdkInitSuccessed() {
                  Log.i("230821test", "sdkInitSuccessed");
                  if (type == 1) {
                    SharedService.A90prtDetail2(mainActivity, orderRecord, localOrderRecord, mDishArr, mAonArr);
                  } else if (type == 2) {
                    SharedService.A90prtDetail2(mainActivity, orderRecord, localOrderRecord, mDishArr, mAonArr);
                  } else if (type == 3) {
                    SharedService.editOrderDetail(mainActivity, orderRecord, localOrderRecord, mDishArr, mAonArr);
                  } else if (type == 4) {
                    SharedService.A90prtSign(mainActivity, orderRecord, localOrderRecord, mDishArr, mAonArr);
                  }
                }

                @Override
                public void sdkInitFailed() {

                }

              });
        }
      }).start();
    }


    /**
     * Uses the same start-up sequence as printInvoice, but the page is built by
     * SharedService.A90prtInvoice rather than by this class's prtInvoice.
     */
    public void printTransInvoice(MainActivity mainActivity, InvoicePrnData.InvData invData, OrderRecord orderRecord, LocalOrder localOrderRecord, ArrayList<LocalOrder.Dish> mDishArr, ArrayList<LocalOrder.Dish> mAonArr, String type, String typeMsg) {

      new Thread(new Runnable() {
        @Override
        public void run() {
          SystemApi.SystemInit_Api(0,
              CommonConvert.StringToBytes(activity.getApplicationContext().getFilesDir().getAbsolutePath() + "/"+'\0'), activity, new ISdkStatue() {
                @Override
                public void sdkInitSuccessed() {
                  Log.i("230821test", "sdkInitSuccessed");
                  SharedService.A90prtInvoice(mainActivity, invData, orderRecord, localOrderRecord, mDishArr, mAonArr, type, typeMsg);
                }

                @Override
                public void sdkInitFailed() {

                }

              });
        }
      }).start();
    }


    /**
     * Builds a bill slip from the open table in mainActivity and from SharedData fields; the order
     * record and dish lists are not read here.
     */
    private void prtDetail(boolean is80mm, MainActivity mainActivity, OrderRecord mOrderRecord, LocalOrder LocalOrderRecord, ArrayList<LocalOrder.Dish> mDishArr, ArrayList<LocalOrder.Dish> mAonArr) {

      // Clearing first keeps buffered lines from an earlier page out of this one.
      PrinterApi.PrnClrBuff_Api();	//清除緩衝區塊 (前面有資料就會清掉)

      PrinterApi.PrnSetGray_Api(8);	//設定列印灰階
      PrinterApi.printSetAlign_Api(1);		//列印對其方式 0=>靠左 1=>置中 2 靠右

      PrinterApi.PrnFontSet_Api(40, 40, 0);			//列印字體設定
      PrinterApi.PrnStr_Api("帳單收執聯");
      PrinterApi.PrnStr_Api("\n");
      PrinterApi.PrnFontSet_Api(24, 24, 0);
      // Headcount is the sum of the male, female and child counts, so 2 + 1 + 1 prints 人數:4.
      int tableStatus = mainActivity.openTable.maleCount + mainActivity.openTable.femaleCount + mainActivity.openTable.childCount;
      PrinterApi.PrnStr_Api(SharedData.compName + "             人數:" + String.valueOf(tableStatus));
      PrinterApi.PrnStr_Api("\n");
      PrinterApi.PrnStr_Api("== " + SharedData.posName + " ==");
      PrinterApi.PrnStr_Api("\n");
      PrinterApi.PrnStr_Api("號碼:" + mainActivity.openTable.orderNo + "     服務員:" + SharedData.userName);
      PrinterApi.PrnStr_Api("\n");
      PrinterApi.PrnFontSet_Api(40, 40, 0);			//列印字體設定
      PrinterApi.PrnStr_Api("桌號:" + mainActivity.openTable.tableNo);
      PrinterApi.PrnFontSet_Api(24, 24, 0);
      Calendar ca = Calendar.getInstance();	//得到一個Calendar的實例
      // Calendar.MONTH is zero-based, hence the +1, so a month index of 2 prints as 03; the
      // four-digit year is unchanged by %02d.
      String dateTime = String.format("%02d", ca.get(Calendar.YEAR)) + "-" + String.format("%02d", (ca.get(Calendar.MONTH) + 1)) + "-" + String.format("%02d", ca.get(Calendar.DATE));
      String timeTime = String.format("%02d", ca.get(Calendar.HOUR_OF_DAY)) + ":" + String.format("%02d", ca.get(Calendar.MINUTE));
      PrinterApi.PrnStr_Api("時間:" + dateTime + " " + timeTime);
      PrinterApi.PrnStr_Api("---------------------------------------------");
      PrinterApi.PrnStr_Api("數量  品名                  金額");
      PrinterApi.PrnStr_Api("---------------------------------------------");
      PrinterApi.PrnStr_Api("---------------------------------------------");
      PrinterApi.printSetAlign_Api(0);		//列印對其方式 0=>靠左 1=>置中 2 靠右
      PrinterApi.PrnStr_Api("店:" + SharedData.posNo + " 設備:" + SharedData.deviceId);
      PrinterApi.PrnStr_Api("列印時間" + BaseUtils.now("yyyy-MM-dd HH:mm:ss"));
      PrinterApi.PrnStr_Api("用印處:");
      PrinterApi.PrnStr_Api("\n\n\n\n\n\n\n");

      PrintData();
    }


    /**
     * 列印發票收據
     */

    private void prtInvoice(InvoicePrnData.InvData invData, TransactionDeatil trans, OrderRecord orderRecord, LocalOrder localOrderRecord, ArrayList<LocalOrder.Dish> mDishArr, ArrayList<LocalOrder.Dish> mAonArr, String type, String typeMsg) {
      PrinterApi.PrnClrBuff_Api();    //清除緩衝區塊 (前面有資料就會清掉)

      PrinterApi.PrnSetGray_Api(10);    //設定列印灰階
      PrinterApi.printSetAlign_Api(1);    //列印對其方式 0=>靠左 1=>置中 2 靠右

      PrinterApi.PrnFontSet_Api(40, 40, 0);    //列印字體設定
      PrinterApi.PrnStr_Api(SharedData.posName);
      // Each font or text-size call applies to the strings queued after it until the next such
      // call.
      PrinterApi.PrnFontSet_Api(50, 50, 0);
      PrinterApi.PrnStr_Api(invData.getInvTitle());
      PrinterApi.PrnLineSpaceSet_Api((short) 3, 0); //設定行間距
      PrinterApi.PrnStr_Api(invData.getInvPeriod());
      PrinterApi.printSetTextSize_Api(0x34);
      PrinterApi.PrnStr_Api(invData.getInvNo());
      PrinterApi.printSetAlign_Api(0);    //列印對其方式 0=>靠左 1=>置中 2 靠右
      PrinterApi.printSetTextSize_Api(0x1C);
      PrinterApi.PrnStr_Api(invData.getInvDate());
      String randomCode = "隨機碼:" + invData.getRamAndTotamt();
      String newRowInvAmount = "總計:" + trans.POST13.get(0).TOTAMT;
      // Left-pads the total to 13 characters so it follows the random code on one line. For
      // example, 總計:150 has 6 characters and gets 7 leading spaces; a total that is already 13
      // characters or longer stays unchanged.
      while (newRowInvAmount.length() <= 12){
        newRowInvAmount = " " + newRowInvAmount;
      }
      PrinterApi.PrnStr_Api(randomCode + newRowInvAmount);
      PrinterApi.PrnStr_Api(invData.getSellerAndBuyer());

      PrinterApi.printAddBarCode_Api(1, 365, 50, false, invData.getBarcodeStr(), "CODE_39");

      String qrcodeL = invData.getQRcodeStrL();
      String qrcodeR = invData.getQRcodeStrR();

      try{
        // Version 0 sends no version hint, so the encoder picks the smallest version that fits.
        // Full size draws one pixel per module and then scales to 200 by 200.
        Bitmap createBitmap = QrcodeGenerator
            .newQrcode(qrcodeL)
            .setHeight(200).setWidth(200).setVersion(0) // option
            .setFullSize(true)
            .create()
            .asBitmap();
        Bitmap createBitmap1 = QrcodeGenerator
            .newQrcode(qrcodeR)
            .setHeight(200).setWidth(200).setVersion(0) // option
            .setFullSize(true)
            .create()
            .asBitmap();
        Matrix m1 = new Matrix();
        // Shrinks both codes to 80 percent, so a 200-pixel code becomes 160 pixels.
        m1.setScale((float) .8, (float) .8); //長寬放大縮小比例設定

        Bitmap bmpRotate = Bitmap.createBitmap(createBitmap, 0, 0, createBitmap.getWidth(), createBitmap.getHeight(), m1, true);
        Bitmap bmpRotate1 = Bitmap.createBitmap(createBitmap1, 0, 0, createBitmap1.getWidth(), createBitmap1.getHeight(), m1, true);

        // The left code sets the canvas size: with 160-pixel codes the canvas is 490 by 220, and
        // the codes are drawn at x 100 and x 310.
        Bitmap conformBitmap = QrCode.toConformBitmap(bmpRotate, bmpRotate1);
        PrinterApi.PrnLogo_Api(conformBitmap);

      } catch (Exception e) {
        ;
      }


      PrinterApi.printSetTextSize_Api(0x1A);
      PrinterApi.PrnStr_Api(invData.getPOSInfo());
      PrinterApi.PrnStr_Api("單號: " + trans.ORDERID);
      PrinterApi.PrnStr_Api(invData.getRefundStr());
      PrinterApi.PrnStr_Api("\n\n\n");

      PrintData();		//列印緩衝的資料
    }

    /**
     * Starts printing whatever is buffered and returns true only when the start call returns 0;
     * any exception also returns false.
     */
    public boolean printTest() {
      int ret = 0;
      try {
        ret = PrinterApi.PrnStart_Api();
        if (("" + ret).equals("0")) {
          return true;
        } else {
          return false;
        }
      } catch (Exception e) {
        return false;
      }
    }

    /**
     * Starts printing the buffer and returns 0 on success and -1 for every other result. Codes 2,
     * 3 and 4 also show a toast asking the user to check the printer; it is posted with
     * runOnUiThread because callers run on a worker thread.
     */
    public int PrintData() {
      int ret = PrinterApi.PrnStart_Api();
      switch (ret) {
        case 0:
          return 0;
        case 2:
        case 3:
        case 4:
          activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              Toast.makeText(activity, "請檢查列印設備", Toast.LENGTH_LONG).show();
            }
          });
          break;
        default:
          break;
      }
      return -1;
    }

}
