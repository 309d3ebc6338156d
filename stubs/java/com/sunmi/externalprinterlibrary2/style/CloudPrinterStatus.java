// Stand-in for Sunmi externalprinterlibrary2 (cloud printer SDK): why a connection or a job failed.
package com.sunmi.externalprinterlibrary2.style;

public enum CloudPrinterStatus {
    OFFLINE
}
