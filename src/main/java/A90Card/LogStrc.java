/*
 * Holds one transaction log record; the account and amount arrays are reachable only through their
 * getters, which hand back the arrays themselves.
 */
package A90Card;

/** One record of the transaction log. */
public class LogStrc {
    public int Trans_id;
    public int state;
    public byte[] EntryMode = new byte[1];
    private byte[] MainAcc = new byte[20];
    private byte[] TradeAmount = new byte[6];

    public byte[] getMainAcc() {
        return MainAcc;
    }

    public byte[] getTradeAmount() {
        return TradeAmount;
    }
}
