package A90Card;

public class TCardAccountInfo {
    // PAN in ASCII, NUL padded
    public byte[] MainAcc = new byte[20];
    // expiry YYMMDD in BCD
    public byte[] ExpDate = new byte[3];
}
