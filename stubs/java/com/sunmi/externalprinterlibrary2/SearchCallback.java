// Stand-in for Sunmi externalprinterlibrary2 (cloud printer SDK): a printer found by a search.
package com.sunmi.externalprinterlibrary2;

import com.sunmi.externalprinterlibrary2.printer.CloudPrinter;

public interface SearchCallback {
    void onFound(CloudPrinter printer);
}
