/*
 * Holds an invoice reply's status, invoice number and order number, each starting as an empty
 * string rather than null.
 */
package tw.com.rallenia.kchfbpad.transaction;

public class InvoiceResponse {
    public String STATCODE = "";
    public String INVNO = "";
    public String STATMSG = "";
    public String ORDERNO = "";

}
