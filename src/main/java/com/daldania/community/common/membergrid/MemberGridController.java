package com.daldania.community.common.membergrid;

/**
 * 会员网格控制器。
 * 
 *
 */
public interface MemberGridController {

	/**
	 * 获取网格的扩展标记。
	 * 
	 * @return 标记，按位组合：1-头部，2-尾部，4-隐藏
	 */
	int getViewType();

	/**
	 * 设置网格的扩展标记。
	 * 
	 * @param viewType 标记，按位组合：1-头部，2-尾部，4-隐藏
	 */
	void setViewType(int viewType);

	/**
	 * 设置网格的项管理器。
	 * 
	 * @param provider 项管理器
	 */
	void setItemProvider(GridItemProvider provider);

	/**
	 * 设置网格的项点单事件处理器。
	 * 
	 * @param handler 处理器
	 */
	void setItemClickHandler(GridItemClickHandler handler);

	/**
	 * 设置视图工厂。
	 * 
	 * @param viewFactory 视图工厂
	 */
	void setViewFactory(GridViewFactory viewFactory);

	/**
	 * 获取网格的项管理器。
	 * @return 管理器
	 */
	GridItemProvider getItemProvider();

	/**
	 * 刷新网格中的内容。
	 */
	void refresh();
}
