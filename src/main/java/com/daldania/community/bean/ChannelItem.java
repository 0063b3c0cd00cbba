/*
 * Holds one category entry as public fields with bean-style accessors, so code can read a value
 * either directly or through a getter. It is Serializable with a fixed serialVersionUID, so
 * serialized forms stay readable as long as the fields do not change.
 */
package com.daldania.community.bean;

import java.io.Serializable;

public class ChannelItem implements Serializable {
    private static final long serialVersionUID = -6465237897027410019L;
    /**
     * 栏目id
     */
    public int categoryId;
    /**
     * 栏目名称
     */
    public String categoryName;
    /**
     * 栏目是否选中
     */
    public int checked;
    /**
     * 栏目在整体中的排序顺序 rank
     */
    public int orderId;
    private String status;
    public boolean isNew;

    public ChannelItem() {
        super();
    }

    /**
     * Sets only id, name and the checked flag. orderId stays 0, status stays null and isNew stays
     * false until they are set.
     */
    public ChannelItem(int id, String name, int selected) {
        super();
        this.categoryId = id;
        this.categoryName = name;
        this.checked = selected;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    /**
     * The accessor names differ from the fields: getId/setId use categoryId, getName/setName use
     * categoryName, and getSelected/setSelected use checked.
     */
    public int getId() {
        return categoryId;
    }

    public void setId(int id) {
        this.categoryId = id;
    }

    public String getName() {
        return categoryName;
    }

    public void setName(String name) {
        this.categoryName = name;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    /**
     * checked is an int, not a boolean, and the code here gives no meaning to any particular
     * value.
     */
    public int getSelected() {
        return checked;
    }

    public void setSelected(int selected) {
        this.checked = selected;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
