package com.daldania.community;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.daldania.community.stubserver.StubServer;
import com.daldania.community.ui.MainApp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/**
 * The host's part for tests and the start: the stub server on one port per JVM (the app reads its
 * address once), activities built from intents, time passing, screenshots.
 */
public final class AppHost {
	/**
	 * There is at most one running server, and freshServer stops the previous one before starting
	 * the next.
	 */
	private static StubServer server;

	/** A stub server with its seeded state, at the address the app is given. */
	public static synchronized StubServer freshServer() throws IOException {
		// The property is set once per JVM, and later calls reuse its port because the app reads
		// the address only once.
		String base = System.getProperty("community.api.base");
		int port;
		if (base == null) {
			// Port 0 lets the system pick a free port. The socket closes before the stub server
			// binds that port.
			try (ServerSocket socket = new ServerSocket(0)) {
				port = socket.getLocalPort();
			}
			System.setProperty("community.api.base", "http://127.0.0.1:" + port);
		} else {
			port = Integer.parseInt(base.substring(base.lastIndexOf(':') + 1));
		}
		if (server != null) {
			server.stop();
		}
		server = new StubServer(port);
		server.start();
		return server;
	}

	/** A server answer, read directly (not through the app): for setting up and checking the server's state. */
	public static JsonObject call(String path) throws IOException {
		// Plain GET read as UTF-8. An answer that is not a JSON object throws in getAsJsonObject.
		try (InputStreamReader in = new InputStreamReader(new URL(System.getProperty("community.api.base") + path)
				.openStream(), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(in).getAsJsonObject();
		}
	}

	/**
	 * What the app keeps of the logged-in user: userInfo (the server's user answer) stored as
	 * LoginActivity stores it and loaded, or none. MainApp keeps its preference store in a static
	 * that outlives the test method that made it, so it starts afresh here.
	 */
	public static void storeUser(String userInfo) {
		// Clearing the static first makes getPreferences build a new store. A null user is stored
		// as "".
		MainApp.preferences = null;
		MainApp.getPreferences(RuntimeEnvironment.getApplication()).putString("userinfo", userInfo == null ? "" : userInfo);
		MainApp.loadUserInfo();
	}

	/** Logs a seeded phone (password 123456) in as LoginActivity does: the server's answer stored, then loaded. */
	public static void login(String phone) throws IOException {
		// Phone and password go into the query unencoded, which works for digits.
		String answer = call("/api/user/login?userName=" + phone + "&password=123456").toString();
		MainApp.getPreferences(RuntimeEnvironment.getApplication()).putString("userinfo", answer);
		MainApp.loadUserInfo();
	}

	/** Lets the app's background requests finish and its main looper run for the given time. */
	public static void settle(long millis) throws InterruptedException {
		// Each round sleeps 20 ms of real time for worker threads and advances the main looper 100
		// ms. settle(3000) is 30 rounds, about 0.6 s of real time.
		for (long passed = 0; passed < millis; passed += 100) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
	}

	/**
	 * Lets the app run until the condition holds (e.g. a request is answered), at most 20 s of app
	 * time; the first request of a test JVM can take seconds while classes load.
	 */
	public static void settleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
		// The condition is checked before each wait, for at most 100 × 200 ms. On timeout it
		// returns quietly, so callers assert afterwards.
		for (int i = 0; i < 100 && !done.call(); i++) {
			settle(200);
		}
	}

	public static Activity start(Intent intent) throws Exception {
		// The intent must name an Activity class, or asSubclass throws. setup() takes the activity
		// through create, start and resume.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The views the activity's window manager holds: its windows and what the app added there. */
	public static java.util.List<View> windows(Activity activity) {
		return ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
	}

	/**
	 * This removes the intent from the queue, so a second call gives the next one, or null.
	 */
	public static Intent nextStarted(Activity activity) {
		return Shadows.shadowOf(activity).getNextStartedActivity();
	}

	public static void screenshot(Activity activity, File file) throws IOException {
		View view = activity.getWindow().getDecorView();
		// createBitmap rejects a zero size, and a view that was never laid out measures 0.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
