/*
 * Hosts the two tabs of the user's own content in the pager base class, with titles from the
 * my_post_title array and the screen title from my_content_title.
 */
package com.daldania.community.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.daldania.community.R;

/**我的贴子Tab页*/
public final class MyContentTabFragment extends MessagePagerFragment {
    
    public static MyContentTabFragment newInstance() {
        return new MyContentTabFragment();
    }

    @Override
    protected String[] getTabTitles() {
        return getActivity().getResources().getStringArray(R.array.my_post_title);
    }

    @Override
    protected Fragment createPageFragment(final int position) {
        // Position 1 uses the fragment returned by MyReplyFragment.isActive(); every other
        // position uses MyPostFragment.isActive().
        return position == 1 ? MyReplyFragment.isActive() : MyPostFragment.isActive();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleRes(R.string.my_content_title);
    }

}
