package com.renlenix.database.entity;

/**
 * A row of the conversations table.
 */
public class Conversation {

    private int id;
    private String sbCode;
    private int inUse;
    private long lastRecvMsgDate;
    private long lastMsgDate;
    private int unreadMsgNum;
    private int getMessages;
    private int availableMsgs;
    private String previewText;
    private String messageType;
    private int extraTwo;
    private long notOwnUnreadMsgNum;
    private int chatMode;
    private long lastReadDate;
    private long createdDate;

    public Conversation(int id, String sbCode, int inUse, long lastRecvMsgDate, long lastMsgDate, int unreadMsgNum, int getMessages, int availableMsgs, String previewText, String messageType, int extraTwo, long notOwnUnreadMsgNum, int chatMode, long lastReadDate, long createdDate) {
        this.id = id;
        this.sbCode = sbCode;
        this.inUse = inUse;
        this.lastRecvMsgDate = lastRecvMsgDate;
        this.lastMsgDate = lastMsgDate;
        this.unreadMsgNum = unreadMsgNum;
        this.getMessages = getMessages;
        this.availableMsgs = availableMsgs;
        this.previewText = previewText;
        this.messageType = messageType;
        this.extraTwo = extraTwo;
        this.notOwnUnreadMsgNum = notOwnUnreadMsgNum;
        this.chatMode = chatMode;
        this.lastReadDate = lastReadDate;
        this.createdDate = createdDate;
    }

    public int getId() {
        return id;
    }

    public String getSbCode() {
        return sbCode;
    }

    public int getInUse() {
        return inUse;
    }

    public long getLastRecvMsgDate() {
        return lastRecvMsgDate;
    }

    public long getLastMsgDate() {
        return lastMsgDate;
    }

    public int getUnreadMsgNum() {
        return unreadMsgNum;
    }

    public int getGetMessages() {
        return getMessages;
    }

    public int getAvailableMsgs() {
        return availableMsgs;
    }

    public String getPreviewText() {
        return previewText;
    }

    public String getMessageType() {
        return messageType;
    }

    public int getExtraTwo() {
        return extraTwo;
    }

    public long getNotOwnUnreadMsgNum() {
        return notOwnUnreadMsgNum;
    }

    public int getChatMode() {
        return chatMode;
    }

    public long getLastReadDate() {
        return lastReadDate;
    }

    public long getCreatedDate() {
        return createdDate;
    }
}
