/*
 * A text sticker that can be moved, resized and rotated: a RelativeLayout inflated with an
 * auto-resizing text view and four handle buttons. Touching the text drags the whole group by
 * changing its left and top margins inside its parent, and a double tap puts the text into
 * editing. The scale handle grows the box along its rotated axes, and the rotate handle turns it
 * about its centre. The handlers share the base, pivot and margin fields, so each drag depends on
 * the values stored at its ACTION_DOWN. While frozen, touches on the text are ignored, and
 * disableAll hides the handles and ends editing.
 */
package com.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.arthisoftlib.AISCommon;
import com.example.pixelr.MainActivity;
import com.telradex.R;

public class TextArtView extends RelativeLayout {
	public AutoResizeTextView textViewArt;
	RelativeLayout layGroup, layBg;
	public LayoutInflater mInflater;
	Button btndel, btnrot, btnscl, imgring;
	boolean freeze = false;
	int baseh, basew, basex, basey, pivx, pivy;
	float margl, margt, startDegree;
	Activity cntx;
	int[] size;

	public TextArtView(Activity context) {
		super(context);
		cntx = context;
		size = new AISCommon(cntx).getScreenSizeInPixels();
		layGroup = this;
		basex = 0;
		basey = 0;
		pivx = 0;
		pivy = 0;

		mInflater = (LayoutInflater) context
				.getSystemService(Service.LAYOUT_INFLATER_SERVICE);

		mInflater.inflate(R.layout.textart, this, true);

		// The starting box is two thirds of the screen width and one seventh of its height, so a
		// 1080x1920 screen gives 720 by 274 pixels.
		LayoutParams lp = new LayoutParams(size[0] - size[0] / 3, size[1] / 7);
		layGroup.setLayoutParams(lp);

		// A newly constructed view has no parent yet, so the handlers read the parent again before
		// they use it.
		layBg = (RelativeLayout) this.getParent();

		textViewArt = (AutoResizeTextView) findViewById(R.id.textviewart);
		
		textViewArt.setText(context.getResources().getString(R.string.DoubleTap));
		textViewArt.setGravity(Gravity.CENTER);
		
		textViewArt.setEnableSizeCache(true);
	    textViewArt.setTextSize(400);
	    textViewArt.setMinTextSize(8);
		btndel = (Button) findViewById(R.id.close);
		btnrot = (Button) findViewById(R.id.rotate);
		btnscl = (Button) findViewById(R.id.zoom);
		imgring = (Button) findViewById(R.id.outring);

		textViewArt.setOnCreateContextMenuListener(new OnCreateContextMenuListener() {
			
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {
			}
		});
		textViewArt.setOnTouchListener(new OnTouchListener() {
			// The detector is built once per listener in the instance initializer so that
			// double-tap timing carries over between touch events.
			final GestureDetector gestureDetector;
			{
				gestureDetector = new GestureDetector(cntx, new GestureDetector.SimpleOnGestureListener() {
				    @Override
				    public boolean onDoubleTap(MotionEvent e) {
				        if(!freeze) {
				        	textViewArt.setFocusable(true);
				  	      	textViewArt.setFocusableInTouchMode(true);
				  	      	textViewArt.setClickable(true);
				  	      	textViewArt.setSelected(true);
				  	    	textViewArt.setCursorVisible(true);
				        	// Only the placeholder prompt is cleared, so text the user has typed
				        	// survives a later double tap.
				        	if(textViewArt.getText().toString().equals(cntx.getResources().getString(R.string.DoubleTap))) {
				        		textViewArt.setText("");
				        	}	
				        }
				        return false;
				    }
				});
			}			
			public boolean onTouch(View arg0, MotionEvent event) {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layGroup
						.getLayoutParams();
				boolean b = false;
				if(!freeze) {
					// While the text is selected for editing after a double tap, touches go to the
					// text view and do not drag the box. disableAll clears the selection.
					if(!textViewArt.isSelected()) {
						// Masking removes the pointer index so that multi-touch actions still
						// match ACTION_DOWN and ACTION_MOVE.
						switch (event.getAction() & MotionEvent.ACTION_MASK) {
						case MotionEvent.ACTION_DOWN:
		
							layBg = (RelativeLayout) TextArtView.this.getParent();
		
							layGroup.performClick();
							btndel.setVisibility(View.VISIBLE);
							btnrot.setVisibility(View.VISIBLE);
							btnscl.setVisibility(View.VISIBLE);
							imgring.setVisibility(View.VISIBLE);
		
							layGroup.bringToFront();
							// Stores the finger's offset from the box's margins, so each move
							// keeps the grabbed point under the finger.
							basex = (int) (event.getRawX() - layoutParams.leftMargin);
							basey = (int) (event.getRawY() - layoutParams.topMargin);
							break;
		
						case MotionEvent.ACTION_MOVE:
		
							int x_cord = (int) event.getRawX();
							int y_cord = (int) event.getRawY();
		
							// The box may slide off the left by up to two thirds of its width, and
							// off the right until only a third of it stays visible. For example,
							// width 720 in a parent 1080 wide allows left margins from -479 to
							// 839.
							if ((x_cord - basex) > -(layGroup.getWidth() * 2 / 3)
									&& (x_cord - basex) < layBg.getWidth()
											- layGroup.getWidth() / 3) {
								layoutParams.leftMargin = x_cord - basex;
							}
							if ((y_cord - basey) > -(layGroup.getHeight() * 2 / 3)
									&& (y_cord - basey) < layBg.getHeight()
											- layGroup.getHeight() / 3) {
								layoutParams.topMargin = y_cord - basey;
							}
		
							// Large negative right and bottom margins stop RelativeLayout from
							// squeezing the box as it nears the parent's far edges.
							layoutParams.rightMargin = -1000;
							layoutParams.bottomMargin = -1000;
		
							layGroup.setLayoutParams(layoutParams);
		
							break;
						}
						layGroup.invalidate();
		
						// Every unselected touch also goes to the detector so it can recognise
						// double taps, and the detector's result is what this listener returns.
						b = gestureDetector.onTouchEvent(event);	
					}
				}
				return b;
			}
		});

		// ACTION_DOWN stores the finger position, box size and margins, and each move resizes from
		// those base values rather than adding up changes.
		btnscl.setOnTouchListener(new OnTouchListener() {

			@SuppressLint("NewApi")
			public boolean onTouch(View view, MotionEvent event) {

				int x_cord = (int) event.getRawX();
				int y_cord = (int) event.getRawY();

				LayoutParams lp = (RelativeLayout.LayoutParams) layGroup
						.getLayoutParams();

				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					basex = x_cord;
					basey = y_cord;
					basew = layGroup.getWidth();
					baseh = layGroup.getHeight();
					int[] loc = new int[2];
					layGroup.getLocationOnScreen(loc);
					margl = lp.leftMargin;
					margt = lp.topMargin;
					break;

				case MotionEvent.ACTION_MOVE:

					int currx = x_cord;
					int curry = y_cord;

					int prx, pry;
					double theta;
					int changesX, changesY;

					int newWidth, newHeight;

					// Gives the angle of the drag vector in degrees, raised from the -180..180
					// range to 0..360.
					float angle = (float) Math.toDegrees(Math.atan2(
							(curry - basey), (currx - basex)));

					if (angle < 0)
						angle += 360;

					Log.d("rot", "BA: " + layGroup.getRotation() + " CA:"
							+ angle);

					prx = currx - basex;
					pry = curry - basey;
					// Subtracting the box's rotation expresses the drag in the box's own axes. For
					// example, a 100-pixel drag to the right on a box rotated 90 degrees gives
					// changesX 0 and changesY -100.
					theta = Math.toRadians(angle - layGroup.getRotation());
					changesX = (int) (Math.sqrt(prx * prx + pry * pry) * Math.cos(theta));
					changesY = (int) (Math.sqrt(prx * prx + pry * pry) * Math
							.sin(theta));

					// The change is doubled and the margin shifts by the same change, so the box
					// grows on both sides and keeps its centre. For example, base width 720 with
					// changesX 50 becomes 820, with the left margin moved 50 to the left.
					newWidth = (basew + changesX * 2);
					newHeight = (baseh + changesY * 2);

					// A size is applied only above 150 pixels, and shrinking is refused once the
					// text has already dropped below 8.
					if (!(lp.width > newWidth && textViewArt.getTextSize() < 8)
							&& newWidth > 150) {
						lp.width = newWidth;
						lp.leftMargin = (int) (margl - changesX);
					}
					if (!(lp.height > newHeight && textViewArt.getTextSize() < 8)
							&& newHeight > 150) {
						lp.height = newHeight;
						lp.topMargin = (int) (margt - changesY);
					}
					layGroup.setLayoutParams(lp);
					break;

				}

				layGroup.invalidate();

				// Returning true keeps the move events coming to this handle.
				return true;
			}
		});

		btnrot.setOnTouchListener(new OnTouchListener() {
			@SuppressLint("NewApi")
			public boolean onTouch(View view, MotionEvent event) {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layGroup
						.getLayoutParams();

				int x_cord, y_cord;
				int[] pos = new int[2];

				layBg = (RelativeLayout) TextArtView.this.getParent();
				layBg.getLocationOnScreen(pos);

				// Converts the finger to coordinates relative to the parent, the same space as the
				// margins used for the pivot.
				x_cord = (int) event.getRawX() - pos[0];
				y_cord = (int) event.getRawY() - pos[1];

				int currx, curry;

				int angle;

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					startDegree = layGroup.getRotation();
					// The pivot is the box centre, worked out from its margins and this view's
					// size.
					pivx = layoutParams.leftMargin + getWidth() / 2;
					pivy = layoutParams.topMargin + getHeight() / 2;
					basex = x_cord - pivx;
					// Flipping y makes atan2 angles counter-clockwise. Start minus current then
					// turns a clockwise drag positive: from (100,0) to (0,-100) gives 0 - (-90) =
					// 90 degrees, which matches setRotation's clockwise direction.
					basey = pivy - y_cord;
					break;
				case MotionEvent.ACTION_MOVE:
					currx = x_cord - pivx;
					curry = pivy - y_cord;
					angle = (int) (Math.toDegrees(Math.atan2(basey, basex)) - Math
							.toDegrees(Math.atan2(curry, currx)));
					if (angle < 0)
						angle += 360;
					// Adds to the rotation held at ACTION_DOWN, so the turn stays relative to
					// where the drag began.
					layGroup.setRotation((startDegree + angle) % 360);
					break;
				}
				layGroup.invalidate();

				return true;
			}
		});

		// Decrements MainActivity's counter, clicks the parent while the box is still attached,
		// removes the box and clears textselect.
		btndel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MainActivity.count--;
				Log.v("Value of counter",MainActivity.count+"");

				layBg = (RelativeLayout) TextArtView.this.getParent();
				layBg.performClick();
				layBg.removeView(layGroup);
				MainActivity.textselect = false;
			}

		});
	}

	/**
	 * Undoes what a double tap switched on and hides the four handles.
	 */
	public void disableAll() {
		// INVISIBLE, not GONE, so the handles still take up layout space.
		btndel.setVisibility(View.INVISIBLE);
		btnrot.setVisibility(View.INVISIBLE);
		btnscl.setVisibility(View.INVISIBLE);
		imgring.setVisibility(View.INVISIBLE);
		textViewArt.setCursorVisible(false);
		textViewArt.setSelected(false);
		textViewArt.setFocusable(false);
		textViewArt.setFocusableInTouchMode(false);
		textViewArt.setClickable(false);
	}

	public void setTextGravity(int g) {
		textViewArt.setGravity(g);
	}

	public void setFreeze(boolean b) {
		freeze = b;
	}

	public void setFont(Typeface tf) {
		// Resets the typeface to the default before applying tf, then asks the text view to re-fit
		// the text.
		textViewArt.setTypeface(null, Typeface.NORMAL);
		textViewArt.setTypeface(tf);
		textViewArt.reAdjust();
	}

	public void setTextColor(int c) {
		textViewArt.setTextColor(c);
	}

	public TextPaint getPaint() {
		return textViewArt.getPaint();
	}

	public void setGradient(int c1,int c2) {
		// Vertical gradient from c1 at the top to c2 at the text view's current height.
		Shader textShader=new LinearGradient(0, 0, 0, textViewArt.getHeight(),
                new int[]{c1,c2},
                new float[]{0,1}, Shader.TileMode.CLAMP);
		textViewArt.getPaint().setShader(textShader);
	}

	public String getText() {
		return textViewArt.getText().toString();
	}

	/**
	 * Restores the prompt. The double-tap handler clears the text only when it equals this string.
	 */
	public void setText() {
		textViewArt.setText(cntx.getResources().getString(R.string.DoubleTap));
	}
	
	public boolean isFrozen() {
		return freeze;
	}
}
