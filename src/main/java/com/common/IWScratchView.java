/*
 * Declares what a scratchable view offers: turning scratching on or off, supplying the covering
 * drawable, bitmap or colour, setting the reveal size and callback, and reading how much has been
 * scratched.
 */
package com.common;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * 
 * Interface representing a scratchable view 
 *
 */
public interface IWScratchView {
	
	/**
	 * Reset the view to its initial state.
	 */
	public void resetView();
	
	public void setScratchable(boolean enabled);
	
	public boolean isScratchable();
	
	public void setScratchDrawable(Drawable d);
	
	public void setScratchBitmap(Bitmap bitmap);

	public void setOnScratchCallback(WScratchView.OnScratchCallback callback);

	public void setRevealSize(int revealSize);
	
	public void setAntiAlias(boolean antiAlias);
	
	public void setBackgroundClickable(boolean clickable);
	
	public void setOverlayColor(int color);
	
	public void setScratchAll(boolean scratchAll);
	
	public float getScratchedRatio();
	
	/**
	 * This overload takes a speed argument, whose effect is left to each implementation.
	 */
	public float getScratchedRatio(int speed);
}
