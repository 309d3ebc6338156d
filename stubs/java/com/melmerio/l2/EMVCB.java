// Stand-in for the melmerio EMV L2 kernel: contact EMV callbacks.
package com.melmerio.l2;

public interface EMVCB {
    void IoCtrl(int deviceType, byte[] outputData);

    void AdviceProc();

    int WaitAppSel(int tryCnt, byte[] appList, int appNum);

    int ReferProc();

    int HandleBeforeGPO();

    int InputAmt(byte[] amount, byte[] otherAmount);

    void GetAllAmt(byte[] cardNo, int cardNoLen, byte[] amount, byte[] totalAmount);

    int GetHolderPwd(int tryFlag, int remainCnt, byte[] pwdData);

    void VerifyPINOK();

    int GetOnlineHolderPwd(int multiPwdFlag, int tryFlag, byte[] pan);

    int GetOfflineHolderPwd(int multiPwdFlag, int tryFlag);
}
