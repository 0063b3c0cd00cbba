/*
 * Hosts the two tabs of the user's collections in the pager base class, with tab titles from the
 * my_collect_title array and the screen title from collect_title.
 */
package com.daldania.community.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.daldania.community.R;

/**我的收藏Tab页*/
public final class CollectTabFragment extends MessagePagerFragment {

    public static CollectTabFragment newInstance() {
        return new CollectTabFragment();
    }

    @Override
    protected String[] getTabTitles() {
        return getActivity().getResources().getStringArray(R.array.my_collect_title);
    }

    @Override
    protected Fragment createPageFragment(final int position) {
        // Position 1 is the collected-channel list; every other position, including 0, gets the
        // collected-post list.
        return position == 1 ? ChannelCollectFragment.newInstance() : PostCollectFragment.newInstance();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleRes(R.string.collect_title);
    }

}
