/*
 * Holds shared Universal Image Loader settings: four ready-built DisplayImageOptions, each caching
 * in memory and on disk with one placeholder per set, plus nine public static size slots.
 */
package com.daldania.community.common;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.daldania.community.R;

/**
 * 图片选项设置工具类
 */
public final class ImageOptions {
    /**
     * The size slots start at 0 and stay 0 until something assigns them; they are process-wide, so
     * a value set anywhere is seen everywhere.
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

    /**
     * Each setter replaces the stored value without a range check, so zero or negative sizes are
     * kept as given.
     */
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
     * Each option set uses the same placeholder drawable for loading, empty URI and failure, and
     * decodes with RGB_565, which has no alpha channel.
     */
    public static final DisplayImageOptions imageOptionsDefault = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc()
            .showImageOnLoading(R.drawable.ic_head_g).showImageForEmptyUri(R.drawable.ic_head_g).showImageOnFail(R.drawable.ic_head_g).cacheInMemory()
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * Uses the xinreg placeholder; like the other sets, it is built once at class load and shared
     * by every caller.
     */
    public static final DisplayImageOptions imageOptionsLarge = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc()
            .showImageOnLoading(R.drawable.xinreg).showImageForEmptyUri(R.drawable.xinreg).showImageOnFail(R.drawable.xinreg).cacheInMemory()
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * Uses the smaller xinreg_small placeholder.
     */
    public static final DisplayImageOptions imageOptionsSmall = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc()
            .showImageOnLoading(R.drawable.xinreg_small).showImageForEmptyUri(R.drawable.xinreg_small).showImageOnFail(R.drawable.xinreg_small)
            .cacheInMemory().bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * Built with exactly the same settings as imageOptionsSmall, so the two give identical
     * results.
     */
    public static final DisplayImageOptions imageOptionsAlt = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc()
            .showImageOnLoading(R.drawable.xinreg_small).showImageForEmptyUri(R.drawable.xinreg_small).showImageOnFail(R.drawable.xinreg_small)
            .cacheInMemory().bitmapConfig(Bitmap.Config.RGB_565).build();

}
