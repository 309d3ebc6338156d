/*
 * Reads a card's account number and expiry from whichever reader presents a card first: magnetic
 * stripe, contact chip or contactless. GetCardID registers the callbacks, initializes the EMV and
 * contactless kernels with their application and key lists, and opens the contactless and stripe
 * readers. It then starts a thread that polls all three readers every 20 ms and spins until that
 * thread clears thread_flag, so the call blocks until a card is handled. Contactless cards go
 * through App_CommonSelKernel and then the matching App_*Trans helper, which share the static
 * ppse, outcome, reselect and PWaveCLAllowed fields. The result is "PAN,expiry", or "fail" or
 * "other" when no number could be read; GetCardID returns "fail" at once if a reader cannot be
 * opened.
 */
package A90Card;

import android.os.RemoteException;
import android.util.Log;

import com.melmerio.l2.COMMON_PPSE_STATUS;
import com.melmerio.l2.COMMON_TERMINAL_PARAM;
import com.melmerio.l2.Common;
import com.melmerio.l2.CommonCB;
import com.melmerio.l2.EMV;
import com.melmerio.l2.EMVCB;
import com.melmerio.l2.JSPEEDY_OUTCOME;
import com.melmerio.l2.JSpeedy;
import com.melmerio.l2.PAYPASS_OUTCOME;
import com.melmerio.l2.PayPass;
import com.melmerio.l2.PayPassCB;
import com.melmerio.l2.PayWave;
import com.melmerio.trans.api.IcApi;
import com.melmerio.trans.api.MagCardApi;
import com.melmerio.trans.api.MathsApi;
import com.melmerio.trans.api.PedApi;
import com.melmerio.trans.api.PiccApi;
import com.melmerio.trans.api.SystemApi;
import com.melmerio.transex.ped.IGetPinResultListenner;
import com.melmerio.utils.ByteUtils;
import com.melmerio.utils.CommonConvert;

public class CardID {
    /**
     * Shared by all instances; App_PaypassTrans fills it through PayPass.GetOutcome_Api and then
     * edits its UIRD bytes for certain return codes.
     */
    static PAYPASS_OUTCOME outcome = new PAYPASS_OUTCOME();
    /**
     * Filled by SelectPPSE_Api in App_CommonSelKernel and handed to each kernel's SelectApp call,
     * so selection of a kernel depends on the PPSE read just before it.
     */
    static COMMON_PPSE_STATUS ppse = new COMMON_PPSE_STATUS();
    /**
     * Reset to an empty string at the start of GetCardID; the chip path appends the trimmed PAN to
     * it.
     */
    private String ICC_card_no ;
    /**
     * Holds either a status text for the contactless result or the same "PAN,expiry" text copied
     * into strCardID; GetCardID does not return it.
     */
    private String NFC_card_no ;
    /**
     * Volatile because GetCardID spins on it in the calling thread while the polling thread clears
     * it; true while polling, false once any reader has produced a result.
     */
    public volatile boolean thread_flag = false ;
    /**
     * Set to 1 by CTLPreProcess and back to 0 when PayWave preprocessing fails; in reselect mode
     * App_CommonSelKernel tries PayWave only when it is 1.
     */
    static int PWaveCLAllowed = 0;
    /**
     * strCardID is the value GetCardID returns; only the polling thread writes it, and each write
     * comes before thread_flag is cleared.
     */
    String ICC_ExpDate ; String strCardID = null ;
    /**
     * 0 means the next selection starts with a full PPSE read; each kernel helper sets it to 1 on
     * -114, so the retry in the polling loop reselects with a null PPSE instead. GetCardID resets
     * it per call.
     */
    static int reselect = 0;

    /**
     * PayPass callback; DEKDET returns 0 without reading or writing any of its arguments.
     */
    private PayPassCB pcb = new PayPassCB() {
        @Override
        public int DEKDET(int TestFlag, byte[] CardData, int CardDatalen, byte[] InputData) {
            return 0;
        }
    };
    /**
     * EMV callback passed to EMV.setCallback in GetCardID; it supplies terminal info bytes, a
     * fixed amount, earlier-log totals and PIN entry to the EMV library.
     */
    public EMVCB emvcb = new EMVCB() {
        // Result code of the last online PIN request; PIN listener callbacks write it on another
        // thread and GetOnlineHolderPwd reads it after lock() returns.
        private int nGetOnlinePwdRet = -21;
        // Monitor that pairs lock() and unlock(); it is used only for the online PIN wait.
        private Object mObject = new Object();
        // Cleared before each PIN request and set by unlock(); volatile because the listener
        // callbacks write it from another thread.
        private volatile boolean mPinDone = false;

        @Override
        public void IoCtrl(int DeviceType, byte[] OutputData) {
            // 0:get pos entry mode 1:get pos batch capture info 2:advice support info
            switch (DeviceType) {
                case 0:
                    // Only the low byte of the EmvCommon value is stored, and only OutputData[0]
                    // is written.
                    OutputData[0] = (byte) EmvCommon.GetPosEntryMode();
                    break;
                case 1:
                    OutputData[0] = (byte) EmvCommon.GetPosBatchCaptureInfo();
                    break;
                case 2:
                    OutputData[0] = (byte) EmvCommon.GetPosAdviceSupportInfo();
                    break;

                default:
                    break;
            }
        }

        @Override
        public void AdviceProc() {
        }

        // Returns 0 without reading AppList or AppNum.
        @Override
        public int WaitAppSel(int TryCnt, byte[] AppList, int AppNum) {
            return 0;
        }

        @Override
        public int ReferProc() {
            // Returns 2 for every call.
            return 2;
        }

        @Override
        public int HandleBeforeGPO() {
            // Returns 0 so the EMV flow goes on to GPO with no extra step.
            return 0;
        }

        // Ignores the transaction and always reports a fixed amount: the 12-digit string packs two
        // digits per byte into 6 BCD bytes, 00 00 00 00 02 22, and the other amount is 6 zero
        // bytes.
        @Override
        public int InputAmt(byte[] sAmount, byte[] sOtherAmout) {

            Log.d("aabb", "CEmvInputAmt");
            ByteUtils.memcpy(sAmount, 0, CommonConvert.ascStringToBCD("000000000222"), 0, 6);
            ByteUtils.memset(sOtherAmout, 0, 6);
            return 0;
        }

        // Sums the current Amount with earlier logged amounts for the same account, as 6-byte BCD
        // values.
        @Override
        public void GetAllAmt(byte[] pCardNo, int iCardNoLen, byte[] Amount,
                              byte[] TotalAmount) {
            LogStrc CurRec = new LogStrc();
            byte[] tmp = new byte[22];
            // The PAN is expanded to iCardNoLen*2 ASCII digits in tmp, so it can be compared with
            // the account text stored in each log record.
            MathsApi.BcdToAsc_Api(tmp, pCardNo, iCardNoLen * 2);
            // TotalAmount is seeded with Amount before any checks, so an empty log or an empty
            // card number leaves it equal to Amount.
            ByteUtils.memcpy(TotalAmount, Amount, 6);
            if (pCardNo == null || iCardNoLen <= 0)
                return;

            // Walks every stored record up to gCtrlParam's transaction count; the numeric filters
            // below are kept as written.
            for (int iRecordNo = 0; iRecordNo < GlobalConstants.gCtrlParam
                    .getiTransNum(); iRecordNo++) {
                // A record that fails to read is skipped, so one bad record does not stop the sum.
                if (File.ReadLog(CurRec, iRecordNo) != 0)
                {
                    continue;
                }
                if (CurRec.Trans_id != 2)
                    continue;
                if (ByteUtils.strcmp(CurRec.getMainAcc(), tmp) != 0)//Same account
                    continue;
                // Records in state 3 or 4 are left out of the total.
                if (CurRec.state == 3 || CurRec.state == 4) {
                    continue;
                }
                if (CurRec.EntryMode[0] != 5)
                {
                    continue;
                }
                // Adds the record's amount in BCD, for example 000000000100 plus 000000000250
                // gives 000000000350.
                MathsApi.BcdAdd_Api(TotalAmount, CurRec.getTradeAmount(), 6);
            }
        }

        // Blocks the EMV thread until unlock() sets mPinDone; the loop re-waits after a spurious
        // wakeup. An interrupt ends the wait early with mPinDone still false, and the caller then
        // returns whatever nGetOnlinePwdRet holds.
        private void lock() {
            synchronized (mObject) {
                try {
                    while (!mPinDone) {
                        mObject.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        // Called by every listener callback except onClick; setting the flag inside the monitor
        // before notifyAll means a callback that runs before lock() starts still releases it.
        private void unlock() {
            synchronized (mObject) {
                mPinDone = true;
                mObject.notifyAll();
            }
        }

        @Override
        public int GetHolderPwd(int TryFlag, int RemainCnt, byte[] PwdData) {
            return 0;
        }

        @Override
        public void VerifyPINOK() {

        }

        // Requests online PIN entry for the card's PAN and blocks until the listener reports a
        // result. The return codes are 0 on entry, -12 on an empty entry, -5 on cancel, -6 on
        // timeout and -103 on error.
        @Override
        public int GetOnlineHolderPwd(int MutilPwdFlag, int TryFlag, byte[] pan) {
            // Both fields are reset before the request, so a result left over from a previous PIN
            // entry cannot release lock() at once.
            nGetOnlinePwdRet = -103;
            mPinDone = false;
            IGetPinResultListenner.Stub getPinResult = new IGetPinResultListenner.Stub() {
                @Override
                public void onTimerOut() throws RemoteException {
                    nGetOnlinePwdRet = -6;
                    unlock();
                }

                @Override
                public void onError(int errcode, String errString) throws RemoteException {
                    Log.d("aabb", "GetOnlineHolderPwd onError errcode:" + errcode + " " + errString);
                    nGetOnlinePwdRet = -103;
                    unlock();
                }

                @Override
                public void onEnter(byte[] buffer) throws RemoteException {
                    // An empty buffer records that no PIN was entered and returns -12 instead of
                    // copying.
                    if (buffer.length == 0) {
                        GlobalConstants.PosCom.HaveInputPin = 0;
                        nGetOnlinePwdRet = -12;
                    } else {
                        // Copies the first 8 bytes into PosCom.sPIN; buffer must hold at least 8
                        // bytes or arraycopy throws.
                        System.arraycopy(buffer,0, GlobalConstants.PosCom.sPIN,0,8);
                        GlobalConstants.PosCom.HaveInputPin = 1;
                        nGetOnlinePwdRet = 0;
                    }
                    Log.d("aabb","online PIN entered");

                    unlock();
                }

                @Override
                public void onCancle() throws RemoteException {
                    nGetOnlinePwdRet = -5;
                    unlock();
                }

                // A key press does not call unlock(), so it does not end the wait.
                @Override
                public void onClick(int key) throws RemoteException {

                }
            };

            int[] panLen = new int[1];
            byte[] pintmp = new byte[10], temp1 = new byte[32];
            // Reads the PAN, tag 0x5A, as BCD; panLen is in bytes, so panLen*2 digit characters
            // are copied. For example 8 BCD bytes give 16 digits, which fit in temp1's 32 bytes.
            Common.GetTLV_Api(0x005A, pintmp, panLen);
            ByteUtils.memcpy(temp1, 0, CommonConvert.StringToBytes(CommonConvert.bcdToASCString(pintmp)), 0, panLen[0] * 2);
            String str_pan = CommonConvert.BytesToString(temp1);

            byte[] bPinTryFlag = new byte[]{0, 4, 12};
            PedApi.PEDSetPinBoardStyle_Api(3);
            // The PIN pad reports through getPinResult asynchronously, which is why lock() follows
            // instead of using a return value.
            PedApi.PEDGetPwd_Api("Online Pin \r\n hello", CommonConvert.StringToBytes(str_pan), bPinTryFlag, (byte) 1, (byte) 20, (byte) 0x03, getPinResult);
            // wait until the PIN listener reports a result
            lock();
            Log.d("aabb", "PEDGetPwd_Api ret:" + nGetOnlinePwdRet);
            return (nGetOnlinePwdRet);
        }

        // Maps PED offline PIN codes onto the values used by this callback: 0 stays 0, 5 becomes
        // -5, 3 becomes -6 and any other code becomes -21.
        @Override
        public int GetOfflineHolderPwd(int MutilPwdFlag, int TryFlag) {
            int nRet = -21;

            PedApi.PEDSetPinBoardStyle_Api(2);
            nRet = PedApi.PEDGetEMVOfflinePin_Api("Offline Pin \r\n offpin", 0x04, 6, 1000);
            if (nRet == 0) {
                nRet = 0;
            } else if (nRet == 05) {//cancel
                nRet = -5;
            } else if (nRet == 03) {//time out
                nRet = -6;
            } else if (nRet != 0) {
                nRet = -21;
            }
            return nRet;
        }


    };

    /**
     * Common-library callback for the terminal clock, the PIN pad serial number and tags it does
     * not know.
     */
    private CommonCB ccb = new CommonCB() {
        @Override
        public int GetDateTime(byte[] DateTime) {
            byte[] tmp = new byte[10];
            SystemApi.GetSysTime_Api(tmp);
            // Skips byte 0 of the BCD clock, which CheckExpiry_Manual reads as the leading year
            // digits, so DateTime begins at the two-digit year and holds six bytes from there.
            ByteUtils.memcpy(DateTime, 0, tmp, 1, 6);
            return 0;
        }

        @Override
        public int ReadSN(byte[] SerialNo) {
            byte[] sn = new byte[32];
            if (PedApi.PEDReadPinPadSn_Api(sn) == 0) {
                // the first two bytes hold the length as ASCII digits
                int len = (sn[0] - 0x30) * 10 + (sn[1] - 0x30);
                // Example: a length header of "12" gives len 12, so the last 11 bytes are copied
                // starting at index 3. Shorter values are copied whole from index 2. The method returns 0
                // even when the read fails, leaving SerialNo untouched.
                if (len > 11) {
                    // For example a length of 15 starts the copy at index 6 and takes bytes 6
                    // through 16.
                    ByteUtils.memcpy(SerialNo, 0, sn, len + 2 - 11, 11);
                } else {
                    ByteUtils.memcpy(SerialNo, 0, sn, 2, len);
                }
            }
            return 0;
        }

        @Override
        public int GetUnknowTLV(int Tag, byte[] Value, int Len) {
            // Returns -1 for every tag and leaves Value untouched.
            return -1;
        }
    };

    /**
     * Compares a "YYMM" expiry with the system clock and returns 1 when the card's two-digit year
     * is earlier, or when the year is equal and the current month is later; otherwise it returns
     * 0. Example: with clock year digits 30 and month 07, "3006" gives 1, "3007" gives 0 and
     * "3101" gives 0. Expiry must hold at least four digit characters or substring or parseInt
     * throws.
     */
    public int CheckExpiry(String Expiry)
    {
        byte tmp[] = new byte[8];//YYYYMMDD
        String str[] = new String[2];
        ByteUtils.memset(tmp, 0, 8);
        SystemApi.GetSysTime_Api(tmp);
        // The clock bytes are BCD, so their hex text reads as decimal digits: characters 2-3 are
        // the two-digit year and 4-5 the month.
        String hexStr = CommonConvert.bytesToHexString(tmp);
        str[0] = Expiry.substring(0, 2);
        str[1] = Expiry.substring(2, 4);
        if (Integer.parseInt(str[0]) < Integer.parseInt(hexStr.substring(2, 4))) {
            return 1;
        } else if (Integer.parseInt(str[0]) == Integer.parseInt(hexStr.substring(2, 4))) {
            if (Integer.parseInt(hexStr.substring(4, 6)) > Integer.parseInt(str[1])) {
                return 1;
            } else {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Same check for a typed "MM/YYYY" expiry, comparing the four-digit year with hex characters
     * 0-3 of the clock. Example: with clock year 2030 and month 07, "06/2030" gives 1 and
     * "07/2030" gives 0. Input without a '/' makes str[1] throw.
     */
    public int CheckExpiry_Manual(String Expiry)
    {
        byte tmp[] = new byte[8];//YYYYMMDD
        ByteUtils.memset(tmp, 0, 8);
        SystemApi.GetSysTime_Api(tmp);
        String hexStr = CommonConvert.bytesToHexString(tmp);
        String  str[] = Expiry.split("/");
        if (Integer.parseInt(str[1]) < Integer.parseInt(hexStr.substring(0,4))) {
            return 1;
        } else if (Integer.parseInt(str[1]) == Integer.parseInt(hexStr.substring(0,4))) {
            if (Integer.parseInt(hexStr.substring(4, 6)) > Integer.parseInt(str[0])) {
                return 1;
            } else {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Luhn check over the digit string passed in: returns 0 when the weighted sum is a multiple of
     * 10 and 1 otherwise. Walking from the rightmost digit, every second digit is doubled.
     * Example: "18" gives 8 + 1*2 = 10, so 0. An empty string sums to 0 and also gives 0.
     */
    public int LuhnCheck(String Expiry)
    {
        int iLen = Expiry.length();
        int totalSum = 0;
        int Ret = 0;
        byte AscData[];
        int result;
        AscData = CommonConvert.StringToBytes(Expiry);
        int flag = 1;
        // flag alternates 1, 2, 1, ... starting at the last character, so the check digit is never
        // doubled.
        for (int i = iLen - 1; i >= 0; --i) {
            if (flag==1) {
                result = (AscData[i] - 0x30) * 1;
                flag = 2;
            } else {
                result = (AscData[i] - 0x30) * 2;
                flag = 1;
            }
            if (result <= 9) {
                totalSum += result;
            } else {
                // A doubled digit is at most 18, so tens plus units is its digit sum, for example
                // 16 gives 1 + 6 = 7.
                totalSum += result / 10 + result % 10;
            }
        }
        if (totalSum % 10 == 0) {
            Ret = 0;
        } else {
            Ret = 1;
        }
        return Ret;
    }

    /**
     * Runs the JSpeedy kernel's init and read-data steps only; the app type is just logged. A -114
     * from init sets reselect and returns, so the polling loop selects a kernel again.
     */
    public int App_JSpeedyTrans() {
        int rc;
        COMMON_PPSE_STATUS ppse = new COMMON_PPSE_STATUS();
        JSPEEDY_OUTCOME out = new JSPEEDY_OUTCOME();
        int apptype[] = new int[1];
        rc = JSpeedy.JSpeedy_InitApp_Api(apptype);
        Log.d("aabb", "JSpeedy_InitApp_Api:" + rc + " ");
        if (rc != 0) {
            if (rc == -114) {
                reselect = 1;
            }
            return rc;
        }
        Log.d("aabb", "appPath:" + apptype[0]);
        rc = JSpeedy.JSpeedy_ReadAppData_Api();
        Log.d("aabb", "JSpeedy_ReadAppData_Api:" + rc + " ");
        return rc;
    }

    /**
     * Upper-case hex of the first len bytes, two characters per byte; null input gives null, and a
     * len greater than the array length throws. Example: bytes 0x25 0x12 0x31 with len 3 give
     * "251231", which is how the chip expiry is formatted.
     */
    public String byteArrayToHexStr(byte[] byteArray, int len) {
        if (byteArray == null){
            return null;
        }
        char[] hexArray = "0123456789ABCDEF".toCharArray();
        char[] hexChars = new char[len * 2];
        for (int j = 0; j < len; j++) {
            int v = byteArray[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Runs PayWave init and read-data. A -114 from init sets reselect, app type 2 returns -1017
     * before any card data is read, and -111 from read-data is reported as -10000.
     */
    public int App_PaywaveTrans() {
        int rc;
        int[] apptype = new int[1];
        COMMON_TERMINAL_PARAM param = new COMMON_TERMINAL_PARAM();

        rc = PayWave.PayWave_InitApp_Api(apptype);
        Log.d("aabb", "PayWave_InitApp_Api:" + rc);
        if (rc != 0) {
            if (rc == -114) {
                reselect = 1;
            }
            return rc;
        }
        // mag-stripe path is not supported here
        if (apptype[0] == 2) {
            return -1017;
        }
        rc = PayWave.PayWave_ReadAppData_Api();
        Log.d("aabb", "PayWave_ReadAppData_Api:" + rc);
        if (rc != 0) {
            if (rc == -111) {
                rc = -10000;
            }
            return rc;
        }
        Common.GetParam_Api(param);
        return rc;
    }

    public int App_PaypassTrans() {
        int rc = 0;
        int[] apptype = new int[1];
        int[] cvm = new int[1];
        int[] action = new int[1];
        int[] end = new int[1];
        // The labeled block lets any failing step jump straight to the shared outcome handling
        // below, with rc holding that step's code.
        trans:
        {
            rc = PayPass.InitApp_Api(apptype);
            if (rc != 0) {
                break trans;
            }
            rc = PayPass.ReadAppData_Api();
            if (rc != 0) {
                break trans;
            }

            // mag-stripe path
            if (apptype[0] == 2) {
                // On the mag-stripe path, action is forced to 1 once ProcMSTrans succeeds, so the
                // outcome is read before completion.
                rc = PayPass.ProcMSTrans_Api();
                if (rc != 0) {
                    break trans;
                }
                action[0] = 1;
            } else {
                // On the chip path the steps run in a fixed order: restrictions, cardholder
                // verification into cvm, terminal analysis, then card analysis, which sets action.
                rc = PayPass.ProcRestrictions_Api();
                if (rc != 0) {
                    break trans;
                }

                rc = PayPass.VerifyCardholder_Api(cvm);
                if (rc != 0) {
                    break trans;
                }

                rc = PayPass.TermActAnalyse_Api();
                if (rc != 0) {
                    break trans;
                }

                rc = PayPass.CardActAnalyse_Api(action);
                if (rc != 0) {
                    break trans;
                }
            }
            // When action is 1 the buzzer and LED fire and the outcome is read before completion;
            // NFC_card_no gets a prompt text.
            if (action[0] == 1) {
                PayPass.BuzzerLed();
                NFC_card_no="Please Remove Card";
                PayPass.GetOutcome_Api(outcome);
            }


            if (apptype[0] == 2) {
                // The mag-stripe completion receives the cvm array, which is never filled on that
                // path.
                rc = PayPass.CompleteMSTrans_Api(cvm);
            } else {
                rc = PayPass.CompleteTrans_Api(end);
                // When card analysis did not set action to 1 and completion did not return -7 or
                // -105, the buzzer fires here instead and the 22 UIRD bytes are cleared, with
                // bytes 0 and 1 set to 30 and 4.
                if (action[0] == 0 && rc != -7 && rc != -105) {
                    PayPass.BuzzerLed();
                    NFC_card_no="Please Remove Card";
                    ByteUtils.memset(outcome.UIRD, 0, 22);
                    outcome.UIRD[0] = 30;
                    outcome.UIRD[1] = 4;
                }
            }
        }

        // Reached on every path, including early breaks, so outcome always reflects the last
        // kernel state.
        PayPass.GetOutcome_Api(outcome);

        // Edited after GetOutcome_Api so these changes stay: UIRD[1] becomes 2 and bytes 2 to 4
        // are zeroed.
        if (rc == -105) {
            outcome.UIRD[1] = 2;
            byte[] tmp = new byte[]{0, 0, 0};
            System.arraycopy(tmp, 0, outcome.UIRD, 2, 3);
        }
        // A -114 from any step sets reselect, and the caller's loop then retries selection without
        // a PPSE read.
        if (rc == -114) {
            reselect = 1;
        }
        return rc;
    }

    /**
     * Chooses the contactless kernel and returns its TYPE_KER_ constant. With reselect at 0 it
     * reads PPSE and tries PayPass, PayWave and JSpeedy in that order, taking the first that
     * returns 0; a PPSE failure returns that library code itself. On reselect it tries PayPass
     * with no PPSE and then, only if PWaveCLAllowed, PayWave, where -4 gives TYPE_KER_ERR2.
     */
    public int App_CommonSelKernel() {
        int rc = 0;
        if (reselect == 0) {
            // select PPSE
            rc = Common.SelectPPSE_Api(ppse);
            Log.d("aabb", "SelectPPSE_Api:" + rc + " " + ppse.FCITemplateLen);
            if (rc != 0) {
                return rc;
            }
            // select paypass
            rc = PayPass.SelectApp_Api(ppse);
            Log.d("aabb", "PayPass.SelectApp:" + rc);
            if (rc == 0) {
                return DefConstants.TYPE_KER_PAYPASS;
            }

            // select paywave
            rc = PayWave.PayWave_SelectApp_Api(ppse);
            Log.d("aabb", "PayWave_SelectApp_Api:" + rc);
            if (rc == 0) {
                return DefConstants.TYPE_KER_PAYWAVE;
            }


            //select JCB jspeedy
            rc = JSpeedy.JSpeedy_SelectApp_Api(ppse);
            Log.d("aabb", "JSpeedy_SelectApp_Api:" + rc);
            if (rc == 0) {
                return DefConstants.TYPE_KER_JSPEEDY;
            }
        } else {
            // A null PPSE is passed on reselection; JSpeedy is not retried in this mode.
            rc = PayPass.SelectApp_Api(null);
            Log.d("aabb", "Paypass_SelectApp again:" + rc);
            if (rc == 0) {
                return DefConstants.TYPE_KER_PAYPASS;
            }

            if (PWaveCLAllowed == 1) {
                rc = PayWave.PayWave_SelectApp_Api(null);
                Log.d("aabb", "PayWave_SelectApp again:" + rc);
                if (rc == 0) {
                    return DefConstants.TYPE_KER_PAYWAVE;
                } else if (rc == -4) {
                    NFC_card_no="Not Support";
                    return DefConstants.TYPE_KER_ERR2;
                }
            }
        }
        // Reached when no kernel accepted the card.
        return DefConstants.TYPE_KER_ERR;
    }

    /**
     * Feeds the current transaction amount to the preprocessing step of all three contactless
     * kernels. Only the PayWave result is checked: a nonzero code clears PWaveCLAllowed, which
     * stops PayWave from being tried on reselection.
     */
    void CTLPreProcess() {
        byte[] amt = new byte[6];
        byte[] amtOther = new byte[6];

        ByteUtils.memcpy(amt, GlobalConstants.PosCom.stTrans.TradeAmount, 6);
        ByteUtils.memset(amtOther, 0, 6);
        // Reset to 1 on every call before the PayWave check, so an earlier failure does not
        // persist.
        PWaveCLAllowed = 1;

        PayPass.PreProcess_Api(amt, null);

        int ret = PayWave.PayWave_PreProcess_Api(amt, null);
        if (ret != 0) {
            PWaveCLAllowed = 0;
        }
        JSpeedy.JSpeedy_PreProcess_Api(amt, null);
    }

    /**
     * Blocks until one of the three readers yields a result and returns it. The order matters: the
     * callbacks are registered before each library's Init_Api, and kernel init runs before the
     * application and key lists are added.
     */
    public String GetCardID(){
        // Set before the polling thread starts, so the busy-wait at the end does not fall through
        // before the thread runs.
        thread_flag =true;
        ICC_card_no = "";
        reselect = 0;

        Common.setCallback(ccb);
        EMV.setCallback(emvcb);
        EMV.setSafeModeOfPinInput(true);

        int Ret = 0;
        Common.Init_Api();
        EMV.Init_Api();
        EMV.GetParam_Api(GlobalConstants.stEmvParam);
        EmvCommon.EmvAddAppsExp();
        EmvCommon.AddCapkExample();
        PayPass.setCallback(pcb);
        PayPass.Init_Api();
        PayWave.PayWave_Init_Api();
        JSpeedy.JSpeedy_Init_Api();
        EmvCommon.PayPassAddAppExp(0);
        EmvCommon.PayWaveAddAppExp();
        EmvCommon.JSpeedyAddAppsExp();

        // Closed before opening so the reader starts from a fresh session even if an earlier call
        // left it open.
        PiccApi.PiccClose_Api();
        Ret = PiccApi.PiccOpen_Api();
        if (Ret != 0) {
            return "fail";
        }
        // Sets the last BCD byte of the amount to 0x10; with the other bytes at zero the amount
        // reads 000000000010. CTLPreProcess then passes this value to the kernels.
        GlobalConstants.PosCom.stTrans.TradeAmount[5] = 16;

        EmvCommon.initPayPassWaveConfig(0);
        CTLPreProcess();

        // The stripe reader is likewise closed, opened and reset before polling starts.
        MagCardApi.MagClose_Api();
        Ret = MagCardApi.MagOpen_Api();

        if (Ret != 0) {
            return "fail";
        }
        MagCardApi.MagReset_Api();
        // Polling thread: each pass checks the stripe, then the chip slot, then the contactless
        // field, and then sleeps 20 ms. Clearing thread_flag after a swipe does not skip the chip
        // and contactless checks later in the same pass.
        new Thread(){
            public void run() {
                    int Ret;
                    while (thread_flag) {

                        Ret = MagCardApi.MagSwiped_Api();
                        if(Ret==0) //SWIPED SUCCESS
                        {
                            byte[] Track_data = new byte[1024];
                            byte[] status = new byte[4];
                            // MagRead_Api fills up to 1024 bytes of track data; the return code
                            // decides the result.
                            Ret = MagCardApi.MagRead_Api(Track_data, status);

                            // A MagRead_Api return of 0x31 yields "PAN,expiry" and 0x37 yields
                            // "fail". Any other value also yields "fail", closes the reader and
                            // stops the loop.
                            if(Ret==0x31)
                            {
                                String  Magstring = new String(Track_data);
                                MSR msr = new MSR();
                                // The tracks are parsed into BCD, and track 2 and track 3 are
                                // expanded to two ASCII digits per byte before the card number and
                                // expiry are taken from them.
                                msr.GetTrackData(Track_data);

                                byte[] temp = new byte[200];
                                byte[] temp1 = new byte[200];

                                msr.FormBcdToAsc(temp, msr.track2_bcd, msr.track2Len*2);
                                msr.FormBcdToAsc(temp1, msr.track3_bcd, msr.track3Len*2);
                                msr.GetCardFromTrack(temp,temp1);

                                // Padding is trimmed from both parts, giving "PAN,expiry".
                                strCardID =new String(msr.CardNo).trim();
                                strCardID+=",";
                                strCardID+=new String(msr.ExpDate).trim();

                            }else if(Ret==0x37){
                                strCardID = "fail";
                            }else{
                                strCardID = "fail";
                            }

                            // The reader is closed after any read attempt, successful or not, and
                            // polling stops.
                            MagCardApi.MagClose_Api();
                            thread_flag = false;
                        }
                        if(IcApi.IccDetect_Api(0) == 0){
                            try {
                                // Waits 300 ms after the chip is detected before starting card
                                // processing.
                                Thread.sleep(300);
                            } catch (InterruptedException e1) {
                                e1.printStackTrace();
                            }

                            // Marks the transaction as chip-read before EMV processing starts.
                            GlobalConstants.PosCom.stTrans.ucSwipedFlag=4; // chip card

                            String card_no ;
                            TCardAccountInfo CardAccountInfo = new TCardAccountInfo();
                            Ret = EmvCommon.EmvCardProcSL(2, 1,CardAccountInfo);
                            if(Ret!=0)
                            {
                                // Any nonzero EMV result makes the whole call return "fail".
                                ICC_card_no="Read IC failed";
                                strCardID = "fail";
                            }
                            else
                            {
                                card_no = new String(CardAccountInfo.MainAcc).trim();
                                // ICC_card_no starts empty each call, so the appended text is just
                                // this card's trimmed PAN.
                                ICC_card_no += card_no;
                                // Copies 19 bytes of the account into the shared transaction
                                // record for later use.
                                ByteUtils.memcpy(GlobalConstants.PosCom.stTrans.MainAcc, 0, CardAccountInfo.MainAcc, 0, 19);
                                // The 3 expiry bytes become 6 hex characters, as in the
                                // byteArrayToHexStr example.
                                ICC_ExpDate = byteArrayToHexStr(CardAccountInfo.ExpDate,3);
                                strCardID =ICC_card_no;
                                strCardID+=",";
                                strCardID+=ICC_ExpDate;
                            }

                            thread_flag = false;
                        }
                        // PiccCheck_Api is given throwaway buffers; only its return code is used
                        // to detect a card in the field.
                        if(PiccApi.PiccCheck_Api(0, new byte[2], new byte[20]) == 0)
                        {
                            GlobalConstants.PosCom.stTrans.ucSwipedFlag=8; // contactless card
                            int result = 0;
                            int kernelType = 0;
                            String index = null;
                            Common.SetIcCardType_Api((byte)0x03, (byte)0x00);
                            // Loops only to retry after -114: continue runs selection again, now
                            // with reselect set to 1.
                            while (true) {
                                kernelType = App_CommonSelKernel();
                                if (kernelType == DefConstants.TYPE_KER_PAYPASS) {
                                    result = App_PaypassTrans();
                                    if (result == -114) {
                                        continue;
                                    }
                                    // The contactless field is closed once the PayPass transaction
                                    // ends, whatever the result other than -114.
                                    PiccApi.PiccClose_Api();
                                    if (result == 0) {

                                        byte[] bout = new byte[64];
                                        int[] outlen = new int[1];

                                        // The PAN comes from tag 0x5A as BCD, then the expiry from
                                        // tag 0x5F24.
                                        Ret = Common.GetTLV_Api(0x005A, bout, outlen);

                                        if (Ret == 0) {
                                            int iOutLen = outlen[0];

                                            index = CommonConvert.bcdToASCString(bout, 0, iOutLen);

                                            Ret = Common.GetTLV_Api(0x5F24, bout, outlen);

                                            int iOutLen1 = outlen[0];

                                            String index1 = CommonConvert.bcdToASCString(bout, 0, iOutLen1);

                                            // Both cases of the F padding nibble are removed; for
                                            // example "12345f" becomes "12345".
                                            index = index.replace("f","");
                                            index = index.replace("F","");


                                            NFC_card_no=index+"," + index1;

                                            strCardID =NFC_card_no;
                                        } else if (Common.GetTLV_Api(0x0057, bout, outlen) == 0) {
                                            int iOutLen = outlen[0];

                                            index = CommonConvert.bcdToASCString(bout, 0, iOutLen);

                                            Ret = Common.GetTLV_Api(0x5F24, bout, outlen);

                                            int iOutLen1 = outlen[0];

                                            String index1 = CommonConvert.bcdToASCString(bout, 0, iOutLen1);

                                            index = index.replace("f","");
                                            index = index.replace("F","");


                                            NFC_card_no=index+"," + index1;

                                            strCardID =NFC_card_no;
                                        } else {
                                            // When neither tag is present the result is "other",
                                            // with "Approved" as the status text.
                                            NFC_card_no = "Approved";
                                            strCardID = "other";
                                        }
                                    }
                                    else if (result == 500)
                                    {
                                        NFC_card_no = "Processing...";

                                        strCardID = "other";
                                    } else {
                                        // -9 shows "Declined"; any other code is shown in the
                                        // text, for example -7 gives "Terminated : -7".
                                        if (result == -9)
                                        {
                                            NFC_card_no="Declined";
                                        }
                                        else
                                        {
                                            NFC_card_no ="Terminated : " + String.format("%d", result);
                                        }
                                        strCardID = "other";
                                    }
                                    thread_flag = false;

                                } else if (kernelType == DefConstants.TYPE_KER_PAYWAVE) {
                                    // PayWave branch; the tag handling below matches the PayPass
                                    // branch.
                                    result = App_PaywaveTrans();
                                    if (result == -114) {
                                        continue;
                                    }
                                    if (result == 0) {
                                        byte[] bout = new byte[64];
                                        int[] outlen = new int[1];

                                        Ret = Common.GetTLV_Api(0x005A, bout, outlen);

                                        if (Ret == 0) {
                                            int iOutLen = outlen[0];

                                            index = CommonConvert.bcdToASCString(bout, 0, iOutLen);

                                            Ret = Common.GetTLV_Api(0x5F24, bout, outlen);

                                            int iOutLen1 = outlen[0];

                                            String index1 = CommonConvert.bcdToASCString(bout, 0, iOutLen1);

                                            index = index.replace("f","");
                                            index = index.replace("F","");


                                            NFC_card_no=index+"," + index1;


                                            strCardID =NFC_card_no;
                                        } else if (Common.GetTLV_Api(0x0057, bout, outlen) == 0) {
                                            int iOutLen = outlen[0];

                                            index = CommonConvert.bcdToASCString(bout, 0, iOutLen);

                                            Ret = Common.GetTLV_Api(0x5F24, bout, outlen);

                                            int iOutLen1 = outlen[0];

                                            String index1 = CommonConvert.bcdToASCString(bout, 0, iOutLen1);

                                            index = index.replace("f","");
                                            index = index.replace("F","");


                                            NFC_card_no=index+"," + index1;

                                            strCardID =NFC_card_no;
                                        } else {
                                            NFC_card_no = "Approved";
                                            strCardID = "other";
                                        }
                                    }else {
                                        if (result == -9)
                                        {
                                            NFC_card_no="Declined";
                                        }
                                        else
                                        {
                                            NFC_card_no ="Terminated : " + String.format("%d", result);
                                        }
                                        strCardID = "other";
                                    }
                                    thread_flag = false;
                                } else if (kernelType == DefConstants.TYPE_KER_JSPEEDY) {


                                    // JSpeedy branch, handled the same way as the other two
                                    // kernels.
                                    result = App_JSpeedyTrans();
                                    if (result == -114) {
                                        continue;
                                    }
                                    if (result == 0) {

                                        byte[] bout = new byte[64];
                                        int[] outlen = new int[1];

                                        Ret = Common.GetTLV_Api(0x005A, bout, outlen);

                                        if (Ret == 0) {
                                            int iOutLen = outlen[0];

                                            index = CommonConvert.bcdToASCString(bout, 0, iOutLen);

                                            Ret = Common.GetTLV_Api(0x5F24, bout, outlen);

                                            int iOutLen1 = outlen[0];

                                            String index1 = CommonConvert.bcdToASCString(bout, 0, iOutLen1);

                                            index = index.replace("f","");
                                            index = index.replace("F","");


                                            NFC_card_no=index+"," + index1;


                                            // On this kernel the result is the PAN and expiry as
                                            // two comma-separated fields.
                                            strCardID =NFC_card_no;
                                        } else if (Common.GetTLV_Api(0x0057, bout, outlen) == 0) {
                                            int iOutLen = outlen[0];

                                            index = CommonConvert.bcdToASCString(bout, 0, iOutLen);

                                            Ret = Common.GetTLV_Api(0x5F24, bout, outlen);

                                            int iOutLen1 = outlen[0];

                                            String index1 = CommonConvert.bcdToASCString(bout, 0, iOutLen1);

                                            index = index.replace("f","");
                                            index = index.replace("F","");


                                            NFC_card_no=index+"," + index1;

                                            strCardID =NFC_card_no;
                                        } else {
                                            NFC_card_no = "Approved";
                                            strCardID = "other";
                                        }
                                    } else {
                                        if (result == -9)
                                        {
                                            NFC_card_no="Declined";
                                        }
                                        else
                                        {
                                            NFC_card_no ="Terminated : " + String.format("%d", result);
                                        }
                                        strCardID = "other";
                                    }

                                    thread_flag = false;
                                } else {
                                    // TYPE_KER_ERR2 comes only from PayWave returning -4 during
                                    // reselection; every other value, including a raw PPSE error
                                    // code, falls to the generic failure text.
                                    if (kernelType == DefConstants.TYPE_KER_ERR2) {
                                        NFC_card_no="Please change to use ICC function";
                                        strCardID = "other";
                                    } else {
                                        NFC_card_no="Read CL failed!";
                                        strCardID = "other";
                                    }
                                    thread_flag = false;
                                }

                                // Every branch above clears thread_flag, so the thread ends here
                                // after any contactless attempt instead of polling again.
                                if(thread_flag == false) return;
                                break;

                            }
                        }
                        try {
                            // The 20 ms pause between passes is the polling interval for all three
                            // readers.
                            sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
            }}.start();

        // wait until the reader thread has a result
        while(thread_flag){

        }

        // strCardID is written before the volatile thread_flag is cleared, so once the spin ends
        // this thread sees the final value.
        return strCardID;
    }

}
