/*
 * Asks the printer for its model: run sends the query bytes handed to the base task, reads one
 * reply of up to 20 bytes and passes the cleaned text to the callback.
 */
package tw.com.rallenia.kchfbpad.service.app;

import com.sunmi.externalprinterlibrary2.PropCallback;
import com.sunmi.externalprinterlibrary2.task.Priority;
import com.sunmi.externalprinterlibrary2.utils.EscUtil;

public class ModelTask2 extends BaseTask2 {
    private final PropCallback propCallback;

    public ModelTask2(DevicePort2 devicePort, PropCallback propCallback) {
        super(devicePort, EscUtil.customQueryModel(), Priority.NORMAL);
        this.propCallback = propCallback;
    }

    @Override
    public void run() {
        byte[] modelArray = new byte[20];
        int sendCode = devicePort.sendData(sendData);
        if (sendCode == sendData.length) {
            int recvCode = devicePort.recvData(modelArray);
            if (recvCode > 0) {
                // Unfilled bytes stay zero and trim drops them along with spaces; underscores are
                // then removed, so "A_B" becomes "AB".
                String model = new String(modelArray).trim().replace("_", "");
                propCallback.onProperty(model);
                return;
            }
        }
        // A short send or an empty or failed read yields an empty model string.
        propCallback.onProperty("");
    }
}
