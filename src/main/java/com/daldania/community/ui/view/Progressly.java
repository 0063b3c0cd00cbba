/*
 * Inflates progress_linely into this layout and keeps its loading section, its warning section
 * with a message text, and a retry button. setLoadingState(true) shows the view with the warning
 * section in place of the loading one. setLoadingState(false) hides the whole view along with the
 * warning section.
 */
package com.daldania.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldania.community.R;
import com.daldania.community.subject.LinearLayoutSubject;

public class Progressly extends LinearLayoutSubject{

	private LinearLayout loadingLayout;
	private LinearLayout contentLayout;
	private Button retryButton;
	private TextView messageView;
	private Context context;
	
	public Progressly(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.progress_linely, this);
		loadingLayout = (LinearLayout) findViewById(R.id.progress_lin);
		contentLayout = (LinearLayout) findViewById(R.id.progress_warn_lin);
		messageView = (TextView) findViewById(R.id.__message);
		retryButton = (Button) findViewById(R.id.retry_btn);
	}
	
	public final void setMessage(String message) {
		messageView.setText(message);
	}
	
	/**
	 * GONE rather than INVISIBLE, so a hidden view takes no layout space.
	 */
	public final void setVisible(boolean isShow) {
		if (isShow) {
			setVisibility(View.VISIBLE);
		} else {
			setVisibility(View.GONE);
		}
	}
	
	/**
	 * The state is applied first, and the message is set even when false hides the view.
	 */
	public final void setLoadingWithMessage(boolean filltype, String message) {
		setLoadingState(filltype);
		setMessage(message);
	}
	
	public final void setLoadingState(boolean filltype) {
		setVisibility(View.VISIBLE);
		if (filltype) {
			loadingLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
		} else {
			setVisibility(View.GONE);
			contentLayout.setVisibility(View.GONE);
		}
	}
	
	public final void setLoadingVisible(boolean isShow) {
		if (isShow) {
			loadingLayout.setVisibility(View.GONE);
		} else {
			loadingLayout.setVisibility(View.VISIBLE);
		}
	}
}
