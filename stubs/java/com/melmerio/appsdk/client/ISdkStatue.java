// Stand-in for the melmerio terminal SDK: callback of SystemApi.SystemInit_Api.
package com.melmerio.appsdk.client;

public interface ISdkStatue {
    void sdkInitSuccessed();

    void sdkInitFailed();
}
