/*
 * Lets the user move channels between a draggable my-channels grid and an other-channels grid,
 * with a snapshot image flying between them. A click first adds the item to the destination
 * adapter with its last cell hidden. After 50 ms a ChannelRemoveRunnable or ChannelAddRunnable
 * measures the target cell and calls moveAnim, whose ChannelAnimationListener reveals that cell,
 * removes the marked source item and clears the animating flag. The tip view opens a confirmation
 * dialog whose positive answer moves every other channel into my channels.
 */
package com.daldania.community.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldania.community.R;
import com.daldania.community.adapter.MyChannelAdapter;
import com.daldania.community.adapter.OtherChannelAdapter;
import com.daldania.community.bean.ChannelItem;
import com.daldania.community.common.DialogActionListener;
import com.daldania.community.common.DialogFactory;
import com.daldania.community.ui.view.DragGridView;
import com.daldania.community.ui.view.OtherGridView;
import com.melverel.healthlibrary.util.ListenerRegistry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// 频道管理View
@SuppressLint("Instantiatable")
public final class ChannelManageView extends LinearLayout implements
		View.OnClickListener, AdapterView.OnItemClickListener, DialogActionListener {
	public static String TAG = "ChannelManageView";
	Context context;
	
	// 我的频道
	DragGridView dragGrid;
	// 其他频道
	OtherGridView otherGrid;
	
	MyChannelAdapter myAdapter;
	OtherChannelAdapter otherAdapter;
	private List<ChannelItem> myChannels = new ArrayList<ChannelItem>();
	
	private List<ChannelItem> otherChannels = new ArrayList<ChannelItem>();
	
	/**
	 * Set on a click and again by the animation's start callback, and cleared at animation end;
	 * while it is true, item clicks are ignored.
	 */
	boolean animating = false;// 是否正在移动
	
	TextView tipView;
	/**
	 * Passed to the my-channels adapter only inside setChannels, so setMode must be called before
	 * it to take effect.
	 */
	private int mode = 0;
	
	public void setMode(int mode) {
		this.mode = mode;
	}
	
	@SuppressLint("Instantiatable")
	public ChannelManageView(Context context) {
		super(context);
		this.context = context;
		View view = LayoutInflater.from(this.context).inflate(R.layout.channel_popup, this);
		
		dragGrid = (DragGridView) view.findViewById(R.id.userGridView);
		
		otherGrid = (OtherGridView) view.findViewById(R.id.otherGridView);
		
		tipView = (TextView) view.findViewById(R.id.tip_text_view);
		tipView.setOnClickListener(this);
		
		myAdapter = new MyChannelAdapter(this.context);
		dragGrid.setAdapter(myAdapter);
		otherAdapter = new OtherChannelAdapter(this.context);
		
		otherGrid.setAdapter(otherAdapter);
		
		otherGrid.setOnItemClickListener(this);
		dragGrid.setOnItemClickListener(this);
	}
	
	/**
	 * Receives the delayed message sent after each move animation and switches off the new-channel
	 * highlight.
	 */
	Handler handler = new ManageMessageHandler(this);
	
	private ImageView createDragImage(View view) {
		view.destroyDrawingCache();
		view.setDrawingCacheEnabled(true);
		Bitmap bm = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);
		ImageView dragedImage = new ImageView(context);
		dragedImage.setImageBitmap(bm);
		return dragedImage;
	}
	
	/**
	 * 点击ITEM栏目频道移动效果动画
	 * @param moveView
	 *            : 要移动的VIEW
	 * @param startLocation
	 *            : 起点
	 * @param endLocation
	 *            : 终点
	 * @param clickGridView
	 *            : 被点击的GridView
	 */
	void moveAnim(View moveView, int[] startLocation, int[] endLocation, GridView clickGridView) {
		int[] initLocation = new int[2];
		// 获取传递过来的VIEW的坐标
		moveView.getLocationInWindow(initLocation);
		// 得到要移动的VIEW,并放入对应的容器中
		ViewGroup decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
		LinearLayout moveViewGroup = new LinearLayout(context);
		moveViewGroup.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		decorView.addView(moveViewGroup);
		int x = initLocation[0];
		int y = initLocation[1];
		moveViewGroup.addView(moveView);
		// 创建移动VIEW对应的LAYOUTPARAMS
		LinearLayout.LayoutParams moveLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		moveLayoutParams.leftMargin = x;
		moveLayoutParams.topMargin = y;
		moveView.setLayoutParams(moveLayoutParams);
		// The arguments are fromX, toX, fromY, toY, relative to where the margins put the view:
		// with zero margins, a start of (40, 500) and an end of (40, 200) slide it 300 px upward.
		TranslateAnimation moveAnimation = new TranslateAnimation(
				startLocation[0], endLocation[0], startLocation[1],
				endLocation[1]);
		moveAnimation.setDuration(200L);
		AnimationSet moveAnimationSet = new AnimationSet(true);
		// Without fill-after the view would snap back when the 200 ms run ends, but at that point
		// the listener detaches it from its temporary layout.
		moveAnimationSet.setFillAfter(false);
		moveAnimationSet.addAnimation(moveAnimation);
		moveView.startAnimation(moveAnimationSet);
		moveAnimationSet.setAnimationListener(new ChannelAnimationListener(
				this, moveViewGroup, moveView, clickGridView));
	}
	
	@Override
	public void onPositiveClick(DialogInterface dialog) {
		dialog.dismiss();
		// 确定重置
		List<ChannelItem> mychannels = myAdapter.getChannelList();
		List<ChannelItem> otherChannels = otherAdapter.getChannelList();
		// A null list gets a new list, which the adapter then holds.
		if (mychannels == null) {
			mychannels = new ArrayList<ChannelItem>();
			myAdapter.setChannelList(mychannels);
		}
		
		// With nothing to move, the lists and the tip stay as they are, but editing state is still
		// set below.
		if (otherChannels == null || otherChannels.isEmpty()) {
			
		} else {
			mychannels.addAll(otherChannels);
			otherChannels.clear();
			myAdapter.notifyDataSetChanged();
			otherAdapter.notifyDataSetChanged();
			tipView.setVisibility(View.GONE);
		}
		setEditingState(true);
	}
	
	public void setChannels(List<ChannelItem> myChannelList, List<ChannelItem> otherChannelList) {
		this.myChannels = myChannelList;
		this.otherChannels = otherChannelList;
		
		// Items whose id is 0 or -2 are removed through the iterator from the caller's own list
		// before the adapter receives it; a null list skips this and is handed on as null.
		if (myChannels != null && !myChannels.isEmpty()) {
			for (Iterator<ChannelItem> ite = myChannels.iterator(); ite.hasNext();) {
				ChannelItem obj = ite.next();
				int cateId = obj.getId();
				if (cateId == 0 || cateId == -2) {
					ite.remove();
				}
			}
		}
		
		myAdapter.setChannelList(myChannels);
		myAdapter.setMode(mode);
		myAdapter.notifyDataSetChanged();
		otherAdapter.setChannelList(otherChannels);
		otherAdapter.notifyDataSetChanged();
		// The reset tip shows only when at least one other channel exists.
		tipView.setVisibility((this.otherChannels == null || this.otherChannels.isEmpty()) ? View.GONE : View.VISIBLE);
	}
	
	public void setDragEnabled(boolean enabled) {
		myAdapter.setDragEnabled(enabled);
	}
	
	public boolean isEditing() {
		return myAdapter.isEditing();
	}
	
	@Override
	public void onNegativeClick(DialogInterface dialog) {
		dialog.dismiss();
	}
	
	public void setEditingState(boolean finished) {
		myAdapter.setEditingState(finished);
	}
	
	public boolean isChanged() {
		return myAdapter.isChanged();
	}
	
	public List<ChannelItem> getMyChannels() {
		return myAdapter.getChannelList();
	}
	
	public List<ChannelItem> getOtherChannels() {
		return otherAdapter.getChannelList();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tip_text_view:
				DialogFactory.showConfirmDialog(context, context.getString(R.string.reset_channels_message),
						context.getString(R.string.reset_channels_ok), context.getString(R.string.cancel), this);
				break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A click while a move is running is ignored, so only one snapshot flies at a time.
		if (animating) {
			// 正在移动
			return;
		}
		switch (parent.getId()) {
			// 添加频道
			case R.id.otherGridView:
				ImageView image = createDragImage(view);
				if (image == null) {
					return;
				}
				animating = true;
				TextView textView = (TextView) view.findViewById(R.id.text_item);
				final int[] startLocation = new int[2];
				textView.getLocationInWindow(startLocation);
				// The channel is flagged new and appended to my channels now, with highlighting on
				// and the last cell hidden. The target cell therefore exists when the runnable
				// measures it, and it stays invisible until the snapshot arrives.
				final ChannelItem channel = ((OtherChannelAdapter) parent.getAdapter()).getItem(position);
				channel.setNew(true);
				myAdapter.setLastItemVisible(false);
				myAdapter.setHighlightNew(true);
				myAdapter.addChannel(channel);
				setEditingState(true);
				
				// The 50 ms delay gives the grid time to lay out the added cell before its window
				// position is read.
				new Handler().postDelayed(new ChannelRemoveRunnable(this, image, startLocation, channel, position), 50);
				
				break;
			// 删除频道
			case R.id.userGridView:
				if (myAdapter.isEditing()) {
					image = createDragImage(view);
					if (image == null) {
						return;
					}
					animating = true;
					textView = (TextView) view.findViewById(R.id.text_item);
					final int[] startLocation1 = new int[2];
					
					textView.getLocationInWindow(startLocation1);
					final ChannelItem channel2 = ((MyChannelAdapter) parent.getAdapter()).getItem(position);// 获取点击频道
					otherAdapter.setLastItemVisible(false);
					// The channel is appended to the other list first, with its last cell hidden,
					// and the tip is shown because that list now holds at least one item.
					otherAdapter.addChannel(channel2);
					
					tipView.setVisibility(View.VISIBLE);
					
					new Handler().postDelayed(new ChannelAddRunnable(this, image, startLocation1, channel2, position), 50);
					
				} else {
					// Outside editing mode the tap does not move anything; it passes position + 2
					// to the registered progress listener, so the first cell sends 2, and with no
					// listener nothing happens.
					if (ListenerRegistry.progressListener != null) {
						ListenerRegistry.progressListener.onProgress(position + 2);
					}
					
				}
				break;
		}
	}
}
