/*
 * Builds the printable fields of an electronic invoice proof copy from the invoice number, the
 * current time, the transaction detail and the order's dish list. The left QR string collects
 * invoice number, date, hex amounts, buyer and seller IDs and an AES block, then a <REC>
 * placeholder. That placeholder is replaced by the item count only after the right string of
 * name:seq:price entries is built. Failures inside the main block come back as InvData's Status
 * text rather than as exceptions, and key problems also raise a toast on the UI thread.
 */
package tw.com.rallenia.kchfbpad.transaction;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import java.math.BigDecimal;
import java.math.RoundingMode;

import tw.com.rallenia.kchfbpad.globaldata.GlobalConstant;
import tw.com.rallenia.kchfbpad.model.LocalOrder;
import tw.com.rallenia.kchfbpad.service.app.SharedData;
import tw.com.rallenia.kchfbpad.tool.BaseUtils;

public class InvoicePrnData {
    /**
     * Holds the strings for one printed invoice; Status is GlobalConstant's STATUSOK value on
     * success or an error text, and on error the other fields may be empty or only partly filled.
     */
    public class InvData {
        String InvTitle = "";
        String InvPeriod = "";
        String InvNo = "";
        String InvDate = "";
        String RamAndTotamt = "";
        String SellerAndBuyer = "";
        String BarcodeStr = "";
        public String QRcodeStrL = "";
        public String QRcodeStrR = "";
        public String POSInfo = "";
        String RefundStr = "";
        String Status = "";

        public String getInvTitle() {
            return InvTitle;
        }

        public void setInvTitle(String invTitle) {
            InvTitle = invTitle;
        }

        public String getInvPeriod() {
            return InvPeriod;
        }

        public void setInvPeriod(String invPeriod) {
            InvPeriod = invPeriod;
        }

        public String getInvNo() {
            return InvNo;
        }

        public void setInvNo(String invNo) {
            InvNo = invNo;
        }

        public String getInvDate() {
            return InvDate;
        }

        public void setInvDate(String invDate) {
            InvDate = invDate;
        }

        public String getRamAndTotamt() {
            return RamAndTotamt;
        }

        public void setRamAndTotamt(String ramAndTotamt) {
            RamAndTotamt = ramAndTotamt;
        }

        public String getSellerAndBuyer() {
            return SellerAndBuyer;
        }

        public void setSellerAndBuyer(String sellerAndBuyer) {
            SellerAndBuyer = sellerAndBuyer;
        }

        public String getBarcodeStr() {
            return BarcodeStr;
        }

        public void setBarcodeStr(String barcodeStr) {
            BarcodeStr = barcodeStr;
        }

        public String getQRcodeStrL() {
            return QRcodeStrL;
        }

        public void setQRcodeStrL(String qRcodeStrL) {
            QRcodeStrL = qRcodeStrL;
        }

        public String getQRcodeStrR() {
            return QRcodeStrR;
        }

        public void setQRcodeStrR(String qRcodeStrR) {
            QRcodeStrR = qRcodeStrR;
        }

        public String getPOSInfo() {
            return POSInfo;
        }

        public void setPOSInfo(String pOSInfo) {
            POSInfo = pOSInfo;
        }

        public String getRefundStr() {
            return RefundStr;
        }

        public void setRefundStr(String refundStr) {
            RefundStr = refundStr;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

    }

    /**
     * 取得發票資訊
     */
    public InvData GetInvData(Activity activity, String invnoStr, String taxno, String cardno, TransactionDeatil detail, LocalOrder localOrder) {
        Log.i("2302232test", "invoiceNo = " + invnoStr);

        // k first holds the sales amount written to the QR code, later the number of items listed
        // in the right string.
        int k = 0, len = 0;
        String _recTimes = "<REC>";
        int _nowTimes = 0;

        int _amtQRcode = 0; // QRcode 交易合計總金額

        InvData invData = new InvData();

        String _datetime = BaseUtils.now("yyyy-MM-dd HH:mm:ss");
        // Subtracting 1911 converts the Gregorian year to the ROC year used on the invoice.
        String yyyy = String.valueOf(Integer.valueOf(_datetime.substring(0, 4)) - 1911);
        String MM = _datetime.substring(5, 7);
        String dd = _datetime.substring(8, 10);
        // Characters 14 to 18 are mm:ss, so dropping the colon leaves four digits, e.g. a time of
        // 10:35:07 gives "3507".
        String HHmm = _datetime.substring(14, 19).replace(":", ""); // 目前時間的分秒(mmss)

        String yyyyMM = null;
        String aryyyyMM = null;

        // The first two characters are the track and the rest the number; an input of fewer than
        // two characters throws here, before the try block.
        String INVOICE_TARCK = invnoStr.substring(0, 2);
        String INVOICE_NO = invnoStr.substring(2, invnoStr.length());

        // Each two-month period runs from an odd month to the next even month, e.g. month 08 gives
        // 07-08; the end month also goes into the barcode.
        if (MM.equals("01") || MM.equals("02")) {
            aryyyyMM = "01";
            yyyyMM = "02";
        } else if (MM.equals("03") || MM.equals("04")) {
            aryyyyMM = "03";
            yyyyMM = "04";
        } else if (MM.equals("05") || MM.equals("06")) {
            aryyyyMM = "05";
            yyyyMM = "06";
        } else if (MM.equals("07") || MM.equals("08")) {
            aryyyyMM = "07";
            yyyyMM = "08";
        } else if (MM.equals("09") || MM.equals("10")) {
            aryyyyMM = "09";
            yyyyMM = "10";
        } else if (MM.equals("11") || MM.equals("12")) {
            aryyyyMM = "11";
            yyyyMM = "12";
        }

        if (!INVOICE_TARCK.isEmpty() && !INVOICE_NO.isEmpty()) {
            try {
                invData.InvTitle = "電子發票證明聯"; // 證明聯固定放置
                invData.InvPeriod = yyyy + "年" + aryyyyMM + "-" + yyyyMM + "月"; // 發票期別
                invData.InvNo = INVOICE_TARCK + "-" + INVOICE_NO; // 字軌-發票號碼
                invData.InvDate = _datetime; // 交易日期及時間 yyyy-MM-dd HH:mm:ss
                invData.RamAndTotamt = HHmm; // 目前時間的分秒
                invData.SellerAndBuyer = "賣方:" + SharedData.SELLID; // 發票賣方
                if (GlobalConstant.INSTANCE.getTaxId().equals(taxno))
                    invData.SellerAndBuyer = invData.SellerAndBuyer + "買方:" + cardno; // 發票買方

                // Barcode: 民國年 + 期別末月 + 發票號碼 + 分秒
                invData.BarcodeStr = yyyy + yyyyMM + INVOICE_TARCK + INVOICE_NO + HHmm;
                invData.QRcodeStrL = ""; // 初始化 QRcode左邊字串內容

                // QRcode左邊
                invData.QRcodeStrL = INVOICE_TARCK + INVOICE_NO; // 發票號碼(10碼)
                // Appends ROC year, two-digit month and two-digit day; the mmss time follows.
                invData.QRcodeStrL = invData.QRcodeStrL + yyyy + MM + dd;
                invData.QRcodeStrL = invData.QRcodeStrL + HHmm;
                // 金額總計QRcode 金額四捨五入
                BigDecimal aramt = new BigDecimal(detail.ARAMT);
                // Rounds ARAMT half up to a whole number, e.g. "100.5" becomes 101; a non-numeric
                // ARAMT throws into the catch below.
                _amtQRcode = Integer.parseInt(String.valueOf(aramt.setScale(0, RoundingMode.HALF_UP)));
                // 銷售額
                k = Integer.parseInt(detail.POST13.get(0).NETAMT);
                // Amounts are written as eight uppercase hex digits, e.g. 250 becomes "000000FA".
                invData.QRcodeStrL = invData.QRcodeStrL + BaseUtils.lpad(Integer.toHexString(k).toUpperCase(), 8, '0');
                invData.QRcodeStrL = invData.QRcodeStrL + BaseUtils.lpad(Integer.toHexString(_amtQRcode).toUpperCase(), 8, '0');
                // 買方統一編號或消費者卡號
                if ("".equals(cardno)) {
                    invData.QRcodeStrL = invData.QRcodeStrL + "00000000"; // 沒有就補八個零
                } else {
                    invData.QRcodeStrL = invData.QRcodeStrL + cardno;
                }
                invData.QRcodeStrL = invData.QRcodeStrL + SharedData.SELLID; // 賣方統一編號

                // SharedData.invoiceKey must be a hex key string; only the invoice number and the
                // mmss time are encrypted.
                InvoiceQRCodeEncrypter encrypter = new InvoiceQRCodeEncrypter(SharedData.invoiceKey);
                String enText = encrypter.encode(INVOICE_TARCK + INVOICE_NO + HHmm);

                if (!enText.isEmpty()) {
                    // Ten invoice characters plus four time digits fit one 16-byte AES block,
                    // whose base64 text is 24 characters; any other length returns early with an
                    // error status and a toast.
                    if (enText.length() != 24) {
                        invData.setStatus("AES加密失敗(2)" + ",encodestr=" + enText);
                        ShowErrorMessage(activity, "發票金鑰長度不為24");
                        return invData;
                    }
                    invData.QRcodeStrL = invData.QRcodeStrL + enText + ":";
                } else {
                    invData.setStatus("AES加密失敗(1)");
                    ShowErrorMessage(activity, "發票金鑰為空");
                    return invData;
                }

                // 固定填入10個星號
                invData.QRcodeStrL = invData.QRcodeStrL + "**********:";

                // 記載品目筆數(<REC> 之後取代)與品目總筆數
                invData.QRcodeStrL = invData.QRcodeStrL + _recTimes + ":";
                _nowTimes = localOrder.getDishList().size();
                invData.QRcodeStrL = invData.QRcodeStrL + _nowTimes + ":";
                invData.QRcodeStrL = invData.QRcodeStrL + "1:";

                invData.POSInfo = "設備代碼:" + SharedData.deviceId;
                invData.RefundStr = "退貨時請攜帶電子發票證明聯";
                invData.setStatus(GlobalConstant.INSTANCE.getSTATUSOK());

            } catch (Exception ex) {
                invData.setStatus("NG," + ex.toString());
                return invData;
            }
            // The unrounded ARAMT text serves as the price when all items collapse into one line.
            final String msgTmp = String.valueOf(detail.ARAMT);
            // QRcode右邊
            if (!GlobalConstant.INSTANCE.getIsQrcode()) {
                int idx = 0;
                k = 0;
                invData.QRcodeStrR = "**";
                for (idx = 0; idx < localOrder.getDishList().size(); idx++) {
                    String temp = localOrder.getDishList().get(idx).getPospName() + ":"
                            + localOrder.getDishList().get(idx).getSeq() + ":"
                            + localOrder.getDishList().get(idx).getPrice() + ":";
                    // Length is counted in bytes of the default charset, so multibyte names count
                    // more than one per character; the first item that would push past 120 bytes
                    // ends the loop, and later, shorter items are not tried.
                    len = invData.QRcodeStrR.concat(temp).getBytes().length;
                    if (len > 120)
                        break;
                    invData.QRcodeStrR = invData.QRcodeStrR.concat(temp);
                    k++;
                }
                // An empty dish list, or a first item too long to fit, falls back to one generic
                // line with count 1.
                if (k == 0) {
                    invData.QRcodeStrR = "**貨品一批:" + "1:" + msgTmp;
                    k = 1;
                }
                // replaceAll takes a regex, but <REC> has no special characters, so it matches
                // literally.
                invData.QRcodeStrL = invData.QRcodeStrL.replaceAll(_recTimes, String.valueOf(k));
            } else {
                invData.QRcodeStrR = "**貨品一批:" + "1:" + msgTmp;
                invData.QRcodeStrL = invData.QRcodeStrL.replaceAll(_recTimes, "1");
            }

        } else {
            invData.setStatus("取得下張發票號碼失敗");
        }

        return invData;
    }

    /**
     * Toasts must be shown on the UI thread, so the message is posted there, letting GetInvData
     * run off the main thread.
     */
    private void ShowErrorMessage(Activity activity, final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, "加密失敗:" + msg, Toast.LENGTH_LONG).show();
            }
        });

    }
}
