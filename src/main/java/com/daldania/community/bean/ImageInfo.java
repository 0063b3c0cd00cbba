/*
 * Describes one image as plain fields with accessors: a uri, a thumbnail uri, a file name, a
 * server url, a type code and a length. No logic links these fields.
 */
package com.daldania.community.bean;

import java.io.Serializable;

public class ImageInfo implements Serializable {

    /**
     * TYPE_IMAGE is the only type code defined here. The type field defaults to 0, so a new
     * instance already reads as TYPE_IMAGE until setType changes it.
     */
    public static final int TYPE_IMAGE = 0;//图片

    private String uri;
    private String thumbUri;
    private String fileName;
    private String serverUrl;
    private int type;//0:表示图片
    /**
     * Stored as a long, so lengths beyond the int range fit.
     */
    private long length;

    /**
     * A static accessor that returns the same constant as TYPE_IMAGE.
     */
    public static int getTypeImage() {
        return TYPE_IMAGE;
    }

    public String getFileName() {
        return fileName;
    }

    public long getLength() {
        return length;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getThumbUri() {
        return thumbUri;
    }

    public int getType() {
        return type;
    }

    public String getUri() {
        return uri;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setThumbUri(String thumbUri) {
        this.thumbUri = thumbUri;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
