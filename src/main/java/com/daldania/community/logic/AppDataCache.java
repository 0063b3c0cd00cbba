/*
 * Wraps one private SharedPreferences file named app_data_cache, opened once in the constructor,
 * and gives typed getters and setters for cached list JSON and a few app settings. Channel and
 * post lists are stored under keys that join a list type with the current user id from
 * MainApp.userData, so each user gets separate entries. Every setter writes through one shared
 * editor and calls apply. Each getter supplies its own default when the key is absent.
 */
package com.daldania.community.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.daldania.community.ui.MainApp;
import com.melverel.healthlibrary.util.StringUtils;

@SuppressLint("NewApi")
public final class AppDataCache extends BaseLogic {
	
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	
	/**
	 * Mode 0 is private mode. If context is null, the NullPointerException is caught and prefs and
	 * editor both stay null.
	 */
	public AppDataCache(Context context) {
		super(context);
		try {
			this.prefs = context.getSharedPreferences(
				"app_data_cache", 0);
			this.editor = this.prefs.edit();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds channel_list_info_<type>_<userId>, turning null parts into empty text. For type hot
	 * and user 42 the key is channel_list_info_hot_42; with no user data it ends in a bare
	 * underscore.
	 */
	private static String getChannelListKey(String type) {
	    return "channel_list_info" + "_" 
                + StringUtils.nullToEmpty(type)
                + "_" + (MainApp.userData != null 
                        ? StringUtils.nullToEmpty(MainApp.userData.getUserId()) : "");
	}
	
	public void saveChannelList(String type, String channelDatas) {
	    try {
	        // Null data is stored as an empty string, the same value getChannelList returns when
	        // nothing is stored.
	        editor.putString(getChannelListKey(type), 
                    StringUtils.nullToEmpty(channelDatas));
	        editor.apply();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
	}
	
	public String getChannelList(String type) {
	    return prefs.getString(getChannelListKey(type), "");
	}
	
	/**
	 * Same scheme as the channel key but with the post_list_info prefix, so the two lists never
	 * collide for one type and user.
	 */
	private static String getPostListKey(String type) {
	    return "post_list_info" + "_" 
                + StringUtils.nullToEmpty(type)
                + "_" + (MainApp.userData != null 
                        ? StringUtils.nullToEmpty(MainApp.userData.getUserId()) : "");
	}
	
	public void savePostList(String type, String postDatas) {
        try {
            editor.putString(getPostListKey(type), 
                    StringUtils.nullToEmpty(postDatas));
            editor.apply();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
    
    public String getPostList(String type) {
        return prefs.getString(getPostListKey(type), "");
    }
    
    public void setNetWorkType(int type) {
        editor.putInt("net_work_type", type);
        editor.apply();
    }
    
    public int getNetWorkType() {
        return prefs.getInt("net_work_type", 1);
    }
    
    public void setNewTopicTime(int time){
        editor.putInt("new_topic_time", time);
        editor.apply();
    }
    
    public int getNewTopicTime(){
       return prefs.getInt("new_topic_time", 0);
    }
    
    
    public void setNonWifiLoadImage(String bool) {
        editor.putString("non_wifi_load_image", bool);
        editor.apply();
    }
    
    public String getNonWifiLoadImage() {
        return prefs.getString("non_wifi_load_image", "0");
    }
    
    public void setModel(int model){
    	editor.putInt("model", model).apply();
    }
    
    public int getModel(){
	  return prefs.getInt("model",0);
    }
    


    public void setFontSize(String fontSize) {
        editor.putString("fontSize", fontSize);
        editor.apply();
    }
    
    public String getFontSize() {
    	return prefs.getString("fontSize", "middle");
    }
    /**
     * Maps the stored size to one of three fixed labels. Large and middle each have their own
     * label, and any other value, including small, falls to the third.
     */
    public String getFontSizeLabel() {
    	String fontSize = getFontSize();
    	if (fontSize.equals("large")) {
    		return "\u5927";
		} else if (fontSize.equals("middle")) {
			return "\u4E2D";
		}
    	return "\u5C0F";
    }
    
    public void setFirstTimeNetworkChange(String time){
    	editor.putString("first_time_network_change", time);
    	editor.apply();
    }
    
    public String getFirstTimeNetworkChange(){
    	return prefs.getString("first_time_network_change", "0");
    }
    
    public long getTodayTime(){
    	return prefs.getLong("today_time", 0);
    }

}
