/*
 * Holder cached in a grid row view's tag so the icon ImageView is looked up only when the row is
 * created.
 */
package com.daldania.community.ui.view;

import android.widget.ImageView;

public final class ItemViewHolder {
    public ImageView image;

    public ItemViewHolder() {
    }
}
