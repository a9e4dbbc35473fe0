/*
 * Checks the scratched ratio on a 4 by 1 cover whose pixels alternate clear and red, and that
 * scratchAll and resetView change it as expected.
 */
package com.common;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WScratchViewTest {

	@Test
	public void ratioCountsEverySpeedthPixelOfCover() {
		WScratchView scratch = new WScratchView(RuntimeEnvironment.getApplication(), null);
		// Laying out gives the view its 4 by 1 size, which creates the cover.
		scratch.layout(0, 0, 4, 1);
		// A cover that is open at every other pixel
		Bitmap cover = Bitmap.createBitmap(new int[] { 0, Color.RED, 0, Color.RED }, 4, 1, Bitmap.Config.ARGB_8888);
		scratch.setOverlayColor(Color.TRANSPARENT);
		scratch.setScratchBitmap(cover);
		assertEquals(0.5f, scratch.getScratchedRatio(), 0);
		// With speed 2 only pixels 0 and 2 are counted, both clear, so 2 of 2 gives 1.
		assertEquals(1f, scratch.getScratchedRatio(2), 0);

		// scratchAll clears the whole cover; resetView draws the bitmap again, back to 2 clear of
		// 4.
		scratch.setScratchAll(true);
		assertEquals(1f, scratch.getScratchedRatio(), 0);
		scratch.resetView();
		assertEquals(0.5f, scratch.getScratchedRatio(), 0);
	}
}
