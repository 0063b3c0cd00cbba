package com.daldania.community.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldania.community.R;
import com.daldania.community.bean.MessageChildInfo;
import com.daldania.community.ui.view.UserIcon;
import com.melverel.healthlibrary.util.StringUtils;
import com.melverel.healthlibrary.util.TimeUtils;

import java.util.List;

/**
 * Rows of the message list: type 0 are replies to the user (who replied, the reply, the post it
 * answers), any other type system messages (title and text). Unread rows show their first line in
 * bold. The list is shared with the caller, which edits it and calls notifyDataSetChanged.
 */
public class MessageListAdapter extends BaseAdapter {

	private final Context context;
	private final List<MessageChildInfo> messages;
	private final int type;

	public MessageListAdapter(Context context, List<MessageChildInfo> messages, int type) {
		this.context = context;
		this.messages = messages;
		this.type = type;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public MessageChildInfo getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift whenever the caller edits the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// The layout is picked by the adapter's fixed type, so every recycled view already has
			// the right layout.
			view = LayoutInflater.from(context).inflate(type == 0 ? R.layout.message_list_reply_item
					: R.layout.message_list_system_item, parent, false);
		}
		MessageChildInfo item = getItem(position);
		TextView firstLine;
		// A null or empty time leaves the time field blank. Any other value must parse as a long.
		String time;
		if (type == 0) {
			((UserIcon) view.findViewById(R.id.avatar)).loadIcon(item.getAvatar());
			((TextView) view.findViewById(R.id.user_name)).setText(item.getAuthor());
			firstLine = (TextView) view.findViewById(R.id.tv_content);
			firstLine.setText(item.getComment());
			((TextView) view.findViewById(R.id.subject)).setText(item.getSubject());
			time = item.getCommentAddTime();
		} else {
			firstLine = (TextView) view.findViewById(R.id.title);
			firstLine.setText(item.getTitle());
			((TextView) view.findViewById(R.id.tv_content)).setText(item.getContent());
			time = item.getAddTime();
		}
		// getIsReaded 0 means unread. The typeface is set both ways because a recycled row may
		// still be bold from an earlier item.
		firstLine.setTypeface(null, item.getIsReaded() == 0 ? Typeface.BOLD : Typeface.NORMAL);
		// Times are epoch seconds.
		((TextView) view.findViewById(R.id.time)).setText(StringUtils.isEmpty(time) ? ""
				: TimeUtils.formatRelativeTime(context, Long.parseLong(time)));
		return view;
	}
}
