/*
 * Wires a GridView to a MemberGridAdapter and keeps the adapter in step with the controller's
 * flags and provider. The constructor installs the adapter and registers itself as the click
 * listener. setViewType and setItemProvider push their values into the adapter and then notify it,
 * which recomputes the cached row count. The controller also acts as the adapter's header and
 * footer view factory by forwarding to the factory given through setViewFactory, so that factory
 * must be set before any header or footer row is drawn.
 */
package com.daldania.community.common.membergrid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * 默认的membergrid视图控制器。
 * 
 *
 */
public class DefaultMemberGridController extends AbstractMemberGridController 
	implements AdapterView.OnItemClickListener, GridViewFactory {
	
	/**
	 * 属性：gridAdapter<br/>
	 * grid适配器。
	 */
    private MemberGridAdapter<? extends GridItemAdapter> gridAdapter;
    
    /**
     * 属性：controller<br/>
     * grid控制器。
     */
    private MemberGridController mController;
    
    /**
     * 构建一个实例。
     * @param grid grid对象。
     * @param controller 控制器。
     */
    public DefaultMemberGridController(GridView grid, MemberGridController controller) {
    	gridAdapter = createAdapter(grid);
    	grid.setAdapter(gridAdapter);
    	// Replaces any item click listener on the grid; setting another one later would stop
    	// clicks from reaching the item click handler.
    	grid.setOnItemClickListener(this);
    	
    	mController = controller;
    }

    /**
     * 创建适配器。
     * @param gridView grid对象。
     * @return 新建的adapter对象。
     */
	protected MemberGridAdapter<? extends GridItemAdapter> createAdapter(GridView gridView) {
		Context context = gridView.getContext().getApplicationContext();
		GridItemAdapter baseAdapter = new GridItemAdapter(context);
		MemberGridAdapter<? extends GridItemAdapter> result = new MemberGridAdapter<GridItemAdapter>(context, baseAdapter, this);
		return result;
	}
	
	/**
	 * @see GridViewFactory#getView(int, int, View, LayoutInflater, ViewGroup)
	 */
    public final View getView(int position, int viewType, View convertView, LayoutInflater inflater, ViewGroup parent) {
    	return getViewFactory().getView(position, viewType, convertView, inflater, parent);
	}

	/**
	 * 设置视类。
     * @see DefaultMemberGridController#setViewType(int)
     */
    @Override
    public final void setViewType(int viewType) {
    	super.setViewType(viewType);
    	// Flags go to the adapter before the notify because the recount reads them; for example,
    	// five provider items with flags 3 give seven rows, with the header at position 5 and the
    	// footer at 6.
    	gridAdapter.setExtraFlags(viewType);
    	gridAdapter.notifyDataSetChanged();
    }
    
	/**
     * @see DefaultMemberGridController#setItemProvider(GridItemProvider)
     */
    public final void setItemProvider(GridItemProvider itemProvider) {
		super.setItemProvider(itemProvider);
		gridAdapter.getItemProvider().setItemProvider(itemProvider);
		gridAdapter.notifyDataSetChanged();
	}

    /**
     * @see DefaultMemberGridController#refresh()
     */
    @Override
    public final void refresh() {
    	gridAdapter.notifyDataSetChanged();
    }

    /**
     * @see OnItemClickListener#onItemClick(AdapterView, View, int, long)
     */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(getItemClickHandler() == null) {
			return;
		}
		
		int viewType = gridAdapter.getItemViewType(position);
		Object data = gridAdapter.getItem(position);
		// For header and footer rows the adapter returns null data, so the handler gets type 0 or
		// 1 with a null object.
		getItemClickHandler().handleItemClick(mController, viewType, view, data );
	}

}
