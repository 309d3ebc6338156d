/*
 * Stateless static helpers for the invoice and print code; the largest weights each of eight tax
 * ID digits, reduces each product to the sum of its digits and accepts the ID when the total is a
 * multiple of ten.
 */
package tw.com.rallenia.kchfbpad.tool;

import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BaseUtils {

    public static final String DATETIME_FORMAT = "yyyy/MM/dd HH:mm:ss";

    /**
     * 取得當前時間，依指定格式輸出
     */
    public static String now(String format){
        SimpleDateFormat df = new SimpleDateFormat(format);
        return df.format(new Date());
    }

    public static String getDeviceId() {
        return Build.SERIAL;
    }

    public static Boolean isPrinter()
    {
        // True only when Build.DEVICE matches one of three fixed device codes.
        if ("A70SV".equals(Build.DEVICE) || "slm753".equals(Build.DEVICE) || "Cjan".equals(Build.DEVICE))
            return true;
        else
            return false;
    }

    /**
     * Prepends padWith until the string reaches length; a buff already that long or longer comes
     * back unchanged, e.g. lpad("FA", 8, '0') gives "000000FA".
     */
    public static String lpad(String buff, int length, char padWith){
        int i = 0;
        String result = buff;
        while (i < (length - buff.length())) {
            result = padWith + result;
            i++;
        }
        return result;
    }

    static private int[] COMPANY_ID_LOGIC_MULTIPLIER = {1, 2, 1, 2, 1, 2, 4, 1};

    public static boolean checkTaxId(String companyid) {
        int[] products = new int[8];
        int[] digitSums = new int[8];
        // companyid must start with at least eight decimal digits; a shorter or non-numeric string
        // throws.
        for (int i = 0; i < 8; i++)
            products[i] = Integer.parseInt(String.valueOf(companyid.charAt(i))) * COMPANY_ID_LOGIC_MULTIPLIER[i];
        for (int i = 0; i < 8; i++)
            if (products[i] < 10) {
                digitSums[i] = products[i];
            } else {
                // Weights never exceed 4, so products are at most 36 and have at most two digits;
                // e.g. 8*2=16 reduces to 1+6=7.
                digitSums[i] = Integer.parseInt(String.valueOf(products[i]).substring(0, 1))
                        + Integer.parseInt(String.valueOf(products[i]).substring(1, 2));
            }

        int sum = 0;
        for (int i = 0; i < 8; i++)
            sum += digitSums[i];
        if (sum % 10 != 0) {
            // 第7碼為7時，該位數可視為0或1
            if (companyid.charAt(6) == '7') {
                // With digit 7 in the seventh place the product 28 reduces to 10; these two sums
                // put 0 or 1 in that slot instead.
                int temp1 = digitSums[0] + digitSums[1] + digitSums[2] + digitSums[3] + digitSums[4] + digitSums[5] + 0 + digitSums[7];
                int temp2 = digitSums[0] + digitSums[1] + digitSums[2] + digitSums[3] + digitSums[4] + digitSums[5] + 1 + digitSums[7];
                return temp1 % 10 == 0 || temp2 % 10 == 0 ;
            }
            return false;
        }

        return true;
    }

}
