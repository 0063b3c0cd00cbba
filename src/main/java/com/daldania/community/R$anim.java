package com.daldania.community;

/**
 * Holds the animation resource IDs as int constants. Each value must match the entry in the
 * resource table packaged with the app. Editing a number here makes lookups resolve to a different
 * resource or to none, which fails at runtime.
 */
public final class R$anim {
    /**
     * An ID packs three fields: package byte, type byte, entry index. For 0x7f040000 that is
     * package 0x7f (the app's own package), type 0x04 (shared by every constant in this class) and
     * entry 0x0000.
     */
    public static final int animation_left_out = 0x7f040000;
    public static final int animation_normal_out = 0x7f040001;
    public static final int loading = 0x7f040002;
    public static final int push_bottom_in = 0x7f040003;
    public static final int push_bottom_out = 0x7f040004;
    public static final int rotate_180 = 0x7f040005;
    public static final int slide_in_left = 0x7f040006;
    public static final int slide_in_right = 0x7f040007;
    public static final int slide_left_in = 0x7f040008;
    public static final int slide_left_out = 0x7f040009;
    public static final int slide_out_left = 0x7f04000a;
    public static final int slide_out_right = 0x7f04000b;
    public static final int slide_right_out = 0x7f04000c;
    public static final int slide_top_in = 0x7f04000d;
    public static final int slide_top_out = 0x7f04000e;
}
