/*
 * Holds process-wide settings and transaction state for a card payment terminal app, all as static
 * fields. It covers fixed log file paths, endpoint paths that begin with a slash, numeric
 * transaction type codes, and nested classes with only static fields. Those nested classes act as
 * shared records for outgoing request data, received response data, POS data, reprint data, batch
 * data and totals. Each record field exists once per loaded class, so a write from anywhere is
 * seen by every reader. The three clear methods reset the request, response and POS records field
 * by field to empty strings and zeros, so that values from one transaction do not remain for the
 * next.
 */
package A90Card;

import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

// All Param
public class Parm 
{
	
	 /**
	  * Compile-time constant, so any reference to it is inlined by javac into the using class, and
	  * changing it needs those classes recompiled.
	  */
	 public final static int DebugMode = 1;
     
	 /**
	  * Absolute paths on device external storage, fixed at compile time rather than looked up at
	  * run time.
	  */
	 public static final String strBatchFile     = "/storage/sdcard0/Batch.log";
	 public static final String strTransFile     = "/storage/sdcard0/Trans.log";
	 public static final String strReversalFile  = "/storage/sdcard0/Reversal.log";
	 public static final String strResType		 = "Json";
	 
	 /**
	  * Each address is a path starting with a slash, not a full URL with host and scheme.
	  */
	 public final static String Get_Addr_KeyServer   = "/generate";
	 
	 public final static String Post_Addr_Config	    = "/config";
	 public final static String Post_Addr_UpdateAPP      = "/edc/check_update";
	 public final static String Post_Addr_UpdateFinal 	= "/edc/update_final";
	 
	 public final static String Post_Addr_Auth      	= "/payment/credit/auth";
	 public final static String Post_Addr_Refund    	= "/payment/credit/refund";
	 public final static String Post_Addr_RefundCheck 	= "/payment/credit/refund_complete";
	 public final static String Post_Addr_Reversal  	= "/payment/credit/reversal";
	 public final static String Post_Addr_Settlement 	= "/payment/settlement";	
	 public final static String Post_Addr_BatchUpload   = "/payment/settlement/upload";
	 
	 public final static String Post_Addr_BatchUploadCheck   = "/payment/settlement/upload_check";
	 public final static String Post_Addr_BatchUploadComplete = "/payment/settlement/complete";
	 
	 /**
	  * Fixed int codes kept separate from the TX_ transaction codes below.
	  */
	 public final static int Reversal_ERR 	= 40000;
	 public final static int UpdateAppRequest = 40001;
	 public final static int PT_Total		= 31;
	 public final static int PT_Detail		= 32;
	 
	 /**
	  * Start as empty strings rather than null and are not assigned anywhere in this class.
	  */
	 public static String PaymentGW = "";
	 public static String KeyServer = "";
	 
	 /**
	  * Null until assigned elsewhere, unlike PaymentGW and KeyServer.
	  */
	 public static String strSN ;

	 public static String  PostRefund;
	 public static String  PostRefundCheck;
	 public static String  PostReversal;
	 
	 /**
	  * A boxed Boolean, so setting it to null and then testing it in a condition throws
	  * NullPointerException on unboxing.
	  */
	 public static Boolean AutoSetOrderNumFlag= true;  //自動填入訂單編號
	 
	 public static Boolean POSActiveFlag = false;
	 public static int CheckPOSData = 2;
	 /**
	  * Transaction type codes: sale 1, refund 11, instalment sale 21, refund check 14 and
	  * settlement 91, declared as distinct values.
	  */
	 public final static int TX_SALE  = 1;
     public final static int TX_REFUND = 11;
     public final static int TX_INSTSALE = 21;
     public final static int TX_REFUND_CHECK = 14;
     
     public final static int TX_SETTLEMENT  = 91; 

     public final static int REVERSAL = 2;
	
	 /**
	  * Created as 32 zero bytes; strGetHTTP below likewise starts as 32 null entries.
	  */
	 public static byte[] SN = new byte[32];
	 
	 public static Boolean BatchUploadFlag = false;
	 
	 public static  String strVersion="1.0";
	 
	 public static int iAutoDet = 0;

	 /**
	  * Certificate handling state starts null and is not filled here.
	  */
	 public static InputStream caInput = null;
	 public static Certificate ca = null;
	 public static CertificateFactory cf  = null;
	 public static String apkfile;
	 
	 public static String [] strGetHTTP = new String[32];

	 public static  String CreditServiceStr ="";
	 public static  Boolean CreditServiceFlag = false;
	 public static Boolean CreditService_InstFlag= false;
	 /**
	  * Totals and counts are held as strings, not numbers, so any arithmetic on them needs parsing
	  * first.
	  */
	 public static class BATCHUPLOAD_CHECKDATA_STRUCT { 
		 public static  String RefundTotalAmount;
		 public static  String RefundTotalCount;
		 public static  String AuthTotalAmount;
		 public static  String AuthTotalCount;
	 }
	 
	 
	 /**
	  * One shared record for a single batch upload entry; Amount is an int, unlike the String
	  * totals above.
	  */
	 public static class BATCHUPLOADDATA_STRUCT { 
		 public static  String TransType;
		 public static  String InvNo;
		 public static  String Card6No;
		 public static  String Card4No;
		 public static  int Amount;
		 public static  String PayDate;
		 public static  String PayTime;
		 public static  String Auth;
		 public static  String OrderNo;
	 }
	 
	 public static class SysInfo { 
		  public static  String strDeviceSerial;
          public static  String strAPPver;
          public static  String strDate;

	 }
	 
	 
	 public static class BATCH_STRUCT { 
		  public static  String Total;
          public static  String TotalSale;
          public static  String TotalRefund;
          public static  String TotalSaleAmount;
          public static  String TotalRefundAmount;
          public static  String BatchNO;
          public static  String InvNo;

	 }
	 
	 /**
	  * InvoiceNo has a fixed capacity of 1024, so writing at any index of 1024 or more throws
	  * ArrayIndexOutOfBoundsException; Cnt starts at 0.
	  */
	 public static class INDEX_DEF { 
         public static  int Cnt =0;
         public static  int[] InvoiceNo = new int[1024]; 

	 }

	 public static class TXLOG_DEF { 
         public static  int Cnt =0; 
	 }
	 
	 /**
	  * Counts are int while amounts are long, giving amount sums more range than the counts.
	  */
	 public static class TOTALS { 
		  public static  int TotalCnt;
		  public static  long TotalAmt;
		  public static  int CreditCnt;
		  public static  long CreditAmt;
		  public static  int DebitCnt;
		  public static  long DebitAmt;
	 } 
	 
	 public static class REFUND_STRUCT {
		 public static  String TransNo;
		 public static  String Card6No;
		 public static  String Card4No;
	 }
	
	 /**
	  * Inst starts as "0", matching the default used by TXDATA_STRUCT and RXDATA_STRUCT.
	  */
	 public static class REPRINT_STRUCT { 
		  public static  String TransType; 
		  public static String AuthBankCode;
		  public static String InvNo;
		  public static String PAN;
		  public static int Amount;
		  public static String PayDate;
		  public static String PayTime;
		  public static String Auth;
		  public static String Inst = "0";
		  public static int InstFirst;
		  public static int InstEach;
		  public static String BatchNo;
		  public static String TransNo;
		  public static String CardType;
		  public static String TID;
		  public static String MID;
		  public static String OrderNo;
	 }

	 
	 /**
	  * Inst has no initializer here, so it is null until clear_POSDATA or other code sets it.
	  */
	 public static class POSDATA_STRUCT { 
	public static String TransType; 
	public static String AuthBankCode;
	public static String InvNo;
	public static String PAN;
	public static int Amount;
	public static String PayDate;
	public static String PayTime;
	public static String Auth;
	public static String Status;
	public static String TID;
	public static String OrderNo;
	public static String Inst;
	public static int InstFirst;
	public static int InstEach;
	public static String BatchNo;
	public static String TransNo;
	public static String CardType;
}

	 
	 
	 
/**
 * Carries both an int Amount and a separate long amount, and these two fields are independent of
 * each other.
 */
public static class TXDATA_STRUCT { 
	   public static String TransType; 
	   public static String InvNo;
	   public static String PAN;
	   public static int Amount;
	   public static String TID;
	   public static String OrderNo;
	   public static String Inst= "0";
	   public static int InstFirst;
	   public static int InstEach;
	   public static String BatchNo;
       public static String TransNo;
	   public static String CardType;
	   public static String MID;
	   public static String ManualInput;
	   public static String CardExpire;
	   public static String CVC = "";
	   public static long amount;
}

/**
 * SettlementID lives in the same shared record as the per-transaction reply fields, so clearing
 * the record also drops it.
 */
public static class RXDATA_STRUCT { 
	public static String AuthBankCode;
	public static String PAN;
	public static int Amount;
	public static String PayDate;
	public static String PayTime;
	public static String Auth;
	public static String Status;
	public static String TID;
	public static String OrderNo;
	public static String Inst = "0";
	public static int InstFirst;
	public static int InstEach;
	public static String TransNo;
	public static String MID;
	public static String MSG;
	
	public static String SettlementID;
}




/**
 * Resets all 17 fields of TXDATA_STRUCT, including ManualInput, CardExpire and CVC.
 */
public static void	Clear_TXDATA_STRUCT()
{
             TXDATA_STRUCT.TransType    = "";
             TXDATA_STRUCT.InvNo        = "";
             TXDATA_STRUCT.PAN          = "";
             TXDATA_STRUCT.Amount       = 0;
             TXDATA_STRUCT.TID      	= "";
             TXDATA_STRUCT.OrderNo      = "";
             // Restores "0" rather than "", which keeps the same default the field initializer
             // gives.
             TXDATA_STRUCT.Inst         = "0";
             TXDATA_STRUCT.InstFirst    = 0;
             TXDATA_STRUCT.InstEach     = 0;
             TXDATA_STRUCT.BatchNo      = "";
             TXDATA_STRUCT.MID      	= "";
             TXDATA_STRUCT.CardType     = "";
             
             TXDATA_STRUCT.ManualInput  = "";
             TXDATA_STRUCT.CardExpire   = "";
             TXDATA_STRUCT.CVC          = "";
             // The long amount is zeroed as well as the int Amount, since the two are stored
             // separately.
             TXDATA_STRUCT.amount       = 0;
             
             TXDATA_STRUCT.TransNo      = "";             
             
}


/**
 * Resets all 16 fields of RXDATA_STRUCT, with Inst going back to "0" as in its initializer.
 */
public static void Clear_RXDATA_STRUCT()
{
             RXDATA_STRUCT.AuthBankCode = "";
             RXDATA_STRUCT.PAN          = "";
             RXDATA_STRUCT.Amount       = 0;
             RXDATA_STRUCT.PayDate      = "";
             RXDATA_STRUCT.PayTime      = "";
             RXDATA_STRUCT.Auth         = "";
             RXDATA_STRUCT.Status       = "";
             RXDATA_STRUCT.TID      	= "";
             RXDATA_STRUCT.OrderNo      = "";
             RXDATA_STRUCT.Inst         = "0";
             RXDATA_STRUCT.InstFirst    = 0;
             RXDATA_STRUCT.InstEach     = 0;       
             RXDATA_STRUCT.TransNo      = "";
             
             RXDATA_STRUCT.MID      	= "";
             RXDATA_STRUCT.MSG  		= "";
             // SettlementID is cleared along with the transaction fields, so it has to be read
             // before this method runs.
             RXDATA_STRUCT.SettlementID  = "";
}


/**
 * Resets all 17 fields of POSDATA_STRUCT to empty strings and zeros.
 */
public static void clear_POSDATA()
{
             POSDATA_STRUCT.TransType    = "";
             POSDATA_STRUCT.AuthBankCode = "";
             POSDATA_STRUCT.InvNo        = "";
             POSDATA_STRUCT.PAN          = "";
             POSDATA_STRUCT.Amount       = 0;
             POSDATA_STRUCT.PayDate      = "";
             POSDATA_STRUCT.PayTime      = "";
             POSDATA_STRUCT.Auth         = "";
             POSDATA_STRUCT.Status       = "";
             POSDATA_STRUCT.TID      	= "";
             POSDATA_STRUCT.OrderNo      = "";
             // Sets Inst to "", unlike the request and response clears, which set it to "0".
             POSDATA_STRUCT.Inst         = "";
             POSDATA_STRUCT.InstFirst    = 0;
             POSDATA_STRUCT.InstEach     = 0;
             POSDATA_STRUCT.BatchNo      = "";
             POSDATA_STRUCT.TransNo      = "";
             POSDATA_STRUCT.CardType     = "";
}

}
