package c.n.b.c;
import app.api.contract.PhpEvent;

/** Send again a stored pending request (by its unique id). */
public class RetryMessage extends PhpEvent {
    private String uniqueId;
    private String sbCode;

    public RetryMessage(String sbCode, String uniqueId) {
        super(352321539, false);
        this.sbCode = sbCode;
        this.uniqueId = uniqueId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getSbCode() {
        return sbCode;
    }

    @Override
    public String getTypeName() {
        return "RETRY_MESSAGE";
    }
}
