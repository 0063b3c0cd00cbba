/*
 * Sets the limits of the group screen's scroll image view. The display width and height become its
 * width and bound height. Its minimum top is the status bar height plus the pinned-list content
 * height.
 */
package com.daldania.community.ui.fragment;

import android.graphics.Rect;
import android.view.Display;

import com.daldania.community.R;
import com.melverel.healthlibrary.util.AppLogger;
import com.melverel.healthlibrary.util.DensityUtil;

	/**
     * 将屏幕宽高和顶部偏移量设置给滚动图片视图
     */
    final class ScrollLayoutRunnable implements Runnable {
        
        final GroupDetailFragment outer;

        ScrollLayoutRunnable(final GroupDetailFragment fragment) {
            outer = fragment;
        }

        @Override
        public void run() {
            // It runs after a delay, so it stops if the fragment has been detached in the
            // meantime, when getActivity would return null.
            if (!outer.isAdded()) {
                return;
            }

            final Display display = outer.getActivity().getWindowManager().getDefaultDisplay();
            final int screenWidth = display.getWidth();
            final int screenHeight = display.getHeight();

            AppLogger.info("GroupDetailFragment", "screenWidth = " + screenWidth);
            AppLogger.info("GroupDetailFragment", "screenHeight = " + screenHeight);

            Rect frame = new Rect();
            outer.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            // The top of the visible display frame is used as the status bar height.
            int statusBarHeight = frame.top;

            // The dimension in dp, less 10dp, is converted to pixels once.
            final float topListContentHeight = outer.getResources().getDimension(R.dimen.topic_list_content_height)
                    / outer.getResources().getDisplayMetrics().density - 10;

            // For example, a 60dp dimension on a density-2 screen gives 120 px from getDimension;
            // 120 / 2 - 10 = 50, and 50 is passed to dip2px.
            final int tempTopListContentHeight = DensityUtil.dip2px(topListContentHeight, outer.getActivity());

            int topListContentHeight_2 = statusBarHeight + tempTopListContentHeight;

            outer.scrollImageView.setScreenWidth(screenWidth);
            outer.scrollImageView.setBoundHeight(screenHeight);
            outer.scrollImageView.setMinTop(topListContentHeight_2);
        }
    }
