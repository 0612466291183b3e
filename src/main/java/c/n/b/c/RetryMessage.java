package c.n.b.c;
import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;
import com.renlenix.api.core.EventTypes;

/** Send again a stored pending request (by its unique id). */
public class RetryMessage extends PhpEvent {
    private String uniqueId;
    private String sbCode;

    public RetryMessage(String sbCode, String uniqueId) {
        super(EventTypes.TYPE_3, false);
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

    /** Rebuilt from the JSON AidlEvent carries to the service (its parser's type 352321539). */
    public RetryMessage(MessageBuffer buffer) throws Exception {
        super(EventTypes.TYPE_3, buffer, false);
        this.sbCode = buffer.readString("sbCode", null);
        this.uniqueId = buffer.readString("uniqueId", null);
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        super.writeTo(buffer);
        buffer.writeString("sbCode", sbCode);
        buffer.writeString("uniqueId", uniqueId);
        return buffer.flush();
    }
}
