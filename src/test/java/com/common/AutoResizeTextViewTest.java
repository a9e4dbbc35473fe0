/*
 * Checks under Robolectric that the fitted size follows box and text: the largest size in a big
 * box, a smaller one for longer text, the smallest in a tiny box, and that with the cache on a
 * size stays tied to a text length until reAdjust.
 */
package com.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Layout;
import android.text.StaticLayout;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutoResizeTextViewTest {
	static final String LONG = "A much longer text that has to wrap over several lines of the box";
	AutoResizeTextView text;
	float density;

	@Before
	public void create() {
		text = new AutoResizeTextView(RuntimeEnvironment.getApplication(), null);
		// Sizes are given in sp, so the expected pixel sizes are the sp values times
		// scaledDensity.
		density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().scaledDensity;
		text.setTextSize(100);
		text.setMinTextSize(8);
	}

	/**
	 * Measuring and laying out gives the view its size, which fires onSizeChanged and with it a
	 * fresh fit.
	 */
	void box(int width, int height) {
		text.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		text.layout(0, 0, width, height);
	}

	@Test
	public void shrinksTextToFitBetweenLargestAndSmallest() {
		text.setText("Hi");
		box(2000, 2000);
		assertEquals(100 * density, text.getTextSize(), 1);

		box(400, 120);
		float shortSize = text.getTextSize();
		text.setText(LONG);
		box(400, 120);
		assertTrue(text.getTextSize() < shortSize);
		// Lays the long text out again at the chosen size to confirm that its wrapped lines really
		// fit in 120 px.
		assertTrue(new StaticLayout(LONG, text.getPaint(), 400, Layout.Alignment.ALIGN_NORMAL, 1, 0, true).getHeight() <= 120);

		box(20, 20);
		assertEquals(8 * density, text.getTextSize(), 1);
	}

	@Test
	public void sizeCacheKeepsSizeOfTextLengthUntilReAdjust() {
		text.setEnableSizeCache(true);
		box(300, 300);
		text.setText("iiiiiiiiii");
		float narrow = text.getTextSize();
		// Same length as the narrow text, so the cached size is reused though W is wider; reAdjust
		// empties the cache and fits again, smaller.
		text.setText("WWWWWWWWWW");
		assertEquals(narrow, text.getTextSize(), 0);
		text.reAdjust();
		assertTrue(text.getTextSize() < narrow);
	}
}
