package com.daldania.community.logic.data;

/**
 * 段子或者帖子频道的item
 */
public class BasePostItemData extends BaseChannelItemData{
}
