/*
 * onViewCreated builds the list with an InflaterListAdapter, which calls this fragment's
 * createView and bindView for each row. On resume, sendRequest is given request id 1283, and
 * onRequest turns that id into parameters for the request helper. onRequestSuccess then replaces
 * the adapter's items with the response's data and redraws. Because a fragment's view is created
 * before it resumes, the adapter exists by the time a response arrives.
 */
package com.daldania.community.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldania.community.R;
import com.daldania.community.bean.HotTopicsInfo;
import com.daldania.community.bean.HotTopicsInfo.HotTopic;
import com.daldania.community.common.ImageOptions;
import com.daldania.community.ui.basic.NetworkFragment;
import com.melverel.healthlibrary.adapter.InflaterListAdapter;
import com.melverel.healthlibrary.adapter.ItemViewFactory;

/**
 * Hot topics (1283): the recommend page of the main screen and the content of HotTopicsActivity.
 * Each resume reloads the list; a tap opens the topic.
 */
public class RecommendFragment extends NetworkFragment implements ItemViewFactory, AdapterView.OnItemClickListener {

	private InflaterListAdapter<HotTopic> adapter;

	public static RecommendFragment newInstance() {
		return new RecommendFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.recommend_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ListView listView = (ListView) view.findViewById(R.id.hot_listview);
		// The fragment itself is the ItemViewFactory, so each row comes from createView and
		// bindView below.
		adapter = new InflaterListAdapter<HotTopic>(getActivity().getLayoutInflater(), this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		sendRequest(1283);
	}

	@Override
	protected void onRequest(Object... params) {
		// params[0] is the request id given to sendRequest, and "2" is passed unchanged alongside
		// it to buildParams.
		getRequestHelper().doRequest(buildParams((Integer) params[0], "2"));
	}

	@Override
	protected void onRequestSuccess(int reqId, Object data) {
		// The response replaces the whole item list rather than being appended to it, so each
		// reload shows only the latest topics.
		adapter.setItems(((HotTopicsInfo) data).getData());
		adapter.notifyDataSetChanged();
	}

	@Override
	public View createView(LayoutInflater inflater) {
		// The row is inflated without a parent, and bindView fills it in afterwards.
		return inflater.inflate(R.layout.hot_topics_item, null);
	}

	/**
	 * The name is shown over the banner only when the topic's showTopicName flag is 1.
	 */
	@Override
	public void bindView(View view, int position, Object item) {
		HotTopic topic = (HotTopic) item;
		TextView nameView = (TextView) view.findViewById(R.id.topic_txt);
		nameView.setText(topic.getTopicName());
		// GONE rather than INVISIBLE, so a hidden name takes up no space over the banner.
		nameView.setVisibility(topic.getShowTopicName() == 1 ? View.VISIBLE : View.GONE);
		ImageLoader.getInstance().displayImage(topic.getBanner(), (ImageView) view.findViewById(R.id.hot_pic_view),
				ImageOptions.imageOptionsLarge);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Type 0 opens SpecialTopicActivity as a topic feed, using the topic's id and its name as
		// the title.
		HotTopic topic = adapter.getItem(position);
		startActivity(SpecialTopicActivity.buildIntent(getActivity(), 0, topic.getTopicId(), topic.getTopicName()));
	}
}
