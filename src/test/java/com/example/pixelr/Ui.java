package com.example.pixelr;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import java.time.Duration;

/** What a user does to the screen, and what the screen shows, for the tests. */
public class Ui {

	/** Lets the image loader's threads and the main looper finish what they started. */
	public static void settle() throws InterruptedException {
		// The real sleep lets the loader's threads run, while idleFor moves the paused main looper
		// along. Twenty rounds give about 400 ms of each.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	public static void tap(AdapterView<?> list, int position) throws InterruptedException {
		// getChildAt counts only the children on screen, so the position is made relative to the
		// first visible one; an off-screen position gives a null view.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
		settle();
	}

	public static boolean touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// The down time and the event time are both now, with no meta keys held.
		return view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** The colour that the view shows at (x, y) of itself. */
	public static int pixel(View view, int x, int y) {
		// Draws the whole view on each call, so a view of zero width or height throws here.
		Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shown));
		return shown.getPixel(x, y);
	}
}
