/*
 * Request message with no fields whose only behaviour is the type name GET_FILE_INFO_F.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class GetFileInfoFailure extends RequestMessage {

    @Override
    public String getTypeName() {
        return "GET_FILE_INFO_F";
    }
}
