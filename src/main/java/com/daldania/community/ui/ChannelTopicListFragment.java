/*
 * Configures a topic list for the shared channel-list base: newInstance stores the three ids as
 * arguments, and the overrides build the request parameters and choose the headers and refresh
 * behaviour according to which ids equal "-1".
 */
package com.daldania.community.ui;

import android.app.Activity;
import android.os.Bundle;

import com.daldania.community.ui.fragment.BaseExtendChannelListFragment;

import java.util.HashMap;

public class ChannelTopicListFragment extends BaseExtendChannelListFragment {
    private static final String TAG = ChannelTopicListFragment.class
            .getSimpleName();

    /**
     * The arguments are stored under the keys "souceId", "channelId" and "topicId", and readers
     * must use the same keys.
     */
    public static ChannelTopicListFragment newInstance(String channId,
            String msourceId, String mtopicId) {
        ChannelTopicListFragment topicArticle = new ChannelTopicListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("souceId", msourceId);
        bundle.putString("channelId", channId);
        bundle.putString("topicId", mtopicId);
        topicArticle.setArguments(bundle);
        return topicArticle;
    }

    @Override
    protected final void onBeforeRequest() {

        // Any id equal to "-1" is left out: channel "-1", source "7" and topic "-1" send only
        // sourceId=7 plus pageSize 50, addTime and sortType.
        HashMap<String, String> params = getRequestParams();

        if (!"-1".equals(channelId))
            params.put("categoryId", channelId + "");
        if (!"-1".equals(sourceId))
            params.put("sourceId", sourceId + "");
        if (!"-1".equals(topicId))
            params.put("topicId", topicId + "");
        params.put("pageSize", "50");
        params.put("addTime", lastTimeParam + "");
        params.put("sortType", loadDirection + "");
    }

    @Override
    protected final int getRequestType() {
        return 1;
    }

    @Override
    protected final boolean hasImageHeader() {
        // The image header and refresh depend on the topic id in opposite ways: a real topic id
        // gives an image header and no refresh, while "-1" gives the reverse.
        return !"-1".equals(topicId);
    }

    @Override
    protected final boolean hasGroupHeader() {
        return !"-1".equals(channelId);
    }

    @Override
    protected final boolean isRefreshable() {
        return "-1".equals(topicId);
    }

    private Activity activity;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a channel id, the fragment marks itself visible to the user here.
        if ("-1".equals(channelId)) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }
}
