/*
 * Failure event for commenting on a message, exposing the request that failed.
 */
package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

public class CommentMessageFailure extends BasicEvent {
    @Override
    public String getTypeName() {
        return "COMMENT_MESSAGE_F";
    }

    @Override
    public CommentMessageRequest getRequest() {
        final PhpEvent request = this.event;
        // Yields null unless the inherited event field holds a CommentMessageRequest.
        if ((request != null) && (request instanceof CommentMessageRequest)) {
            return (CommentMessageRequest) request;
        }
        return null;
    }
}
