/*
 * Gives subclasses view type 2 for every item, the same type GridItemAdapter treats as data when
 * no provider is set.
 */
package com.daldania.community.common.membergrid;

/**
 * 抽象的网格项提供器。
 * 
 *
 */
public abstract class AbstractGridItemProvider implements GridItemProvider {

	/**
	 * @see GridItemProvider#getViewType()
	 */
	@Override
	public int getViewType() {
		return 2;
	}

	/**
	 * @see GridItemProvider#getViewTypes()
	 */
	@Override
	public int[] getViewTypes() {
		return new int[]{2};
	}

}
