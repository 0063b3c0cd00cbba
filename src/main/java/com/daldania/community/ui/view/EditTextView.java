/*
 * Search input built from an EditText and a clear button. The text watcher shows the clear button
 * only while there is text. The clear button empties the field and then calls
 * ClearListener.onClear. The first tap on the field calls Listeners.deliveryCallback.refresh once
 * for the life of the view.
 */
package com.daldania.community.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.daldania.community.R;
import com.daldania.community.common.Listeners;
import com.daldania.community.subject.LinearLayoutSubject;

public class EditTextView extends LinearLayoutSubject implements
		View.OnClickListener {

	public Context context;
	public EditText editText;
	public ImageView clearButton;
	private ClearListener clearListener;

	/**
	 * Never reset, so refresh fires on the first tap only, even across later clears.
	 */
	private boolean clicked = false;

	SearchTextListener focusListener;

	TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Typing the first character switches the button to VISIBLE and deleting the last
			// switches it back; the check skips repeat visibility calls.
			int visible = TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE;
			if(clearButton.getVisibility() != visible) {
				clearButton.setVisibility(visible);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void afterTextChanged(Editable s) {}

	};

	public EditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		LayoutInflater layoutInflater =
		(LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated into this view, so the two ids looked up next must exist in
		// edit_text.
		layoutInflater.inflate(R.layout.edit_text, this);

		editText = (EditText) findViewById(R.id.eyy_edit_text);
		clearButton = (ImageView) findViewById(R.id.clear_button);

		editText.addTextChangedListener(textWatcher);
		clearButton.setOnClickListener(this);
		editText.setOnClickListener(this);

	}

	public final void setClearListener(ClearListener listener) {
		clearListener = listener;
	}

	public final void setFocusListener(SearchTextListener listener) {
		this.focusListener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.eyy_edit_text:
			if(!clicked) {
				clicked = true;
				if(Listeners.deliveryCallback != null) {
					Listeners.deliveryCallback.refresh();
				}
			}
			break;
		case R.id.clear_button:
			// setText fires the text watcher, which hides the clear button before onClear runs.
			editText.setText("");
			if(clearListener != null) {
				clearListener.onClear();
			}
			break;
		}
	}
}
