/*
 * Inserts a Draft record for a user and key, then trims the records under that key. Only after a
 * successful insert does it fetch all drafts for the key and delete every one past the tenth in
 * the returned order. With 13 results, indices 10 to 12 are removed.
 */
package com.daldania.community.logic;

import android.content.Context;

import com.daldania.community.logic.content.Draft;

import java.util.List;

public final class CacheTrimmer extends BaseLogic {
    /**
     * 保存缓存，若缓存数量大于10，则删除多余的缓存.
     * @return 成功为true，失败为false.
     */
    public static boolean saveAndTrim(Context context, String userId,
			                          String key, String value) {
		boolean result = false;
		Draft draft = new Draft();
		draft.setUserId(userId);
		draft.setKey(key);
		draft.setValue(value);
		long rowId = draft.insertAndGetId(context);
		result = rowId > -1;
		if (result) {
		    List<Draft> items = Draft.findAllByKey(context, key);
		    int size = 0;
		    if (items != null) {
		        size = items.size();
		    }
		    if (size > 10) {
                for (int i = 10; i < size; i++) {
                    items.get(i).delete(context);
                }
            }
		}
		return result;
	}
    
    protected CacheTrimmer() {
        super(null);
    }
}
