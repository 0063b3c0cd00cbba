package com.daldania.community.ui.view;

/**
 * One picture attached to a new post. A picture picked on this device is in state 0 (still to be
 * uploaded) and has no server URL; its file is also its thumbnail.
 */
public class MediaItem {
    private final int state;
    private final String path;
    private final String thumbPath;
    private final String name;
    private final long size;
    private final String url;

    public MediaItem(String path, long size, String name) {
        // This is the only constructor, so every item is in state 0 with a null url.
        this.state = 0;
        this.path = path;
        // The thumbnail is the picked file itself, so loading getThumbPath loads the full picture.
        this.thumbPath = path;
        this.name = name;
        this.size = size;
        this.url = null;
    }

    public int getState() {
        return state;
    }

    public String getPath() {
        return path;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    /** The picture's display name (the picked file's name). */
    public String getCoverUrl() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }
}
