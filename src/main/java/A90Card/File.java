package A90Card;

/** The transaction log. Nothing in the app writes one, so it holds no records. */
public class File {
    /** 0 when recordNo was read into record, -1 when there is no such record. */
    public static int ReadLog(LogStrc record, int recordNo) {
        return -1;
    }
}
