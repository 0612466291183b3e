package com.renlenix.database.entity;

/**
 * A row of the attachments table.
 */
public class AttachmentEntry {

    private int id;
    private String fileMd5;
    private String filePath;
    private int sendStatus;
    private int fileType;

    public AttachmentEntry(int id, String fileMd5, String filePath, int sendStatus, int fileType) {
        this.id = id;
        this.fileMd5 = fileMd5;
        this.filePath = filePath;
        this.sendStatus = sendStatus;
        this.fileType = fileType;
    }

    public int getId() {
        return id;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public int getFileType() {
        return fileType;
    }
}
