package com.daldania.community.common;

import android.app.Dialog;
import android.view.View;

import com.daldania.community.adapter.OptionListAdapter;

/**
 * Handles the confirm button of the single-choice dialog. It closes the dialog, then passes the
 * option adapter to the callback so the callback can read the chosen item.
 */
final class ConfirmClickListener implements View.OnClickListener {
	
	private final Dialog dialog;
	
	private final OptionSelectedListener callback;
	
	private final OptionListAdapter adapter;
	
	ConfirmClickListener(Dialog dialog, OptionSelectedListener callback, OptionListAdapter adapter) {
		this.dialog = dialog;
		this.callback = callback;
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		
		callback.onOptionSelected(adapter);
		
	}
}
