/*
 * Keeps UpdateUserInfoActivity's remaining-count label current: after each edit it subtracts the
 * weighted length of the text from the limit for the current input type. The other two watcher
 * callbacks are empty.
 */
package com.daldania.community.ui.user;

import android.text.Editable;
import android.text.TextWatcher;

import com.melverel.healthlibrary.util.InputMethodUtils;

final class WordCountWatcher implements TextWatcher {
	
	final UpdateUserInfoActivity activity;

	WordCountWatcher(UpdateUserInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		// Input types other than 0 and 1 keep a limit of 0, so the label shows the text weight as
		// a negative number.
		int count = 0;
		if (activity.inputType == 0) {
			count = activity.authorMaxLength;
		} else if (1 == activity.inputType) {
			count = activity.signatureMaxLength;
		}
		// Counting uses InputMethodUtils.textWeight, not String.length, and the result can go
		// negative. For example, limit 20 with 23 counted characters shows -3.
		int len = InputMethodUtils.textWeight(activity.textEdit.getText()
	        	.toString());
	    activity.countView.setText(String.valueOf(count - len));
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
}
