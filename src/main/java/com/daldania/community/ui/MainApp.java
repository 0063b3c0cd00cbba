/*
 * Sets up process-wide state at startup and then acts as the shared lookup point for the other
 * screens. onCreate stores the running instance, registers it with ListenerRegistry as both
 * request listener and string converter, and prepares the image loader's disk cache, the WeChat
 * API and the push agent. It then restores the saved user, purges old report and dislike records,
 * and derives image sizes from the screen width. Afterwards, convert turns a numeric request code
 * into an endpoint URL, and request turns the response text for the same code into a typed bean.
 * Static fields such as userData, deviceId and the two record lists are read by the other screens.
 */
package com.daldania.community.ui;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.message.PushAgent;
import com.daldania.community.bean.ChannelAssortBean;
import com.daldania.community.bean.DeletePostInfo;
import com.daldania.community.bean.HotKeyChannelBean;
import com.daldania.community.bean.HotTopicsInfo;
import com.daldania.community.bean.MessageInfo;
import com.daldania.community.bean.PushInfo;
import com.daldania.community.bean.SinaShareInfo;
import com.daldania.community.bean.UpdateUmengPushInfo;
import com.daldania.community.bean.UserInfo;
import com.daldania.community.bean.WeixinBean;
import com.daldania.community.common.ApiUrls;
import com.daldania.community.common.ImageOptions;
import com.daldania.community.common.PushManager;
import com.daldania.community.logic.content.Draft;
import com.daldania.community.logic.data.BaseChannelData;
import com.daldania.community.logic.data.CollectData;
import com.daldania.community.logic.data.GroupData;
import com.daldania.community.logic.data.InformationData;
import com.daldania.community.logic.data.MyCollect;
import com.daldania.community.logic.data.PostDetailListData;
import com.daldania.community.logic.data.ReplyCommentData;
import com.daldania.community.logic.data.UpateChannelCountData;
import com.melverel.healthlibrary.bean.BaseBean;
import com.melverel.healthlibrary.prefs.PreferenceStore;
import com.melverel.healthlibrary.util.AppLogger;
import com.melverel.healthlibrary.util.HttpUtil;
import com.melverel.healthlibrary.util.JSONHelper;
import com.melverel.healthlibrary.util.ListenerRegistry;
import com.melverel.healthlibrary.util.RequestListener;
import com.melverel.healthlibrary.util.StorageUtils;
import com.melverel.healthlibrary.util.StringConverter;
import com.melverel.healthlibrary.util.StringUtils;
import com.melverel.healthlibrary.util.TimeUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.client.HttpClient;

/**
 * Main android.app.Application singleton. Maintains the global application
 * state.
 */
public class MainApp extends Application implements RequestListener,
		StringConverter {
	/**
	 * Assigned in onCreate; static helpers that read it, such as loadUserInfo and
	 * getExternalFilesDir, need onCreate to have run first.
	 */
	public static MainApp instance;
	private static final Object uniqueId = UUID.randomUUID().toString();

	private static boolean ready = false;

	private static File externalFilesDir;
	private static File externalCacheDir;
	public static String deviceId;
	/**
	 * Replaced by loadUserInfo and never null after it runs, because an empty Data is used when
	 * nothing is stored or parsing fails.
	 */
	public static UserInfo.Data userData;
	public static String userToken;

	/**
	 * Filled in onCreate from the Draft rows keyed "report" and "dontLike", only while still null,
	 * and after the weekly purge.
	 */
	public static List<String> reportList;
	public static List<String> dontLikeList;

	public static PreferenceStore preferences = null;
	/**
	 * Null until onCreate builds it on the external cache folder or, without external storage, on
	 * the internal cache folder.
	 */
	private static com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache imageDiskCache;

	public static com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache getImageDiskCache() {
		return imageDiskCache;
	}

	/**
	 * Double-checked creation means the context of the first caller builds the store, and the
	 * contexts passed later are ignored.
	 */
	public static PreferenceStore getPreferences(Context context) {
		if (preferences == null) {
			synchronized (context) {
				if (preferences == null) {
					preferences = new PreferenceStore(context);
				}
			}
		}
		return preferences;
	}

	/**
	 * Starts MainActivity in a new task with the given extras.
	 */
	static void openMainActivity(Context context, Map map) {
		// MainActivity.newIntent takes the map cast to HashMap, so callers must pass a HashMap or
		// this throws ClassCastException.
		Intent intent = MainActivity.newIntent(context, Boolean.valueOf(true),
				(HashMap) map);
		// NEW_TASK lets a non-Activity context such as the Application start the screen; CLEAR_TOP
		// finishes any activities above an existing MainActivity in its task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/**
	 * 获得 此APP 在手机上的精确 串号
	 */
	// 此deviceId 获得 是为了 上传 此机器的 唯一 标示
	public static String getDeviceId2(Context context) {
		// The id is cached in the static field, so the system is queried only until a non-empty
		// value has been found.
		if (!StringUtils.isEmpty(deviceId)) {
			return deviceId;
		}
		final TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = tm.getDeviceId();
		// When the telephony id comes back empty, the per-device ANDROID_ID setting is used
		// instead.
		if (StringUtils.isEmpty(deviceId)) {
			deviceId = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
		return deviceId;
	}

	public static boolean isReady() {
		return ready;
	}

	public static File getImageCacheDir() {
		// Returns null when external storage was unavailable. Otherwise it returns an "image"
		// folder under it.
		File d = getExternalFilesDir();
		if (d == null) {
			AppLogger.warn("MainApp", "extern files dir is Null.");
			return null;
		}
		d = new File(d, "image");
		// mkdirs returns false when the folder already exists, so the logged value is false on
		// every call after the first one that creates it.
		String created = String.valueOf(d.mkdirs());
		AppLogger.info("info", "file:" + created);
		return d;
	}

	/**
	 * Restores the stored user info and applies its push settings.
	 */
	public static void loadUserInfo() {
		String userInfoJson = getPreferences(instance).getString("userinfo", "");
		// With the empty-string default, a first launch or a cleared store takes the branch that
		// uses an empty Data.
		if (!StringUtils.isEmpty(userInfoJson)) {
			UserInfo info = JSONHelper.fromJson(userInfoJson, UserInfo.class);
			if (info != null) {
				userData = info.getData();
			} else {
				userData = new UserInfo.Data();
			}
		} else {
			userData = new UserInfo.Data();
		}
		PreferenceStore prefs = getPreferences(instance);
		PushInfo umengDeviceInfo = userData.getUmengDeviceInfo();
		PushManager pushManager = new PushManager(getInstance());
		// With no device info, the push defaults are applied instead of the server flags.
		if (umengDeviceInfo != null) {
			if (umengDeviceInfo.getUnread() != null) {
				// The unread counts are stored as strings under "unreadSystem" and "unread_post".
				prefs.putString("unreadSystem", String.valueOf(umengDeviceInfo
						.getUnread().getSystem()));
				prefs.putString("unread_post", String.valueOf(umengDeviceInfo
						.getUnread().getPost()));
			}
			// The flags use 1 for on; any other value, including 0, turns that kind of push off.
			pushManager.setMessagePush(1 == umengDeviceInfo.getIsRemindPush());
			pushManager.setReplyPush(1 == umengDeviceInfo.getIsPush());
		} else {
			pushManager.enableDefaults();
		}
	}

	protected com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader
			.getInstance();
	private HttpClient httpClient;

	private IWXAPI wxApi;

	PushManager pushSettings;
	private PushAgent pushAgent;

	/**
	 * Gets the MainApp singleton instance.
	 * 
	 * @return MainApp The singleton instance
	 */
	private static synchronized MainApp getInstance() {
		if (instance == null)
			instance = new MainApp();
		return instance;
	}

	/**
	 * Gets the root directory in external storage for all files associated to
	 * this app. This will return null if external storage is not available.
	 * Once created, the same file is always returned.
	 */
	private static File getExternalFilesDir() {
		// Double-checked locking builds Android/data/<package>/files on the external storage root
		// once. If storage is unavailable, the field stays null and the check is repeated on the
		// next call.
		if (externalFilesDir == null) {
			synchronized (MainApp.class) {
				if (externalFilesDir == null) {
					if (StorageUtils.isExternalStorageAvailable()) {
						File extDir = Environment.getExternalStorageDirectory();
						File saveDir = new File(new File(extDir,
								"Android/data"), instance.getPackageName());
						if (!saveDir.exists()) {
							saveDir.mkdirs();
						}
						StorageUtils.prepareDir(saveDir);
						File filesDir = new File(saveDir, "files");
						if (!filesDir.exists()) {
							filesDir.mkdirs();
						}
						externalFilesDir = filesDir;
					}
				}
			}
		}
		return externalFilesDir;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Assigned first because loadUserInfo and getExternalFilesDir, reached later in this
		// method, read the static instance.
		instance = this;

		// Initialize HttpClient.
		httpClient = HttpUtil.createHttpClient();

		// From here on, request parsing and URL lookup for ListenerRegistry are routed to request
		// and convert below.
		ListenerRegistry.setRequestListener(this);

		ListenerRegistry.setConverter(this);

		super.onCreate();

		Context context = getApplicationContext();
		if (StorageUtils.isExternalStorageAvailable()) {
			File extDir = Environment.getExternalStorageDirectory();
			File saveDir = new File(new File(extDir, "Android/data"),
					getPackageName());
			if (!saveDir.exists()) {
				saveDir.mkdirs();
			}
			StorageUtils.prepareDir(saveDir);
			// The cache folder sits beside the files folder under the same Android/data/<package>
			// parent.
			externalCacheDir = new File(saveDir, "cache");
			if (!externalCacheDir.exists()) {
				externalCacheDir.mkdirs();
			}

			imageDiskCache = new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(
					externalCacheDir);
		} else {
			imageDiskCache = new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(
					getCacheDir());
		}

		// LIFO runs the most recently queued image loads first. MD5 names give each image URL a
		// fixed file name. The weak memory cache lets the garbage collector reclaim decoded
		// bitmaps.
		com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(
				context)
				.denyCacheImageMultipleSizesInMemory()
				.diskCache(imageDiskCache)
				.defaultDisplayImageOptions(ImageOptions.imageOptionsDefault)
				.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache())
				.writeDebugLogs().build();
		// The shared loader must be initialised before any image is displayed; the imageLoader
		// field refers to this same singleton.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", true);
		wxApi.registerApp("YOUR_WEIXIN_APP_ID");
		pushSettings = new PushManager(this);
		pushAgent = PushAgent.getInstance(this);
		pushAgent.setDebugMode(true);
		CustomMessageHandler messageHandler = new CustomMessageHandler(
				this);
		pushAgent.setMessageHandler(messageHandler);
		NotificationClickHandler notificationClickHandler = new NotificationClickHandler(
				this);

		pushAgent.setNotificationClickHandler(notificationClickHandler);

		// Runs after instance is assigned, since loadUserInfo reads preferences through it.
		loadUserInfo();

		// Clears the "dontLike" and "report" records once "clear_time" is old
		// enough.
		context = getApplicationContext();
		// The "clear_time" Draft row holds a millisecond timestamp marking when the current record
		// period began.
		if (Draft.existsByKey(context, "clear_time")) {
			Draft draft = Draft.findOneByKey(context, "clear_time");
			// An empty stored value is stamped with the current time without purging anything.
			if (StringUtils.isEmpty(draft.getValue())) {
				draft.setValue(String.valueOf(System.currentTimeMillis()));
				draft.update(context);
			} else {
				// Long.parseLong throws NumberFormatException if the stored value is not numeric,
				// which stops onCreate here.
				long time = Long.parseLong(draft.getValue());

				// Once the stamp is older than a week by TimeUtils, both record sets are deleted
				// and the period restarts from now.
				if (TimeUtils.isOlderThanWeek(time)) {
					Draft.deleteByKey(context, "dontLike");
					Draft.deleteByKey(context, "report");
					draft.setValue(String.valueOf(System.currentTimeMillis()));
					draft.update(context);
				}
			}

		} else {
			// On the first launch, no row exists yet, so one is inserted with the current time and
			// nothing is purged.
			Draft d = new Draft();
			d.setKey("clear_time");
			d.setValue(String.valueOf(System.currentTimeMillis()));
			d.insertAndGetId(context);
		}
		// Image sizes derived from the screen width.
		int windowWidth = ((WindowManager) getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getWidth();
		// For a 1080-pixel-wide screen this gives 270, and the 3:4 height is 810/4, which integer
		// division cuts to 202.
		int imageHeadWidth = windowWidth / 4;
		int imageHeadHeight = (imageHeadWidth * 3) / 4;

		ImageOptions.setSizeOne(imageHeadWidth);
		ImageOptions.setSizeTwo(imageHeadHeight);

		// With 1080: 12960/45 gives 288 wide and 216 high.
		imageHeadWidth = (12 * windowWidth) / 45;
		imageHeadHeight = (imageHeadWidth * 3) / 4;

		ImageOptions.setSizeThree(imageHeadWidth);
		ImageOptions.setSizeFour(imageHeadHeight);

		// With 1080: 363960/360 gives 1011 wide, and 1011*50/337 gives 150 high.
		imageHeadWidth = (337 * windowWidth) / 360;
		imageHeadHeight = (imageHeadWidth * 50) / 337;

		ImageOptions.setSizeFive(imageHeadWidth);
		ImageOptions.sizeSix = imageHeadHeight;

		imageHeadWidth = (337 * windowWidth) / 360;
		// With 1080 the width is again 1011 and the height is 94023/337, which gives 279.
		imageHeadHeight = (imageHeadWidth * 93) / 337;

		ImageOptions.setSizeSeven(imageHeadWidth);
		ImageOptions.setSizeEight(imageHeadHeight);

		// With 1080 this gives 540.
		imageHeadWidth = windowWidth / 2;

		ImageOptions.setSizeNine(imageHeadWidth);

		// Read after the purge above, so the lists hold no rows that were just deleted.
		if (reportList == null) {
			reportList = Draft.findValuesByKey(this, "report");
		}
		if (dontLikeList == null) {
			dontLikeList = Draft.findValuesByKey(this, "dontLike");
		}

	}

	@Override
	public final BaseBean request(String stringData, int requestId) {
		BaseBean baseBean = null;
		switch (requestId) {
		case 1:
		case 2:
		case 6:
		case 1281:
			// Codes 1, 2, 6 and 1281 return the inner channel data. The wrapper's description,
			// request id and result are copied onto it so callers see one bean.
			InformationData informationData = InformationData
					.fromJson(stringData);

			if (informationData != null
					&& informationData.getBaseChannelData() != null) {
				baseBean = informationData.getBaseChannelData();
				baseBean.setDescription(informationData.getDescription());
				baseBean.setRequestId(informationData.getRequestId());
				baseBean.setResult(informationData.getResult());
			} else {
				// Keeps the result non-null for these codes when parsing fails or the wrapper has
				// no channel data.
				baseBean = new BaseChannelData();
			}
			break;

		case 3:
			baseBean = UpateChannelCountData.fromJson(stringData);
			break;
		case 257:
			baseBean = PostDetailListData.fromJson(stringData);
			break;
		case 258:
			baseBean = ReplyCommentData.fromJson(stringData);
			break;
		case 260:
		case 1024:
		case 1025:
			baseBean = CollectData.fromJson(stringData);
			break;
		case 261:
		case 262:
		case 263:
			baseBean = MyCollect.fromJson(stringData);
			break;
		case 513:
			baseBean = GroupData.fromJson(stringData);
			break;
		case 769:
		case 770:
		case 771:
			// Codes 769–771, 773, 775, 817 and 826 all parse into UserInfo.
			baseBean = JSONHelper.fromJson(stringData, UserInfo.class);
			break;
		case 773:
			baseBean = JSONHelper.fromJson(stringData, UserInfo.class);
			break;
		case 774:
			baseBean = JSONHelper.fromJson(stringData, ChannelAssortBean.class);
			break;
		case 775:
			baseBean = JSONHelper.fromJson(stringData, UserInfo.class);
			break;
		case 776:
			baseBean = JSONHelper.fromJson(stringData,
					UpdateUmengPushInfo.class);
			break;
		case 778:
			baseBean = JSONHelper.fromJson(stringData, BaseBean.class);
			break;
		case 779:
		case 780:
			baseBean = JSONHelper.fromJson(stringData, WeixinBean.class);
			break;

		case 817:
		case 826:
			baseBean = JSONHelper.fromJson(stringData, UserInfo.class);
			break;

		case 818:
			baseBean = JSONHelper.fromJson(stringData, BaseBean.class);
			break;

		case 819:
			baseBean = JSONHelper.fromJson(stringData, BaseBean.class);
			break;

		case 820:
		case 821:
			baseBean = JSONHelper.fromJson(stringData, MessageInfo.class);
			break;

		case 822:
		case 823:
			baseBean = JSONHelper.fromJson(stringData, DeletePostInfo.class);
			break;
		case 824:
			baseBean = BaseBean.fromJson(stringData);
			break;
		case 825:
			baseBean = JSONHelper.fromJson(stringData, SinaShareInfo.class);
			break;

		case 1282:
			baseBean = JSONHelper.fromJson(stringData, HotKeyChannelBean.class);
			break;

		case 1283:
			baseBean = JSONHelper.fromJson(stringData, HotTopicsInfo.class);
			break;
		case 1537:
		case 1538:
			// Codes 1537 and 1538 ignore the response text and return a new empty BaseBean.
			baseBean = new BaseBean();
			break;
		default:
			baseBean = BaseBean.fromJson(stringData);
			break;
		}
		return baseBean;
	}

	@Override
	public final String convert(String stringData) {
		// An empty string leaves the code at -1, which matches no case and yields an empty string,
		// as any unlisted code does. Non-numeric text makes Integer.parseInt throw
		// NumberFormatException.
		int code = -1;
		if (!StringUtils.isEmpty(stringData)) {
			code = Integer.parseInt(stringData);
		}
		String convert = "";
		switch (code) {
		case 1:
			convert = ApiUrls.INFO_PAGE;
			break;
		case 2:
			convert = ApiUrls.INFO_FOCUS;
			break;
		case 3:
			convert = ApiUrls.INFO_UPDATE_COUNT;
			break;
		case 4:
			convert = ApiUrls.INFO_DISLIKE;
			break;
		case 5:
			convert = ApiUrls.INFO_REPORT;
			break;
		case 6:
			convert = ApiUrls.INFO_UN_READ;
			break;

		case 257:
			convert = ApiUrls.POST_DETAIL;
			break;

		case 258:
			convert = ApiUrls.REPLY_POST;
			break;

		case 259:
			convert = ApiUrls.POST_PUBLISH;
			break;

		case 260:
			convert = ApiUrls.COLLECT;
			break;

		case 261:
			convert = ApiUrls.MY_COLLECT;
			break;

		case 262:
			convert = ApiUrls.MY_DISCUSS;
			break;

		case 263:
			convert = ApiUrls.MY_ISSUED;
			break;

		case 513:
			convert = ApiUrls.GROUP_LIST;
			break;

		case 769:
			convert = ApiUrls.LOGIN;
			break;
		case 770:
			convert = ApiUrls.REGIST;
			break;
		case 771:
			convert = ApiUrls.FIND_PASSWORD;
			break;
		case 773:
			convert = ApiUrls.BIND_UNREAD;
			break;
		case 774:
			convert = ApiUrls.CHANNELS;
			break;
		case 775:
			convert = ApiUrls.RELATION;
			break;
		case 776:
			convert = ApiUrls.UPDATE_UMENG;
			break;
		case 778:
			convert = ApiUrls.UPDATE_PASSWORD;
			break;

		case 779:
			// Codes 779 and 780 use absolute addresses rather than ApiUrls constants; request
			// parses both replies into WeixinBean.
			convert = "https://api.weixin.qq.com/sns/oauth2/access_token";
			break;
		case 780:
			convert = "https://api.weixin.qq.com/sns/userinfo";
			break;
		case 781:
			convert = ApiUrls.SHARE_SERVICE;
			break;
		case 817:
			convert = ApiUrls.MESSAGE_UN_READ;
			break;
		case 818:
			convert = ApiUrls.NORMAL_READ_MESSAGEINFO;
			break;
		case 819:
			convert = ApiUrls.READ_TYPE_MESSAGEINFO;
			break;
		case 820:
			convert = ApiUrls.UPDATE_READ_PROMPT;
			break;
		case 821:
			convert = ApiUrls.UPDATE_UN_READ_PROMPT;
			break;
		case 822:
			convert = ApiUrls.UPDATE_LEVEL_MESSAGE;
			break;
		case 823:
			convert = ApiUrls.UPDATE_USER_LEVEL;
			break;
		case 824:
			convert = ApiUrls.DELETE_MARKED;
			break;
		case 825:
			// Code 825 is also an absolute address; request parses its reply into SinaShareInfo.
			convert = "https://api.weibo.com/2/statuses/update.json";
			break;
		case 826:
			convert = ApiUrls.BIND_READ_MESSAGE;
			break;

		case 1024:
			convert = ApiUrls.CANCEL_COLLECT;
			break;
		case 1025:
			convert = ApiUrls.HAS_COLLECT;
			break;

		case 1281:
			convert = ApiUrls.INFO_MY_DISCUSS;
			break;
		case 1282:
			convert = ApiUrls.HOTKEY_CHANNELID;
			break;
		case 1283:
			convert = ApiUrls.HOT_KEY;
			break;
		case 1537:
			convert = ApiUrls.EVENT_PAGE;
			break;
		case 1538:
			convert = ApiUrls.EVENT_DEVICE;
			break;
		}

		return convert;
	}

}
