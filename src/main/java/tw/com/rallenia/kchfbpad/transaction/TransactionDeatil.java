/*
 * Holds one transaction as a tree of public fields: header fields at the top level, then lists of
 * item rows (POST11), payment rows (POST12), invoice rows (POST13, each with its own INVT11 lines)
 * and POST14 rows. Every value is a String, amounts and quantities included. Every field except
 * PHOLD starts as an empty string or an empty list. TransactionUploadComm turns a whole instance
 * into JSON with Gson, which uses each field name as the key, so renaming or retyping a field
 * changes what the server receives.
 */
package tw.com.rallenia.kchfbpad.transaction;

import java.util.ArrayList;

import tw.com.rallenia.kchfbpad.model.TsbRes;

public class TransactionDeatil {
    //POST00
    public String HOTELDT = ""; //營業日
    public String SHIFT = ""; //工作班別
    public String POSNO = ""; //POS機號
    public String ORDERNO = ""; //交易單號
    public String ORDERID = ""; //外送KEY值
    public String TABNO = ""; //桌號
    public String SRV_YN = ""; //以value帶入
    public String TAX_YN = ""; //以value帶入
    public String STAT = ""; //以value帶入
    public String TOTAL = "";
    public String SRVAMT = "";
    public String TOTAMT = "";
    public String DISAMT = "";
    public String DISCOUNT = "";
    public String ARAMT = "";
    public String PAYAMT = "";
    public String GSTNUM = "";
    public String MNUM = "";
    public String FNUM = "";
    public String CNUM = "";
    public String SOURCENO = "";
    public String DISNO = "";
    public String OPENID = "";
    public String OPENDT = "";
    public String OPENTM = "";
    public String OPENSHF = "";
    public String CLOSEID = "";
    public String CLOSEDT = "";
    public String CLOSETM = "";
    public String CLOSESHF = "";
    public String CXNLID = "";
    public String CXNLDT = "";
    public String CXNLTM = "";
    public String CXNLSHF = "";
    public String DEVNO = "";
    public String RMNO = "";
    public String INY_YN = ""; //以value帶入
    public String BOKNO = "";
    public String BOKSTR = "";

    //POST11
    public ArrayList<POST11> POST11 = new ArrayList<>();
    /**
     * One entry per item row; the list field and the nested class share the name POST11, and only
     * the field name reaches the JSON.
     */
    public static class POST11 {
        public String SEQ = "";
        public String STAT = "";
        public String POSPNO = ""; //以value帶入
        public String POSPNM = ""; //以value帶入
        public String SRV_YN = "";
        public String TAX_YN = "";
        public String QTY = "";
        public String PRICE = "";
        public String STOTAL = "";
        public String DISRATE = "";
        public String DISAMT = "";
        public String TOTAMT = "";
        public String SRVAMT = "";
        public String ARTOT = "";
        public String BUSSTAX = "";
        public String KOWE = "";
        public String AON_SEQ = "";
        public String ADDAMT = "";
        public String DSEQ = "";
        public String OPID = "";
        public String OPDT = "";
        public String OPTM = "";
        public String CXNLID = "";
        public String CXNLDT = "";
        public String CXNLTM = "";
        /**
         * PHOLD has no initializer, so it stays null unless set, and Gson with default settings
         * leaves a null field out of the JSON instead of writing an empty string.
         */
        public String PHOLD;
    }
    //POST12
    public ArrayList<POST12> POST12 = new ArrayList<>();
    /**
     * One entry per payment; TSBRES is created eagerly, so each payment serializes with a TsbRes
     * object even when no data was filled into it.
     */
    public static class POST12 {
        public String SEQ = "";
        public String STAT = "";
        public String PAYID = ""; //以value帶入
        public String PAYIDNM = ""; //以value帶入
        public String PAYAMT = "";
        public String REFNO1 = "";
        public String REFNO2 = "";
        public String REFNO3 = "";
        public String REFNO4 = "";
        public String REFNO5 = "";
        public String OPID = "";
        public String OPSYSDT = "";
        public String OPSYSTM = "";
        public String MEMO = "";
        public TsbRes TSBRES = new TsbRes(); //電票資料
    }
    //POST13
    public ArrayList<POST13> POST13 = new ArrayList<>();
    /**
     * One entry per invoice; unlike the other row types, its detail lines live in the nested
     * INVT11 list, so they serialize inside each invoice instead of at the top level.
     */
    public static class POST13 {
        public String SEQ = "";
        public String INVNOT = "";
        public String NO = "";
        public String STAT = "";
        public String NETAMT = "";
        public String BUSSTAX = "";
        public String TOTAMT = "";
        public String TAXID = ""; //以value帶入
        public String CREDITNO = "";
        public String PRTYN = "";
        public String RAMCODE = ""; //以value帶入
        public String JGKD = "";
        public String JGCODE = "";
        public String JGCODE2 = "";
        public String HOTCODE = "";
        public String HOTNAME = "";
        public String HOTMARK = "";
        public String USERID = "";
        public String OPDT = "";
        public String OPTM = "";
        //INVT11
        public ArrayList<INVT11> INVT11 = new ArrayList<>();
    }
    //INVT11
    public static class INVT11 {
        public String INVCODE = "";
        public String INVNAME = "";
        public String QTY = "";
        public String PRICE = "";
        public String SEQ = "";
        public String TOTAMT = "";
    }
    //POST14
    public ArrayList<POST14> POST14 = new ArrayList<>();
    /**
     * POST14 is its own top-level list, not nested under POST11, and keeps the same all-string,
     * empty-default convention as the other rows.
     */
    public static class POST14 {
        public String SEQ = "";
        public String MSEQ = "";
        public String POSPNO2 = "";
        public String KOWE = "";
        public String QTY = "";
        public String POSPNM = "";
        public String ADDPRICE = "";
    }
}
