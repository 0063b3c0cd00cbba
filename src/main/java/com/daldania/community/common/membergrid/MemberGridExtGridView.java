/*
 * A grid view that is its own MemberGridController, passing every controller call to a
 * DefaultMemberGridController it creates in each constructor. That controller installs the adapter
 * and item click listener on this view and hands this view to click handlers as the container. The
 * view can also measure itself to the full height of all its rows instead of the height its parent
 * offers.
 */
package com.daldania.community.common.membergrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 可以扩展底部行及头部行的GridView。
 * <p>该类是{@code MemberGridController}的默认实现。
 * 
 *
 */
public class MemberGridExtGridView extends ExtendGridView implements MemberGridController {
	
	/**
	 * controller对象。
	 */
	private MemberGridController mController;
	
	/**
	 * 是否完全展开高度。
	 */
	private boolean mUnboundedHeight;

	/**
	 * 构建一个实例。
	 * 
	 * @param context
	 */
	public MemberGridExtGridView(Context context) {
		super(context);
		// Runs after the superclass constructor; a subclass overriding initController runs before
		// its own fields are initialised.
		initController();
	}

	/**
	 * 构建一个实例。
	 * 
	 * @param context
	 * @param attrs AttributeSet to use.
	 */
	public MemberGridExtGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initController();
	}

	/**
	 * 构建一个实例。
	 * 
	 * @param context
	 * @param attrs 
	 * @param defStyle 样式。
	 */
	public MemberGridExtGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initController();
	}

	/**
	 * 获取memberGrid的类型。
	 * @see MemberGridController#getViewType()
	 */
	@Override
	public final int getViewType() {
		return getController().getViewType();
	}

	/**
	 * 设置memberGrid的类型。
	 * @see MemberGridController#setViewType(int)
	 */
	@Override
	public final void setViewType(int viewType) {
		getController().setViewType(viewType);
	}

	/**
	 * 设置memberGrid的项提供器。
	 * @see MemberGridController#setItemProvider(GridItemProvider)
	 */
	@Override
	public final void setItemProvider(GridItemProvider itemProvider) {
		getController().setItemProvider(itemProvider);
	}

	/**
	 * 设置memberGrid的项单击事件处理器。
	 * @see MemberGridController#setItemClickHandler(GridItemClickHandler)
	 */
	@Override
	public final void setItemClickHandler(GridItemClickHandler itemClickHandler) {
		getController().setItemClickHandler(itemClickHandler);
	}

	/**
	 * 设置memberGrid的项视图工厂。
	 * @see MemberGridController#setViewFactory(GridViewFactory)
	 */
	@Override
	public final void setViewFactory(GridViewFactory viewFactory) {
		getController().setViewFactory(viewFactory);
	}

	/**
	 * 获取memberGrid的项提供器。
	 * @see MemberGridController#getItemProvider()
	 */
	@Override
	public final GridItemProvider getItemProvider() {
		return getController().getItemProvider();
	}

	/**
	 * 刷新memberGrid。
	 * @see MemberGridController#refresh()
	 */
	@Override
	public final void refresh() {
		getController().refresh();
	}
	
	/**
	 * 初始化memberGrid的控制器。
	 */
	protected void initController() {
		// Passes this view twice: as the grid that receives the adapter and as the controller
		// handed to click handlers.
		mController = new DefaultMemberGridController(this, this);
	}
	
	/**
	 * 获取控制器对象。
	 * 
	 * @return controller实例。
	 */
	protected MemberGridController getController() {
		return mController;
	}
	
	/**
	 * 允许高度完全展开。
	 */
	public final void enableUnboundedHeight() {
		// Read only in onMeasure and not followed by a layout request, so it takes effect on the
		// next measure pass.
		mUnboundedHeight = true;
	}
	
	/**
	 * @see View#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mUnboundedHeight) {
            // Integer.MAX_VALUE >> 2 fits in a measure spec's size bits without touching its mode
            // bits; with AT_MOST the grid sizes itself to all its rows instead of scrolling within
            // the given height.
            int expandSpec = MeasureSpec.makeMeasureSpec(
                    Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);

        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
	}

}
