/*
 * Runs the home screen: a tab strip over a ViewPager with one fragment per channel, a
 * channel-editing panel, a side menu and a location client. onCreate loads the subscribed
 * channels, puts two fixed channels in front of them and builds the pages. It then sends requests
 * whose replies come back through onEventData, keyed by request id. Outgoing requests are built in
 * onVarargEvent, which takes the request id as its first argument, as the dispatchEvent calls here
 * pass it, and adds channel ids or push fields. Editing state lives in mIsEditingChannels and
 * mChannelsChanged; closing the panel saves channels on a background thread.
 */
package com.daldania.community.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.location.GeofenceClient;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.slidingmenu.lib.SlidingMenu;
import com.umeng.message.IUmengRegisterCallback;
import com.daldania.community.R;
import com.daldania.community.adapter.ChannelPagerAdapter;
import com.daldania.community.bean.ChannelItem;
import com.daldania.community.bean.UserInfo;
import com.daldania.community.common.ArticleUtils;
import com.daldania.community.common.ChannelUtils;
import com.daldania.community.common.SharedValues;
import com.daldania.community.common.PushManager;
import com.daldania.community.logic.AppDataCache;
import com.daldania.community.logic.ChannelManager;
import com.daldania.community.logic.content.Draft;
import com.daldania.community.logic.data.BaseChannelData;
import com.daldania.community.logic.data.BaseChannelItemData;
import com.daldania.community.logic.data.UpateChannelCountData;
import com.daldania.community.logic.data.UpateChannelCountData.UpateChannelCount;
import com.daldania.community.ui.basic.BaseFragmentActivity;
import com.daldania.community.ui.view.ChannelEditCallback;
import com.daldania.community.ui.view.ChannelEditView;
import com.daldania.community.ui.view.ChannelMenuListener;
import com.daldania.community.ui.view.ChannelTopicView;
import com.daldania.community.ui.view.PagerSlidingTabStrip;
import com.daldania.community.ui.view.RecommendClickListener;
import com.daldania.community.ui.view.RecommendCloseListener;
import com.daldania.community.ui.view.RecommentTopicView;
import com.melverel.healthlibrary.prefs.PreferenceStore;
import com.melverel.healthlibrary.util.AppLogger;
import com.melverel.healthlibrary.util.DensityUtil;
import com.melverel.healthlibrary.util.JSONHelper;
import com.melverel.healthlibrary.util.ListenerRegistry;
import com.melverel.healthlibrary.util.MessageListener;
import com.melverel.healthlibrary.util.OnStartListener;
import com.melverel.healthlibrary.util.PhoneUtil;
import com.melverel.healthlibrary.util.ProgressListener;
import com.melverel.healthlibrary.util.RefreshListener;
import com.melverel.healthlibrary.util.StringUtils;
import com.melverel.healthlibrary.util.TimeUtils;
import com.melverel.healthlibrary.util.Validator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseFragmentActivity implements View.OnClickListener, com.slidingmenu.lib.k, ChannelEditCallback,
		RecommendClickListener, RecommendCloseListener, ChannelMenuListener, ProgressListener, Validator, OnStartListener, MessageListener,
		RefreshListener {

	/**
	 * 当前跳转位置.
	 */
	private int mCurrentIndex = 0;

	PreferenceStore mPreferenceStore;
	PushManager mPushManager;
	public LocationClient mLocationClient;
	public GeofenceClient mGeofenceClient;
	public MainLocationListener myListener;
	SlidingMenu mSlidingMenu;
	LeftMenuController mLeftMenuController;
	// 已经关注的频道
	List<ChannelItem> mSubscribedChannels = new ArrayList<ChannelItem>();
	// 未关注的频道
	List<ChannelItem> mUnsubscribedChannels = new ArrayList<ChannelItem>();
	// 所有的frament
	ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
	// 所有的title
	private ArrayList<String> mFragmentTitles = new ArrayList<String>();
	// 频道编辑面板是否处于显示状态
	boolean mIsEditingChannels = false;
	// 频道编辑面板关闭时频道是否被修改过
	boolean mChannelsChanged = false;
	boolean doneChannelPack = true;
	// 启动时带有 first_action 时不请求推荐内容
	private boolean mIsNotificationRefreshMode;
	// 启动时要显示的频道位置
	private int mJumpIndex;
	// adapter
	ChannelPagerAdapter mPagerAdapter;
	// 滑动栏控件
	PagerSlidingTabStrip mTabStrip = null;
	// 频道的view
	ViewPager mViewPager = null;
	// 整体编辑控件
	ChannelManageView mChannelPanel;
	// 如果有新频道未编辑,显示的view
	ChannelTopicView mChannelTopicView;
	// 推荐频道view
	RecommentTopicView mRecommendTopicView;
	// 编辑按钮
	private ImageView mCheckMoreView;
	// 推荐主题
	private BaseChannelItemData recommendData;
	private MainBroadcastReceiver mBroadcastReceiver;
	Context mContext;
	// 版本更新信息
	UserInfo updateInfo;
	// 网络切换提示框
	ChannelEditView leftChannelView;
	ChannelEditView rightChannelView;

	private Animation outAnim;
	private Animation inAnim;

	/**
	 * One listener shared by both inAnim and outAnim, so both panel animations report to the same
	 * handler.
	 */
	Animation.AnimationListener animationListener = new AnimationEndListener(this);

	IUmengRegisterCallback umengRegisterCallback = new UmengRegisterHandler(this);

	@Override
	public boolean isTouchEnabled() {
		return false;
	}

	@Override
	public boolean shouldAnimateExit() {
		return false;
	}

	/**
	 * Time of the last back press that showed the exit toast. A second press within 2000 ms of it
	 * exits.
	 */
	private long lastBackPressedTime;
	private RelativeLayout titleContainer;
	ImageView leftArrow;
	ImageView rightArrow;
	private RelativeLayout menuContainer;
	private LinearLayout mSlideChannelLL;
	private Button mEditButton;
	private View manageView;

	/**
	 * Starts a new thread on every call, so saving does not run on the UI thread. Both
	 * hideChannelPanel and onDestroy call it.
	 */
	private void syncInBackground() {
		new Thread(new SaveChannelsTask(this)).start();
	}

	/**
	 * Checks in a fixed order: an open edit panel is closed first, then the sliding menu is
	 * handled, and only then does the two-press exit apply. Example: a press at t=0 shows the
	 * toast, because lastBackPressedTime starts at 0. A press at t=1500 exits; a press at t=2500
	 * would show the toast again.
	 */
	@Override
	public void onBackPressed() {
		if (mIsEditingChannels) {
			hideChannelPanel();
		} else {
			if (mSlidingMenu.g()) {
				mSlidingMenu.f();
			} else {

				if (System.currentTimeMillis() - lastBackPressedTime > 2000) {
					Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
					lastBackPressedTime = System.currentTimeMillis();
				} else {
					super.onBackPressed();
				}
			}
		}

	}

	/**
	 * With push already enabled, this syncs tags and reports device info at once. Otherwise it
	 * only enables push, passing umengRegisterCallback.
	 */
	private void updateDeviceInfo() {
		if (mPushManager.isPushEnabled()) {
			mPushManager.syncTags();
			reportDeviceInfo();
		} else {
			mPushManager.enablePush(umengRegisterCallback);
		}
	}

	/**
	 * Sends nothing for logged-out users. The two push settings become 1 or 0 and go out as
	 * request 776; onVarargEvent places them in isPush and isRemindPush next to the push token.
	 */
	final void reportDeviceInfo() {
		if (!TextUtils.isEmpty(getLoginUserId())) {
			int isPush = mPushManager.isReplyPush() ? 1 : 0;
			int isRemind = mPushManager.isMessagePush() ? 1 : 0;
			dispatchEvent(776, isPush, isRemind);
		}
	}

	static void clearChannelPackFlag(MainActivity activity) {
		activity.doneChannelPack = false;
	}

	static void clearChannelsChanged(MainActivity activity) {
		activity.mChannelsChanged = false;
	}

	/**
	 * Calls onResume directly so the page reloads. It does this only for the two channel fragment
	 * types; null and any other type are ignored.
	 */
	static void resumeFragment(Fragment fragment) {
		if (fragment != null) {
			if (fragment instanceof ChannelTopicListFragment) {
				((ChannelTopicListFragment) fragment).onResume();
			} else if (fragment instanceof RecommendFragment) {
				((RecommendFragment) fragment).onResume();
			}
		}
	}

	/**
	 * Puts the four shared static values back to zero or empty strings.
	 */
	static void clearGlobalCache() {
		SharedValues.startTime = 0L;
		SharedValues.endTime = 0L;
		SharedValues.label = "";
		SharedValues.path = "";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order of the steps below matters. initViews must find mViewPager before the adapter
		// is set. mChannelPanel must exist before loadChannels, which calls its setChannels.
		// mPushManager must exist before handlePushIntent and updateDeviceInfo use it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channel_page);
		mPreferenceStore = MainApp.getPreferences(this);
		mBroadcastReceiver = new MainBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.daldania.community.ACTION_REFRESH_CHANNEL_VIEW");
		filter.addAction("com.daldania.community.UPDATE_PUSH_DATA");
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		// onDestroy unregisters this receiver.
		registerReceiver(mBroadcastReceiver, filter);

		mContext = this;

		Intent intent = getIntent();
		if (intent != null) {
			if (intent.hasExtra("first_action")) {
				// Notification mode turns on only when first_action holds a non-empty string. In
				// that mode the recommendation request below is skipped, so recommendData stays
				// null.
				mIsNotificationRefreshMode = !StringUtils.isEmpty(intent.getStringExtra("first_action"));
			}
			// Defaults to 0, the home channel. It is applied by setChannelPanelVisible at the end
			// of onCreate.
			mJumpIndex = intent.getIntExtra("jump_index", 0);
		}
		initViews();
		mPagerAdapter = new ChannelPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mPagerAdapter);
		mChannelPanel = new ChannelManageView(this);
		menuContainer.addView(mChannelPanel);
		mChannelPanel.setVisibility(View.GONE);
		// 初始化侧边栏
		mLeftMenuController = new LeftMenuController(this);
		mSlidingMenu = mLeftMenuController.createMenu();
		mSlidingMenu.a(this);

		mTabStrip.setOnPageChangeListener(pageChangeListener);
		// umeng推送初始化
		mPushManager = new PushManager(this);
		handlePushIntent(getIntent());
		loadChannels();
		// A logged-in user first asks for user info with request 775. Both its success handler and
		// onEventDataAlt then call updateDeviceInfo. Logged-out users update device info right
		// away.
		if (!TextUtils.isEmpty(getLoginUserId())) {
			dispatchEvent(775);
		} else {
			updateDeviceInfo();
		}

		mTabStrip.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
		// Must run after loadChannels, because onVarargEvent builds categoryIdList for request 3
		// from mSubscribedChannels.
		requestUpdateCount();

		if (!mIsNotificationRefreshMode) {
			// 请求推荐内容
			HashMap<String, String> param = createRequestParams(1, "2");
			param.put("pageSize", String.valueOf(1));
			param.put("tips", String.valueOf(2));
			getRequestHelper().doRequest(param);

		}

		// Hides the panel without animation and moves to the start channel. The move is skipped if
		// the panel reports changes.
		setChannelPanelVisible(false, mJumpIndex);
		reportPageView("channelType", ChannelUtils.describePosition(0, "首页"));
		
		
		 // Location updates are requested every 1000 ms in gcj02 coordinates. onDestroy stops the
		 // client.
		 mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
	        myListener = new MainLocationListener(this);
	        mLocationClient.registerLocationListener( myListener );    //注册监听函数

	        mGeofenceClient = new GeofenceClient(getApplicationContext());
	        //设置定位模式：高精度
	        LocationClientOption option = new LocationClientOption();
	        option.setLocationMode(LocationMode.Hight_Accuracy);

	        //设置返回经纬度坐标类型：国测局坐标
	        option.setCoorType("gcj02");

	        //设置发起定位请求的间隔，单位ms
	        option.setScanSpan(1000);

	        mLocationClient.setLocOption(option);
	        mLocationClient.start();
	}

	/**
	 * Closes the panel like hideChannelPanel does, but it can skip the animation and does not
	 * start a save. It moves the pager to position only when the panel reports no changes.
	 */
	private void setChannelPanelVisible(boolean isRedirect, int position) {
		mChannelsChanged = mChannelPanel.isChanged();
		mIsEditingChannels = false;
		mChannelPanel.setVisibility(View.GONE);
		mSlideChannelLL.setVisibility(View.GONE);
		manageView.setVisibility(View.VISIBLE);
		mCheckMoreView.setImageResource(R.drawable.ic_index_edit_selector);
		// 显示动画
		if (isRedirect) {
			if (inAnim == null) {
				inAnim = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
				inAnim.setAnimationListener(animationListener);
			}
			mChannelPanel.startAnimation(inAnim);

		}

		mCurrentIndex = position;

		if (!mChannelsChanged) {
			mViewPager.setCurrentItem(mCurrentIndex);
		}
	}

	/**
	 * Upserts one Draft row under key index_header_tip. Existence is checked first so an existing
	 * row is updated rather than inserted twice.
	 */
	private void cacheUpdateTips(String value) {
		Draft draft = new Draft();
		draft.setKey("index_header_tip");
		draft.setValue(value);
		if (Draft.existsByKey(this.getApplicationContext(), "index_header_tip")) {
			draft.update(this);
		} else {
			draft.insertAndGetId(this);
		}
	}

	/**
	 * Builds the tab list as home (id 0), recommend (id -2), then the stored subscribed channels.
	 * For example, 3 subscribed channels give 5 tabs. setupFragments relies on index 1 being the
	 * recommend channel. This also enables the edit button, which initViews disabled.
	 */
	final void loadChannels() {
		mSubscribedChannels = ChannelManager.loadChannels(getApplicationContext(), 1);

		List<ChannelItem> channels = new ArrayList<ChannelItem>();
		channels.add(createHomeChannel());
		channels.add(createRecommendChannel());
		channels.addAll(mSubscribedChannels);

		mSubscribedChannels = channels;

		mUnsubscribedChannels = ChannelManager.loadChannels(getApplicationContext(), 0);
		mCheckMoreView.setEnabled(true);
		setupFragments();
		mChannelPanel.setChannels(mSubscribedChannels, mUnsubscribedChannels);
	}

	/**
	 * True only when the message equals one of the current tab titles; false when there are no
	 * titles.
	 */
	@Override
	public final boolean validate(String message) {
		if (mPagerAdapter.getTitles() != null && mPagerAdapter.getTitles().contains(message)) {
			return true;
		}
		return false;
	}

	/**
	 * Index 1 gets a RecommendFragment and every other index gets a ChannelTopicListFragment with
	 * that channel's id. Titles are added in the same loop, so fragments and titles stay aligned.
	 * The offscreen limit equals the channel count, which keeps every page alive; 5 channels give
	 * a limit of 5.
	 */
	final void setupFragments() {

		mFragments.clear();

		// 清除FragmentManager中已有的fragment，保证位置与index对应
		if (getSupportFragmentManager().getFragments() != null) {
			getSupportFragmentManager().getFragments().clear();
		}
		mFragmentTitles.clear();
		ChannelTopicListFragment mChannelTopicListFragment = null;
		RecommendFragment recommendFragment = null;
		int size = mSubscribedChannels.size();
		for (int i = 0; i < size; i++) {
			ChannelItem item = mSubscribedChannels.get(i);

			if (i == 1) {
				recommendFragment = RecommendFragment.newInstance();
				mFragments.add(recommendFragment);
			} else {
				mChannelTopicListFragment = ChannelTopicListFragment.newInstance(String.valueOf(mSubscribedChannels.get(i).getId()), "", "");
				mFragments.add(mChannelTopicListFragment);
			}
			mFragmentTitles.add(item.getName());
		}

		mPagerAdapter.setFragments(mFragments, mFragmentTitles);
		mViewPager.setOffscreenPageLimit(size);
		mTabStrip.setViewPager(mViewPager);
		mViewPager.setCurrentItem(mCurrentIndex);
	}

	final ChannelItem createHomeChannel() {
		return new ChannelItem(0, getString(R.string.index_home_title), 1);
	}

	final ChannelItem createRecommendChannel() {
		return new ChannelItem(-2, getString(R.string.index_recommend_title), 0);
	}

	/**
	 * Saves the current page, opens the panel with the push-down animation, and passes the page
	 * minus the two fixed channels to setMode. From page 4 the mode is 2; from the home page it is
	 * -2.
	 */
	private void showChannelPanel() {
		mIsEditingChannels = true;
		mCurrentIndex = mViewPager.getCurrentItem();
		mChannelPanel.setVisibility(View.VISIBLE);
		mSlideChannelLL.setVisibility(View.VISIBLE);
		manageView.setVisibility(View.GONE);
		mCheckMoreView.setImageResource(R.drawable.ic_index_editing);
		if (outAnim == null) {
			outAnim = AnimationUtils.loadAnimation(this, R.anim.push_down_out);
			outAnim.setAnimationListener(animationListener);
		}
		mChannelPanel.startAnimation(outAnim);
		mChannelPanel.setMode(mCurrentIndex - 2);
		mChannelPanel.setChannels(mSubscribedChannels, mUnsubscribedChannels);
	}

	/**
	 * isChanged is read before the panel is hidden, so mChannelsChanged reflects this edit
	 * session. The changes are then saved on a background thread.
	 */
	private void hideChannelPanel() {
		mChannelsChanged = mChannelPanel.isChanged();
		mIsEditingChannels = false;

		mChannelPanel.setVisibility(View.GONE);
		mSlideChannelLL.setVisibility(View.GONE);
		manageView.setVisibility(View.VISIBLE);
		mCheckMoreView.setImageResource(R.drawable.ic_index_edit_selector);

		if (inAnim == null) {
			inAnim = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
			inAnim.setAnimationListener(animationListener);
		}

		mChannelPanel.startAnimation(inAnim);

		syncInBackground();
	}

	/**
	 * Model 1 gets the red tab background and every other model gets the default. onResume calls
	 * this, so a model change shows after returning to the screen.
	 */
	public final void updateTabIcon() {
		int appMode = appLogic.getModel();

		if (1 == appMode) {
			mTabStrip.setTabBackground(R.drawable.selector_tab_red);
		} else {
			mTabStrip.setTabBackground(R.drawable.selector_tab);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.e.b(this);
		// 刷新侧边菜单
		mLeftMenuController.refresh();
		updateTabIcon();
	}

	@Override
	protected void onPause() {
		com.umeng.analytics.e.a(this);
		super.onPause();

	}

	@Override
	public final void initViews() {
		super.initViews();
		titleBar.setTitle(R.string.title_index);
		titleBar.switchLeftButton(true);
		titleBar.setLeftImgButton(R.drawable.ic_index_menu, R.drawable.selector_title, leftClickListener);
		titleBar.switchRightButton(true);
		titleBar.setRightImgButton(R.drawable.ic_index_search, R.drawable.selector_title, rightClickListener);
		mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		titleContainer = (RelativeLayout) findViewById(R.id.title_layout);
		mCheckMoreView = (ImageView) findViewById(R.id.check_more);
		mViewPager = (ViewPager) findViewById(R.id.pager);
		menuContainer = (RelativeLayout) findViewById(R.id.menu_container);
		mSlideChannelLL = (LinearLayout) findViewById(R.id.slide_edit_view);
		mEditButton = (Button) findViewById(R.id.btn_edit);
		leftArrow = (ImageView) findViewById(R.id.left_more_view);
		rightArrow = (ImageView) findViewById(R.id.right_more_view);
		manageView = findViewById(R.id.manage_view);
		mRecommendTopicView = (RecommentTopicView) findViewById(R.id.recommend_view);
		mChannelTopicView = (ChannelTopicView) findViewById(R.id.channel_topic_view);
		mRecommendTopicView.setTopicListener(this);
		mRecommendTopicView.setMoreListener(this);
		mChannelTopicView.setListener(this);
		mCheckMoreView.setEnabled(false);
		mCheckMoreView.setOnClickListener(this);
		mEditButton.setOnClickListener(this);
		// 设置Fragment监听
		ListenerRegistry.setProgressListener(this);
		ListenerRegistry.setMessageListener(this);
		ListenerRegistry.setValidateListener(this);
		ListenerRegistry.setRefreshListener(this);
		ListenerRegistry.setStartListener(this);
		mTabStrip.setDividerColorDefault();
		mTabStrip.setIndicatorColor(R.color.tab_btn_color);
		mTabStrip.setIndicatorHeight(DensityUtil.dip2px(2, this));
		mTabStrip.setShouldExpand();
		mTabStrip.setTabPadding(DensityUtil.dip2px(7, this));
		mTabStrip.setTabTextSize(getResources().getDimensionPixelSize(R.dimen.tab_font_size));
		mTabStrip.setTabBackground(R.drawable.selector_tab);
		mTabStrip.setTabTextColor(R.color.tab_btn_color);
		mTabStrip.setOnScrollListener(this);

	}

	@Override
	public final void onOpened() {
		if (mChannelPanel != null && mIsEditingChannels) {
			hideChannelPanel();
		}
	}

	@Override
	public final void onMessage(String name) {
		for (int i = 0; i < mPagerAdapter.getTitles().size(); i++) {
			if (StringUtils.equals(mPagerAdapter.getTitles().get(i).toString(), name)) {
				setChannelPanelVisible(false, i);
				break;
			}
		}
	}

	@Override
	public final void onProgress(int position) {
		setChannelPanelVisible(true, position);
	}

	public final void refreshCurrentFragment() {
		// Asks the adapter for the fragment at the current page and calls onResume on it directly,
		// as resumeFragment does.
		if (mPagerAdapter != null) {
			Fragment fragment = (Fragment) mPagerAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
			if (fragment instanceof ChannelTopicListFragment) {
				((ChannelTopicListFragment) fragment).onResume();
			} else if (fragment instanceof RecommendFragment) {
				((RecommendFragment) fragment).onResume();
			}
		}
	}

	public final void setEditDoneText() {
		mEditButton.setText("完成");
	}

	@Override
	public final void triggerLoad() {
		if (mIsEditingChannels) {
			hideChannelPanel();
		} else if (!mIsEditingChannels) {
			showChannelPanel();
		}
		// 清除频道更新提示
		Draft draft = Draft.findOneByKey(this, "index_header_tip");
		if (draft != null) {
			UpateChannelCountData cacheData = UpateChannelCountData.fromJson(draft.getValue());
			if (cacheData != null) {
				UpateChannelCount cacheUpdateCount = cacheData.getUpateChannelCount();
				if (cacheUpdateCount != null) {
					cacheUpdateCount.setShowTips(0);
					cacheUpdateCount.setUpdateTime(System.currentTimeMillis());
					draft.setValue(cacheData.toJson());
					draft.update(this);
				}
			}
			mChannelTopicView.refreshTip();
		}
	}

	/**
	 * Passed to the tab strip in onCreate, so page changes reach it through the strip.
	 */
	ViewPager.OnPageChangeListener pageChangeListener = new PageChangeHandler(this);

	@Override
	public final void onScrollChanged(int x) {
		if (!isFinishing() && leftArrow != null && rightArrow != null) {
			if (mTabStrip.getContainerWidth() <= mTabStrip.getWidth()) {
				leftArrow.setVisibility(View.GONE);
				rightArrow.setVisibility(View.GONE);
			} else {
				if (x == 0) {
					leftArrow.setVisibility(View.GONE);
					rightArrow.setVisibility(View.VISIBLE);
				} else if (mTabStrip.getContainerWidth() - x == mTabStrip.getWidth()) {
					leftArrow.setVisibility(View.VISIBLE);
					rightArrow.setVisibility(View.GONE);
				} else {
					leftArrow.setVisibility(View.VISIBLE);
					rightArrow.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public final void onRecommendClick() {

		if (recommendData != null) {
			BaseChannelItemData itemData = recommendData;
			int dataType = itemData.getType();
			// 专题
			if (4 == dataType) {
				startActivity(SpecialTopicActivity.buildIntent(this, 0, String.valueOf(itemData.getTopicId()), itemData.getTitle()));
			} else if (3 == dataType) {
				startActivity(PostDetailActivity.createIntent(this, String.valueOf(itemData.getPostId()), itemData.getUrl(),
						itemData.getTitle(), itemData.getContent()));
			} else {
				startActivity(InfoDetailActivity.createIntentWithExtras(this, String.valueOf(itemData.getId()), itemData.getUrl(), itemData.getTitle(),
						itemData.getContent(), dataType, itemData.getAdId()));
			}
			ArticleUtils.saveReadHistory(this, recommendData);
			trackEventContent("rec_dialog", "查看详情");
			reportPageView("recommendViewClick", "");
		}

	}

	@Override
	public final void onRefresh() {
		setChannelPanelVisible(false, 0);
	}

	@Override
	public final void onRecommendCloseClick() {
		reportPageView("recommendViewClose", "");
	}

	// 请求更新频道数量
	private void requestUpdateCount() {
		dispatchEvent(3);
	}

	/**
	 * 跳转到主页
	 * 
	 * @param context
	 * @param isPush
	 * @param params
	 * @return
	 */
	public static Intent newIntent(Context context, Boolean isPush, HashMap<String, String> params) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra("isPush", isPush);
		intent.putExtra("data", params);
		return intent;
	}

	/**
	 * 处理推送通知
	 */
	private void handlePushIntent(Intent intent) {
		// isPush defaults to false. A notification is dispatched only when the flag is set and the
		// params map is present.
		Boolean isPush = intent.getBooleanExtra("isPush", false);
		@SuppressWarnings("unchecked")
		HashMap<String, String> params = (HashMap<String, String>) intent.getSerializableExtra("data");
		if (isPush && params != null) {
			mPushManager.dispatchNotification(params);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (mSlidingMenu.g())
			mSlidingMenu.e();
		if (intent != null) {
			if ("jump_postdetail".equals(intent.getStringExtra("type_jump"))) {
				String tid = intent.getStringExtra("tid");
				if (!StringUtils.isEmpty(tid)) {
					startActivity(PostDetail.newIntent(MainActivity.this, tid));
				}
			}
		}
		handlePushIntent(intent);
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver that onCreate registered, stops location updates, and saves
		// channels once more.
		super.onDestroy();
		if (mBroadcastReceiver != null) {
			unregisterReceiver(mBroadcastReceiver);
		}
		// 停止百度定位服务
		if(mLocationClient != null){
			mLocationClient.stop();
		}
		syncInBackground();
	}

	View.OnClickListener titleClickListener = new MainPagerClickListener(this);

	View.OnClickListener leftClickListener = new LeftViewClickListener(this);

	View.OnClickListener rightClickListener = new LeftSearchClickListener(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// When the panel is already editing, the label goes back to sorting and dragging is
		// disabled. Otherwise the label reads done and dragging is enabled.
		case R.id.btn_edit: {
			// 更改排序按钮状态
			boolean isEditing = mChannelPanel.isEditing();
			if (isEditing) {
				mEditButton.setText("排序");
			} else {
				mEditButton.setText("完成");
			}
			mChannelPanel.setDragEnabled(!isEditing);
			break;
		}
		case R.id.check_more: {

			reportPageView("channelMore", "");
			// Closing the panel from this button also asks again for the channel count, so the tip
			// matches the edited list.
			if (mIsEditingChannels) {
				hideChannelPanel();
				requestUpdateCount();
			} else if (!mIsEditingChannels) {
				showChannelPanel();
			}
			break;
		}

		}
	}

	/**
	 * MainBroadcastReceiver sends message 0 here on the first mobile-network change.
	 */
	Handler mHandler = new MainHandler(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result with request code 33 refreshes the side menu. Results that are not OK
		// go to super; OK results never do.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 33:
				mLeftMenuController.refresh();
				break;

			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected final void onEventData(int reqId, Object data) {
		super.onEventData(reqId, data);
		switch (reqId) {

		case 817:
			updateInfo = (UserInfo) data;
			// Only update type 1 shows the dialog; any other type is ignored.
			switch (updateInfo.getData().getType()) {

			case 1:
				new AlertDialog.Builder(mContext).setTitle("更新版本:" + updateInfo.getData().getNewCode())
						.setMessage(updateInfo.getData().getRemind()).setPositiveButton("前往下载", new OpenUrlClickListener(this))
						.setNegativeButton("不再提醒", new UpdateCancelListener(this)).show();
				break;
			default:
				break;
			}
			break;
		// A topic is shown only when the saved day is not today and the item time is newer than
		// the stored one. The item time is stored either way. Example: stored 100 and item 150 on
		// a new day shows the topic; a later reply with 150 does not.
		case 1: {
			BaseChannelData channelData = (BaseChannelData) data;
			if (channelData != null) {
				List<BaseChannelItemData> list = channelData.getChannelList();
				if (list != null && !list.isEmpty()) {
					BaseChannelItemData itemData = list.get(0);
					if (itemData != null) {
						recommendData = itemData;
						AppDataCache mAppDataCache = new AppDataCache(this);
						int newTopicTime = mAppDataCache.getNewTopicTime();
						int updateTime = itemData.getTime();
						// 主题与当前不是同一天，并且新专题发布时间大于本地保存值
						if (!TimeUtils.isSameDay(mAppDataCache.getTodayTime(), System.currentTimeMillis())
								&& updateTime > newTopicTime) {
							mRecommendTopicView.showTopic(itemData.getTitle());
						}
						mAppDataCache.setNewTopicTime(itemData.getTime());

					}
				}
			}
			// 版本更新检查
			if (!mPreferenceStore.getBoolean("user_update" + PhoneUtil.getVersionName(mContext), false)) {

				HashMap<String, String> params = createRequestParams(817, "2");
				params.put("versionCode", PhoneUtil.getVersionCode(mContext) + "");
				params.put("osType", "2");
				getRequestHelper().doRequest(params);
			}

		}
			break;
		case 3:
			UpateChannelCountData upateData = (UpateChannelCountData) data;
			if (upateData != null) {
				UpateChannelCount currentData = upateData.getUpateChannelCount();
				int size = mSubscribedChannels != null ? mSubscribedChannels.size() : 0;
				// 本地频道数与服务端频道数比对，判断是否有新的频道数据
				if (currentData == null || size > currentData.getCategoryCount()) {
					return;
				} else {
					Draft draft = Draft.findOneByKey(this, "index_header_tip");
					if (draft != null) {
						UpateChannelCountData cacheData = UpateChannelCountData.fromJson(draft.getValue());
						if (cacheData != null) {
							UpateChannelCount cacheUpdateCount = cacheData.getUpateChannelCount();
							long updateTime = currentData.getLastTime();
							long cacheUpdateTime = cacheUpdateCount.getLastTime();
							// With a cached tip, the tip is rewritten only when the server time is
							// newer. It is shown unless it was already updated today. With no
							// cached tip, it is always shown.
							if (updateTime > cacheUpdateTime) {
								// 如果是同一天就不提示编辑
								if (!TimeUtils.isSameDay(cacheUpdateCount.getUpdateTime(), System.currentTimeMillis())) {
									currentData.setShowTips(1);
								} else {
									currentData.setShowTips(0);
								}
								currentData.setUpdateTime(System.currentTimeMillis());
								cacheUpdateTips(upateData.toJson());

							}
						}
					} else {
						currentData.setShowTips(1);
						currentData.setUpdateTime(System.currentTimeMillis());
						cacheUpdateTips(upateData.toJson());
					}

					mChannelTopicView.refreshTip();

				}
			}
			break;
		case 775: {
			UserInfo userInfo = (UserInfo) data;
			// Only result 1000 with data present saves the user JSON under userinfo. It then
			// reloads the user, refreshes the menu and updates device info.
			if (1000 == userInfo.getResult() && userInfo.getData() != null) {
				String userMsg = JSONHelper.toJson2(userInfo);
				MainApp.getPreferences(this).putString("userinfo", userMsg);
				// 更新用户信息
				MainApp.loadUserInfo();
				mLeftMenuController.refresh();
				updateDeviceInfo();
			}
		}
			break;
		case 776:
			AppLogger.info("info", "==========>INDEX_UPDATE_UMENG_DEVICE_INFO");
			break;

		}
	}

	@Override
	protected final void onEventDataAlt(int reqId, Object data) {
		super.onEventDataAlt(reqId, data);
		switch (reqId) {
		case 775:
			updateDeviceInfo();
			break;
		}
	}

	@Override
	protected final void onVarargEvent(Object... params) {
		super.onVarargEvent(params);
		// params[0] must be an Integer request id. Every request gets systemType 1.
		int reqId = (Integer) params[0];
		HashMap<String, String> reqParams = createRequestParams(reqId, "2");
		reqParams.put("systemType", "1");
		switch (reqId) {
		// 触发频道更新
		case 3:
			// The ids include the fixed channels, so home, recommend and channels 12 and 15 give
			// "[0,-2,12,15]". With an empty list no categoryIdList is sent.
			if (mSubscribedChannels != null && !mSubscribedChannels.isEmpty()) {
				List<String> ids = new ArrayList<String>();
				for (ChannelItem channel : mSubscribedChannels) {
					ids.add(String.valueOf(channel.getId()));
				}
				if (!ids.isEmpty()) {
					StringBuilder categoryBuilder = new StringBuilder();
					categoryBuilder.append("[");
					// 拼接数组
					for (int i = 0; i < ids.size(); i++) {
						String id = ids.get(i);
						if (i > 0) {
							categoryBuilder.append(",");
						}
						categoryBuilder.append(id);
					}
					categoryBuilder.append("]");
					reqParams.put("categoryIdList", categoryBuilder.toString());
				}
			}
			break;
		// 上报设备信息
		case 776:
			reqParams.put("deviceTokens", mPushManager.getToken());
			// A missing or empty flag is sent as an empty string.
			reqParams.put("isPush", params.length > 1 && !TextUtils.isEmpty(params[1].toString()) ? params[1].toString() : "");
			reqParams.put("isRemindPush",
					params.length > 2 && !TextUtils.isEmpty(params[2].toString()) ? params[2].toString() : "");
			break;

		}
		getRequestHelper().doRequest(reqParams);
	}

}
