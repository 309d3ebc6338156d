// Stand-in for the melmerio terminal SDK's scanner: reports the codes a test or run hands it, else a time-out.
package com.melmerio.trans.api;

import android.os.Bundle;

import com.melmerio.appsdk.api.interfaces.IScanResult;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ScanApi {
    /** The codes held in front of the camera, one per scan. */
    public static final Queue<String> codes = new ConcurrentLinkedQueue<>();

    public static void ScanClose_Api() {
    }

    public static void ScanOpen_Api(Bundle options, IScanResult result) {
        String code = codes.poll();
        if (code != null) {
            result.onScanSuccessed(code);
        } else {
            result.onScanFailed(-1, "time out");
        }
    }
}
