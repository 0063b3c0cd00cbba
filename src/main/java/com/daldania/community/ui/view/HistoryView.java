/*
 * Lists saved search history, the Drafts stored under "search_history", with a footer row that
 * clears it. loadHistory reloads the list from storage into an InflaterListAdapter whose rows come
 * from HistoryViewFactory. Clicking the footer deletes every entry, tells the HistoryEmptyListener
 * and reloads; clicking an entry passes its value to Listeners.pathCallback. The constructor casts
 * the context to Activity, so the view must be created with an Activity.
 */
package com.daldania.community.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.daldania.community.R;
import com.daldania.community.common.Listeners;
import com.daldania.community.logic.content.Draft;
import com.daldania.community.subject.SkinApplier;
import com.melverel.healthlibrary.adapter.InflaterListAdapter;

import java.util.ArrayList;
import java.util.List;

public class HistoryView extends LinearLayout implements AdapterView.OnItemClickListener {

	private TextView footerHeaderText;

	private TextView footerClearText;

	private ListView listView;

	Context context;

	private InflaterListAdapter<Draft> adapter;

	private View footerView;

	HistoryEmptyListener listener;

	List<Draft> history;

	public HistoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		LayoutInflater layoutInflater =
		(LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.history_list, this);

		// The footer is inflated with no parent; it shows the clear text and hides the header
		// title.
		footerView = LayoutInflater.from(this.context).inflate(R.layout.history_footer, null);
		footerHeaderText = (TextView) footerView.findViewById(R.id.footer_header_title_text);
		footerClearText = (TextView) footerView.findViewById(R.id.footer_clear_text);
		footerHeaderText.setVisibility(View.GONE);
		footerClearText.setVisibility(View.VISIBLE);

		listView = (ListView) findViewById(R.id.history_list_view);
		listView.setOnItemClickListener(this);
		listView.addFooterView(footerView);

		adapter = new InflaterListAdapter<Draft>(
				((Activity) context).getLayoutInflater(), new HistoryViewFactory(this));

		listView.setAdapter(adapter);
		SkinApplier.applyToView(footerView);
	}

	public final void setListener(HistoryEmptyListener historyListener) {
		this.listener = historyListener;
	}

	public final boolean hasHistory() {
		return history != null && !history.isEmpty();
	}

	public final void loadHistory() {
		history = Draft.findAllByKey(context, "search_history");
		
		// The cast requires findAllByKey to hand back an ArrayList.
		adapter.setItems((ArrayList<Draft>) history);
		adapter.notifyDataSetChanged();
	}

	public final View getFooterView() {
		return footerView;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The footer sits right after the last entry, so its position equals the entry count:
		// three entries occupy positions 0 to 2 and the footer is 3.
		if(history != null && history.size() == position) {
			int result = Draft.deleteByKey(context, "search_history");
			// Any non-negative result, including zero rows deleted, counts as success.
			if(result >= 0) {
				if(listener != null) {
					listener.onHistoryEmpty();
				}
				loadHistory();
			}
		} else { // 选择历史项目
			// While history is null, before the first loadHistory, clicks here do nothing.
			if(history != null && !history.isEmpty() &&
					Listeners.pathCallback != null) {
				Listeners.pathCallback.onPathSelected(
						history.get(position).getValue());
			}
		}
	}

}
