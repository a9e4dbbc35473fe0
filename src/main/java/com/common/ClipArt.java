/*
 * A movable, resizable and rotatable sticker that shows one clip-art image from the Cliparts
 * assets, loaded through Universal Image Loader. Dragging the image moves it by changing its
 * margins inside the parent RelativeLayout. The zoom button resizes it around its centre, the
 * rotate button turns it about its centre, and the close button removes it from the parent. All
 * three touch handlers use basex and basey as the anchor of the current gesture, so each gesture
 * must start with ACTION_DOWN. Tint, opacity and shadow all go through setImage, which reuses a
 * cached bitmap and its shadow.
 */
package com.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.arthisoftlib.AISCommon;
import com.example.pixelr.MainActivity;
import com.telradex.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ClipArt extends RelativeLayout {
	public LayoutInflater mInflater;
	RelativeLayout layBg, layGroup, clip;
	RelativeLayout.LayoutParams layoutParams;
	Button imgring,btndel, btnscl, btnrot;
	ImageView image;
	/**
	 * Gesture anchors plus the size and margins saved when a gesture starts; what they mean
	 * depends on which handler's ACTION_DOWN set them last.
	 */
	int basex, basey, basew, baseh, margl, margt, pivx, pivy,i,h,pos,iv;
	Context cntx;
	int[] size;
	DisplayImageOptions op;
	float startDegree;
	Bitmap originalBitmap;
	boolean isShadow;
	Bitmap shadowBitmap;
    float opacity;
	/**
	 * Asset file names; changeimage indexes into this array, so its pos must be within range.
	 */
	String[] v;
	String imageUri;
	boolean freeze=false;

	public ClipArt(Context context, final String[] values, int pos,
			DisplayImageOptions options,  RelativeLayout clipart_layout) {
		super(context);
		opacity = 1.0f;
		cntx = context;
		layGroup = this;
		clip=clipart_layout;
		basex = 0;
		basey = 0;
		pivx = 0;
		pivy = 0;
		v = values;
		this.op = options;
		size = new AISCommon(cntx).getScreenSizeInPixels();
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.clipart, this, true);
		btndel = (Button) findViewById(R.id.close);
		btnrot = (Button) findViewById(R.id.rotate);
		btnscl = (Button) findViewById(R.id.zoom);
		imgring = (Button) findViewById(R.id.outring);

		imageUri = "assets://Cliparts/" + values[pos];
		layoutParams = new RelativeLayout.LayoutParams(
				size[0] / 4, size[0] / 4);
		layGroup.setLayoutParams(layoutParams);

		image = (ImageView) findViewById(R.id.image);
		ImageLoader.getInstance().displayImage(imageUri, image, options);

		// The tag holds the tint color as an Integer, and setImage casts it back, so it must stay
		// an Integer; 0 adds no tint offset.
		image.setTag(0);

		image.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					layGroup.performClick();
					btndel.setVisibility(View.VISIBLE);
					btnrot.setVisibility(View.VISIBLE);
					btnscl.setVisibility(View.VISIBLE);
					imgring.setVisibility(View.VISIBLE);
					layGroup.bringToFront();
					// Stores the finger's offset from the sticker's margins, so later moves keep
					// the same grip point instead of snapping the corner to the finger.
					basex = (int) (event.getRawX() - layoutParams.leftMargin);
					basey = (int) (event.getRawY() - layoutParams.topMargin);
					break;
				case MotionEvent.ACTION_MOVE:
					int x_cord = (int) event.getRawX();
					int y_cord = (int) event.getRawY();
					layBg = (RelativeLayout) getParent();
					// A move is applied on an axis only while at least a third of the sticker
					// stays inside the parent. For a 300 px wide sticker, leftMargin must stay
					// above -200 and below the parent width minus 100; otherwise the old value is
					// kept.
					if (x_cord - basex > -(layGroup.getWidth() * 2 / 3)
							&& x_cord - basex < layBg.getWidth()
									- (layGroup.getWidth() / 3)) {
						layoutParams.leftMargin = x_cord - basex;
					}
					if (y_cord - basey > -(layGroup.getHeight() * 2 / 3)
							&& y_cord - basey < layBg.getHeight()
									- (layGroup.getHeight() / 3)) {
						layoutParams.topMargin = y_cord - basey;
					}
					// Large negative right and bottom margins leave room for the fixed width and
					// height when the sticker is dragged past the parent's right or bottom edge.
					layoutParams.rightMargin = -1000;
					layoutParams.bottomMargin = -1000;
					layGroup.setLayoutParams(layoutParams);
					break;
				}
				layGroup.invalidate();
				return true;
			}
		});

		btnscl.setOnTouchListener(new OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int x_cord = (int) event.getRawX();
				int y_cord = (int) event.getRawY();
				LayoutParams layoutParams = (LayoutParams) layGroup
						.getLayoutParams();
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_POINTER_UP:
					// Lifting the finger reports the finished resize through the sticker's
					// long-click listener.
					layGroup.performLongClick();
					break;

				case MotionEvent.ACTION_DOWN:
					basex = x_cord;
					basey = y_cord;
					basew = layGroup.getWidth();
					baseh = layGroup.getHeight();
					int[] loc = new int[2];
					layGroup.getLocationOnScreen(loc);
					margl = layoutParams.leftMargin;
					margt = layoutParams.topMargin;
					break;

				case MotionEvent.ACTION_MOVE:
					int currx = x_cord;
					int curry = y_cord;
					// Direction of the drag in screen degrees, normalised to the range 0 to 360.
					float angle = (float) Math.toDegrees(Math.atan2(
							(curry - basey), (currx - basex)));
					if (angle < 0) {
						angle += 360;
					}
					int changesW = (currx - basex);
					int changesH = (curry - basey);
					// length of the drag, projected onto the rotated axes below
					double distance = Math.sqrt(changesW * changesW + changesH
							* changesH);
					// Example at rotation 0: a drag of (30, 40) has distance 50 at about 53.13°,
					// which gives changesW 30 and changesH 40.
					changesW = (int) (distance * Math.cos(Math.toRadians(angle
							- layGroup.getRotation())));
					changesH = (int) (distance * Math.sin(Math.toRadians(angle
							- layGroup.getRotation())));
					// Each dimension grows by twice the change, and the margin moves back by the
					// change once, so the centre stays fixed. With the drag above, width grows by
					// 60 and leftMargin drops by 30.
					int width = basew + changesW * 2;
					int height = baseh + changesH * 2;
					// A size of 150 px or less is refused on that axis, and that dimension and its
					// margin stay unchanged.
					if (width > 150) {
						layoutParams.width = width;
						layoutParams.leftMargin = margl - (changesW);
					}
					if (height > 150) {
						layoutParams.height = height;
						layoutParams.topMargin = margt - (changesH);
					}
					layGroup.setLayoutParams(layoutParams);
					break;
				}
				layGroup.invalidate();
				return true;
			}
		});

		btnrot.setOnTouchListener(new OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				LayoutParams layoutParams = (LayoutParams) layGroup
						.getLayoutParams();
				layBg = (RelativeLayout) getParent();
				int[] pos = new int[2];
				layBg.getLocationOnScreen(pos);
				// Converts the touch point to the parent's coordinates, the same space as the
				// margins used for the pivot.
				int x_cord = (int) event.getRawX() - pos[0];
				int y_cord = (int) event.getRawY() - pos[1];
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					startDegree = layGroup.getRotation();
					// The pivot is the sticker's centre in parent coordinates; y is flipped so
					// that angles grow counter-clockwise, as atan2 expects.
					pivx = layoutParams.leftMargin + getWidth() / 2;
					pivy = layoutParams.topMargin + getHeight() / 2;
					basex = x_cord - pivx;
					basey = pivy - y_cord;
					break;
				case MotionEvent.ACTION_MOVE:
					int currx = x_cord - pivx;
					int curry = pivy - y_cord;
					// Start angle minus current angle is the clockwise turn, which is the
					// direction setRotation uses. Example: moving from right of the pivot (0°) to
					// directly below it (-90°) gives 90, a quarter turn clockwise.
					int angle = (int) (Math.toDegrees(Math
							.atan2(basey, basex))
							- Math.toDegrees(Math.atan2(curry, currx)));
					if (angle < 0) {
						angle += 360;
					}
					// The turn is added to the rotation read at ACTION_DOWN, so each gesture
					// continues from the sticker's existing angle.
					layGroup.setRotation((startDegree + angle) % 360);
					break;
				}
				layGroup.invalidate();
				return true;
			}
		});
		btndel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A frozen sticker ignores delete.
				if (!freeze) {
					// Updates MainActivity's shared sticker count and selection flag together with
					// the removal.
					MainActivity.stickcount--;
					layBg = (RelativeLayout) getParent();
					layBg.performClick();
					layBg.removeView(layGroup);
					MainActivity.clipselect = false;
				}
			}
		});
	}

	/**
	 * Places the sticker at random margins within the parent's size less 400 px on each axis. The
	 * parent must already be laid out, because a size below 400 gives negative margins.
	 */
	public void setLocation() {
		layBg = (RelativeLayout) getParent();
		LayoutParams layoutParams = (LayoutParams) layGroup
				.getLayoutParams();
		layoutParams.topMargin = (int) (Math.random() * (layBg.getHeight() - 400));
		layoutParams.leftMargin = (int) (Math.random() * (layBg.getWidth() - 400));
		layGroup.setLayoutParams(layoutParams);
	}

	public void setImageId() {
		// Each call gives the image the group's id plus a counter, so repeated calls yield
		// different ids.
		image.setId(layGroup.getId() + i);
		i++;
	}

	public void setimagere(String imageUri, DisplayImageOptions options) {
		ImageLoader.getInstance().displayImage(imageUri, image,
				options);
	}

	public void disableAll() {
		btndel.setVisibility(View.INVISIBLE);
		btnrot.setVisibility(View.INVISIBLE);
		btnscl.setVisibility(View.INVISIBLE);
		imgring.setVisibility(View.INVISIBLE);
	}

	public void visibleAll() {
		btndel.setVisibility(View.VISIBLE);
		btnrot.setVisibility(View.VISIBLE);
		btnscl.setVisibility(View.VISIBLE);
		imgring.setVisibility(View.VISIBLE);
	}

	/**
	 * Tints the image by first turning each pixel grey, with every channel set to 0.33 times
	 * R+G+B, then adding the chosen color's channels; alpha is left as it is. Example: a pixel
	 * (90, 90, 90) with pure red gives red clamped to 255 and green and blue near 89. With color
	 * 0, only the grey conversion remains.
	 */
	public void setColor(int color) {
		image.getDrawable().setColorFilter(null);
        float[] colorTransform =
                {0.33f, 0.33f, 0.33f, 0, Color.red(color)
                , 0.33f, 0.33f, 0.33f, 0, Color.green(color)
                , 0.33f, 0.33f, 0.33f, 0, Color.blue(color)
                , 0, 0, 0, 1f, 0};

        ColorFilter colorFilter = new ColorMatrixColorFilter(colorTransform);
        image.getDrawable().setColorFilter(colorFilter);
		// Stored so that setImage can apply the same tint again after it replaces the bitmap.
		image.setTag(color);
		layGroup.performLongClick();
	}

	/**
	 * The first bitmap passed in is cached, together with its shadow; with none passed in, the one
	 * the sticker shows is cached. Later calls reuse that cache and ignore bm until resetImage
	 * clears it.
	 */
	@SuppressLint("NewApi")
	public void setImage(Bitmap bm) {
		if (originalBitmap == null) {
			// When bm is null, the current drawable must be a BitmapDrawable or the cast fails.
			originalBitmap = bm != null ? bm : ((BitmapDrawable) image.getDrawable()).getBitmap();
			shadowBitmap = shadowImage(originalBitmap);
		}
		if (isShadow) {
			image.setImageBitmap(originalBitmap);
			BitmapDrawable ob = new BitmapDrawable(getResources(),
					shadowBitmap);
			// The shadow is the view's background, so it is drawn behind the image within the same
			// bounds.
			image.setBackgroundDrawable(ob);
		} else {
			image.setImageBitmap(originalBitmap);
			// Background resource 0 removes the background, which hides the shadow.
			image.setBackgroundResource(0);
		}

		image.setAlpha(opacity);

		// setImageBitmap installs a new drawable without a filter, so the stored tint is applied
		// again here.
		setColor((Integer) image.getTag());
		layGroup.performLongClick();
	}

	public void setFreeze(boolean freezes) {
		freeze = freezes;
	}

	public void showShadow(boolean shadow) {
		isShadow = shadow;
		setImage(originalBitmap);
		layGroup.performLongClick();
	}

	/**
	 * Returns a new bitmap the same size as src, holding src's alpha shape filled with the paint
	 * color; pixels outside the shape stay transparent.
	 */
	public Bitmap shadowImage(Bitmap src) { // Draw soft shadow!
		Bitmap bmOut = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmOut);

		Paint ptBlur = new Paint();
		int[] offsetXY = new int[2];

		// extractAlpha fills offsetXY with the position at which the mask should be drawn.
		Bitmap bmAlpha = src.extractAlpha(ptBlur, offsetXY);

		Paint ptAlphaColor = new Paint();
		ptAlphaColor.setColor(0xFF555555);
		// An alpha-only bitmap is drawn in the paint's color, which turns the mask into a solid
		// silhouette.
		canvas.drawBitmap(Bitmap.createScaledBitmap(bmAlpha, bmAlpha.getWidth(),
				bmAlpha.getHeight(), false), offsetXY[0], offsetXY[1],
				ptAlphaColor);
		bmAlpha.recycle();
		return bmOut;
	}

	public void adjustOpacity(float value) {
		opacity = value;
		// setImage applies the opacity and also re-applies the shadow and tint.
		setImage(originalBitmap);
	}

	public void resetImage() {
		// The next setImage call caches a fresh bitmap and rebuilds the shadow.
		originalBitmap = null;
		layGroup.performLongClick();
	}

	public void setOnDoubleTapListener(DoubleTapListener listener) {

	}

	@SuppressLint("NewApi")
	public float getOpacity() {
		// Reads the view's current alpha, which setImage sets from opacity.
		return image.getAlpha();
	}

	public static interface DoubleTapListener {
		public void onDoubleTap();
	}

    public void changeimage(int pos){
    	// Swaps in another entry of the constructor's names array, using the same display options.
    	imageUri = "assets://Cliparts/" + v[pos];
    	ImageLoader.getInstance().displayImage(imageUri, image, op);
    }
    
    public ImageView getImageView(){
    	return image;
    }
}
