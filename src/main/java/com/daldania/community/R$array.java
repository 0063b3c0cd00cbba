package com.daldania.community;

/**
 * Array resource IDs. All entries share type byte 0x0b. The entry indices follow the order of the
 * resource table, not the alphabetical order of the names.
 */
public final class R$array {
    /**
     * Entry 0x0005 is the last index in this type. For example, my_collect_title is entry 0 even
     * though it is listed third.
     */
    public static final int choose_sex = 0x7f0b0005;
    public static final int font_size = 0x7f0b0004;
    /**
     * Index 0 sits on my_collect_title, so code that assumes the first listed name has the lowest
     * ID would be wrong here.
     */
    public static final int my_collect_title = 0x7f0b0000;
    public static final int my_message_title = 0x7f0b0002;
    public static final int my_post_title = 0x7f0b0001;
    public static final int options = 0x7f0b0003;
}
