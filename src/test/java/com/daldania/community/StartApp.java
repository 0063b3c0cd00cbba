package com.daldania.community;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app as a launcher would: the stub server, then the manifest's launcher activity and
 * each activity it starts in turn, with a screenshot of every screen in target/screens/.
 * Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		AppHost.freshServer();
		Application app = RuntimeEnvironment.getApplication();
		// null when the manifest has no launcher activity, and then no screen is shown.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The limit of 10 stops activities that keep starting one another.
		for (int screen = 1; intent != null && screen <= 10; screen++) {
			Activity activity = AppHost.start(intent);
			// 3 s of app time lets requests answer and the screen fill in before the shot.
			AppHost.settle(3000);
			String name = activity.getClass().getSimpleName();
			// The screen number leads the name so files sort in the order the screens appeared.
			AppHost.screenshot(activity, new File("target/screens", screen + "-" + name + ".png"));
			System.out.println("Screen " + screen + ": " + name);
			// null when this screen started nothing, which ends the walk.
			intent = AppHost.nextStarted(activity);
		}
	}
}
