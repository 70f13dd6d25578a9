package com.evdenor.main.bean;

import java.io.Serializable;

/**
 * One file to download: its address, the file name to save it under, and the messages to show when
 * the download succeeds or fails.
 */
public class DownloadInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String url = null;
    private String name = null;
    private String success = null;
    private String failed = null;

    /**
     * All four values are stored as given, null included. With no setters, they are fixed after
     * construction.
     */
    public DownloadInfo(String url, String name, String success, String failed) {
        this.url = url;
        this.name = name;
        this.success = success;
        this.failed = failed;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getSuccess() {
        return success;
    }

    public String getFailed() {
        return failed;
    }
}
