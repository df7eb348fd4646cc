package com.jd.videoeditor.ui.adapter.manager;

/**
 * One downloadable editor resource (a sticker or a piece of music) as listed by the backend.
 * resource holds what the editor uses: the local file once downloaded, else the remote address.
 */
public class CommonRes<T> {
    private String id;
    private String name;
    private String icon;
    private String musicUrl;
    private T resource;
    private int downloadProgress = -1;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public T getResource() {
        return resource;
    }

    public void setResource(T resource) {
        this.resource = resource;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }
}
