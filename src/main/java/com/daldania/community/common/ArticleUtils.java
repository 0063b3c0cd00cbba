/*
 * Keeps two article helpers. saveReadHistory copies a channel item into a fresh record and stores
 * it as JSON in the draft store under the key "read_history", with at most one row per item id.
 * formatViewCount turns a raw view-count string into display text, shortening counts above ten
 * thousand through a string resource.
 */
package com.daldania.community.common;

import android.content.Context;

import com.daldania.community.R;
import com.daldania.community.logic.content.Draft;
import com.daldania.community.logic.data.BaseChannelItemData;
import com.melverel.healthlibrary.util.StringUtils;

public final class ArticleUtils {
	
	/**
	 * A null item is ignored; items of type 2 or 4 are copied but never stored.
	 */
	public static void saveReadHistory(Context context, BaseChannelItemData itemData) {
		if (itemData != null) {
			
			BaseChannelItemData saveData = new BaseChannelItemData();
            saveData.setId(itemData.getId());
            saveData.setPostId(itemData.getPostId()); // a post (type 3) opens by its post id
            saveData.setTips(itemData.getTips());
            saveData.setTitle(itemData.getTitle());
            saveData.setUrl(itemData.getUrl());
            saveData.setCategoryId(itemData.getCategoryId());
            saveData.setContent(itemData.getContent());
            saveData.setFavicons(itemData.getIsFavicon());
            saveData.setImageList(itemData.getImageList());
            saveData.setType(itemData.getType());
            saveData.setUserName(itemData.getUserName());
            saveData.setTime(itemData.getTime());
            // The history time is whole seconds since the epoch, narrowed to int.
            saveData.setHistoryTime((int)(System.currentTimeMillis() / 1000));
            
            // 保存阅读历史记录
            int type = saveData.getType();
            if (2 != type && 4 != type) {
            	
        		// 取出帖子ID
        		int draftId = saveData.getId();
        		
        		// 检查是否存在
        		if (!Draft.existsByKeyAndDraftId(context, "read_history", draftId)) {
        			
        			// 创建草稿对象
        			Draft draft = new Draft();
        			draft.setKey("read_history");
        			draft.setValue(saveData.toJson());
        			draft.setDraftId(draftId);
        			
        			// 执行保存
        			long rowId = draft.insertAndGetId(context);
        			// A negative row id means the insert failed, so the trimming step is skipped.
        			if (rowId > -1) {
        				
        				// 保存后，删除旧草稿；
        				Draft.deleteOldByKey(context, "read_history");
        			}
        		}
            }
		}
	}
	
	/**
	 * 格式化阅读数量
	 */
	public static String formatViewCount(Context context, String viewCount) {
		
		// 没有阅读数量，则默认为0
		if (StringUtils.isEmpty(viewCount)) {
			viewCount = "0";
		}
		
		// 取得阅读数量值
		int count = Integer.parseInt(viewCount);
		// The test is strict and the division truncates: "10000" is returned unchanged, while
		// "25000" gives the resource text formatted with "2".
		if (count > 10000) {
			
			// 格式化阅读数
			viewCount = context.getResources().getString(R.string.over_one_million, 
				String.valueOf(count / 10000));
		}
		
		return viewCount;
	}
	
}
