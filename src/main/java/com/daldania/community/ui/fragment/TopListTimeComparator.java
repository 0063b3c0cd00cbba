/*
 * Orders pinned posts by add time, smaller first; refreshTopList applies it as the first of its
 * two sorts.
 */
package com.daldania.community.ui.fragment;

import com.daldania.community.logic.data.TopListData.TopList;
import com.melverel.healthlibrary.util.StringUtils;

import java.util.Comparator;

    /**置顶主题比较*/
    final class TopListTimeComparator implements Comparator<TopList> {
        final GroupDetailFragment outer;
        TopListTimeComparator(final GroupDetailFragment fragment) {
            outer = fragment;
        }
        @Override
        public final int compare(final TopList lhs, final TopList rhs) {
            final String value1 = lhs.getAddTime();
            final String value2 = rhs.getAddTime();

            // An empty add time counts as 0 and sorts first: "" against "100" compares 0 with 100
            // and returns -1. A non-numeric value makes parseInt throw.
            final int addTime1 = StringUtils.isEmpty(value1) ? 0 : Integer.parseInt(value1);
            final int addTime2 = StringUtils.isEmpty(value2) ? 0 : Integer.parseInt(value2);

            // Returns 1, -1, or 0 for equal times (the type sort after it keeps that order).
            if (addTime1 > addTime2) {
                return 1;
            } else if (addTime1 < addTime2) {
                return -1;
            }
            return 0;
        }
        
    }
