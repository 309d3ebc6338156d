/*
 * Constructing it initializes the SystemApi SDK with a first argument of 0, the calling activity
 * and, as bytes, the app's internal files directory path followed by a slash and a NUL character;
 * any exception is shown in an alert dialog titled with its message.
 */
package tw.com.rallenia.kchfbpad.tool;

import android.app.Activity;
import android.app.AlertDialog;

import com.melmerio.trans.api.SystemApi;
import com.melmerio.utils.CommonConvert;

public class PrintStatus {

    Activity activity;

    public PrintStatus(Activity activity) {
        this.activity = activity;
        String pathInternal = activity.getApplicationContext().getFilesDir().getAbsolutePath();
        try {

            SystemApi.SystemInit_Api(0, CommonConvert.StringToBytes(pathInternal + "/" + '\0'), activity);

        } catch (Exception ex) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(ex.getMessage());
            builder.setPositiveButton("OK", (dialog, which) -> {
            }
            );
            builder.show();
        }
    }
}
