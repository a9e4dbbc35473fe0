/*
 * Checks that dragging the zoom handle of a text box turned a quarter grows it along its own axes,
 * with touches sent through the Ui helper under Robolectric.
 */
package com.common;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.example.pixelr.Ui;
import com.telradex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextArtViewTest {

	@Test
	public void scaleHandleGrowsTurnedBoxAlongItsOwnAxes() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RelativeLayout canvas = new RelativeLayout(activity);
		activity.setContentView(canvas);
		TextArtView box = new TextArtView(activity);
		canvas.addView(box, new RelativeLayout.LayoutParams(600, 500));
		box.setRotation(90);
		// Lets the layout pass finish before the touches, so the handle has its place on screen.
		Ui.settle();

		// Turned a quarter, a drag of 100 px across the screen is 100 px up the box's own height.
		Ui.touch(box.findViewById(R.id.zoom), MotionEvent.ACTION_DOWN, 300, 300);
		Ui.touch(box.findViewById(R.id.zoom), MotionEvent.ACTION_MOVE, 400, 300);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) box.getLayoutParams();
		// The width stays at 600; only the height and the top margin take up the drag.
		assertEquals(600, lp.width);
		assertEquals(300, lp.height);
		assertEquals(100, lp.topMargin);
	}
}
