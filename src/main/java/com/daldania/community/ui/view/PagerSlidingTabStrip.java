/*
 * A horizontally scrolling strip of tabs bound to a ViewPager. setViewPager installs
 * pageChangeHandler on the pager and builds one tab per adapter page, either an icon button or a
 * title text view. onDraw paints an indicator under the current tab, blended toward the next tab
 * by positionOffset, plus a full-width underline and dividers between tabs. scrollToChild scrolls
 * the strip so the active tab sits scrollOffset from the left edge. Sizes and colours start as dp
 * defaults, are then overridden by XML attributes, and can be changed later by setters that either
 * restyle the tab views or just redraw.
 */
package com.daldania.community.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldania.community.R;

import java.util.Locale;

public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * Indices into this array follow its order, so in the constructor index 0 reads
     * android:textSize and index 1 reads android:textColor.
     */
    private static final int[] TEXT_ATTRS = new int[] { android.R.attr.textSize, android.R.attr.textColor };

    private final TabPageChangeListener pageChangeHandler = new TabPageChangeListener(this, (byte) 0);
    LinearLayout tabsContainer;
    ViewPager viewPager;
    /**
     * Holds the adapter's page count as of the last populateTabStrip; the loops over tab views and
     * the drawing pass are bounded by it.
     */
    int tabCount;
    int currentPosition = 0;
    /**
     * onDraw treats any value above 0 as progress from currentPosition toward the next tab.
     */
    float positionOffset = 0;
    private Paint indicatorPaint;
    private Paint dividerPaint;
    private ChannelEditCallback scrollListener;
    /**
     * Colours are packed ARGB ints, not resource ids; the setters that take resource ids resolve
     * them through getResources.
     */
    private int indicatorColor = -10066330;
    private int underlineColor = 436207616;
    private int dividerColor = 436207616;
    private boolean shouldExpand = false;
    private boolean textAllCaps = true;
    /**
     * The dimension fields below hold dp values (sp for text size) until the constructor converts
     * them; after that they are pixel values.
     */
    int scrollOffset = 52;
    private int indicatorHeight = 8;
    private int underlineHeight = 2;
    private int dividerPadding = 12;
    private int tabPadding = 24;
    private int dividerWidth = 1;
    int tabMarginLeft = 0;
    private int tabMarginRight = 0;
    private int tabTextSize = 12;
    int tabTextColor = -10066330;
    int selectedTextColor = -10066177;
    private Typeface tabTypeface = null;
    private int tabTypefaceStyle = Typeface.NORMAL;
    /**
     * Last x passed to scrollTo by scrollToChild, kept so that repeated scrolls to the same spot
     * are skipped.
     */
    int lastScrollX = 0;
    private int tabBackgroundResId = R.drawable.background_tab;
    private Locale locale;
    private LinearLayout.LayoutParams defaultTabLayoutParams;
    private LinearLayout.LayoutParams expandedTabLayoutParams;
    public ViewPager.OnPageChangeListener pageChangeListener;
    private int selectedTabIndex = -1;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill-viewport stretches the tab container to at least the strip's width, and
        // setWillNotDraw(false) is needed for onDraw to run on this ViewGroup.
        setFillViewport(true);
        setWillNotDraw(false);

        this.tabsContainer = new LinearLayout(context);
        this.tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        this.tabsContainer.setLayoutParams(layoutParams);
        addView(this.tabsContainer);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Unit 1 is dp and unit 2 (used for text size) is sp. For example, the default
        // scrollOffset of 52 dp becomes 104 px on a screen of density 2. These converted pixel
        // values then serve as defaults when XML attributes are read.
        this.scrollOffset = ((int) TypedValue.applyDimension(1, this.scrollOffset, displayMetrics));
        this.indicatorHeight = ((int) TypedValue.applyDimension(1, this.indicatorHeight, displayMetrics));
        this.underlineHeight = ((int) TypedValue.applyDimension(1, this.underlineHeight, displayMetrics));
        this.dividerPadding = ((int) TypedValue.applyDimension(1, this.dividerPadding, displayMetrics));
        this.tabPadding = ((int) TypedValue.applyDimension(1, this.tabPadding, displayMetrics));
        this.tabMarginLeft = ((int) TypedValue.applyDimension(1, this.tabMarginLeft, displayMetrics));
        this.tabMarginRight = ((int) TypedValue.applyDimension(1, this.tabMarginRight, displayMetrics));
        this.dividerWidth = ((int) TypedValue.applyDimension(1, this.dividerWidth, displayMetrics));
        this.tabTextSize = ((int) TypedValue.applyDimension(2, this.tabTextSize, displayMetrics));
        TypedArray textAttributes = context.obtainStyledAttributes(attrs, TEXT_ATTRS);
        this.tabTextSize = textAttributes.getDimensionPixelSize(0, this.tabTextSize);
        this.tabTextColor = textAttributes.getColor(1, this.tabTextColor);
        textAttributes.recycle();
        TypedArray stripAttributes = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
        this.indicatorColor = stripAttributes.getColor(0, this.indicatorColor);
        this.underlineColor = stripAttributes.getColor(1, this.underlineColor);
        this.dividerColor = stripAttributes.getColor(2, this.dividerColor);
        this.indicatorHeight = stripAttributes.getDimensionPixelSize(3, this.indicatorHeight);
        this.underlineHeight = stripAttributes.getDimensionPixelSize(4, this.underlineHeight);
        this.dividerPadding = stripAttributes.getDimensionPixelSize(5, this.dividerPadding);
        this.tabPadding = stripAttributes.getDimensionPixelSize(6, this.tabPadding);
        this.tabMarginLeft = stripAttributes.getDimensionPixelSize(7, this.tabMarginLeft);
        this.tabMarginRight = stripAttributes.getDimensionPixelSize(8, this.tabMarginRight);
        this.tabBackgroundResId = stripAttributes.getResourceId(10, this.tabBackgroundResId);
        this.shouldExpand = stripAttributes.getBoolean(11, this.shouldExpand);
        this.scrollOffset = stripAttributes.getDimensionPixelSize(9, this.scrollOffset);
        this.textAllCaps = stripAttributes.getBoolean(12, this.textAllCaps);
        stripAttributes.recycle();

        this.indicatorPaint = new Paint();
        this.indicatorPaint.setAntiAlias(true);
        this.indicatorPaint.setStyle(Paint.Style.FILL);
        this.dividerPaint = new Paint();
        this.dividerPaint.setAntiAlias(true);
        this.dividerPaint.setStrokeWidth(this.dividerWidth);
        // -2 and -1 are WRAP_CONTENT and MATCH_PARENT, so a default tab is as wide as its content.
        // The expanded params use width 0 and weight 1, so tabs split the container width equally.
        // Both sets carry the same side margins.
        this.defaultTabLayoutParams = new LinearLayout.LayoutParams(-2, -1);
        this.defaultTabLayoutParams.setMargins(this.tabMarginLeft, 0, this.tabMarginRight, 0);
        this.expandedTabLayoutParams = new LinearLayout.LayoutParams(0, -1, 1.0F);
        this.expandedTabLayoutParams.setMargins(this.tabMarginLeft, 0, this.tabMarginRight, 0);
        if (this.locale == null) {
            this.locale = getResources().getConfiguration().locale;
        }
    }

    /**
     * Each tab gets a click listener bound to its own position and is inserted at that index, so
     * tab order matches page order.
     */
    private void addTab(int position, View view) {
        view.setFocusable(true);
        view.setOnClickListener(new TabClickListener(this, position));
        view.setPadding(this.tabPadding, 0, this.tabPadding, 0);
        this.tabsContainer.addView(view, position, this.shouldExpand ? this.expandedTabLayoutParams : this.defaultTabLayoutParams);
    }

    // Scrolls so that the given tab, shifted by offset, sits at the scroll offset
    static void scrollToChild(PagerSlidingTabStrip strip, int position, int offset) {
        // With no tabs there is no child to measure against, so the call does nothing. Otherwise,
        // position must index an existing tab, because the getChildAt result is used without a
        // check.
        if (strip.tabCount != 0) {
            // Example with scrollOffset 104 and tabMarginLeft 0: tab 3 at left 300 with offset 0
            // scrolls to 196, leaving the tab 104 px from the strip's edge. Tab 0 with offset 0
            // skips the subtraction and scrolls to its left minus the margin, which is 0 when its
            // left equals that margin.
            int newScrollX = strip.tabsContainer.getChildAt(position).getLeft() + offset - strip.tabMarginLeft;
            if (position > 0 || offset > 0) {
                newScrollX = newScrollX - strip.scrollOffset + strip.tabMarginLeft;
            }
            if (newScrollX != strip.lastScrollX) {
                strip.lastScrollX = newScrollX;
                strip.scrollTo(newScrollX, 0);
            }
        }
    }

    private void populateTabStrip() {
        this.tabsContainer.removeAllViews();
        this.tabCount = this.viewPager.getAdapter().getCount();
        for (int i = 0; i < this.tabCount; i++) {
            // An adapter implementing IconTabProvider gets image buttons built from its icon
            // resource ids. Any other adapter must return a non-null title for every page, since
            // toString is called on it.
            if (this.viewPager.getAdapter() instanceof IconTabProvider) {
                int picId = (((IconTabProvider) this.viewPager.getAdapter())
                        .getPageIconResId(i));
                ImageButton btn = new ImageButton(getContext());
                btn.setImageResource(picId);
                addTab(i, btn);
            } else {
                String title = this.viewPager.getAdapter().getPageTitle(i).toString();
                TextView tab = new TextView(getContext());
                tab.setText(title);
                tab.setGravity(Gravity.CENTER);
                tab.setSingleLine();
                addTab(i, tab);
            }
        }
        // Styles are applied only once every tab exists, and the global layout listener is
        // registered last, after the tab views are in the container.
        updateTabStyles();
        getViewTreeObserver().addOnGlobalLayoutListener(new TabLayoutListener(this));
    }

    /**
     * Called by the setters that change tab appearance. It reapplies background and padding to
     * every tab, and text size, typeface, colour and caps only to TextView tabs.
     */
    private void updateTabStyles() {
        for (int i = 0; i < this.tabCount; i++) {
            View v = this.tabsContainer.getChildAt(i);
            v.setBackgroundResource(this.tabBackgroundResId);
            v.setPadding(this.tabPadding, 0, this.tabPadding, 0);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                // Unit 0 is pixels, so tabTextSize, and any value passed to setTabTextSize, is a
                // pixel size.
                tab.setTextSize(0, this.tabTextSize);
                tab.setTypeface(this.tabTypeface, this.tabTypefaceStyle);
                tab.setTextColor(this.tabTextColor);
                if (this.textAllCaps) {
                    // setAllCaps only exists from API 14, so on older versions the text itself is
                    // rewritten in upper case using the stored locale.
                    if (Build.VERSION.SDK_INT >= 14) {
                        tab.setAllCaps(true);
                    } else {
                        tab.setText(tab.getText().toString().toUpperCase(this.locale));
                    }
                }
            }
        }
    }

    /**
     * Setters that only change what onDraw paints call invalidate; setters that touch the tab
     * views call updateTabStyles instead.
     */
    public final void setUnderlineColorDefault() {
        this.underlineColor = getResources().getColor(R.color.pray_center_background);
        invalidate();
    }

    public final void setIndicatorColor(int colorResId) {
        this.indicatorColor = getResources().getColor(colorResId);
        invalidate();
    }

    public final void setTabBackground(int resId) {
        this.tabBackgroundResId = resId;
        updateTabStyles();
    }

    /**
     * Only stores the listener in the public pageChangeListener field; the pager itself keeps
     * pageChangeHandler as its listener.
     */
    public final void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * The pager must already have its adapter; otherwise IllegalStateException is thrown.
     */
    public final void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // Replaces any listener already set directly on the pager.
        pager.setOnPageChangeListener(this.pageChangeHandler);
        populateTabStrip();
    }

    public final void setOnScrollListener(ChannelEditCallback listener) {
        scrollListener = listener;
    }

    public final void setDividerColorDefault() {
        this.dividerColor = getResources().getColor(R.color.white);
        invalidate();
    }

    /**
     * onDraw uses this value as pixels, with no dp conversion.
     */
    public final void setIndicatorHeight(int height) {
        this.indicatorHeight = height;
        invalidate();
    }

    /**
     * Layout params are chosen when a tab is added, so existing tabs keep theirs; only tabs built
     * by a later populateTabStrip get the weighted params.
     */
    public final void setShouldExpand() {
        this.shouldExpand = true;
        requestLayout();
    }

    public final void setUnderlineHeight(int height) {
        this.underlineHeight = height;
        invalidate();
    }

    public final int getContainerWidth() {
        return this.tabsContainer.getWidth();
    }

    public final void setTabTextSize(int textSize) {
        this.tabTextSize = textSize;
        updateTabStyles();
    }

    public final void setTabTextColor(int colorResId) {
        this.tabTextColor = getResources().getColor(colorResId);
        updateTabStyles();
    }

    public final void setTabPadding(int padding) {
        this.tabPadding = padding;
        updateTabStyles();
    }

    public final void setSelectedTextColor(int color) {
        this.selectedTextColor = color;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // In the layout editor, or with no tabs, there is no current tab to draw under.
        if ((isInEditMode()) || (this.tabCount == 0)) {
            return;
        }

        int height = getHeight();
        this.indicatorPaint.setColor(this.indicatorColor);
        View currentTab = this.tabsContainer.getChildAt(this.currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();

        // Example: the current tab spans 0 to 100 and the next spans 100 to 250, with
        // positionOffset 0.25; the indicator runs from 25 to 137.5. The last tab has no successor,
        // so it is never blended.
        if ((this.positionOffset > 0.0F) && (this.currentPosition < this.tabCount - 1)) {
            View nextTab = this.tabsContainer.getChildAt(this.currentPosition + 1);
            float nextTabLeft = nextTab.getLeft();
            float nextTabRight = nextTab.getRight();
            lineLeft = nextTabLeft * this.positionOffset + lineLeft * (1.0F - this.positionOffset);
            lineRight = nextTabRight * this.positionOffset + lineRight * (1.0F - this.positionOffset);
        }

        // The indicator and the underline share indicatorPaint, so its colour is set before each
        // rectangle. The underline spans the whole container width, not just the visible part.
        canvas.drawRect(lineLeft, height - this.indicatorHeight, lineRight, height, this.indicatorPaint);
        this.indicatorPaint.setColor(this.underlineColor);
        canvas.drawRect(0.0F, height - this.underlineHeight, this.tabsContainer.getWidth(), height, this.indicatorPaint);
        this.dividerPaint.setColor(this.dividerColor);
        // Draws one divider at the right edge of each tab except the last, inset by dividerPadding
        // from the top and bottom.
        for (int i = 0; i < this.tabCount - 1; i++) {
            View tab = this.tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), this.dividerPadding, tab.getRight(), height - this.dividerPadding, this.dividerPaint);
        }
    }

    public void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.currentPosition = savedState.scrollPosition;
        // Only currentPosition is restored; requestLayout starts a new layout pass that uses it.
        requestLayout();
    }

    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.scrollPosition = this.currentPosition;
        return savedState;
    }

    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(scrollX);
        }
    }

    static class SavedState extends View.BaseSavedState
    {
        /**
         * Android looks up a static field with this exact name to rebuild the state from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
        int scrollPosition;

        private SavedState(Parcel in)
        {
            // Reads must mirror writeToParcel: superclass state first, then the single int.
            super(in);
            this.scrollPosition = in.readInt();
        }

        SavedState(Parcel in, byte ignored)
        {
            this(in);
        }

        public SavedState(Parcelable superState)
        {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.scrollPosition);
        }
    }
}
