/*
 * Drives the app's push handling against a fresh stub server in each test, with the user reset to
 * logged out first. One test opens the main screen and checks that the device registers, that its
 * token reaches the server beside the user's reply and message flags, and that PushManager's
 * message switch removes and restores the newsPush tag. Another delivers three messages and checks
 * the stored unread counts, the badge and the style of each posted notification. The last clicks
 * messages and checks which activity each type opens, first on a cold start of the main screen,
 * then through new intents to it.
 */
package com.daldania.community.common;

import static com.daldania.community.AppHost.call;
import static com.daldania.community.AppHost.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daldania.community.AppHost;
import com.daldania.community.R;
import com.daldania.community.ui.InfoDetailActivity;
import com.daldania.community.ui.MainActivity;
import com.daldania.community.ui.MainApp;
import com.daldania.community.ui.MyMessage;
import com.daldania.community.ui.PostDetailActivity;
import com.daldania.community.ui.SpecialTopicActivity;
import com.google.gson.JsonObject;
import com.umeng.message.PushAgent;
import com.umeng.message.a.a;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Push through the Umeng stand-in: registration and 776, tags, received messages (unread counts,
 * notifications per builder id) and notification clicks routed by type.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	/**
	 * Robolectric's application for the running test, used for the push agent, preferences and
	 * intents.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void loggedOut() {
		// storeUser(null) drops MainApp's static preference store and saves an empty user, so no
		// login leaks in from an earlier test.
		AppHost.storeUser(null);
	}

	/**
	 * The tags the push agent currently holds, read fresh on each call so settleUntil can poll
	 * them.
	 */
	private Set<String> tags() {
		return PushAgent.getInstance(app).getTagManager().tags();
	}

	/**
	 * Fills a message from a title, text, builder id and extras given as alternating keys and
	 * values. For example, ("type","4","sourceId","201") puts two entries. An odd-length extras
	 * array throws when it reads the missing value.
	 */
	private static a message(String title, String text, int builder, String... extras) {
		a msg = new a();
		msg.e = title;
		msg.f = text;
		msg.r = builder;
		for (int i = 0; i < extras.length; i += 2) {
			msg.s.put(extras[i], extras[i + 1]);
		}
		return msg;
	}

	@Test
	public void mainScreenRegistersAndSendsTheTokenWithTheUsersFlagsAndTagsFollowTheMessageSwitch() throws Exception {
		AppHost.freshServer();
		// The server holds replies off and messages on for the user.
		call("/api/user/push?userId=10001&isPush=0&isRemindPush=1");
		// Logs in the seeded phone whose profile is read back below as userId 10001.
		login("13800000001");
		// setup runs the activity through create, start and resume, which is what leads to
		// registration here.
		Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
		// Registration and the upload of the token happen in the background, so the test polls the
		// server until the stored token is no longer empty.
		AppHost.settleUntil(() -> !call("/api/user/profile?userId=10001").getAsJsonObject("data")
				.getAsJsonObject("umengDeviceInfo").get("device_tokens").getAsString().isEmpty());
		String token = PushAgent.getInstance(app).getRegistrationId();
		assertTrue(PushAgent.getInstance(app).isEnabled());
		JsonObject push = call("/api/user/profile?userId=10001").getAsJsonObject("data").getAsJsonObject("umengDeviceInfo");
		assertEquals(token, push.get("device_tokens").getAsString());
		// The flags come from the server's stored settings made by the first call (replies 0,
		// messages 1), not from defaults.
		assertEquals(0, push.get("isPush").getAsInt());
		assertEquals(1, push.get("isRemindPush").getAsInt());
		// The tag arrives after registration. With messages on, newsPush is the only tag.
		AppHost.settleUntil(() -> tags().contains("newsPush"));
		assertEquals(Set.of("newsPush"), tags());

		// Message push off clears the tags, on brings "newsPush" back.
		PushManager manager = new PushManager(app);
		// Turning message push off should leave no tags. Tag changes are not immediate, so each
		// step waits for its result.
		manager.setMessagePush(false);
		AppHost.settleUntil(() -> tags().isEmpty());
		assertTrue(tags().isEmpty());
		manager.setMessagePush(true);
		AppHost.settleUntil(() -> !tags().isEmpty());
		assertEquals(Set.of("newsPush"), tags());
	}

	@Test
	public void aMessageStoresAndBroadcastsItsUnreadCountsAndShowsItsNotificationStyle() throws Exception {
		// No login in this test: messages arrive while logged out.
		AppHost.freshServer();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
		// The test waits until the agent is enabled so that deliver is handled.
		AppHost.settleUntil(() -> PushAgent.getInstance(app).isEnabled());
		View badge = main.findViewById(R.id.unreadTagView);
		// The badge is hidden before any message arrives.
		assertEquals(View.GONE, badge.getVisibility());

		PushAgent agent = PushAgent.getInstance(app);
		// The minute is read both before and after delivery, so the notification's time may be
		// either if a minute boundary passes in between.
		String before = new SimpleDateFormat("HH:mm").format(new Date());
		// Builder 1 with an unread extra holding JSON counts: system 1, post 2.
		agent.deliver(message("Reply", "Someone answered you", 1, "unread", "{\"system\":1,\"post\":2}"));
		String after = new SimpleDateFormat("HH:mm").format(new Date());
		agent.deliver(message("Winter", "A long article text", 2));
		agent.deliver(message("News", "Plain text", 0));
		// A short settle lets the work posted by delivery run.
		AppHost.settle(100);
		// The JSON's system count lands under unreadSystem and its post count under unread_post,
		// both stored as strings.
		assertEquals("1", MainApp.getPreferences(app).getString("unreadSystem", ""));
		assertEquals("2", MainApp.getPreferences(app).getString("unread_post", ""));
		// The badge shows once there are unread counts.
		assertEquals(View.VISIBLE, badge.getVisibility());

		List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
		// One notification per message, indexed below in delivery order.
		assertEquals(3, posted.size());
		for (Notification notification : posted) {
			assertNotNull("the platform refuses a notification without a small icon", notification.getSmallIcon());
		}
		// Builder 1: the custom layout with title, text and the time of day (hours:minutes).
		View custom = posted.get(0).contentView.apply(app, new FrameLayout(app));
		assertEquals("Reply", ((TextView) custom.findViewById(R.id.notification_title)).getText().toString());
		assertEquals("Someone answered you", ((TextView) custom.findViewById(R.id.notification_text)).getText().toString());
		String time = ((TextView) custom.findViewById(R.id.notification_time)).getText().toString();
		assertTrue(time, time.equals(before) || time.equals(after));
		// Builder 2: big text; others: the default title and text.
		assertEquals("Winter", posted.get(1).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("A long article text", posted.get(1).extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
		assertEquals("Plain text", posted.get(2).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void aClickOpensTheAppAndRoutesByType() throws Exception {
		AppHost.freshServer();
		PushAgent agent = PushAgent.getInstance(app);
		// Type 4 carries sourceId, topicName and newsUrl. The flag here is false, while the loop
		// below passes true and goes through the running main screen.
		agent.click(message("Post", "", 0, "type", "4", "sourceId", "201", "topicName", "Winter walk", "newsUrl", "/post/201.html"), false);
		// The main screen opens with the extras.
		Intent open = shadowOf(app).getNextStartedActivity();
		// The first started activity is the main screen, carrying the click's extras.
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
		shadowOf(app).getNextStartedActivity(); // the push service's own launch of the app
		// The main screen started with the click intent forwards to PostDetailActivity, with
		// sourceId as id and topicName as title.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, open).setup();
		MainActivity main = controller.get();
		Intent post = AppHost.nextStarted(main);
		assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
		assertEquals("201", post.getStringExtra("id"));
		assertEquals("Winter walk", post.getStringExtra("title"));

		// Each type through a new intent to the running main screen (the custom action path).
		String[][] routes = { { "1", SpecialTopicActivity.class.getName() }, { "3", InfoDetailActivity.class.getName() },
				{ "0", null }, { "", null } };
		// Each route is a type and its expected activity. Null means the type opens nothing while
		// logged out, as for 0 and an empty type.
		for (String[] route : routes) {
			agent.click(message("t", "", 0, "type", route[0], "sourceId", "105", "newsUrl", "/article/105.html"), true);
			// newIntent hands the intent the app started to the running main screen, which then
			// routes it.
			controller.newIntent(shadowOf(app).getNextStartedActivity());
			Intent started = AppHost.nextStarted(main);
			// The type is the assertion message, so a failure names the route that broke.
			assertEquals(route[0], route[1], started == null ? null : started.getComponent().getClassName());
			if (started != null) {
				assertEquals("105", started.getStringExtra("id"));
			}
		}
		// Logged in, posts and my messages open too.
		login("13800000001");
		// Type 0 opened nothing while logged out. Now it opens with id 202.
		agent.click(message("t", "", 0, "type", "0", "sourceId", "202"), true);
		controller.newIntent(shadowOf(app).getNextStartedActivity());
		assertEquals("202", AppHost.nextStarted(main).getStringExtra("id"));
		// Type 2 needs no source id and opens MyMessage with type_message.
		agent.click(message("t", "", 0, "type", "2"), true);
		controller.newIntent(shadowOf(app).getNextStartedActivity());
		Intent messages = AppHost.nextStarted(main);
		assertEquals(MyMessage.class.getName(), messages.getComponent().getClassName());
		assertEquals("type_message", messages.getStringExtra("type"));
		// Nothing else was started beyond the routed screens.
		assertNull(AppHost.nextStarted(main));
	}
}
