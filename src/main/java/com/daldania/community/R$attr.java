package com.daldania.community;

/**
 * Attribute IDs, all under type byte 0x01. Layouts and styles refer to these by ID, so renaming a
 * constant without also renaming the declared attribute breaks attribute lookup.
 */
public final class R$attr {
    /**
     * The indices fill 0x00 through 0x27 with no gaps. For example, mode is 0x7f010000 and
     * orientation is 0x7f010027. A new attribute takes the next free index and does not reuse one
     * already here.
     */
    public static final int behindOffset = 0x7f010003;
    public static final int behindScrollScale = 0x7f010005;
    public static final int behindWidth = 0x7f010004;
    public static final int border_color = 0x7f010021;
    public static final int border_width = 0x7f010020;
    public static final int childSize = 0x7f01001e;
    public static final int count = 0x7f010025;
    public static final int current = 0x7f010026;
    public static final int drawableSelected = 0x7f010022;
    public static final int drawableUnselected = 0x7f010023;
    public static final int fadeDegree = 0x7f01000b;
    public static final int fadeEnabled = 0x7f01000a;
    public static final int fromDegrees = 0x7f01001c;
    public static final int gap = 0x7f010024;
    public static final int layout = 0x7f01000e;
    public static final int leftHolderWidth = 0x7f01001f;
    public static final int mode = 0x7f010000;
    public static final int orientation = 0x7f010027;
    /**
     * The psts-prefixed attributes occupy the contiguous indices 0x0f to 0x1b. Any styleable array
     * built from them depends on these exact values.
     */
    public static final int pstsDividerColor = 0x7f010011;
    public static final int pstsDividerPadding = 0x7f010014;
    public static final int pstsIndicatorColor = 0x7f01000f;
    public static final int pstsIndicatorHeight = 0x7f010012;
    public static final int pstsScrollOffset = 0x7f010018;
    public static final int pstsShouldExpand = 0x7f01001a;
    public static final int pstsTabBackground = 0x7f010019;
    public static final int pstsTabMarginLeft = 0x7f010016;
    public static final int pstsTabMarginRight = 0x7f010017;
    public static final int pstsTabPaddingLeftRight = 0x7f010015;
    public static final int pstsTextAllCaps = 0x7f01001b;
    public static final int pstsUnderlineColor = 0x7f010010;
    public static final int pstsUnderlineHeight = 0x7f010013;
    public static final int selectorDrawable = 0x7f01000d;
    public static final int selectorEnabled = 0x7f01000c;
    public static final int shadowDrawable = 0x7f010008;
    public static final int shadowWidth = 0x7f010009;
    public static final int toDegrees = 0x7f01001d;
    public static final int touchModeAbove = 0x7f010006;
    public static final int touchModeBehind = 0x7f010007;
    public static final int viewAbove = 0x7f010001;
    public static final int viewBehind = 0x7f010002;
}
