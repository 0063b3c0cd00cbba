/*
 * Pager of message tabs. Titles come from the my_message_title string array, and each page index
 * becomes a MessageListFragment of that type, so index 0 is the reply list. The starting page
 * travels in the "current_index" argument, which onCreate reads and getInitialPage returns.
 */
package com.daldania.community.ui.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.daldania.community.R;
import com.daldania.community.ui.fragment.MessagePagerFragment;

/**
 * 消息容器
 */
public final class MessageTabsFragment extends MessagePagerFragment {
    private int currentIndex;

    public static MessageTabsFragment newInstance(int currentIndex) {

        MessageTabsFragment messageTabsFragment = new MessageTabsFragment();
        Bundle args = new Bundle();
        args.putInt("current_index", currentIndex);
        messageTabsFragment.setArguments(args);
        return messageTabsFragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without this argument the pager starts on page 0.
        if (args != null && args.containsKey("current_index")) {
            currentIndex = args.getInt("current_index", 0);
        }
    }

    @Override
    protected String[] getTabTitles() {

        return getActivity().getResources().getStringArray(
                R.array.my_message_title);
    }

    @Override
    protected Fragment createPageFragment(int index) {
        return MessageListFragment.newInstance(index);
    }

    @Override
    protected int getInitialPage() {

        return currentIndex;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title is set only after the base class has built the view.
        setTitleRes(R.string.menu_msg);
    }
}
