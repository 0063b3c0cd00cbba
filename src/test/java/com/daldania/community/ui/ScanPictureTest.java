/*
 * Exercises ScanPictureActivity with native graphics, so bitmaps really decode and image matrices
 * carry real values. Gestures are built as raw MotionEvents and dispatched straight to the
 * PhotoView or the ViewPager. AppHost.settle then runs pending frames and animations. The checks
 * read the image matrix's scale and x translation, the page lying at the pager's scroll offset,
 * and the indicator dot drawn with the current-dot drawable. One test reaches the viewer from a
 * post's picture. The other opens it over three PNGs written to the cache and catches the list
 * handed back through Listeners.
 */
package com.daldania.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daldania.community.AppHost;
import com.daldania.community.R;
import com.daldania.community.bean.ImageInfo;
import com.daldania.community.common.ImageListCallback;
import com.daldania.community.common.Listeners;
import com.daldania.community.ui.view.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The picture viewer: pages with dots, pinch zoom and drag on PhotoView, and the delete mode the
 * post editor opens, which hands the shortened list back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanPictureTest {
	/**
	 * Returns the index of the dot created from the current-dot drawable. If several match the
	 * last one wins, and -1 means none matched.
	 */
	private static int currentDot(ScanPictureActivity viewer) {
		LinearLayout dots = (LinearLayout) viewer.findViewById(R.id.indicator);
		int current = -1;
		for (int i = 0; i < dots.getChildCount(); i++) {
			ImageView dot = (ImageView) dots.getChildAt(i);
			if (Shadows.shadowOf(dot.getDrawable()).getCreatedFromResId() == R.drawable.common_indicator_curreent) {
				current = i;
			}
		}
		return current;
	}

	/**
	 * The shown page is the child whose left edge equals the pager's scroll offset; on a 480-pixel
	 * pager at item 2, both are 960. It returns null when no child lines up, as happens in the
	 * middle of a scroll.
	 */
	private static PhotoView shownPhoto(ScanPictureActivity viewer) {
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.view_pager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (page.getLeft() - pager.getScrollX() == 0) {
				return (PhotoView) page;
			}
		}
		return null;
	}

	/**
	 * Copies out the nine matrix values so that MSCALE_X and MTRANS_X can be compared before and
	 * after a gesture.
	 */
	private static float[] matrix(ImageView view) {
		float[] values = new float[9];
		view.getImageMatrix().getValues(values);
		return values;
	}

	/**
	 * Pointer i gets id i and the coordinates in points[i]. All events of one gesture share the
	 * down time, so they read as one stream, while each event's own time is the current uptime.
	 */
	private static MotionEvent event(long down, int action, float[][] points) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[points.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[points.length];
		for (int i = 0; i < points.length; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = points[i][0];
			coords[i].y = points[i][1];
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, points.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** A finger drags from (x0, y0) to (x1, y1) in steps. */
	private static void drag(View view, float x0, float y0, float x1, float y1) {
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, new float[][] { { x0, y0 } }));
		// Ten moves 10 ms apart give the touch stream a speed, and that speed is what lets the
		// fling go on after the up.
		for (int step = 1; step <= 10; step++) {
			SystemClock.sleep(10);
			float x = x0 + (x1 - x0) * step / 10, y = y0 + (y1 - y0) * step / 10;
			view.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, new float[][] { { x, y } }));
		}
		view.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, new float[][] { { x1, y1 } }));
	}

	/** Two fingers move apart around the view's centre. */
	private static void pinchOut(View view) {
		float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, new float[][] { { cx - 40, cy } }));
		// The second finger's down carries pointer index 1 in the action's index bits, so the view
		// sees a second pointer rather than a new gesture.
		view.dispatchTouchEvent(event(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				new float[][] { { cx - 40, cy }, { cx + 40, cy } }));
		// Each step widens the gap by 16 pixels, from 80 apart at the start to 240 at step 10, a
		// threefold spread.
		for (int step = 1; step <= 10; step++) {
			SystemClock.sleep(10);
			view.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE,
					new float[][] { { cx - 40 - 8 * step, cy }, { cx + 40 + 8 * step, cy } }));
		}
		// Pointer 1 lifts first, and then the last finger's up ends the gesture.
		view.dispatchTouchEvent(event(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				new float[][] { { cx - 120, cy }, { cx + 120, cy } }));
		view.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, new float[][] { { cx - 120, cy } }));
	}

	/**
	 * Writes count 200x150 PNGs named picked0, picked1 and so on into the cache directory. Each
	 * one has a different red level, 40 times its index, and their absolute paths become the list.
	 */
	private static ArrayList<ImageInfo> pictures(int count) throws Exception {
		ArrayList<ImageInfo> list = new ArrayList<ImageInfo>();
		for (int i = 0; i < count; i++) {
			File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked" + i + ".png");
			Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(Color.rgb(40 * i, 120, 200));
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			ImageInfo info = new ImageInfo();
			info.setUri(file.getAbsolutePath());
			list.add(info);
		}
		return list;
	}

	@Test
	public void postPictureOpensInTheViewerWhichZoomsAndPans() throws Exception {
		AppHost.freshServer();
		// The post screen is opened by id, and tapping its first picture starts the viewer.
		Activity post = AppHost.start(PostDetail.newIntent(RuntimeEnvironment.getApplication(), "201"));
		AppHost.settle(1200);
		post.findViewById(R.id.img_one).performClick();
		ScanPictureActivity viewer = (ScanPictureActivity) AppHost.start(AppHost.nextStarted(post));
		AppHost.settle(1500);
		assertEquals(1, ((LinearLayout) viewer.findViewById(R.id.indicator)).getChildCount());
		PhotoView photo = shownPhoto(viewer);
		assertNotNull(photo.getDrawable());

		// The pinch must raise the scale by more than 20% over the fitted scale.
		float fitted = matrix(photo)[Matrix.MSCALE_X];
		pinchOut(photo);
		float zoomed = matrix(photo)[Matrix.MSCALE_X];
		assertTrue(zoomed + " after " + fitted, zoomed > fitted * 1.2f);
		float left = matrix(photo)[Matrix.MTRANS_X];
		// A 60-pixel drag to the right on the zoomed image moves it right, so the x translation
		// grows.
		drag(photo, 200, 300, 260, 300);
		float dragged = matrix(photo)[Matrix.MTRANS_X];
		assertTrue(dragged > left);
		// The drag's fling goes on a frame at a time, then stops.
		AppHost.settle(1000);
		assertTrue(matrix(photo)[Matrix.MTRANS_X] > dragged);
		// The fling changes only the translation, and the zoom stays as the pinch left it.
		assertEquals(zoomed, matrix(photo)[Matrix.MSCALE_X], 0.001f);
	}

	@Test
	public void editorsPicturesSwipeWithDotsAndDeleteHandsBackTheList() throws Exception {
		final ArrayList<ArrayList<ImageInfo>> handedBack = new ArrayList<ArrayList<ImageInfo>>();
		Listeners.setImageListCallback(new ImageListCallback() {
			@Override
			public void onImagesSelected(ArrayList<ImageInfo> images) {
				handedBack.add(images);
			}
		});
		ArrayList<ImageInfo> picked = pictures(3);
		// The viewer starts at index 1 of the three pictures with the boolean flag set. The title
		// bar's right button, used below, deletes.
		ScanPictureActivity viewer = (ScanPictureActivity) AppHost.start(ScanPictureActivity.createIntent(
				RuntimeEnvironment.getApplication(), picked, 1, true));
		AppHost.settle(1000);
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.view_pager);
		assertEquals(3, ((ViewGroup) viewer.findViewById(R.id.indicator)).getChildCount());
		assertEquals(1, currentDot(viewer));

		// A right-to-left drag across almost the full width pages forward to item 2, and the
		// current dot follows the page.
		drag(pager, pager.getWidth() - 20, 300, 20, 300);
		AppHost.settle(800);
		assertEquals(2, pager.getCurrentItem());
		assertEquals(2, currentDot(viewer));

		// Deleting removes the shown picture's file as well as its page. That leaves two dots,
		// with the first one current.
		String deleted = picked.get(2).getUri();
		viewer.findViewById(R.id.btn_title_right).performClick();
		AppHost.settle(300);
		assertFalse(new File(deleted).exists());
		assertEquals(2, ((ViewGroup) viewer.findViewById(R.id.indicator)).getChildCount());
		assertEquals(0, currentDot(viewer));

		// Back hands the shortened list to the callback exactly once, with picked0 and picked1
		// left in their order.
		viewer.onBackPressed();
		assertTrue(viewer.isFinishing());
		assertEquals(1, handedBack.size());
		assertEquals(2, handedBack.get(0).size());
		assertTrue(handedBack.get(0).get(1).getUri().endsWith("picked1.png"));
	}
}
