/*
 * Plain mutable holder with public fields for one card transaction: string identifiers, status,
 * card number and date/time texts, plus three int fields, Amount among them, with no behaviour of
 * its own.
 */
package tw.com.rallenia.kchfbpad.dialog;

public class CreditTransParam {
    public String TransType;
    public String Status;
    public String TID;
    public String BatchNo;
    public String TransNo;
    public String InvNo;
    public String OrderNo;
    public String PAN;
    public String Inst;
    public int Amount;
    public int InstFirst;
    public int InstEach;
    public String AuthBankCode;
    public String Auth;
    public String PayDate;
    public String PayTime;

}
