// Stand-in for Sunmi externalprinterlibrary2 (cloud printer SDK): the printer's Wi-Fi list.
package com.sunmi.externalprinterlibrary2;

import com.sunmi.cloudprinter.bean.Router;

public interface WifiResult {
    void onFinish();

    void onFailed();

    void onRouterFound(Router router);
}
