package com.common;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView that shrinks its text to fit its box, between the size given with setTextSize (the
 * largest) and setMinTextSize (the smallest), both in sp. It fits again when the text, either size
 * or the box changes; with the size cache on, the size found for each text length is kept until
 * the box or the sizes change.
 */
public class AutoResizeTextView extends TextView {
	private float maxTextSize, minTextSize;
	private boolean enableSizeCache;
	private final SparseIntArray sizeCache = new SparseIntArray();

	public AutoResizeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setTextSize(float size) {
		// Kept in pixels: sp times the scaled density, so 100 sp at a scaled density of 2 is 200
		// px.
		maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
		reAdjust();
	}

	public void setMinTextSize(float size) {
		minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
		reAdjust();
	}

	public void setEnableSizeCache(boolean enable) {
		enableSizeCache = enable;
		sizeCache.clear();
	}

	public void reAdjust() {
		// Any size change makes the cached sizes stale, so the cache goes before fitting.
		sizeCache.clear();
		fit();
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// Only the text changed, so a cached size for its length still applies.
		fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		reAdjust();
	}

	private void fit() {
		int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
		int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
		// TextView's constructor sets its text before the largest size is known.
		if (maxTextSize <= 0 || width <= 0 || height <= 0)
			return;
		String text = getText().toString();
		// Keyed by length alone, so texts of equal length share a size even when one is wider; -1
		// marks no entry.
		int size = enableSizeCache ? sizeCache.get(text.length(), -1) : -1;
		if (size < 0) {
			// The largest whole pixel size whose lines fit, by halving the range
			int low = (int) minTextSize, high = (int) maxTextSize;
			while (low < high) {
				// Rounding mid up keeps low = mid moving: from 8 and 9, mid is 9 and either branch
				// ends the loop. When nothing fits, the smallest size is still used.
				int mid = (low + high + 1) / 2;
				if (fits(text, mid, width, height))
					low = mid;
				else
					high = mid - 1;
			}
			size = low;
			if (enableSizeCache)
				sizeCache.put(text.length(), size);
		}
		// Pixels go to the superclass, which skips this class's sp conversion and refit.
		super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	private boolean fits(String text, int size, int width, int height) {
		// A copy, so trial sizes leave the view's own paint alone.
		TextPaint paint = new TextPaint(getPaint());
		paint.setTextSize(size);
		// StaticLayout would break a word wider than the box mid-word, so such a word counts as
		// not fitting.
		for (String word : text.split("\\s+"))
			if (paint.measureText(word) > width)
				return false;
		StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
				getLineSpacingMultiplier(), getLineSpacingExtra(), true);
		return layout.getHeight() <= height;
	}
}
