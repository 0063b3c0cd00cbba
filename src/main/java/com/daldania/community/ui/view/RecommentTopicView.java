/*
 * Banner that shows a recommended topic title with a view button and a close icon. showTopic sets
 * the title, makes the banner visible and queues a delayed message to its handler. Either button
 * notifies its listener, if one is set, and then hides the banner. The two listeners are set
 * separately, and either may be null.
 */
package com.daldania.community.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldania.community.R;

public class RecommentTopicView extends LinearLayout implements View.OnClickListener {

	private TextView titleView;
	private ImageView closeView;
	private RecommendClickListener topicListener;
	private RecommendCloseListener moreListener;

	/**
	 * Built with a reference to this view; message 0 is the only one sent to it, 10000 ms after
	 * each showTopic.
	 */
	private Handler handler = new HideTopicHandler(this);

	public RecommentTopicView(Context context) {
		super(context);
		initView(context);
	}

	public RecommentTopicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.recommend_topic_view, this);
		findViewById(R.id.btn_view).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.topic_title_view);
		closeView = (ImageView) findViewById(R.id.close_view);
		closeView.setOnClickListener(this);
	}

	/**
	 * Visibility changes only when the banner is currently visible, so repeated calls, or calls on
	 * a banner that is already gone, do nothing.
	 */
	public final void hide() {
		if (getVisibility() == View.VISIBLE) {
			setVisibility(View.GONE);
		}
	}

	public final void setTopicListener(RecommendClickListener topicListener) {
		this.topicListener = topicListener;
	}

	public final void setMoreListener(RecommendCloseListener moreListener) {
		this.moreListener = moreListener;
	}

	public final void showTopic(String topicTitle) {
		titleView.setText(topicTitle);
		//    10秒后隐藏掉置顶view
		handler.sendEmptyMessageDelayed(0, 10000);

		// The title is set before the banner appears, so it never shows the previous topic's text.
		setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_view : 
				if (topicListener != null) {
					topicListener.onRecommendClick();
				}
				hide();
				break;
			// The close icon reports through moreListener's onRecommendCloseClick. Both branches hide the
			// banner even when no listener is set.
			case R.id.close_view :
				if (moreListener != null) {
					moreListener.onRecommendCloseClick();
				}
				hide();
				break;
		}
	}

}
