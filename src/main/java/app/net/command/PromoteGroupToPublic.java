/*
 * Request that publishes a group. It sends the group's SB code, description, integer category and
 * language under keys GSSBCode, GSDesc, GSCategory and GSLang to commands/publishGS.php under the
 * given base URL. The four-argument constructor sets all four for sending. The buffer constructor
 * reads them back by the same keys, with category falling back to 0 and the strings to null.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class PromoteGroupToPublic extends PhpEvent {
    /**
     * Unlike the other three fields this is an int, so it is written with writeInt and read with
     * readIntOr.
     */
    private int category;
    private String description;
    private String language;
    private String sbCode;

    public PromoteGroupToPublic() {
        super(285212871, false);
    }

    private void readFields(MessageBuffer buffer) throws Exception {
        sbCode = buffer.readString("GSSBCode", null);
        description = buffer.readString("GSDesc", null);
        category = buffer.readIntOr("GSCategory", 0);
        language = buffer.readString("GSLang", null);
    }

    public int getCategory() {
        return this.category;
    }

    public String getDescription() {
        return this.description;
    }

    public String getLanguage() {
        return this.language;
    }

    public String getSbCode() {
        return this.sbCode;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setSbCode(String sbCode) {
        this.sbCode = sbCode;
    }

    @Override
    public String buildUrl(String baseUrl) {
        return baseUrl + "/commands/publishGS.php";
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        super.writeTo(buffer);
        buffer.writeString("GSSBCode", this.sbCode);
        buffer.writeString("GSDesc", this.description);
        buffer.writeInt("GSCategory", this.category);
        buffer.writeString("GSLang", this.language);
        return buffer.flush();
    }

    /**
     * The argument order matches the write order in writeTo. Nothing here calls readFields; the
     * values are sent as given.
     */
    public PromoteGroupToPublic(String sbCode, String description, int category, String language) {
        super(285212871, false);
        this.sbCode = sbCode;
        this.description = description;
        this.category = category;
        this.language = language;
    }

    public PromoteGroupToPublic(MessageBuffer buffer) throws Exception {
        super(285212871, buffer, false);
        readFields(buffer);
    }

    @Override
    public String getTypeName() {
        return "PROMOTE_GROUP_TO_PUBLIC";
    }
}
