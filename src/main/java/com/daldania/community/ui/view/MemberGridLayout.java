/*
 * Grid view factory that supplies member_grid_view as the layout for the default member grid.
 */
package com.daldania.community.ui.view;

import com.daldania.community.R;
import com.daldania.community.common.membergrid.DefaultGridViewFactory;

public final class MemberGridLayout extends DefaultGridViewFactory {

	@Override
	protected final int getLayoutId() {
		return R.layout.member_grid_view;
	}

}
