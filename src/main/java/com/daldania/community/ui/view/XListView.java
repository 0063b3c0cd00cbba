/*
 * List view with pull-down refresh and pull-up load-more. onTouchEvent tracks vertical drags: at
 * the top it grows the header, and at the bottom it raises the footer's bottom margin, each by the
 * finger delta divided by 1.8. On release it starts a refresh or a load when past a threshold, and
 * it animates the header or footer back with a Scroller that computeScroll reads. The view
 * registers itself as its own scroll listener and relays to the caller's listener. Callers end
 * each cycle with stopRefresh or stopLoadMore, which clear the flags that block new triggers.
 */
package com.daldania.community.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.daldania.community.R;
import com.daldania.community.subject.ListViewSubject;

public class XListView extends ListViewSubject implements OnScrollListener {

	/**
	 * -1 means no gesture is being tracked; the next event reseeds it from its raw y.
	 */
	private float lastY = -1;
	private Scroller scroller;
	private OnScrollListener userScrollListener;
	
	private XListViewHeader headerView;
	RelativeLayout headerContent;
	private TextView headerHint;
	/**
	 * Header height past which a release starts a refresh; it is also the height the header
	 * settles at while refreshing.
	 */
	int refreshHeight;
	private boolean pullRefreshEnabled = true;
	
	private boolean refreshing = false;
	
	private XListViewFooter footerView;
	private boolean loadMoreEnabled;
	private boolean loadingMore;
	private boolean footerAdded = false;
	
	private int totalItemCount;
	LoadListener refreshListener;
	// 0: 头部回滚, 1: 底部回滚
	private int scrollTarget;

	public XListView(Context context) {
		super(context);
		initView(context);
	}
	
	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	/**
	 * Adds distance to the header height. Unless refresh is off or already running, it flips the
	 * hint between ready and normal at refreshHeight. setSelection(0) keeps the header in view
	 * while it grows.
	 */
	private void moveHeader(float distance) {
		headerView.setVisibleHeight((int) distance + headerView.getVisibleHeight());
		if (pullRefreshEnabled == true && refreshing == false) {
			if (headerView.getVisibleHeight() > refreshHeight) {
				headerView.setState(1, "");
			} else {
				headerView.setState(0, "");
			}
		}
		setSelection(0);
	}
	
	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Kept for the bottom-edge tests in onTouchEvent, which compare the last visible position
		// with this count minus one.
		this.totalItemCount = totalItemCount;
		if (userScrollListener != null) {
			userScrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (userScrollListener != null) {
			userScrollListener.onScrollStateChanged(view, scrollState);
		}
		// Coming to rest with the last position visible also starts loading more, besides the
		// pull-up gesture, when load-more is on and no load is running.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && loadMoreEnabled && !loadingMore &&
				(view.getLastVisiblePosition() == view.getCount() - 1)) {
			startLoadMore();
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent touchEvent) {
		if (lastY == -1) {
			lastY = touchEvent.getRawY();
		}
		switch (touchEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = touchEvent.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = touchEvent.getRawY() - lastY;
			lastY = touchEvent.getRawY();
			// Example: an 18px downward move at the top grows the header by 10px. Once the header
			// is open, upward moves shrink it too, because the branch still applies while its
			// height is above 0.
			if (getFirstVisiblePosition() == 0 && (headerView.getVisibleHeight() > 0 || deltaY > 0)) {
				moveHeader(deltaY / 1.8F);
				dispatchScroll();
			} else if (getLastVisiblePosition() == totalItemCount - 1 &&
					(footerView.getBottomMargin() > 0 || deltaY < 0)) {
				// Dragging up gives a negative deltaY, so negating it makes the margin grow. With
				// a deltaY of -90, the margin rises by 50, and the ready hint appears only once
				// the margin passes 50px.
				final float deltaFooterY = -deltaY / 1.8F;
				final int bottomMargin = footerView.getBottomMargin() + (int) deltaFooterY;
				if (loadMoreEnabled && !loadingMore) {
					if (bottomMargin > 50) {
						footerView.setState(1);
					} else {
						footerView.setState(0);
					}
				}
				// setBottomMargin ignores a negative result, which leaves the margin at its
				// previous value.
				footerView.setBottomMargin(bottomMargin);
			}
			break;
			// Runs for ACTION_UP, ACTION_CANCEL and any other action. It clears lastY and decides
			// between refresh, load-more, or just springing back.
			default :
				lastY = -1;
				if (getFirstVisiblePosition() == 0) {
					if (pullRefreshEnabled && headerView.getVisibleHeight() > refreshHeight) {
						refreshing = true;
						headerView.setState(2, "");
						if (refreshListener != null) {
							refreshListener.onRefresh();
						}
					}
					// Called after the refresh check, so that with refreshing now true the header
					// settles at refreshHeight instead of closing.
					resetHeader();
				}
				if (getLastVisiblePosition() == totalItemCount - 1) {
					if (loadMoreEnabled && !loadingMore && footerView.getBottomMargin() > 50) {
						startLoadMore();
					}
					resetFooterHeight();
				}
				break;
		}
		return super.onTouchEvent(touchEvent);
	}
	
	@Override
	public void setAdapter(ListAdapter listAdapter) {
		// The footer is added only on the first call; later adapters reuse it.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView);
		}
		super.setAdapter(listAdapter);
	}
	
	@Override
	public void setOnScrollListener(OnScrollListener onScrollListener) {
		// The caller's listener is stored, not installed: the list stays the platform listener set
		// in initView and relays each callback.
		userScrollListener = onScrollListener;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			if (scrollTarget == 0) {
				// scrollTarget picks which view the running animation drives, header height or
				// footer margin.
				headerView.setVisibleHeight(scroller.getCurrY());
			} else {
				footerView.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
			dispatchScroll();
		}
		super.computeScroll();
	}

	private void initView(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		super.setOnScrollListener(this);
		headerView = new XListViewHeader(context);
		headerContent = (RelativeLayout) headerView.findViewById(R.id.xlistview_header_content);
		headerHint = (TextView) headerView.findViewById(R.id.xlistview_header_time);
		addHeaderView(headerView);
		footerView = new XListViewFooter(context);
		headerView.getViewTreeObserver().addOnGlobalLayoutListener(new XListViewLayoutListener(this));
	}
	
	private void dispatchScroll() {
		if (userScrollListener instanceof XListViewScrollListener) {
			@SuppressWarnings("unused")
			XListViewScrollListener xListViewScrollListener = (XListViewScrollListener) userScrollListener;
		}
	}
	
	private void resetFooterHeight() {
		int bottomMargin = footerView.getBottomMargin();
		if (bottomMargin > 0) {
			scrollTarget = 1;
			// Animates the margin from its current value to 0 over 400 ms; computeScroll applies
			// each step.
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
			invalidate();
		}
	}
	
	private void resetHeader() {
		int visibleHeight = headerView.getVisibleHeight();
		if (visibleHeight == 0) {
			return;
		}
		// While refreshing, a header at or below refreshHeight is left as it is. Example with
		// refreshHeight 60: refreshing at 90 scrolls to 60, and not refreshing at 90 scrolls to 0.
		if (refreshing && visibleHeight <= refreshHeight) {
			return;
		}
		int finalHeight = 0;
		if (refreshing && visibleHeight > refreshHeight) {
			finalHeight = refreshHeight;
		}
		scrollTarget = 0;
		scroller.startScroll(0, visibleHeight, 0, finalHeight - visibleHeight, 400);
		invalidate();
	}
	
	final void startLoadMore() {
		// Set before the listener runs, so the scroll-idle and release checks do not start a
		// second load.
		loadingMore = true;
		footerView.setState(2);
		if (refreshListener != null) {
			refreshListener.onLoadMore();
		}
	}
	
	/**
	 * enable or disable pull down refresh feature.
	 */
	public final void setPullRefreshEnabled(boolean enabled) {
		pullRefreshEnabled = enabled;
		if (!pullRefreshEnabled) {
			headerContent.setVisibility(View.INVISIBLE);
		} else {
			headerContent.setVisibility(View.VISIBLE);
		}
	}

	// 友情提示已经显示完所有数据
	public final void showNoMoreData() {
		// Goes through setFooterState, which also clears loadingMore, expands the footer and
		// installs a click listener, so a running load is marked finished as well.
		setFooterState(3);
	}

	/**
	 * enable or disable pull up load more feature.
	 */
	public final void setLoadMoreEnabled(boolean enabled) {
		loadMoreEnabled = enabled;
		if (loadMoreEnabled == false) {
			// Collapsing keeps the footer in the list at zero height, and removing the click
			// handler stops taps on it.
			footerView.collapse();
			footerView.setOnClickListener(null);
		} else {
			setFooterState(0);
		}
	}

	/**
	 * stop refresh, reset header view.
	 */
	public final void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			resetHeader();
		}
	}
	
	private void setFooterState(int state) {
		loadingMore = false;
		footerView.expand();
		footerView.setState(state);
		footerView.setOnClickListener(new XListViewClickListener(this));
	}

	/**
	 * stop load more, reset footer view.
	 */
	public final void stopLoadMore() {
		if (loadingMore) {
			loadingMore = false;
			footerView.setState(0);
		}
	}
	
	public final void triggerRefresh() {
		if (pullRefreshEnabled) {
			if (getFirstVisiblePosition() != 0) {
				scrollTo(0, 0);
			}
			// The header opens to refreshHeight and shows loading before the listener hears
			// anything. The posted runnable runs 500 ms later on a Handler tied to the calling
			// thread.
			moveHeader(refreshHeight);
			dispatchScroll();
			refreshing = true;
			headerView.setState(2, "");
			new Handler().postDelayed(new XListViewLoadRunnable(this), 500);
		}
	}

	/**
	 * set refresh and load more listener.
	 */
	public final void setRefreshListener(LoadListener xListViewRefreshListener) {
		refreshListener = xListViewRefreshListener;
	}
}
