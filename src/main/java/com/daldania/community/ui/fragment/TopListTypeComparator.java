/*
 * Orders pinned posts by top list type, largest first. refreshTopList applies it after the time
 * sort, so posts of the same type stay in add-time order.
 */
package com.daldania.community.ui.fragment;

import com.daldania.community.logic.data.TopListData.TopList;
import com.melverel.healthlibrary.util.StringUtils;

import java.util.Comparator;

    /**按置顶类型从大到小排序*/
    final class TopListTypeComparator implements Comparator<TopList> {
        final GroupDetailFragment outer;
        TopListTypeComparator(final GroupDetailFragment fragment) {
            outer = fragment;
        }
        @Override
        public final int compare(final TopList lhs, final TopList rhs) {
            final String str1 = lhs.getTopListType();
            final String str2 = rhs.getTopListType();

            // An empty type counts as 0; with types "3" and "", the values are 3 and 0, so the "3"
            // post comes first. A non-numeric type makes parseInt throw.
            final int value1 = StringUtils.isEmpty(str1) ? 0 : Integer.parseInt(str1);
            final int value2 = StringUtils.isEmpty(str2) ? 0 : Integer.parseInt(str2);

            // The larger type comes first; equal types keep their order.
            if (value1 < value2) {
                return 1;
            } else if (value1 > value2) {
                return -1;
            }
            return 0;
        }
        
    }
