package com.renlenix.api.core;

import app.api.facade.ChatApi;
import app.model.Attachment;

import java.util.List;
import java.util.Map;

/**
 * The mail ("sbmail") requests of the mail viewer, sent through the client's version-dispatching
 * ApiRouter (to the service, whose replies go to the "observer" in args): like/dislike,
 * watch/unwatch, comments, fetching a mail message and adding one of its attachments to the cloud. The id of the last request sent is kept, so that the caller can
 * register it as pending right after sending.
 */
public class MailService {

    private final ChatApi facade;
    private long lastRequest = -1;

    public MailService(ChatApi facade) {
        this.facade = facade;
    }

    public long likeMessage(String messageId, Map<String, Object> args) {
        return track(facade.deleteMessage(messageId, args));
    }

    public long dislikeMessage(String messageId, Map<String, Object> args) {
        return track(facade.getMessageInfo(messageId, args));
    }

    public long watchMessage(String messageId, Map<String, Object> args) {
        return track(facade.resendMessage(messageId, args));
    }

    public long unwatchMessage(String messageId, Map<String, Object> args) {
        return track(facade.getMessageDetails(messageId, args));
    }

    public long sendComment(String messageId, String text, String uniqueId, long date,
                            List<Attachment> attachments, Map<String, Object> args) {
        return track(facade.addComment(messageId, text, uniqueId, date, attachments, args));
    }

    /** Adds the attachment to the user's cloud; "itemType" in args says which kind it is. */
    public long requestAttachment(String attachmentMd5, Map<String, Object> args) {
        return track(facade.downloadAttachment(attachmentMd5, args));
    }

    /** Fetches one mail message by id. */
    public long requestSbMessage(String messageId, Map<String, Object> args) {
        return track(facade.cancelMessage(messageId, args));
    }

    public synchronized long getLastRequest() {
        return lastRequest;
    }

    private synchronized long track(long requestId) {
        lastRequest = requestId;
        return requestId;
    }
}
