package com.daldania.community.common.membergrid;

/**
 * 成员网格视图的抽象控制器。
 * 
 *
 */
public abstract class AbstractMemberGridController implements MemberGridController {

	/**
	 * 属性：viewType<br/>
	 * 扩展标记，按位组合：1-头部，2-尾部，4-隐藏。
	 */
	private int viewType;

	/**
	 * 属性：itemProvider<br/>
	 * 网格的项管理器。
	 */
	private GridItemProvider itemProvider;

	/**
	 * 属性：itemClickHandler<br/>
	 * 网格的项点单事件处理器。
	 */
	private GridItemClickHandler itemClickHandler;

	/**
	 * 属性：viewFactory<br/>
	 * 网格的项视图构造器。
	 */
	private GridViewFactory viewFactory;

	/**
	 * 获取扩展标记。
	 * 
	 * @return 标记，按位组合：1-头部，2-尾部，4-隐藏
	 * @see MemberGridController#getViewType()
	 */
	public final int getViewType() {
		return viewType;
	}

	/**
	 * 设置扩展标记。
	 * 
	 * @param viewType 标记，按位组合：1-头部，2-尾部，4-隐藏
	 * @see MemberGridController#setViewType(int)
	 */
	public void setViewType(int viewType) {
		// The flag is stored only; the subclass is responsible for pushing it into the adapter.
		this.viewType = viewType;
	}

	/**
	 * 设置网格的项管理器。
	 * 
	 * @param provider 项管理器
	 * @see MemberGridController#setItemProvider(GridItemProvider)
	 */
	public void setItemProvider(GridItemProvider provider) {
		// Stored only; the subclass also hands the provider to the underlying adapter.
		this.itemProvider = provider;
	}

	/**
	 * 设置网格的项点单事件处理器。
	 * 
	 * @param handler 处理器
	 * @see MemberGridController#setItemClickHandler(GridItemClickHandler)
	 */
	public final void setItemClickHandler(GridItemClickHandler handler) {
		this.itemClickHandler = handler;
	}

	/**
	 * 设置视图工厂。
	 * 
	 * @param viewFactory 视图工厂
	 * @see MemberGridController#setViewFactory(GridViewFactory)
	 */
	public final void setViewFactory(GridViewFactory viewFactory) {
		this.viewFactory = viewFactory;
	}

	/**
	 * 获取网格的项管理器。
	 * 
	 * @return 管理器
	 * @see MemberGridController#getItemProvider()
	 */
	public final GridItemProvider getItemProvider() {
		return itemProvider;
	}
	
	/**
	 * 获取网格的项点单事件处理器。
	 * 
	 * @return 点击事件处理器
	 */
	protected final GridItemClickHandler getItemClickHandler() {
		return itemClickHandler;
	}
	

	
	/**
	 * 获取视图工厂。
	 * 
	 * @return 视图工厂
	 */
	protected final GridViewFactory getViewFactory() {
		return viewFactory;
	}


}
