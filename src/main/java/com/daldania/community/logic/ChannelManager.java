/*
 * Reads and writes the channel table behind the user's channel list, converting between Channel
 * records and ChannelItem beans. In saveChannels, markChannelStatuses first tags each item as add
 * or update against the stored ids and appends delete items for stored ids that the list lacks.
 * applyChannelChanges then turns those tags into inserts, updates and deletes. When
 * MainApp.isReady() is true, the changes run directly on the writable database inside one
 * transaction. Otherwise they are collected as ContentProviderOperations and applied as one batch
 * through the content resolver.
 */
package com.daldania.community.logic;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;

import com.daldania.community.bean.ChannelItem;
import com.daldania.community.logic.content.Channel;
import com.daldania.community.logic.content.ChannelContract;
import com.daldania.community.logic.content.DatabaseHelper;
import com.daldania.community.logic.content.HCProvider;
import com.daldania.community.ui.MainApp;
import com.melverel.healthlibrary.util.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道管理.
 * 
 */
public final class ChannelManager extends BaseLogic {
	
	/**
	 * 读取频道列表.
	 * 
	 * @param context Context Object.
	 * @param selected 频道是否我已选.
	 */
	public static List<ChannelItem> loadChannels(Context context, int selected) {
	    SystemClock.uptimeMillis();
		// Copies id, name, selected and orderId from each record into a new ChannelItem. No
		// records gives an empty list, never null.
		List<Channel> items = Channel.findBySelected(context, selected);
		List<ChannelItem> channels = new 
				ArrayList<ChannelItem>();
		if (items == null || items.isEmpty()) {
			return channels;
		}
		ChannelItem channel;
		for (Channel item : items) {
			channel = new ChannelItem();
			channel.setId(item.getId());
			channel.setName(item.getName());
			channel.setSelected(item.getSelected());
			channel.setOrderId(item.getOrderId());
			channels.add(channel);
		}
		return channels;
	}

    /**
     * 规范频道列表
     */
    public static List<ChannelItem> normalizeChannels(List<ChannelItem> channels) {
        // Null or empty input returns null rather than an empty list.
        if (channels == null || channels.isEmpty()) {
            return null;
        }
        
        List<ChannelItem> result = new ArrayList<ChannelItem>();
        int index = 0;
        int type = 0;
        for (ChannelItem c : channels) {
            type = c.getId();
            // Ids -2 and 0 are dropped, and the rest are marked selected and renumbered from 1 in
            // list order. Ids 0, 5, -2, 7 yield 5 with order 1 and 7 with order 2. The passed
            // items themselves are modified.
            if (type == -2 || type == 0) {
                continue;
            }
            index++;
            c.setSelected(1);
            c.setOrderId(index);
            result.add(c);
        }
        return result;
    }

    /**
     * 保存频道列表. 
     * 
     * @param context Context Object.
     * @param channels 频道列表。
     * @return 成功返回true，失败返回false.
     */
    public static boolean saveChannels(Context context, List<ChannelItem> channels) {
        SystemClock.uptimeMillis();
        ContentValues values = new ContentValues();
        boolean single = MainApp.isReady();
        // Must run before applyChannelChanges, which acts only on the status each item carries. It
        // also appends delete entries to the list passed in.
        markChannelStatuses(context, channels);
        if (single) {
            SQLiteDatabase db = 
                    DatabaseHelper.getInstance(context.getApplicationContext())
                            .getWritableDatabase();
            try {
                // On any exception setTransactionSuccessful is skipped, so endTransaction in
                // finally rolls back every change made here. The early return still passes through
                // finally, which then commits.
                db.beginTransaction();
                applyChannelChanges(context, null, channels, values, single);
                db.setTransactionSuccessful();
                return true;
            } catch (Exception e) {
                AppLogger.error("ChannelManager", "saveChannel error.", e);
            } finally {
                db.endTransaction();
            }
            
        } else {
            ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
            applyChannelChanges(context, operations, channels, values, single);
            try {
                ContentProviderResult[] results = context.getContentResolver()
                                        .applyBatch("com.daldania.community", operations);
                if (results != null 
                        && results.length == operations.size() 
                        && HCProvider.isSuccessful(results)) {
                    return true;
                }
                AppLogger.warn("ChannelManager", "saveChannel failed.");
            } catch (Exception e) {
                AppLogger.error("ChannelManager", "saveChannel error.", e);
            } finally {
                operations.clear();
            }
        }
        return false;
    }

    /**
     * 保存一个频道.
     */
    public static boolean saveChannelItem(Context context,
            int channelId, String channelName, int selected) {
        boolean result = true;
        Channel item = new Channel();
        item.setId(channelId);
        item.setName(channelName);
        item.setSelected(selected);
        item.setOrderId(0);
        // Updates when a row with this id exists and inserts otherwise; the order id is always
        // reset to 0. An update count of 0 still counts as success, since only a negative count
        // fails, while an insert fails at a row id of -1.
        boolean exists = Channel.existsById(context, channelId);
        if (exists) {
            int num = item.update(context);
            if (num < 0) {
                result = false;
            }
        } else {
            long rowId = item.insertAndGetId(context);
            if (rowId <= -1) {
                result = false;
            }
        }
        return result;
    }
    
    /**
     * Clears selected and orderId on every item in place and returns the same items in a new list.
     * Null or empty input returns null.
     */
    public static List<ChannelItem> resetChannels(List<ChannelItem> channels) {
        if (channels == null || channels.isEmpty()) {
            return null;
        }
        List<ChannelItem> result = new ArrayList<ChannelItem>();
        for (ChannelItem item : channels) {
            item.setSelected(0);
            item.setOrderId(0);
            result.add(item);
        }
        return result;
    }
    
    /**
     * 标记每个频道的状态：已存在为update，新频道为add，库中多余的为delete.
     */
    private static void markChannelStatuses(Context context, List<ChannelItem> channels) {
        if (channels == null) {
            channels = new ArrayList<ChannelItem>();
        }
        // Example: stored ids 1, 2, 3 and items 2, 4 mark 2 as update and 4 as add. New items for
        // 1 and 3 are then appended with status delete and only the id set.
        ArrayList<Integer> ids = Channel.findIds(context);
        ArrayList<Integer> list = new ArrayList<Integer>();
        int id = 0;
        for (ChannelItem item : channels) {
            id = item.getId();
            list.add(id);
            // A null id list from the query marks every item add.
            if (ids != null && ids.contains(id)) {
                item.setStatus("update");
            } else {
                item.setStatus("add");
            }
        }
        if (ids == null || ids.isEmpty()) {
            return;
        }
        ArrayList<Integer> others = new ArrayList<Integer>();
        for (Integer i : ids) {
            if (!list.contains(i)) {
                others.add(i);
            }
        }
        if (others.isEmpty()) {
            return;
        }
        for (Integer i : others) {
            ChannelItem item = new ChannelItem();
            item.setId(i);
            item.setStatus("delete");
            channels.add(item);
        }
    }

	/**
	 * Turns each item's status into a write on the channel table. When single is true the write
	 * runs at once on the writable database; otherwise it is appended to operations, which must
	 * then be non-null. Items with any other status are skipped.
	 */
	private static void applyChannelChanges(Context context,
	                                        ArrayList<ContentProviderOperation> operations,
            List<ChannelItem> channels, 
            ContentValues values,
            boolean single) {
	    SQLiteDatabase db = null;
	    if (single) {
	        db = 
                DatabaseHelper.getInstance(context.getApplicationContext())
	                    .getWritableDatabase();
	    }
	    if (values == null) {
	        values = new ContentValues();
	    }
	    String status;
        String selection;
	    if (channels != null && !channels.isEmpty()) {
	        int id;
	        String name;
	        int selected;
	        int orderId;
	        Channel rec;
	        for (ChannelItem item : channels) {
	            id = item.getId();
	            name = item.getName();
	            selected = item.getSelected();
	            orderId = item.getOrderId();
	            status = item.getStatus();
	            rec = new Channel();
	            rec.setId(id);
	            rec.setName(name);
	            rec.setSelected(selected);
	            rec.setOrderId(orderId);
	            // The one ContentValues object is reused for every item, so it is cleared before
	            // each record fills it.
	            values.clear();
	            rec.fillContentValues(values);
	            if ("add".equals(status)) {
	                if (single) {
	                    db.insert("channel", 
	                            null, 
	                            values);
	                } else {
	                    operations.add(ContentProviderOperation.newInsert(ChannelContract.CHANNEL_URI)
	                            .withValues(values)
	                            .build());
	                }
	                
	            } else if ("update".equals(status)) {
	                // Update and delete target the row by an id joined into the where clause with
	                // no arguments. Delete items need only their id, because their values are
	                // ignored.
	                selection = "channel.id=" + id;
	                if (single) {
	                    db.update("channel", 
	                            values, 
	                            selection, 
	                            null);
	                } else {
	                    operations.add(ContentProviderOperation.newUpdate(ChannelContract.CHANNEL_URI)
	                            .withValues(values)
	                            .withSelection(selection, null)
	                            .build());
	                }
	                
	            } else if ("delete".equals(status)) {
	                selection = "channel.id=" + id;
	                if (single) {
	                    db.delete("channel", 
	                            selection, 
	                            null);
	                } else {
	                    operations.add(ContentProviderOperation.newDelete(ChannelContract.CHANNEL_URI)
	                            .withSelection(selection, null)
	                            .build());
	                }
	            }
            }
	    }
    }

    /**
     * Protected constructor with a null context; the class is used through its static methods.
     */
    protected ChannelManager() {
		super(null);
	}
}
