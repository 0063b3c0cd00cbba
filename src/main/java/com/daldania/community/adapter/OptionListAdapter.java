package com.daldania.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.daldania.community.R;

import java.util.List;

/**
 * Single-choice option list of DialogFactory's dialogs. Mode 1 (dialogs with a confirm button)
 * shows a check mark on the chosen option; mode 0 shows the options only, the current one in the
 * accent colour.
 */
public class OptionListAdapter extends BaseAdapter {

	private final Context context;
	private final List<String> items;
	/**
	 * Not checked against the list. A value outside 0 to size-1 marks no option.
	 */
	private int selectedPosition;
	private final int mode;

	public OptionListAdapter(Context context, List<String> items, int selectedPosition) {
		this(context, items, selectedPosition, 0);
	}

	public OptionListAdapter(Context context, List<String> items, int selectedPosition, int mode) {
		this.context = context;
		this.items = items;
		this.selectedPosition = selectedPosition;
		this.mode = mode;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public String getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Views are recycled. Every bind sets the check state (mode 1) or the colour (mode 0),
			// so nothing stale stays.
			convertView = LayoutInflater.from(context).inflate(R.layout.list_dialog_item, parent, false);
		}
		CheckedTextView textView = (CheckedTextView) convertView.findViewById(R.id.option_textview);
		textView.setText(items.get(position));
		if (mode == 1) {
			textView.setChecked(isChecked(position));
		} else {
			// Mode 0 removes the check mark drawable, so only the colour marks the current option.
			textView.setCheckMarkDrawable(null);
			textView.setTextColor(context.getResources().getColor(
					isChecked(position) ? R.color.blue_main : R.color.first_text_color));
		}
		return convertView;
	}

	public boolean isChecked(int position) {
		return position == selectedPosition;
	}

	/**
	 * Makes the option at position the chosen one.
	 */
	public void toggle(int position) {
		// Single choice: the new position replaces the old one. Choosing the chosen option again
		// keeps it chosen.
		selectedPosition = position;
		notifyDataSetChanged();
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}
}
