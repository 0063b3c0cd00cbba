/*
 * Header view that shows a channel-update tip. refreshTip reads the Draft stored under
 * "index_header_tip", parses its value as UpateChannelCountData, and shows tipLayout with the tip
 * text when showTips is 1, otherwise hides it. Tapping the tip hides it and calls
 * ChannelMenuListener.triggerLoad; reload only delegates to refreshTip.
 */
package com.daldania.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldania.community.R;
import com.daldania.community.logic.content.Draft;
import com.daldania.community.logic.data.UpateChannelCountData;
import com.daldania.community.logic.data.UpateChannelCountData.UpateChannelCount;
import com.melverel.healthlibrary.util.StringUtils;

public class ChannelTopicView extends LinearLayout implements View.OnClickListener {

	private Context context;

	private LinearLayout tipLayout;
	private TextView tipText;
	private ChannelMenuListener listener;

	public ChannelTopicView(Context c) {
		super(c);
		init(c);
	}

	public ChannelTopicView(Context c, AttributeSet attrs) {
		super(c, attrs);
		init(c);
	}

	private void init(Context c) {
		context = c;
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.nav_menu_header, this);

		tipLayout = (LinearLayout) findViewById(R.id.tipLayout);
		tipText = (TextView) findViewById(R.id.tipText);

		tipLayout.setOnClickListener(this);
	}

	/**
	 * 更新频道菜单提示
	 */
	public final void refreshTip() {
		// 显示头部更新
		String key = "index_header_tip";
		Draft item = Draft.findOneByKey(context, key);
		// With no stored draft, or JSON that parses to null, the tip's visibility is left as it
		// was.
		if(tipLayout != null && item != null)
		{
			String json = item.getValue();
			UpateChannelCountData data = UpateChannelCountData
					.fromJson(json);

			if(data != null) {
				UpateChannelCount count = data.getUpateChannelCount();
				if(count != null && count.getShowTips() == 1) {
					tipLayout.setVisibility(View.VISIBLE);

					String tipsStr = count.getTips();
					// An empty tip string leaves the previously shown text in place while the
					// layout is made visible.
					if(!StringUtils.isEmpty(tipsStr)) {
						tipText.setText(tipsStr);
					}
				} else {
					tipLayout.setVisibility(View.GONE);
				}
			}
		}
	}

	public final void setListener(ChannelMenuListener listener) {
		this.listener = listener;
	}

	public final void hideTip() {
		// INVISIBLE keeps the tip's space in the layout, unlike the GONE used by refreshTip and
		// onClick.
		tipLayout.setVisibility(View.INVISIBLE);
	}

	public final void reload() {
		refreshTip();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tipLayout:
			tipLayout.setVisibility(View.GONE);
			if(listener != null) {
				listener.triggerLoad();
			}
			break;
		default:
			break;
		}
	}

}
