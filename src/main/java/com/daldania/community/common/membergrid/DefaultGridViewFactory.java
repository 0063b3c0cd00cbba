/*
 * Builds the header and footer cells of a member grid from one padded layout, with an add image
 * for the header and an edit image for the footer.
 */
package com.daldania.community.common.membergrid;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daldania.community.R;

/**
 * 默认的member gridview构建器。
 * 
 *
 */
public class DefaultGridViewFactory implements GridViewFactory {

	/**
	 * 获取视图ID。
	 * 
	 * @return 在R中用于布局的ID
	 */
	protected int getLayoutId() {
		// The layout must hold an ImageView with id item_image, because getView loads the image
		// into it.
		return R.layout.grid_item_with_padding_v;
	}
	
	/**
	 * @see GridViewFactory#getView(int, int, View, LayoutInflater, ViewGroup)
	 */
	@Override
	public final View getView(int position, int viewType, View convertView, LayoutInflater layoutInflater, ViewGroup parent) {
		if (convertView == null) {
			GridItemViewHolder holder = new GridItemViewHolder();
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_image);
            convertView.setTag(holder);

			// 仅在新建视图时设置图片，复用的视图保持原样
			int src;
			switch(viewType) {
			case 0: // HEADER
				src = R.drawable.grid_header_add;
				break;
			case 1: // FOOTER
				src = R.drawable.grid_footer_edit;
				break;
			default:
				// Only header (0) and footer (1) are drawn here, since data rows go to the item
				// provider; any other type that reaches a new view is rejected.
				throw new IllegalArgumentException();
			}
			holder.imageView.setImageResource(src);
        }

		return convertView;
	}

}
