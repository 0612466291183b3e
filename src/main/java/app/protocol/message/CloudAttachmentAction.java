/*
 * Stands for the cloud attachment action event and adds no payload to BasicEvent; getRequest
 * returns the stored event only when it is a CloudAttachmentActionRequest, and null otherwise.
 */
package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

public class CloudAttachmentAction extends BasicEvent {

    public CloudAttachmentAction() {}

    @Override
    public CloudAttachmentActionRequest getRequest() {
        PhpEvent evt = event;
        if (evt != null && evt instanceof CloudAttachmentActionRequest) {
            return (CloudAttachmentActionRequest) evt;
        }
        return null;
    }

    @Override
    public String getTypeName() {
        return "CLOUD_ATTACHMENT_ACTION_F";
    }
}
