/*
 * Grid item provider that keeps a list of items and reuses row views through an ItemViewHolder
 * stored in each view's tag. Subclasses fill rows in bindView and can choose a layout per position
 * in getItemLayoutId.
 */
package com.daldania.community.ui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daldania.community.R;
import com.daldania.community.common.membergrid.AbstractGridItemProvider;

import java.util.List;

public class BaseListAdapter<T> extends AbstractGridItemProvider {
    private List<T> items;
    private int layoutResId;

    @Override
    public final View getView(View view, LayoutInflater layoutinflater, ViewGroup viewgroup, int position) {
        ItemViewHolder itemViewHolder;
        if (view == null) {
            // The view is created only when there is no recycled view. A recycled view must carry
            // the ItemViewHolder tag set here.
            view = layoutinflater.inflate(getItemLayoutId(position), viewgroup, false);
            itemViewHolder = new ItemViewHolder();
            view.setTag(itemViewHolder);
            itemViewHolder.image = (ImageView) view.findViewById( R.id.icon);
        } else {
            itemViewHolder = (ItemViewHolder) view.getTag();
        }
        // Runs for both new and recycled views, so bindView must reset every field it touches.
        bindView(itemViewHolder, position);
        return view;
    }

    @Override
    public final T getItem(int i) {
        // setItems must have been called first; a null list or an out-of-range index throws.
        return items.get(i);
    }

    protected void bindView(ItemViewHolder itemViewHolder, int i) {

    }

    public final void setItems(List<T> list) {
        items = list;
    }

    public final void setLayoutResId(int i) {
        this.layoutResId = i;
    }

    @Override
    public final int getCount() {
        int i;
        // A null list counts as empty.
        if (items != null)
            i = items.size();
        else
            i = 0;
        return i;
    }

    protected int getItemLayoutId(int i) {
        return R.layout.grid_edit_item;
    }

    public final List<T> getItems() {
        return items;
    }
}
