// Stand-in for the melmerio terminal SDK: callback of ScanApi.ScanOpen_Api.
package com.melmerio.appsdk.api.interfaces;

import android.os.IInterface;

public interface IScanResult extends IInterface {
    void onScanSuccessed(String code);

    void onScanFailed(int code, String message);
}
