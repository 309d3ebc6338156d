/*
 * Provides three static checks for invoice-carrier codes. Each check first strips every '*' and
 * then requires the whole remaining string to match its pattern. A null argument throws.
 */
package tw.com.rallenia.kchfbpad.transaction;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidateUtils {

    //001 驗證手機條碼
    public static boolean validPhoneCarrier(String invtTK) {
        String removePadding = invtTK.replace("*", "");
        if(removePadding.length() > 0 && "/".equals(removePadding.substring(0, 1))) {
            // Every '/' is removed, not only the leading one: "/ABC1234" gives "ABC1234", which is
            // seven allowed characters and passes, while lowercase letters fail.
            String code = removePadding.replace("/", "");
            Pattern pattern = Pattern.compile("[A-Z0-9+.\\-]{7}");
            Matcher matcher = pattern.matcher(code);
            return matcher.matches();
        } else {
            return false;
        }
    }
    //002 自然人憑證
    public static boolean validNaturalPersonCarrier(String invtTK) {
        String removePadding = invtTK.replace("*", "");
        Pattern pattern = Pattern.compile("[A-Z]{2}[0-9]{14}");
        Matcher matcher = pattern.matcher(removePadding);
        return matcher.matches();
    }
    //003 捐贈碼
    public static boolean validLoveCode(String invtTK) {
        String removePadding =  invtTK.replace("*", "");
        // Example: "*123*" becomes "123" and passes; "12" fails.
        Pattern pattern = Pattern.compile("[0-9]{3,7}");
        Matcher matcher = pattern.matcher(removePadding);
        return matcher.matches();
    }
}
