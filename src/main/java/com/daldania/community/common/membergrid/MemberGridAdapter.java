package com.daldania.community.common.membergrid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melverel.healthlibrary.adapter.WrappingAdapter;

/**
 * 定制的网格适配器。<br/>
 * 该适配器装饰了原始适配器，在原始items基础上增加了headers-footer支持。
 * 内部依赖于WrappingAdapter装饰器。
 * 
 *
 * @param <T>底层适配器
 */
public class MemberGridAdapter<T extends GridItemAdapter> extends WrappingAdapter<T> {
	
	/**
	 * 属性：context<br/>
	 * 媒介对象。
	 */
	private final Context context;
	
	/**
	 * 属性：extraFlags<br/>
	 * 扩展标记，包含对网格的部分配置状况。<br/>
	 * <pre>
	 * 1 - 头部
	 * 2 - 尾部
	 * 4 - 隐藏
	 * </pre>
	 */
	private int extraFlags;
	
	/**
	 * 属性：factory<br/>
	 * 视图构建器。
	 */
	private GridViewFactory factory;
	
	/**
	 * 属性：inflater<br/>
	 * 布局装配器。
	 */
	private LayoutInflater inflater;
	
	/**
	 * 属性：cachedCount<br/>
	 * 缓存的元素数量。
	 */
	private int cachedCount = -1;
	
	/**
	 * 构建一个实例。
	 * 
	 * @param context 父上下文
	 * @param adapter 底层适配器
	 * @param factory 视图构建器
	 */
	public MemberGridAdapter(Context context, T adapter, GridViewFactory factory) {
		super(adapter);
		this.context = context;
		this.factory = factory;
		this.inflater = LayoutInflater.from(this.context);
	}
	
	/**
	 * 底层适配器是否包含头部（标记位1）。
	 * @return true/false
	 */
	private boolean hasHeader() {
		return (extraFlags & 1) != 0;
	}

	/**
	 * 底层适配器是否包含尾部（标记位2）。
	 * @return true/false
	 */
	private boolean hasFooter() {
		return (extraFlags & 2) != 0;
	}

	/**
	 * 获取底层的项提供器。
	 * @return 项提供器。
	 */
	protected final T getItemProvider() {
		return (T) super.getWrapped();
	}
	
	/**
	 * 设置额外标记。
	 * @param extraFlags 标记
	 */
	public final void setExtraFlags(int extraFlags) {
		this.extraFlags = extraFlags;
	}
	
	/**
	 * 根据视图类型修正视图的可见性。
	 * @param viewType 视图类型（由 {@link MemberGridAdapter#getItemViewType} 返回）。
	 * @param view 视图对象。
	 */
	protected void updateRowVisibility(int viewType, View view) {
		if (viewType == 0 || viewType == 1) {
			view.setVisibility(isHidden() ? View.INVISIBLE : View.VISIBLE);
		}
	}
	
	/**
	 * 获取元素的个数。
	 * @return 个数
	 */
	protected int computeCount() {
		// Example: 5 data rows plus header and footer give 7 rows.
		int result = super.getCount();
		if (hasHeader()) {
			++result;
		}
		if (hasFooter()) {
			++result;
		}
		return result;
	}
	
	/**
	 * 是否隐藏视图（标记位4）。
	 * @return true/false
	 */
	protected final boolean isHidden() {
		return (extraFlags & 4) != 0;
	}
	
	/**
	 * @see ListAdapter#getCount()
	 */
	public int getCount() {
		int result;
		// The count is cached and only recomputed in notifyDataSetChanged, so after changing the
		// flags or data, notify must be called or the grid keeps the old count.
		if (cachedCount >= 0) {
			result = cachedCount;
		} else {
			cachedCount = computeCount();
			result = cachedCount;
		}
		return result;
	}

	/**
	 * @see ListAdapter#getItem(int)
	 */
	public Object getItem(int position) {
		Object result = null;
		int viewType = getItemViewType(position);
		// Header and footer rows report null data and id 0.
		if (getItemProvider().isDataType(viewType)) {
			result = super.getItem(position);
		}
		return result;
	}

	/**
	 * @see ListAdapter#getItemId(int)
	 */
	public long getItemId(int position) {
		long result = 0L;
		int viewType = getItemViewType(position);
		if (getItemProvider().isDataType(viewType)) {
			result = super.getItemId(position);
		}
		return result;
	}

	/**
	 * 附加项位于末尾：尾部类型为1，头部类型为0。
	 * @see ListAdapter#getItemViewType(int)
	 */
	public int getItemViewType(int position) {
		int viewType;
		// Extra rows sit at the end, not the top. Example: with a count of 7 and both flags set,
		// position 5 is the header (0) and position 6 is the footer (1). Before the first count,
		// cachedCount is -1, so no position matches.
		if (position == cachedCount - 1 && (hasFooter() || hasHeader())) {
			viewType = hasFooter() ? 1 : 0;
		} else if(position == cachedCount - 2 && hasHeader() && hasFooter()) {
			viewType = 0;
		} else {
			viewType = getItemProvider().getItemViewType(position);
		}
		return viewType;
	}

	/**
	 * @see ListAdapter#getView(int, View, ViewGroup)
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		int viewType = getItemViewType(position);
		
		View itemView;
		if (getItemProvider().isDataType(viewType)) {
			itemView = super.getView(position, convertView, parent);
		} else {
			itemView = factory.getView(position, viewType, convertView, inflater, parent);
			// Only the extra rows are hidden by flag 4; they stay INVISIBLE, so they still take up
			// space in the grid.
			updateRowVisibility(viewType, itemView);
		}
		
		return itemView;
	}
	

	/**
	 * @see ListAdapter#getViewTypeCount()
	 */
	public int getViewTypeCount() {
		// Header 0, footer 1, data 2, and 3 for providers with their own data type (the post
		// editor's pictures); a provider type of 4 or more would be out of range for view recycling.
		return 4;
	}
	
	/**
	 * @see ListAdapter#notifyDataSetChanged()
	 */
	@Override
	public void notifyDataSetChanged() {
		// The count is recomputed before the observers are told, so they read the new count.
		cachedCount = computeCount();
		super.notifyDataSetChanged();
	}

}
