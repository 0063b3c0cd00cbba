/*
 * Base fragment for screens that issue HTTP requests. Subclasses implement onRequest, which
 * sendRequest reaches, and get results through onRequestSuccess and onRequestFailed, called by
 * NetworkFragmentHandler. buildParams assembles the common parameters, and getRequestHelper binds
 * a new HttpRequestTask to responseHandler. sendPageRequest and sendSearchRequest send request
 * 1537 with session and navigation data kept in static SharedValues fields, so all instances share
 * and advance that state. It also manages one progress dialog and reports timed analytics events.
 */
package com.daldania.community.ui.basic;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.daldania.community.R;
import com.daldania.community.common.ChannelUtils;
import com.daldania.community.common.RequestSigner;
import com.daldania.community.common.SharedValues;
import com.daldania.community.ui.MainApp;
import com.daldania.community.ui.view.XListView;
import com.melverel.healthlibrary.util.AppLogger;
import com.melverel.healthlibrary.util.DialogStyleUtils;
import com.melverel.healthlibrary.util.DialogUtils;
import com.melverel.healthlibrary.util.HttpRequestTask;
import com.melverel.healthlibrary.util.PhoneInfo;
import com.melverel.healthlibrary.util.PhoneUtil;
import com.melverel.healthlibrary.util.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class NetworkFragment extends BaseFragment {

	/** Each instance starts with its own empty arguments. */
	private final Bundle defaultArguments = new Bundle();

	private ProgressDialog progressDialog;
	private HttpRequestTask requestHelper;
	/**
	 * Read from the in_dual_panel argument in onCreate, and decides how finishFragment closes this
	 * screen.
	 */
	private boolean inDualPanel;
	/**
	 * Set in onActivityCreated; the two tracking methods report the milliseconds elapsed since
	 * then.
	 */
	private long pageStartTime;
	/**
	 * Every HttpRequestTask from getRequestHelper reports to this handler, so results come back to
	 * this instance.
	 */
	private final NetworkFragmentHandler responseHandler = new NetworkFragmentHandler(this, (byte) 0);

	public NetworkFragment() {
		setArguments(defaultArguments);
	}

	protected static String getAuthor() {
		return MainApp.userData != null ? MainApp.userData.getAuthor() : "";
	}

	protected static String getUserId() {
		return MainApp.userData != null ? MainApp.userData.getUserId() : "";
	}

	/**
	 * The refresh is stopped only when noMore is true.
	 */
	protected static void stopListRefresh(XListView xListView, boolean noMore) {
		if (noMore) {
			xListView.stopRefresh();
		}
	}

	protected final HashMap<String, String> buildParams(final int aIndex,
	                                                    final String reqType) {
		String accessToken = RequestSigner.createSignature("");
		if (StringUtils.isEmpty(accessToken)) {
			AppLogger.warn("HCBaseFragment", "accessToken may be empty."
					+ "accessToken = " + accessToken);
		}
		String userId = getUserId();
		if (StringUtils.isEmpty(userId)) {
			AppLogger.warn("HCBaseFragment", "userId may be empty."
					+ "userId = " + userId);
		}

		String token = RequestSigner.createSignature(userId);
		if (StringUtils.isEmpty(token)) {
			AppLogger.debug("HCBaseFragment",
					"accessToken  " + token);
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("index", String.valueOf(aIndex));

		// Requests 1537 and 1538 get only index and reqtype. Every other request also carries
		// token, userId and systemType "1", plus device when a device id exists. For example,
		// buildParams(1537, "2") yields {index=1537, reqtype=2}.
		if ((1537 != aIndex)
				&& (1538 != aIndex)) {
			String deviceId = MainApp.getDeviceId2(getActivity());

			params.put("token", token);
			params.put("userId", userId); // 用户ID（登录后获取到的）
			params.put("systemType", "1");

			if (!StringUtils.isEmpty(deviceId)) // device
				params.put("device", deviceId);

		}
		// reqtype is left out when it is null or empty.
		if (!StringUtils.isEmpty(reqType)) // 请求类型
			params.put("reqtype", reqType);
		return params;
	}

	protected final HttpRequestTask getRequestHelper() {
		// requestHelper is replaced on each call, so every request gets its own task.
		requestHelper = new HttpRequestTask(getActivity(), responseHandler);
		return requestHelper;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		pageStartTime = System.currentTimeMillis();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// Without this key, inDualPanel stays false and finishFragment finishes the activity.
		if (bundle != null && bundle.containsKey("in_dual_panel")) {
			inDualPanel = bundle.getBoolean("in_dual_panel");
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropping the dialog with the view keeps it from outliving the window; showProgressDialog
		// builds a new one when it is next needed.
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			progressDialog = null;
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A clickable root consumes touches, so taps do not fall through to views beneath this
		// fragment.
		view.setClickable(true);
	}

	protected void onRequest(Object... params) {

	}

	protected void onRequestFailed(final int reqId, final Object data) {

	}

	protected void onRequestSuccess(final int reqId, final Object data) {

	}

	/**
	 * 完成它的父fragment(总是一个Activity)
	 */
	protected final void finishFragment() {
		// popBackStack only queues the pop, so the target fragment gets its result before the pop
		// actually runs.
		Fragment fragment = getTargetFragment();
		if (fragment != null) {
			getFragmentManager().popBackStack();
			fragment.onActivityResult(getTargetRequestCode(),
					FragmentActivity.RESULT_OK, null);
		} else {
			if (inDualPanel) {
				getFragmentManager().popBackStackImmediate();
			} else {
				getActivity().setResult(FragmentActivity.RESULT_OK, null);
				getActivity().finish();
			}
		}
	}

	protected final void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public final void sendPageRequest(String currentPath, String mapParam) {
		// The 1537 parameters hold only index and reqtype, so the lines below add the device,
		// session and navigation fields.
		HashMap<String, String> header = buildParams(
				1537, "2");
		header.put("index", 1537 + "");
		header.put("mapParam", mapParam);
		new PhoneInfo(getActivity());
		String muid = PhoneInfo.getDeviceId();
		// Falls back to ChannelUtils.getDeviceUuid when PhoneInfo gives an empty id or the literal
		// compared here.
		if (StringUtils.isNotEmpty(muid) && !StringUtils.isSame(muid, "000000000000000")) {

		} else {
			muid = ChannelUtils.getDeviceUuid(getActivity());
		}
		if (StringUtils.isEmpty(SharedValues.path)) {

			// The session id is created once and reused by every later page and search request in
			// the process.
			SharedValues.path = UUID.randomUUID().toString();
		}
		header.put("sessionId", SharedValues.path);
		// The current counter is sent and then incremented, so consecutive requests carry n, n+1
		// and so on.
		header.put("zrequest", SharedValues.endTime + "");
		SharedValues.endTime++;
		header.put("deviceId", muid + "");
		header.put("imei", ChannelUtils.getDeviceUuid(getActivity()) + "");

		// lastPath is the previous request's currentPath. On the first request it is whatever
		// label already held, and a null label is sent as "null".
		header.put("lastPath", SharedValues.label + "");
		SharedValues.label = currentPath;
		header.put("currentPath", currentPath + "");
		header.put("appSourceType", "1");
		long endTime = System.currentTimeMillis();
		// time is the gap since startTime was last moved, and startTime then moves to now. For
		// example, startTime 10000 and now 12500 give a time of 2500.
		long timeInterval = endTime - SharedValues.startTime;
		header.put("time", timeInterval + "");
		SharedValues.startTime = endTime;
		header.put("productId", "1002");
		String xid = getUserId();// 登录以后获得的id
		header.put("userId", StringUtils.isEmpty(xid) ? "" : xid + "");
		header.put("isLogin", StringUtils.isEmpty(xid) ? "2" : "1");// 是否登陆

		// count 1 sends loginType 1, and any value other than 0 or 1 sends loginType 2 plus
		// thirdLogin. count 0 sends neither field.
		if (SharedValues.count != 0 && SharedValues.count != 1) {
			header.put("loginType", "2");// 1 为普通登陆 2为第三方登陆
			header.put("thirdLogin", ChannelUtils.channelCodeOf(SharedValues.count) + "");// 方式

		} else if (SharedValues.count == 1) {

			header.put("loginType", "1");// 1 为普通登陆 2为第三方登陆
		}
		header.put("channelId", ChannelUtils.resolveChannelId(PhoneUtil.getMetaData(getActivity(), "UMENG_CHANNEL")) + "");
		header.put("platformId", "1001");
		getRequestHelper().doRequest(header);
	}

	public final void sendSearchRequest(String currentPath, String mapParam,
	                                       String keyWord) {
		// Builds the same parameters as sendPageRequest with keyWord added, and advances the same
		// SharedValues state.
		HashMap<String, String> header = buildParams(
				1537, "2");
		header.put("index", 1537 + "");
		header.put("mapParam", mapParam);
		new PhoneInfo(getActivity());
		String muid = PhoneInfo.getDeviceId();
		if (StringUtils.isNotEmpty(muid) && !StringUtils.isSame(muid, "000000000000000")) {

		} else {
			muid = ChannelUtils.getDeviceUuid(getActivity());
		}
		if (StringUtils.isEmpty(SharedValues.path)) {

			SharedValues.path = UUID.randomUUID().toString();
		}
		header.put("sessionId", SharedValues.path);
		header.put("zrequest", SharedValues.endTime + "");
		SharedValues.endTime++;
		header.put("deviceId", muid + "");
		header.put("imei", ChannelUtils.getDeviceUuid(getActivity()) + "");

		header.put("lastPath", SharedValues.label + "");
		SharedValues.label = currentPath;
		header.put("currentPath", currentPath + "");
		// Because of the concatenation, a null keyWord is sent as the text "null".
		header.put("keyWord", keyWord + "");
		header.put("appSourceType", "1");
		long endTime = System.currentTimeMillis();
		long timeInterval = endTime - SharedValues.startTime;
		header.put("time", timeInterval + "");
		SharedValues.startTime = endTime;
		header.put("productId", "1002");
		String xid = getUserId();// 登录以后获得的id
		header.put("userId", StringUtils.isEmpty(xid) ? "" : xid + "");
		header.put("isLogin", StringUtils.isEmpty(xid) ? "2" : "1");// 是否登陆

		if (SharedValues.count != 0 && SharedValues.count != 1) {
			header.put("loginType", "2");// 1 为普通登陆 2为第三方登陆
			header.put("thirdLogin", ChannelUtils.channelCodeOf(SharedValues.count) + "");// 方式

		} else if (SharedValues.count == 1) {

			header.put("loginType", "1");// 1 为普通登陆 2为第三方登陆
		}
		header.put("channelId", ChannelUtils.resolveChannelId(PhoneUtil.getMetaData(getActivity(), "UMENG_CHANNEL")) + "");
		header.put("platformId", "1001");
		getRequestHelper().doRequest(header);
	}

	public final void sendRequest(Object... params) {
		onRequest(params);
	}

	protected final void showProgress(CharSequence message) {
		this.showProgressDialog(message);

	}

	/**
	 * Synchronized so two concurrent calls cannot both create a dialog. It does nothing while the
	 * fragment is not added.
	 */
	private synchronized void showProgressDialog(CharSequence message) {
		if (isAdded()) {
			if (progressDialog == null) {
				progressDialog = DialogUtils.createProgressDialog(getActivity());
			}
			progressDialog.setMessage(message);
			DialogStyleUtils.applyStyle(progressDialog);
			progressDialog.show();
		}
	}

	protected final void trackEvent(final String eventId) {
		com.umeng.analytics.e.a(getActivity(),
				eventId);
	}

	/**
	 * 统计事件发生的次数、获得的数值
	 */
	protected final void trackEventStatus(final String eventId,
	                                      final int status) {
		trackEvent(eventId);
		long endTime = System.currentTimeMillis();
		// The elapsed milliseconds are narrowed to int, so gaps beyond Integer.MAX_VALUE wrap
		// around.
		int interval = (int) (endTime - pageStartTime);

		Map<String, String> map = new HashMap<String, String>();
		// status 1 maps to the success string, and any other value maps to the failure string.
		map.put("status", status == 1 ? getStringRes(R.string.flag_success) : getStringRes(R.string.flag_failure));
		com.umeng.analytics.e.a(
				getActivity(), eventId, map, interval);

	}

	/**
	 * 统计事件发生的次数、获得的数值
	 */
	protected final void trackEventWithContent(final String eventId,
	                                           final String content) {
		trackEvent(eventId);
		long endTime = System.currentTimeMillis();
		int interval = (int) (endTime - pageStartTime);

		Map<String, String> map = new HashMap<String, String>();
		map.put("content", content);
		com.umeng.analytics.e.a(
				getActivity(), eventId, map, interval);

	}

	/**
	 * Returning false suppresses the toast that NetworkFragmentHandler shows after onRequestFailed
	 * for what values 2 to 4.
	 */
	protected boolean shouldShowErrorToast() {
		return true;
	}

}
