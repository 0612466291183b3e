/*
 * Failure message that only supplies its type name to RequestMessage.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class SharePictureFail extends RequestMessage {

    @Override
    public String getTypeName() {
        return "SHARE_PICTURE_F";
    }
}
