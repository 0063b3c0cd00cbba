/*
 * List footer that shows a hint text or a progress bar above a content area. The list grows the
 * content's bottom margin while the user pulls up and then animates it back to 0. collapse and
 * expand switch the content height between 0 and wrap-content, hiding or showing it without
 * removing the footer from the list.
 */
package com.daldania.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldania.community.R;
import com.daldania.community.subject.LinearLayoutSubject;

public class XListViewFooter extends LinearLayoutSubject {

	private View contentLayout;
	private View loadingView;
	private TextView hintView;
	private Context context;

	public XListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public XListViewFooter(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context) {
		this.context = context;
		// Inflated without a parent, so explicit params are set after adding it: full width,
		// wrapping its content's height.
		LinearLayout moreView = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.xlistview_footer, null);
		addView(moreView);
		moreView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		contentLayout = moreView.findViewById(R.id.xlistview_footer_content);
		loadingView = moreView.findViewById(R.id.xlistview_footer_progressbar);
		hintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
	}
	
	/**
	 * set footer view state: 0 normal, 1 ready, 2 loading, 3 no more data.
	 */
	public final void setState(int state) {
		// Everything is hidden first, so each state shows only its own view; any unknown state
		// falls back to the normal hint.
		hintView.setVisibility(View.INVISIBLE);
		loadingView.setVisibility(View.INVISIBLE);
		hintView.setVisibility(View.INVISIBLE);
		if (state == 1) {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_footer_hint_ready);
		} else if (state == 2) {
			loadingView.setVisibility(View.VISIBLE);
		} else if (state == 3) {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_footer_hint_nomore);
		} else {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_footer_hint_normal);
		}
	}
	
	public final int getBottomMargin() {
		// The cast expects the content's parent in the footer layout to be a LinearLayout.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentLayout
				.getLayoutParams();
		return lp.bottomMargin;
	}
	
	public final void setBottomMargin(int height) {
		// A negative height is ignored rather than clamped, so the margin keeps its previous
		// value.
		if (height < 0) {
			return;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentLayout
				.getLayoutParams();
		lp.bottomMargin = height;
		contentLayout.setLayoutParams(lp);
	}

	public final void collapse() {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout
				.getLayoutParams();
		// Zero height hides the content while the footer stays attached to the list.
		layoutParams.height = 0;
		contentLayout.setLayoutParams(layoutParams);
	}
	
	public final void expand() {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout
				.getLayoutParams();
		layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		contentLayout.setLayoutParams(layoutParams);
	}
}
