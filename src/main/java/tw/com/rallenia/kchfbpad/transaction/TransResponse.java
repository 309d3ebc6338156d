/*
 * Holds an order number with a status code and message, each starting as an empty string.
 */
package tw.com.rallenia.kchfbpad.transaction;

public class TransResponse {
	public String ORDERNO = "";
	public String STATCODE = "";
	public String STATMSG = "";
}
