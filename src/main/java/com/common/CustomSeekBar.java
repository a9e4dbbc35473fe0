/*
 * Draws a seek bar whose fill grows outward from the middle instead of from the left. onDraw first
 * paints a white track 20 pixels tall centred vertically. It then paints a narrower coloured bar
 * from the centre toward the current progress, and finally lets SeekBar draw its own parts on top.
 * The maths treats progress 20 as the centre and splits the width into 40 steps.
 */
package com.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class CustomSeekBar extends SeekBar {
	private Rect rect;
	private Paint paint;
	
	private int seekbar_height;

public CustomSeekBar(Context context) {
super(context);
rect = new Rect();
paint = new Paint();
seekbar_height=20;
}

public CustomSeekBar(Context context, AttributeSet attrs) {
super(context, attrs);
rect = new Rect();
paint = new Paint();
seekbar_height=20;

}

public CustomSeekBar(Context context, AttributeSet attrs, int defStyle) {
super(context, attrs, defStyle);
rect = new Rect();
paint = new Paint();
seekbar_height=20;
}

@Override
protected synchronized void onDraw(Canvas canvas) {

	//OVERALL BAR
	
	rect.set(getThumbOffset() + 10, getHeight() / 2 - seekbar_height / 2, getWidth() - getThumbOffset() - 10, getHeight() / 2 + seekbar_height / 2);
	paint.setColor(Color.WHITE);
	canvas.drawRect(rect, paint);
	
	//RIGHT PART ON MID

	if(getProgress()>20) {
		// For example, a width of 410 gives a step of (410-10)/40 = 10 pixels, so progress 25
		// fills from x=200 to x=250. The 3-pixel inset on top and bottom makes the fill thinner
		// than the white track.
		rect.set((getWidth()-10) / 2, getHeight() / 2 - (seekbar_height / 2 - 3), ((getWidth()-10) / 2) + (getWidth()-10)/40 * (getProgress() - 20), getHeight() / 2 + (seekbar_height / 2 - 3));
		paint.setColor(Color.parseColor("#c41b00"));
		canvas.drawRect(rect, paint);
		}

	// LEFT PART ON MID
	if(getProgress()<20) {
		// This mirrors the right side: with a 10-pixel step, progress 15 fills from 150 to 200. At
		// exactly 20 neither branch draws.
		rect.set(((getWidth()-10) / 2)-(getWidth()-10)/40 * ( 20 - getProgress()), getHeight() / 2 - (seekbar_height / 2 - 3), ((getWidth()-10) / 2), getHeight() / 2 + (seekbar_height / 2 - 3));
		paint.setColor(Color.parseColor("#c41b00"));
		canvas.drawRect(rect, paint);
		}

	
// Called last so that SeekBar's own drawing, including the thumb, appears above the custom bars.
super.onDraw(canvas);
}


}
