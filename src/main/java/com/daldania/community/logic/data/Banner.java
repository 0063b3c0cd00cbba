/*
 * Holds one banner entry: title, share text, id, link, image link and type. It converts to and
 * from JSON through JSONHelper. fromJson builds an instance from text, and toJson writes the
 * current field values back out.
 */
package com.daldania.community.logic.data;

import com.melverel.healthlibrary.bean.BaseBean;
import com.melverel.healthlibrary.util.JSONHelper;

/**
 * 顶部数据是banner
 */
public class Banner extends BaseBean{

    private String title;
    private String shareContent;
    /**
     * id and type have getters but no setters, so only parsing (or code inside this class) gives
     * them a value; otherwise they keep the int default 0.
     */
    private int id;
    private String url;
    private String imageUrl;
    private int type;

    /**
     * 获取自身对象
     */
    public static Banner fromJson(String json) {
        return JSONHelper.fromJson(json, Banner.class);
    }

    @Override
    public String toJson() {
        return JSONHelper.toJson2(this);
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
