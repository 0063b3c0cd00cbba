package com.daldania.community;

/**
 * Each group is an attribute id array plus index constants that select an entry from that array.
 * The indexes are only valid for the array of the matching group.
 */
public final class R$styleable {
    /**
     * For example, ArcLayout_childSize = 2 selects arcLayoutAttrs[2], which is 2130771998. The
     * indexes run from 0 to 2 because the array has three entries.
     */
    public static final int ArcLayout_childSize = 2;
    public static final int ArcLayout_fromDegrees = 0;
    public static final int ArcLayout_toDegrees = 1;
    /**
     * ArcMenu uses the same indexes and the same three attribute ids as ArcLayout, so the same
     * position selects the same attribute in both groups.
     */
    public static final int ArcMenu_childSize = 2;
    public static final int ArcMenu_fromDegrees = 0;
    public static final int ArcMenu_toDegrees = 1;
    public static final int CircleImageView_border_color = 1;
    public static final int CircleImageView_border_width = 0;
    public static final int CountEditText_layout = 0;
    /**
     * The IndexBar indexes run from 0 to 5, covering all six entries of indexBarAttrs. Adding an
     * attribute without extending the array would make that index go out of bounds.
     */
    public static final int IndexBar_count = 3;
    public static final int IndexBar_current = 4;
    public static final int IndexBar_drawableSelected = 0;
    public static final int IndexBar_drawableUnselected = 1;
    public static final int IndexBar_gap = 2;
    public static final int IndexBar_orientation = 5;
    /**
     * The PagerSlidingTabStrip indexes run from 0 to 12, matching the 13 entries of
     * pagerSlidingTabStripAttrs.
     */
    public static final int PagerSlidingTabStrip_pstsDividerColor = 2;
    public static final int PagerSlidingTabStrip_pstsDividerPadding = 5;
    public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
    public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;
    public static final int PagerSlidingTabStrip_pstsScrollOffset = 9;
    public static final int PagerSlidingTabStrip_pstsShouldExpand = 11;
    public static final int PagerSlidingTabStrip_pstsTabBackground = 10;
    public static final int PagerSlidingTabStrip_pstsTabMarginLeft = 7;
    public static final int PagerSlidingTabStrip_pstsTabMarginRight = 8;
    public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 6;
    public static final int PagerSlidingTabStrip_pstsTextAllCaps = 12;
    public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;
    public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 4;
    public static final int RayLayout_leftHolderWidth = 0;
    /**
     * The SlidingMenu indexes run from 0 to 13, matching the 14 entries of slidingMenuAttrs.
     */
    public static final int SlidingMenu_behindOffset = 3;
    public static final int SlidingMenu_behindScrollScale = 5;
    public static final int SlidingMenu_behindWidth = 4;
    public static final int SlidingMenu_fadeDegree = 11;
    public static final int SlidingMenu_fadeEnabled = 10;
    public static final int SlidingMenu_mode = 0;
    public static final int SlidingMenu_selectorDrawable = 13;
    public static final int SlidingMenu_selectorEnabled = 12;
    public static final int SlidingMenu_shadowDrawable = 8;
    public static final int SlidingMenu_shadowWidth = 9;
    public static final int SlidingMenu_touchModeAbove = 6;
    public static final int SlidingMenu_touchModeBehind = 7;
    public static final int SlidingMenu_viewAbove = 1;
    public static final int SlidingMenu_viewBehind = 2;
    /**
     * The subjectControl indexes run from 0 to 11, matching its 12 array entries. These entries
     * are platform attribute ids, which is why the values are smaller than those in the other
     * arrays.
     */
    public static final int subjectControl_android_background = 2;
    public static final int subjectControl_android_divider = 10;
    public static final int subjectControl_android_drawableTop = 11;
    public static final int subjectControl_android_id = 1;
    public static final int subjectControl_android_listSelector = 8;
    public static final int subjectControl_android_padding = 3;
    public static final int subjectControl_android_paddingBottom = 7;
    public static final int subjectControl_android_paddingLeft = 4;
    public static final int subjectControl_android_paddingRight = 6;
    public static final int subjectControl_android_paddingTop = 5;
    public static final int subjectControl_android_src = 9;
    public static final int subjectControl_android_textColor = 0;
    /**
     * The order of an array's entries fixes what each index constant means. Reordering the entries
     * without renumbering the matching indexes would make every lookup read the wrong attribute.
     */
    public static final int[] arcLayoutAttrs = {2130771996, 2130771997, 2130771998};
    /**
     * This holds the same values as arcLayoutAttrs but is a separate array, so either one can
     * change without affecting the other.
     */
    public static final int[] arcMenuAttrs = {2130771996, 2130771997, 2130771998};
    public static final int[] circleImageViewAttrs = {2130772000, 2130772001};
    public static final int[] countEditTextAttrs = {2130771982};
    public static final int[] indexBarAttrs = {2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007};
    public static final int[] pagerSlidingTabStripAttrs = {2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989,
            2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995};
    public static final int[] rayLayoutAttrs = {2130771999};
    public static final int[] slidingMenuAttrs = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974,
            2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981};
    /**
     * The ids rise in order from 16842904 to 16843117, and index k selects the k-th one. For
     * example, subjectControl_android_textColor = 0 selects 16842904.
     */
    public static final int[] subjectControlAttrs = {16842904, 16842960, 16842964, 16842965, 16842966, 16842967, 16842968, 16842969,
            16843003, 16843033, 16843049, 16843117};
}
