/*
 * Sets backgrounds, list selectors, images, list dividers, text colors and top compound drawables
 * from resource ids, swapping each id for its day or night counterpart by entry name. Each apply
 * method reads the id's type and entry name, resolveResourceName adds or strips the night_ prefix
 * according to AppDataCache's model, and getIdentifier looks the new name up in the app package;
 * if that fails, the original resource is used. Setting skipNameLookup to true bypasses the
 * renaming in every apply method and uses each id as given.
 */
package com.daldania.community.subject;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldania.community.logic.AppDataCache;
import com.melverel.healthlibrary.util.DensityUtil;

/**
 * App控件皮肤管理者
 */

public class SkinManager {

    private static final String TAG = SkinManager.class.getSimpleName();

    /**
     * Static and public, so changing it affects every later apply call in the process; views
     * already set keep their drawables until applySkin runs again.
     */
    public static boolean skipNameLookup = false;//为true时直接使用原资源，不做名称转换

    /**
     * Prefix marking night variants; for example, drawable bg_card has the night counterpart
     * night_bg_card.
     */
    private static String nightPrefix = "night_";//夜间模式文件前缀


    /**
     * Package-private, so only code in this package, such as SkinManagerHolder, can build one.
     */
    SkinManager() {

    }

    /**
     * The apply methods are static, so calling them through this instance or through the class has
     * the same effect.
     */
    public static SkinManager getInstance() {
        return SkinManagerHolder.instance;
    }

    // 取得夜间模式资源的变体
    //若不是夜间模式则返回默认资源
    private static String resolveResourceName(Context context, String resourceName) {
        // The model is read from a new AppDataCache on each call, so a mode change shows up on the
        // next apply without any state kept here.
        int model = new AppDataCache(context.getApplicationContext()).getModel();
        // With model 1, bg_card becomes night_bg_card and night_bg_card stays as is; with any
        // other model, night_bg_card becomes bg_card and bg_card stays, so the result never
        // carries the prefix twice.
        if (1 == model) {
            //夜间模式
            if (!resourceName.startsWith(nightPrefix)) {
                resourceName = new StringBuilder(nightPrefix).append(resourceName).toString();
            }
        } else {
            // 白天模式
            if (resourceName.startsWith(nightPrefix)) {
                resourceName = resourceName
                        .substring(nightPrefix.length());
            }
        }
        return resourceName;
    }


    /**
     * 设置背景
     *
     * @param view        需要设置背景的控件
     * @param resId       背景资源id
     * @param leftPadding 左边内边距
     */
    public static void applyBackground(View view, int resId, int leftPadding, int rightPadding, int topPadding, int bottomPadding) {
        final Context context = view.getContext();
        if (skipNameLookup) {
            view.setBackgroundDrawable(context.getResources().getDrawable(resId));
            // Setting a background drawable can replace the view's padding with the drawable's
            // own, so the padding captured by the caller is set back in every branch.
            view.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
        } else {
            final Resources resources = context.getResources();
            // The type name keeps the lookup in the same resource type, so a color stays a color
            // and a drawable stays a drawable.
            final String resourceTypeName = resources.getResourceTypeName(resId);
            final String resourceEntryName = resources.getResourceEntryName(resId);
            // For example, in night model with drawable bg_card, the name resolves to
            // night_bg_card, which differs, so drawable night_bg_card is looked up; if the app has
            // no such drawable, bg_card itself is used.
            String selectorName = resolveResourceName(context, resourceEntryName);
            // Equal names mean no variant is needed, so the original id is used directly without a
            // getIdentifier lookup.
            if (resourceEntryName.equals(selectorName)) {
                view.setBackgroundDrawable(context.getResources().getDrawable(
                        resId));
                view.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
            } else {
                // getIdentifier returns 0 when no resource has that name, and getDrawable(0) then
                // throws NotFoundException, which the catch turns into a fallback to the original
                // id.
                final int realResId = context.getResources().getIdentifier(
                        selectorName, resourceTypeName, context.getPackageName());
                try {
                    view.setBackgroundDrawable(resources.getDrawable(realResId));
                } catch (Resources.NotFoundException e) {
                    view.setBackgroundDrawable(resources.getDrawable(resId));
                }
                view.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
            }
        }
    }

    /**
     * Selectors follow the same rename-and-fall-back path as applyBackground but touch no padding.
     */
    public static void applySelector(AbsListView view, int resId) {
        final Context context = view.getContext();
        if (skipNameLookup) {
            view.setSelector(context.getResources().getDrawable(resId));
        } else {
            final Resources resources = context.getResources();
            final String resourceTypeName = resources.getResourceTypeName(resId);
            final String resourceEntryName = resources.getResourceEntryName(resId);
            String selectorName = resolveResourceName(context, resourceEntryName);
            if (resourceEntryName.equals(selectorName)) {
                view.setSelector(context.getResources().getDrawable(
                        resId));
            } else {
                final int realResId = resources.getIdentifier(
                        selectorName, resourceTypeName, context.getPackageName());
                try {
                    view.setSelector(context.getResources().getDrawable(realResId));
                } catch (Resources.NotFoundException e) {
                    view.setSelector(context.getResources().getDrawable(resId));
                }

            }
        }
    }

    /**
     * 设置图片
     *
     * @param view  需要设置图片的控件
     * @param resId 图片资源id
     */
    public static void applyImage(ImageView view, int resId) {
        final Context context = view.getContext();
        if (skipNameLookup) {
            view.setImageDrawable(context.getResources().getDrawable(resId));
        } else {
            final Resources resources = context.getResources();
            final String resourceTypeName = resources.getResourceTypeName(resId);
            final String resourceEntryName = resources.getResourceEntryName(resId);
            String selectorName = resolveResourceName(context, resourceEntryName);
            if (resourceEntryName.equals(selectorName)) {
                view.setImageDrawable(context.getResources().getDrawable(resId));
            } else {
                final int realResId = context.getResources().getIdentifier(
                        selectorName, resourceTypeName, context.getPackageName());
                try {
                    view.setImageDrawable(context.getResources().getDrawable(realResId));
                } catch (Resources.NotFoundException e) {
                    view.setImageDrawable(context.getResources().getDrawable(resId));
                }

            }
        }
    }

    /**
     * Uses the same renaming as the other apply methods, with an extra divider height step in the
     * renamed branch.
     */
    public static void applyDivider(ListView listView, int resId) {
        final Context context = listView.getContext();
        if (skipNameLookup) {
            listView.setDivider(context.getResources().getDrawable(resId));
        } else {
            final Resources resources = context.getResources();
            final String resourceTypeName = resources.getResourceTypeName(resId);
            final String resourceEntryName = resources.getResourceEntryName(resId);
            String selectorName = resolveResourceName(context, resourceEntryName);
            if (resourceEntryName.equals(selectorName)) {
                listView.setDivider(context.getResources().getDrawable(resId));
            } else {
                final int realResId = context.getResources().getIdentifier(
                        resolveResourceName(context, resourceEntryName), resourceTypeName, context.getPackageName());
                try {
                    listView.setDivider(context.getResources().getDrawable(realResId));
                } catch (Resources.NotFoundException e) {
                    listView.setDivider(context.getResources().getDrawable(resId));
                }
                // Runs only when the name was changed, after either the variant or the fallback
                // divider is set; the height comes from DensityUtil.dip2px(0.5f, context). The
                // other two branches leave the height to setDivider.
                listView.setDividerHeight(DensityUtil.dip2px(0.5f, context));

            }
        }
    }

    /**
     * 设置文字颜色
     *
     * @param resId 颜色资源id
     */
    public static void applyTextColor(TextView view, int resId) {
        final Context context = view.getContext();
        if (skipNameLookup) {
            view.setTextColor(context.getResources().getColor(resId));
        } else {
            final Resources resources = context.getResources();
            final String resourceTypeName = resources.getResourceTypeName(resId);
            final String resourceEntryName = resources.getResourceEntryName(resId);
            String selectorName = resolveResourceName(context, resourceEntryName);
            if (resourceEntryName.equals(selectorName)) {
                view.setTextColor(context.getResources().getColor(resId));
            } else {
                final int realResId = context.getResources().getIdentifier(
                        selectorName, resourceTypeName, context.getPackageName());
                try {
                    // A missing color variant makes getColor throw NotFoundException, which is
                    // caught to fall back to the original color id.
                    view.setTextColor(context.getResources().getColor(realResId));
                } catch (Resources.NotFoundException e) {
                    view.setTextColor(context.getResources().getColor(resId));
                }

            }
        }
    }

    /**
     * 设置TextView控件顶部的图片
     */
    public static void applyTopDrawable(TextView view, int resId) {
        // Guards direct callers too; the Subject views already skip 0 before calling.
        if (resId == 0) return;

        final Context context = view.getContext();
        if (skipNameLookup) {
            Drawable topDrawable = context.getResources().getDrawable(resId);
            // setCompoundDrawables uses the bounds already on the drawable, so they are set here
            // to its minimum width and height. Passing null for the other three sides removes any
            // left, right or bottom drawable.
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            view.setCompoundDrawables(null, topDrawable, null, null);
        } else {
            final Resources resources = context.getResources();
            final String resourceTypeName = resources.getResourceTypeName(resId);
            final String resourceEntryName = resources.getResourceEntryName(resId);
            String selectorName = resolveResourceName(context, resourceEntryName);
            if (resourceEntryName.equals(selectorName)) {
                Drawable topDrawable = context.getResources().getDrawable(resId);
                topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
                view.setCompoundDrawables(null, topDrawable, null, null);
            } else {
                final int realResId = context.getResources().getIdentifier(
                        selectorName, resourceTypeName, context.getPackageName());
                try {
                    Drawable topDrawable = context.getResources().getDrawable(realResId);
                    topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
                    view.setCompoundDrawables(null, topDrawable, null, null);
                } catch (Resources.NotFoundException e) {
                    Drawable topDrawable = context.getResources().getDrawable(resId);
                    topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
                    view.setCompoundDrawables(null, topDrawable, null, null);
                }

            }
        }
    }
}
