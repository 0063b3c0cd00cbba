/*
 * Walks a view tree depth first and calls applySkin on every view in it that implements Skinnable.
 * The walk starts either at an Activity's window decor view, which covers the whole window, or at
 * any given view.
 */
package com.daldania.community.subject;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * App控件皮肤应用者
 */
public final class SkinApplier {

    /**
     * 应用当前皮肤到Activity
     *
     * @param activity 包含控件的activity
     */
    public static void applyToActivity(Activity activity) {
        View rootView = activity.getWindow().getDecorView();
        applyRecursively(rootView);
    }

    /**
     * 应用当前皮肤到指定的view
     *
     * @param view 某个view
     */
    public static void applyToView(View view) {
        applyRecursively(view);
    }

    /**
     * 递归控件树，为每个可换肤控件设置皮肤
     *
     * @param view view
     */
    private static void applyRecursively(View view) {

        // The parent is skinned before its children, and a Skinnable that is also a ViewGroup
        // still has its children visited.
        if (view instanceof Skinnable) {
            ((Skinnable) view).applySkin();
        }

        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                applyRecursively(viewGroup.getChildAt(i));
            }
        }
    }
}
