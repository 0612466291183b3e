package com.renlenix.database.entity;

import java.util.Map;

/**
 * A row of the conversation messages table, with the contact and preview values some queries join in.
 */
public class ChatMessage {

    private int id;
    private int chatId;
    private String sbCode;
    private String chatSbCode;
    private String message;
    private Long createdDate;
    private int status;
    private Integer read;
    private Integer messageType;
    private String messageId;
    private String uniqueId;
    private String reshoutBsl;
    private Integer ownMessage;
    private Integer attachNum;
    private Integer attachStatus;
    private String attachmentPreviewData;
    private String extraOne;
    private Integer messageSubType;
    private String reshoutReshouter;
    private Integer commentNumber;
    private String extraTwo;
    private Integer hasUnreadComments;
    private Integer rawMessageId;
    private String rawMessageTextMd5;
    private String messagePreviewMap;
    private String reshouterName;
    private Integer isPending;
    private Map<String, Object> previewMap;

    public ChatMessage(int id, int chatId, String sbCode, String chatSbCode, String message, Long createdDate, int status, Integer read, Integer messageType, String messageId, String uniqueId, String reshoutBsl, Integer ownMessage, Integer attachNum, Integer attachStatus, String attachmentPreviewData, String extraOne, Integer messageSubType, String reshoutReshouter, Integer commentNumber, String extraTwo, Integer hasUnreadComments, Integer rawMessageId, String rawMessageTextMd5, String messagePreviewMap, String reshouterName, Integer isPending, Map<String, Object> previewMap) {
        this.id = id;
        this.chatId = chatId;
        this.sbCode = sbCode;
        this.chatSbCode = chatSbCode;
        this.message = message;
        this.createdDate = createdDate;
        this.status = status;
        this.read = read;
        this.messageType = messageType;
        this.messageId = messageId;
        this.uniqueId = uniqueId;
        this.reshoutBsl = reshoutBsl;
        this.ownMessage = ownMessage;
        this.attachNum = attachNum;
        this.attachStatus = attachStatus;
        this.attachmentPreviewData = attachmentPreviewData;
        this.extraOne = extraOne;
        this.messageSubType = messageSubType;
        this.reshoutReshouter = reshoutReshouter;
        this.commentNumber = commentNumber;
        this.extraTwo = extraTwo;
        this.hasUnreadComments = hasUnreadComments;
        this.rawMessageId = rawMessageId;
        this.rawMessageTextMd5 = rawMessageTextMd5;
        this.messagePreviewMap = messagePreviewMap;
        this.reshouterName = reshouterName;
        this.isPending = isPending;
        this.previewMap = previewMap;
    }

    public int getId() {
        return id;
    }

    public int getChatId() {
        return chatId;
    }

    public String getSbCode() {
        return sbCode;
    }

    public String getChatSbCode() {
        return chatSbCode;
    }

    public String getMessage() {
        return message;
    }

    public Long getCreatedDate() {
        return createdDate;
    }

    public int getStatus() {
        return status;
    }

    public Integer getRead() {
        return read;
    }

    public Integer getMessageType() {
        return messageType;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getReshoutBsl() {
        return reshoutBsl;
    }

    public Integer getOwnMessage() {
        return ownMessage;
    }

    public Integer getAttachNum() {
        return attachNum;
    }

    public Integer getAttachStatus() {
        return attachStatus;
    }

    public String getAttachmentPreviewData() {
        return attachmentPreviewData;
    }

    public String getExtraOne() {
        return extraOne;
    }

    public Integer getMessageSubType() {
        return messageSubType;
    }

    public String getReshoutReshouter() {
        return reshoutReshouter;
    }

    public Integer getCommentNumber() {
        return commentNumber;
    }

    public String getExtraTwo() {
        return extraTwo;
    }

    public Integer getHasUnreadComments() {
        return hasUnreadComments;
    }

    public Integer getRawMessageId() {
        return rawMessageId;
    }

    public String getRawMessageTextMd5() {
        return rawMessageTextMd5;
    }

    public String getMessagePreviewMap() {
        return messagePreviewMap;
    }

    public String getReshouterName() {
        return reshouterName;
    }

    public Integer getIsPending() {
        return isPending;
    }

    public Map<String, Object> getPreviewMap() {
        return previewMap;
    }
}
