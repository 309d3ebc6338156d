package tw.com.rallenia.kchfbpad.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Pos資訊
 */
public class GetPosInfoResponse {
    public static class PAYMENT {
        // 付款方式ID
        public String PAYID = "";
        // 付款方式名稱
        public String PAYNM = "";
        // 付款方式編號
        public String PAYCODE = "";
        public String WALLET = "";
        // 可用註記
        public String USABLE = "";
        // 可取消註記
        public String CXNLYN = "";
    }

    public static class DISCOUNT {
        // 優惠券編號
        public String DISNO = "";
        // 優惠券種類名稱
        public String DISNM = "";
        // 折扣率
        public String DISRATE = "";
    }

    public static class NWPINFO {
        /**
         * The annotations fix the wire key, so the Java field can be renamed without changing
         * which key it maps to.
         */
        @SerializedName("KEYMAP")
        public String KEYMAP = "";
        @SerializedName("WEBURL")
        public String WEBURL = "";
        @SerializedName("EMAIL")
        public String EMAIL = "";
        @SerializedName("ENV")
        public String ENV = "";
    }

    /**
     * 是否開啟結帳流程
     * Y:開啟
     * N:關閉
     */
    public String CHECKOUTYN = "";

    /**
     * 是否開啟分桌功能--餐飲
     */
    public String TABLEYN = "";

    /**
     * 桌號--餐飲
     */
    public String TABNO = "";

    /**
     * 檢核碼（加密 1）
     */
    public String EH_DES_ID = "";

    /**
     * 電子發票的營業人代號
     */
    public String EH_TID_ID = "";

    /**
     * 檢核碼（加密 2）
     */
    public String EH_HASH_KEY = "";

    public String EH_INV_KEY = "";

    /**
     * 營業人開立發票類型
     */
    public String EH_INV_TYPE = "";

    /**
     * 電子發票介接 url
     */
    public String OUT_URL = "";

    /**
     * 特店識別代號
     */
    public String EH_MER_ID = "";

    /**
     * API 版本
     */
    public String EH_API_VER = "";

    public String EH_SID = "";

    public String EH_INV_URL = "";

    /**
     * （corp 檔）
     */
    public String SELLID = "";

    /**
     * （corp 檔）
     * 店家
     */
    public String SELLNM = "";

    /**
     * （corp 檔）
     * 店家地址
     */
    public String SELLADDR = "";

    /**
     * （corp 檔）
     * 店家電話
     */
    public String SELLTEL = "";

    /**
     * （corp 檔）
     * 機號名稱
     */
    public String POSNM = "";

    /**
     * （txsh 檔）
     * 狀態代碼
     */
    public String STATCODE = "";

    /**
     * （txsh 檔）
     * 錯誤訊息
     */
    public String STATMSG = "";

    /**
     * （paym 檔）
     * 付款方式清單
     */
    public ArrayList<PAYMENT> PAYMENT = new ArrayList<>();

    /**
     * （disc 檔）
     * 折扣-優惠券清單
     */
    public ArrayList<DISCOUNT> DISCOUNT = new ArrayList<>();

    /**
     * （nwpa 檔）
     */
    @SerializedName("NWPINFO")
    public NWPINFO NWPINFO = new NWPINFO();

    /**
     * Every field starts as an empty string, an empty list or an empty object. Keys missing from
     * the response keep these values, but an explicit JSON null still replaces them with null.
     */
    public GetPosInfoResponse() {
    }
}
