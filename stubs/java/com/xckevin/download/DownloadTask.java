package com.xckevin.download;

/**
 * Part of the downloader replacement (the downloader library is not served): one file to fetch,
 * its id, its URL and the path it is saved to.
 */
public class DownloadTask {

    String id;
    String url;
    String savePath;

    public void setId(String id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }
}
