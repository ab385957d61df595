package com.peltavio.feedHome.models;

/**
 * An attached file: its name, extension and where it is (an address, or a path on the device).
 */
public class FilesList {
    private String fileName;
    private String fileExtension;
    private String fileUrl;

    public FilesList(String fileName, String fileExtension, String fileUrl) {
        this.fileName = fileName;
        this.fileExtension = fileExtension;
        this.fileUrl = fileUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
