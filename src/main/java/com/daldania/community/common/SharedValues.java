/*
 * Holds process-wide mutable static values that any class can read and write; the static block
 * starts the strings empty and the numbers at zero.
 */
package com.daldania.community.common;

public final class SharedValues {

    public static long endTime;
    public static String label;
    public static long startTime;
    public static double ratio;
    public static double scale;
    public static String path;
    public static int count;

    static {
        SharedValues.label = "";
        SharedValues.startTime = 0L;
        SharedValues.endTime = 0L;
        SharedValues.ratio = 0;
        SharedValues.scale = 0;
        SharedValues.path = "";
        SharedValues.count = 0;
    }

}
