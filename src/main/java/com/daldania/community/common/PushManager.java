/*
 * Wraps the push agent: registering, switching push on and off, routing tapped notifications to
 * screens, and publishing unread counts. The constructor configures and starts the agent.
 * enablePush and isPushEnabled both treat push as on only when the agent is enabled and holds a
 * registration id. The user's choices are stored in preferences under isMessagePush and
 * isReplyPush. setMessagePush then calls syncTags, which updates tags on a new thread through
 * TagSyncTask or TagClearTask. handleUnreadUpdate stores unread counts and broadcasts them under
 * the UPDATE_PUSH_DATA action.
 */
package com.daldania.community.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.daldania.community.ui.InfoDetailActivity;
import com.daldania.community.ui.MainApp;
import com.daldania.community.ui.MyMessage;
import com.daldania.community.ui.PostDetailActivity;
import com.daldania.community.ui.SpecialTopicActivity;
import com.melverel.healthlibrary.prefs.PreferenceStore;
import com.melverel.healthlibrary.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushManager {
    /**
     * Package-visible so that TagSyncTask can reach the tag manager from its own thread.
     */
    PushAgent pushAgent;
    private String tag;
    private Context context;

    public PushManager(Context context) {
        this.tag = PushManager.class.getSimpleName();
        this.context = context;
        this.pushAgent = PushAgent.getInstance(context);
        this.pushAgent.setDebugMode(true);
        this.pushAgent.setMergeNotificaiton(false);
        this.pushAgent.onAppStart();
    }

    public final String getToken() {
        return this.pushAgent.getRegistrationId();
    }

    public final void enablePush(IUmengRegisterCallback callback) {
        // enable runs only when needed; once the agent is enabled and has a registration id, the
        // call does nothing and the callback is not passed on.
        if (!this.pushAgent.isEnabled() || TextUtils.isEmpty(this.pushAgent.getRegistrationId())) {
            this.pushAgent.enable(callback);
        }
    }

    public final void dispatchNotification(HashMap<String, String> messageData) {
        int type;

        String messageTypeStr = messageData.get("type");
        // A missing or empty type becomes -1, which matches no case below, so nothing opens; a
        // non-numeric type throws NumberFormatException.
        if (TextUtils.isEmpty(messageTypeStr)) {
            type = (-1);
        } else {
            type = Integer.valueOf(messageTypeStr).intValue();
        }

        String topicId = messageData.get("sourceId");
        String topicName = messageData.get("topicName");
        String newsUrl = messageData.get("newsUrl");
        String content = messageData.get("content");
        String addTime = messageData.get("addTime");
        String author = messageData.get("author");

        // A null userData counts as logged out.
        String userId = MainApp.userData != null ? MainApp.userData.getUserId() : "";
        // Post and message notifications need a logged-in user
        boolean loggedOut = StringUtils.isEmpty(userId);
        if (loggedOut) {
            // Types 0 and 2 are dropped for logged-out users; types 1, 3, 4 and 5 still open.
            if (type == 2 || type == 0) {
                return;
            }
        }

        // For example, {"type":"4","sourceId":"12","newsUrl":u,"topicName":t,"content":c} opens
        // PostDetailActivity with 12, u, t and c. Type 0 opens the same screen without a title or
        // content.
        switch (type) {
            case 0: {
                Intent intent = PostDetailActivity.createIntent(this.context, topicId, newsUrl, null, null);
                this.context.startActivity(intent);
                break;
            }
            case 1: {
                Intent intent = SpecialTopicActivity.buildIntent(this.context, 0, topicId, topicName);
                this.context.startActivity(intent);
                break;
            }
            case 2: {
                Intent intent = MyMessage.newMessageIndexIntent(this.context);
                this.context.startActivity(intent);
                break;
            }
            case 3:
            case 5: {
                // Types 3 and 5 open one screen, which receives the type value itself plus -1 as
                // its last argument.
                Intent intent = InfoDetailActivity.createIntentWithExtras(this.context, topicId, newsUrl, topicName, content, type, -1);
                this.context.startActivity(intent);
                break;
            }
            case 4: {
                Intent intent = PostDetailActivity.createIntent(this.context, String.valueOf(topicId), newsUrl, topicName, content);
                this.context.startActivity(intent);
                break;
            }
        }
    }

    public final void handleUnreadUpdate(Map<String, String> map) {
        // A null or empty map, or a missing or empty unread entry, is ignored and nothing is
        // written.
        if (map == null || map.size() == 0) {
            return;
        }

        PreferenceStore store = MainApp.getPreferences(this.context);
        String unreadData = map.get("unread");
        if (TextUtils.isEmpty(unreadData)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(unreadData);
            // optInt gives 0 for a missing or non-numeric key, so {"post":3} stores unreadSystem 0
            // and unread_post 3. A malformed string throws at parsing, before anything is stored
            // or broadcast.
            int unreadSystem = jsonObject.optInt("system");
            int unreadPost = jsonObject.optInt("post");
            store.putString("unreadSystem", String.valueOf(unreadSystem));
            store.putString("unread_post", String.valueOf(unreadPost));
            // The counts are broadcast as ints, though preferences hold them as strings.
            Intent intent = new Intent("com.daldania.community.UPDATE_PUSH_DATA");
            intent.putExtra("unread_post", unreadPost);
            intent.putExtra("unreadSystem", unreadSystem);
            this.context.sendBroadcast(intent);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    public final void setMessagePush(boolean enabled) {
        PreferenceStore store = MainApp.getPreferences(this.context);
        store.putBoolean("isMessagePush", enabled);
        // Message push changes the tag set, so tags are synced at once; setReplyPush below only
        // stores its flag.
        this.syncTags();
    }

    public final void setReplyPush(boolean enabled) {
        PreferenceStore store = MainApp.getPreferences(this.context);
        store.putBoolean("isReplyPush", enabled);
    }

    public final boolean isPushEnabled() {
        // True only when the agent is enabled and holds a non-empty registration id.
        return (!this.pushAgent.isEnabled() || TextUtils.isEmpty(this.pushAgent.getRegistrationId())) ? false : true;
    }

    public final boolean isMessagePush() {
        // With nothing stored, message push defaults to on and reply push to off.
        return MainApp.getPreferences(this.context).getBoolean("isMessagePush", true);
    }

    public final boolean isReplyPush() {
        return MainApp.getPreferences(this.context).getBoolean("isReplyPush", false);
    }

    public final void syncTags() {
        // Does nothing while push is off, so changing message push before registration only
        // updates the preference.
        if (this.isPushEnabled()) {
            if (this.isMessagePush()) {
                Thread thread = new Thread(new TagSyncTask(this));
                thread.start();
            } else {
                // This branch gets the tag manager on the calling thread, while TagSyncTask gets
                // its own inside the worker thread.
                com.umeng.message.b.a umTagManager = this.pushAgent.getTagManager();
                Thread thread = new Thread(new TagClearTask(this, umTagManager));
                thread.start();
            }
        }
    }

    public final void enableDefaults() {
        // Writes the same values the getters default to, and also triggers syncTags through
        // setMessagePush.
        this.setMessagePush(true);
        this.setReplyPush(false);
    }
}
