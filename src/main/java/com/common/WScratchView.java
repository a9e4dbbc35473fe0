package com.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A cover laid over the picture that the finger scratches away along its path, revealSize wide,
 * while the view is scratchable. The cover is the overlay colour, or the drawable or bitmap set.
 */
public class WScratchView extends View implements IWScratchView {

	/** Told the scratched ratio of the cover as the user scratches. */
	public interface OnScratchCallback {
		void onScratch(float ratio);
	}

	private int overlayColor = Color.GRAY;
	private boolean scratchable = true, scratchAll, backgroundClickable;
	private Drawable scratchDrawable;
	private OnScratchCallback callback;
	private Bitmap cover;
	private Canvas coverCanvas;
	private final Paint eraser = new Paint();
	private float lastX, lastY;

	public WScratchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		eraser.setStyle(Paint.Style.STROKE);
		eraser.setStrokeCap(Paint.Cap.ROUND);
		eraser.setStrokeJoin(Paint.Join.ROUND);
		eraser.setStrokeWidth(30);
		// CLEAR leaves stroked pixels fully transparent, which getScratchedRatio counts as
		// scratched.
		eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Each size change makes a new cover, so whatever was scratched is covered again.
		cover = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		coverCanvas = new Canvas(cover);
		drawCover();
	}

	private void drawCover() {
		if (cover == null)
			return;
		// With scratchAll the whole cover is transparent and the ratio reads 1.
		cover.eraseColor(scratchAll ? Color.TRANSPARENT : overlayColor);
		if (!scratchAll && scratchDrawable != null) {
			scratchDrawable.setBounds(0, 0, cover.getWidth(), cover.getHeight());
			scratchDrawable.draw(coverCanvas);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (cover != null)
			canvas.drawBitmap(cover, 0, 0, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Unless it is scratched, a touch goes to what lies under the view where that is allowed.
		if (!scratchable || cover == null)
			return !backgroundClickable;
		float x = event.getX(), y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// The round cap makes a tap clear a dot as wide as the stroke.
			coverCanvas.drawPoint(x, y, eraser);
			break;
		case MotionEvent.ACTION_MOVE:
			// Drawing a line from the last point keeps a quick move from leaving gaps between
			// events.
			coverCanvas.drawLine(lastX, lastY, x, y, eraser);
			break;
		// Up, cancel and other actions are taken without drawing or moving the last point.
		default:
			return true;
		}
		lastX = x;
		lastY = y;
		invalidate();
		if (callback != null)
			callback.onScratch(getScratchedRatio());
		return true;
	}

	public void resetView() {
		scratchAll = false;
		drawCover();
	}

	public void setScratchable(boolean enabled) {
		scratchable = enabled;
	}

	public boolean isScratchable() {
		return scratchable;
	}

	public void setScratchDrawable(Drawable d) {
		scratchDrawable = d;
		drawCover();
	}

	public void setScratchBitmap(Bitmap bitmap) {
		setScratchDrawable(new BitmapDrawable(getResources(), bitmap));
	}

	public void setOnScratchCallback(OnScratchCallback callback) {
		this.callback = callback;
	}

	public void setRevealSize(int revealSize) {
		eraser.setStrokeWidth(revealSize);
	}

	public void setAntiAlias(boolean antiAlias) {
		eraser.setAntiAlias(antiAlias);
	}

	public void setBackgroundClickable(boolean clickable) {
		backgroundClickable = clickable;
	}

	/** The cover keeps its shape and what is scratched of it; only its colour changes. */
	public void setOverlayColor(int color) {
		overlayColor = color;
		if (cover != null) {
			// SRC_IN keeps each pixel's alpha and gives it the new colour. Scratched pixels stay
			// clear, and a drawable becomes one flat colour.
			coverCanvas.drawColor(color, PorterDuff.Mode.SRC_IN);
			invalidate();
		}
	}

	public void setScratchAll(boolean scratchAll) {
		this.scratchAll = scratchAll;
		drawCover();
	}

	public float getScratchedRatio() {
		return getScratchedRatio(1);
	}

	/** Counts every speed-th pixel of the cover only; 1 counts them all. */
	public float getScratchedRatio(int speed) {
		if (cover == null)
			return 0;
		int w = cover.getWidth(), h = cover.getHeight();
		// This takes one int per pixel: a 1080 by 1920 cover needs about 2 million ints, 8 MB, on
		// each call.
		int[] pixels = new int[w * h];
		cover.getPixels(pixels, 0, w, 0, 0, w, h);
		int counted = 0, cleared = 0;
		// speed must be at least 1. With 4 pixels and speed 2, only indexes 0 and 2 are counted.
		for (int i = 0; i < pixels.length; i += speed) {
			counted++;
			if (Color.alpha(pixels[i]) == 0)
				cleared++;
		}
		return (float) cleared / counted;
	}
}
