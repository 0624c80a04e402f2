package docreader.parse2;

/**
 * Results of a document reader session: the raw core reply and what was read from it.
 */
public class CoreResults {
    /** The core's reply as it came, a JSON object with ContainerList.List. */
    public String json;
    public String sessionId;
    public String transactionId;
    public boolean active;
    public int code;
    public int count;
    public int resultCode;
    public int rfidResultCode;
    public int processingFinished;
    public int morePagesAvailable;
    public int pageStatus;
    public int chipPage;
    public int chipStatus;
    public int elapsedTime;
    public int elapsedTimeRfid;
    public TextResult textResult;

    /** Drops everything read, keeping the session id. */
    public void clear() {
        json = null;
        transactionId = null;
        active = false;
        code = 0;
        count = 0;
        resultCode = 0;
        rfidResultCode = 0;
        processingFinished = 0;
        morePagesAvailable = 0;
        pageStatus = 0;
        chipPage = 0;
        chipStatus = 0;
        elapsedTime = 0;
        elapsedTimeRfid = 0;
        textResult = null;
    }
}
