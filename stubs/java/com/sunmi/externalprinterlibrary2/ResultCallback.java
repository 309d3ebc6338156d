// Stand-in for Sunmi externalprinterlibrary2 (cloud printer SDK): result of sending the buffered print job.
package com.sunmi.externalprinterlibrary2;

import com.sunmi.externalprinterlibrary2.style.CloudPrinterStatus;

public interface ResultCallback {
    void onComplete();

    void onFailed(CloudPrinterStatus status);
}
