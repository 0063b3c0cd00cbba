package com.daldania.community.common;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.d_2;
import com.nostra13.universalimageloader.core.e_2;
import com.daldania.community.R;

/**
 * 图片选项设置工具类
 */
public final class ImageOptions {
    /**
     * These sizes start at 0 until the setters assign them. sizeSix has no setter here.
     */
    public static int sizeOne = 0;
    public static int sizeTwo = 0;
    public static int sizeThree = 0;
    public static int sizeFour = 0;
    public static int sizeFive = 0;
    public static int sizeSix = 0;
    public static int sizeSeven = 0;
    public static int sizeEight = 0;
    public static int sizeNine = 0;

    public static void setSizeOne(int sizeOne) {
        ImageOptions.sizeOne = sizeOne;
    }

    public static void setSizeTwo(int sizeTwo) {
        ImageOptions.sizeTwo = sizeTwo;
    }

    public static void setSizeThree(int sizeThree) {
        ImageOptions.sizeThree = sizeThree;
    }

    public static void setSizeFour(int sizeFour) {
        ImageOptions.sizeFour = sizeFour;
    }

    public static void setSizeFive(int sizeFive) {
        ImageOptions.sizeFive = sizeFive;
    }

    public static void setSizeSeven(int sizeSeven) {
        ImageOptions.sizeSeven = sizeSeven;
    }

    public static void setSizeEight(int sizeEight) {
        ImageOptions.sizeEight = sizeEight;
    }

    public static void setSizeNine(int sizeNine) {
        ImageOptions.sizeNine = sizeNine;
    }

    /**
     * Each option set uses the same placeholder drawable for all three of a(), b() and c() and
     * decodes with RGB_565, which has no alpha channel.
     */
    public static final d_2 imageOptionsDefault = new e_2().a().b()
            .a(R.drawable.ic_head_g).b(R.drawable.ic_head_g).c(R.drawable.ic_head_g).a()
            .a(Bitmap.Config.RGB_565).d();

    public static final d_2 imageOptionsLarge = new e_2().a().b()
            .a(R.drawable.xinreg).b(R.drawable.xinreg).c(R.drawable.xinreg).a()
            .a(Bitmap.Config.RGB_565).d();

    public static final d_2 imageOptionsSmall = new e_2().a().b()
            .a(R.drawable.xinreg_small).b(R.drawable.xinreg_small).c(R.drawable.xinreg_small)
            .a().a(Bitmap.Config.RGB_565).d();

    /**
     * Identical in config to imageOptionsSmall.
     */
    public static final d_2 imageOptionsAlt = new e_2().a().b()
            .a(R.drawable.xinreg_small).b(R.drawable.xinreg_small).c(R.drawable.xinreg_small)
            .a().a(Bitmap.Config.RGB_565).d();

}
