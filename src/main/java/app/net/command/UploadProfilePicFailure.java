/*
 * Field-less failure message identified only by its type name.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class UploadProfilePicFailure extends RequestMessage {
    @Override
    public String getTypeName() {
        return "UPLOAD_PROFILE_PIC_F";
    }
}
