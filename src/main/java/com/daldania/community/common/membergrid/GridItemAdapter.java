package com.daldania.community.common.membergrid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 底层網格项适配器。
 * 
 * <p>该类为包装类，用于包装内部项提供器。
 * 
 *
 */
public final class GridItemAdapter extends BaseAdapter {
	
	/**
	 * 属性：itemProvider<br/>
	 * 项提供器。
	 */
	private GridItemProvider itemProvider;

	/**
	 * 属性：viewTypes<br/>
	 * 项提供器的类型列表。
	 */
	private int[] viewTypes;

	/**
	 * 属性：inflater<br/>
	 * 视图构建器。
	 */
	private LayoutInflater inflater;

	/**
	 * 构建一个实例。
	 * 
	 * @param context grid占用的上下文
	 */
	public GridItemAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 设置项提供器。
	 * 
	 * @param items 项提供器
	 */
	public final void setItemProvider(GridItemProvider items) {
		this.itemProvider = items;
		viewTypes = null;
	}
	
	/**
	 * 指定的项是否为数据项（而非标记项）。
	 * 
	 * @return true-数据项，false-标记项
	 * @param viewType 指定的项类型：<ul>
	 * <li>2 - 数据项（未设置项提供器时）
	 * <li>0、1 - 附加项
	 * </ul>
	 */
	public final boolean isDataType(int viewType) {
		boolean result;
		// With no provider, only type 2 counts as data.
		if(itemProvider == null) {
			result = viewType == 2 ? true : false;
		}else {
			// The provider's type list is read once and cached until the provider changes.
			if(viewTypes == null) {
				viewTypes = itemProvider.getViewTypes();
			}
			result = false;
			for(int supportedType : viewTypes) {
				if(supportedType == viewType) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * 项个数。
	 * @see Adapter#getCount()
	 */
	public final int getCount() {
		// With no provider the count is 0, so only header and footer rows can appear.
		return itemProvider != null ? itemProvider.getCount() : 0;
	}

	/**
	 * 获取指定位置的数据对象。
	 * @see Adapter#getItem(int)
	 */
	public final Object getItem(int position) {
		// Called with no provider, this throws.
		Object result = itemProvider.getItem(position);
		return result;
	}

	/**
	 * 获取指定位置的item id。
	 * @see Adapter#getItemId(int)
	 */
	public final long getItemId(int position) {
		long result = 0;
		return result;
	}

	/**
	 * 获取指定位置的项类型。
	 * @see Adapter#getItemViewType(int)
	 */
	public final int getItemViewType(int position) {
		// Every position reports the same type; the provider is never asked per position.
		int result = itemProvider != null ? itemProvider.getViewType() : 2;
		return result;
	}

	/**
	 * 获取指定位置的view。
	 * @see Adapter#getView(int, View, ViewGroup)
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		View result = itemProvider.getView(convertView, inflater, parent, position);
		return result;
	}

}
