/*
 * Uploads a phone book as a list of strings through the command endpoint. The API key travels
 * under "channel", followed by the fixed command name and the "book" collection. The shared fields
 * are not written.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;
import java.util.List;

public class UploadPhoneBookRequest extends PhpEvent {
    private List<String> book;

    public UploadPhoneBookRequest() {
        super(0x200000D9, true);
    }

    /**
     * The API key is read before the book. A failure while reading the book list is swallowed, so
     * the key is still kept and book stays null.
     */
    private void readFields(final MessageBuffer buffer) throws Exception {
        setApiKey(buffer.readString("channel", null));
        try {
            this.book = buffer.readStringList("book", false);
        } catch(Exception ignored) { }
    }

    public List<String> getBook() {
        return this.book;
    }

    public void setBook(List<String> book) {
        this.book = book;
    }

    @Override
    public String buildUrl(String baseUrl) {
        return baseUrl + "/public-api/commands/command-api.php";
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        buffer.writeString("channel", getApiKey());
        buffer.writeString("command", "uploadPhoneBook");
        buffer.writeCollection("book", this.book);
        return buffer.flush();
    }

    public UploadPhoneBookRequest(MessageBuffer buffer) throws Exception {
        super(0x200000D9, buffer, true);
        readFields(buffer);
    }

    public UploadPhoneBookRequest(List<String> book) {
        super(0x200000D9, true);
        this.book = book;
    }

    @Override
    public String getTypeName() {
        return "UPLOAD_PHONE_BOOK";
    }
}
