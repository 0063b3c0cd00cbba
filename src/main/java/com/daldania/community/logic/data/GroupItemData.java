/*
 * Summary of one group in a list. It extends nothing and has no fromJson or setters, so it is
 * filled only while an enclosing BaseChannelData is parsed, or when a caller sets it on a
 * GroupData.
 */
package com.daldania.community.logic.data;

/**
 * group根目录下面的每个item数据
 */
public class GroupItemData {
    private String groupId;
    private String groupName;
    private String groupImage;//头像内容
    private int peopleTotal;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupImage() {
        return groupImage;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getPeopleTotal() {
        return peopleTotal;
    }
}
