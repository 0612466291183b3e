package com.renlenix.database.entity;

/**
 * A comment waiting to be sent (tbSBMailPendingComments).
 */
public class PendingCommentEntity {

    private int id;
    private String messageId;
    private String commentText;
    private int commentState;
    private String commentUniqueId;
    private int commentDate;

    public PendingCommentEntity(int id, String messageId, String commentText, int commentState, String commentUniqueId, int commentDate) {
        this.id = id;
        this.messageId = messageId;
        this.commentText = commentText;
        this.commentState = commentState;
        this.commentUniqueId = commentUniqueId;
        this.commentDate = commentDate;
    }

    public int getId() {
        return id;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getCommentText() {
        return commentText;
    }

    public int getCommentState() {
        return commentState;
    }

    public String getCommentUniqueId() {
        return commentUniqueId;
    }

    public int getCommentDate() {
        return commentDate;
    }
}
