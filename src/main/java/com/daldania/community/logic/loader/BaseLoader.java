/*
 * Common base for the app's loaders, adding nothing to the support library's AsyncTaskLoader.
 */
package com.daldania.community.logic.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

/**
 * 装载类基类.
 */
public abstract class BaseLoader<D> extends AsyncTaskLoader<D> {
	
	public BaseLoader(Context context) {
		super(context);
	}
}
