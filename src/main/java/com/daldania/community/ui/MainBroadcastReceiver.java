/*
 * Handles the three actions that MainActivity registers, acting on the activity it was built with.
 * A channel refresh reloads the tabs through loadChannels. Push data updates the side menu's
 * unread badge. A connectivity change writes the image-loading network type to AppDataCache, based
 * on the stored mobile-network setting.
 */
package com.daldania.community.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.daldania.community.logic.AppDataCache;
import com.melverel.healthlibrary.util.AppLogger;

public class MainBroadcastReceiver extends BroadcastReceiver {
   /**
    * The activity that registered this receiver; onDestroy unregisters it.
    */
   final MainActivity activity;
   
   public MainBroadcastReceiver(MainActivity activity) {
      super ();
      this.activity = activity;
   }
   
   @Override public void onReceive(Context context, Intent intent) {
      if(intent != null){
            String action = intent.getAction();
            if("com.daldania.community.ACTION_REFRESH_CHANNEL_VIEW".equals(action)){
               //全局广播更新频道管理
               activity.loadChannels();
            }else if("com.daldania.community.UPDATE_PUSH_DATA".equals(action)){
               
               int unreadPostCount = intent.getIntExtra("unread_post", 0);
               int unreadSystemCount = intent.getIntExtra("unreadSystem",0);
               
               int unreadCount = unreadPostCount+unreadSystemCount;
               // Only a positive total updates the badge, so zero counts leave it unchanged.
               // Example: 2 posts and 0 system messages updates it with (2, 0).
               if(unreadCount > 0){
                  activity.mLeftMenuController.updateUnreadBadge(unreadPostCount, unreadSystemCount);
               }
                  
               
            } else if("android.net.conn.CONNECTIVITY_CHANGE".equals(action)){
              // 网络变化时更新图片加载的网络类型设置
              
               AppDataCache appDataCache = new AppDataCache(activity);
               String loadInNoneWifiNetwork = appDataCache.getNonWifiLoadImage();
               String isFirstTimeNetworkChange = appDataCache.getFirstTimeNetworkChange();
               
               ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
               NetworkInfo activeNetInfo = manager.getActiveNetworkInfo();
               // With no active network, or one that is not available, this only logs and leaves
               // the cache unchanged.
               if(activeNetInfo!= null && activeNetInfo.isAvailable()){
                  String name = activeNetInfo.getTypeName();
                  int type = activeNetInfo.getType();
                  
                  // On a non-wifi network: if no pictures on mobile networks is set ("1"), the type
                  // is set to 0; the first such change only marks the flag and asks the handler
                  // with message 0; later changes set the type to 1.
                  if(type != ConnectivityManager.TYPE_WIFI){
                     // 非wifi网络
                     if("1".equals(loadInNoneWifiNetwork)){
                        appDataCache.setNetWorkType(0);
                     } else if(!"1".equals(isFirstTimeNetworkChange)){
                        appDataCache.setFirstTimeNetworkChange("1");
                       activity. mHandler.sendEmptyMessage(0);
                     } else{
                        appDataCache.setNetWorkType(1);
                     }
                     
                  } else if(type == ConnectivityManager.TYPE_WIFI){
                     // On wifi the type is always 1, whatever the mobile-network setting.
                     appDataCache.setNetWorkType(1);
                  }
                  
               } else{
                  AppLogger.info("MainActivity","no usefull network.");
                  
               }
            }
         }

   }

}
