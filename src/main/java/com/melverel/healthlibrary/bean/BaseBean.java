/*
 * Holds the fields every reply shares (a result code, a description and a request id) and turns
 * itself to and from JSON through JSONHelper's shared Gson setup.
 */
package com.melverel.healthlibrary.bean;

import com.melverel.healthlibrary.util.JSONHelper;

import java.io.Serializable;

/**
 * 返回数据基础类
 *
 */
public class BaseBean implements Serializable {
    private static final long serialVersionUID = -2160076809619431451L;
    protected String description;
    public String requestId;
    protected int result;

    /**
     * Returns null instead of throwing when the text can't be parsed, because JSONHelper.fromJson
     * catches the error.
     */
    public static BaseBean fromJson(String json) {
        return JSONHelper.fromJson(json, BaseBean.class);
    }

    public String getDescription() {
        return description;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getResult() {
        return result;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String toJson() {
        return JSONHelper.toJson2(this);
    }
}
