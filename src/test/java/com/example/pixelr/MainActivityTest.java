/*
 * Tests each editor tool of MainActivity under Robolectric. Each test taps the tools and options
 * grids, then reads pixels of the drawn views or the static fields the activity keeps. Before each
 * test, a 40×30 picture with a red left half and a blue right half becomes the photo to open. This
 * lets pixel checks tell the halves apart after scaling, tilting, flipping and turning. Saving is
 * checked end to end by starting the home screen afterwards.
 */
package com.example.pixelr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.common.ClipArt;
import com.common.ColorAdapter;
import com.common.TextArtView;
import com.common.WScratchView;
import com.telradex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	MainActivity editor;
	GridView tools, options, grid;
	ImageRotate picture;
	/**
	 * Laid-out size of the picture view, read after the editor settles; pixel checks are placed
	 * relative to it.
	 */
	int w, h;

	/** Opens the editor on a photo from the camera: its left half red, its right half blue. */
	@Before
	public void open() throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
		Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		Paint blue = new Paint();
		blue.setColor(Color.BLUE);
		new Canvas(photo).drawRect(20, 0, 40, 30, blue);
		FileOutputStream out = new FileOutputStream(file);
		photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// Static, so it must be set before the editor is built, which reads it as the picture to
		// open.
		FirstActivity.mainimageuri = Uri.fromFile(file);
		startEditor();
	}

	void startEditor() throws InterruptedException {
		editor = Robolectric.buildActivity(MainActivity.class).setup().get();
		Ui.settle();
		tools = (GridView) editor.findViewById(R.id.tools);
		options = (GridView) editor.findViewById(R.id.options);
		grid = (GridView) editor.findViewById(R.id.grid);
		picture = (ImageRotate) editor.findViewById(R.id.picture);
		w = picture.getWidth();
		h = picture.getHeight();
	}

	@Test
	public void opensThePhoto() {
		// Ten pixels in from each edge at mid-height lands well inside each half once the picture
		// is scaled to the view.
		assertEquals(Color.RED, Ui.pixel(picture, 10, h / 2));
		assertEquals(Color.BLUE, Ui.pixel(picture, w - 10, h / 2));
	}

	@Test
	public void opensBackgroundChosenInGrid() throws Exception {
		// With no photo URI the editor falls back to the path the background grid stored.
		FirstActivity.mainimageuri = null;
		GridActivity.path = "assets://background/bg2.png";
		startEditor();
		assertEquals(Color.parseColor("#81C784"), Ui.pixel(picture, w / 2, h / 2));
	}

	@Test
	public void framesPutFrameOverPicture() throws Exception {
		Ui.tap(tools, MainActivity.FRAMES);
		Ui.tap(options, 1);
		assertEquals(Color.parseColor("#8D6E63"), Ui.pixel(editor.findViewById(R.id.frame), 2, 2));
	}

	@Test
	public void overlaysShowOverlay() throws Exception {
		Ui.tap(tools, MainActivity.OVERLAYS);
		Ui.tap(options, 0);
		assertNotNull(((ImageView) editor.findViewById(R.id.overlay)).getDrawable());
	}

	@Test
	public void coloursTintPicture() throws Exception {
		Ui.tap(tools, MainActivity.COLOURS);
		Ui.tap(options, 4);
		View layer = editor.findViewById(R.id.color);
		// Position 4 of the options maps to entry 4 of the colors array, laid over the picture at
		// 0.2 alpha.
		assertEquals(Color.parseColor(editor.getResources().getStringArray(R.array.colors)[4]),
				((ColorDrawable) layer.getBackground()).getColor());
		assertEquals(0.2f, layer.getAlpha(), 0.001f);
	}

	@Test
	public void glassShowsGlass() throws Exception {
		Ui.tap(tools, MainActivity.GLASS);
		Ui.tap(options, 2);
		assertNotNull(((ImageView) editor.findViewById(R.id.glass)).getDrawable());
	}

	@Test
	public void filtersRenderPicture() throws Exception {
		Ui.tap(tools, MainActivity.FILTERS);
		Ui.tap(options, 3);
		assertRendered();
	}

	@Test
	public void stylesRenderPicture() throws Exception {
		Ui.tap(tools, MainActivity.STYLES);
		Ui.tap(options, 6);
		assertRendered();
	}

	void assertRendered() {
		GPUImageView gpu = (GPUImageView) editor.findViewById(R.id.gpuimage);
		assertEquals(View.VISIBLE, gpu.getVisibility());
		// assertSame: the GPU view must show the very bitmap the picture holds, not another one.
		assertSame(picture.getBitmap(), ((BitmapDrawable) gpu.getDrawable()).getBitmap());
	}

	@Test
	public void stickersAddStickerThatCanvasTapDeselects() throws Exception {
		Ui.tap(tools, MainActivity.STICKERS);
		Ui.tap(options, 0);
		View canvas = editor.findViewById(R.id.canvas);
		ClipArt sticker = (ClipArt) editor.canvas.getChildAt(editor.canvas.getChildCount() - 1);
		assertEquals(1, MainActivity.stickcount);
		assertTrue(MainActivity.clipselect);

		View close = sticker.findViewById(R.id.close);
		// Touching the sticker selects it and shows its close button. A click on the canvas behind
		// deselects it, hiding the button without removing the sticker.
		Ui.touch(sticker.getImageView(), MotionEvent.ACTION_DOWN, 5, 5);
		assertEquals(View.VISIBLE, close.getVisibility());
		canvas.performClick();
		assertEquals(View.INVISIBLE, close.getVisibility());

		close.performClick();
		assertEquals(0, MainActivity.stickcount);
		assertFalse(MainActivity.clipselect);
		assertEquals(null, sticker.getParent());
	}

	@Test
	public void stickerOpacityAndShadowWorkOnThePictureItShows() throws Exception {
		Ui.tap(tools, MainActivity.STICKERS);
		Ui.tap(options, 0);
		ClipArt sticker = (ClipArt) editor.canvas.getChildAt(editor.canvas.getChildCount() - 1);
		Bitmap shown = ((BitmapDrawable) sticker.getImageView().getDrawable()).getBitmap();
		sticker.adjustOpacity(0.5f);
		assertEquals(0.5f, sticker.getOpacity(), 0);
		sticker.resetImage();
		sticker.showShadow(true);
		// Opacity, reset and shadow must change the sticker's look without replacing the bitmap it
		// shows; the shadow shows up as the image view's background.
		assertSame(shown, ((BitmapDrawable) sticker.getImageView().getDrawable()).getBitmap());
		assertNotNull(sticker.getImageView().getBackground());
	}

	@Test
	public void textAddsBoxThenColourAndFont() throws Exception {
		Ui.tap(tools, MainActivity.TEXT);
		Ui.tap(options, 0);
		TextArtView box = (TextArtView) editor.canvas.getChildAt(editor.canvas.getChildCount() - 1);
		assertEquals(1, MainActivity.count);
		assertTrue(MainActivity.textselect);
		// A double tap lets the user type.
		for (int i = 0; i < 2; i++) {
			// Each tap is a down and an up, with 100 ms of looper time between taps so the two
			// count as one double tap.
			Ui.touch(box.textViewArt, MotionEvent.ACTION_DOWN, 20, 20);
			Ui.touch(box.textViewArt, MotionEvent.ACTION_UP, 20, 20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		box.textViewArt.requestFocus();
		// KEYCODE_A with no meta state types a lowercase a.
		box.textViewArt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		assertEquals("a", box.getText());

		Ui.tap(options, 1);
		// Option 1 fills the shared grid with colours. A pick sets the static text colour, applies
		// it to the box and hides the grid.
		assertTrue(grid.getAdapter() instanceof ColorAdapter);
		Ui.tap(grid, 2);
		assertEquals(editor.colorValues[2], MainActivity.colortext);
		assertEquals(MainActivity.colortext, box.textViewArt.getCurrentTextColor());
		assertEquals(View.GONE, grid.getVisibility());

		Typeface before = box.textViewArt.getTypeface();
		Ui.tap(options, 2);
		Ui.tap(grid, 1);
		// Option 2 fills the same grid with fonts; picking one must change the typeface.
		assertNotEquals(before, box.textViewArt.getTypeface());
	}

	@Test
	public void healScratchesCoverAway() throws Exception {
		Ui.tap(tools, MainActivity.HEAL);
		WScratchView scratch = (WScratchView) editor.findViewById(R.id.scratch);
		assertEquals(View.VISIBLE, scratch.getVisibility());
		assertEquals(MainActivity.colortext, Ui.pixel(scratch, 5, 5));

		Ui.touch(scratch, MotionEvent.ACTION_DOWN, 5, 5);
		// A down at (5, 5) and a move to the far corner scratch a diagonal stroke, and its start
		// becomes fully transparent, pixel value 0.
		Ui.touch(scratch, MotionEvent.ACTION_MOVE, w - 5, h - 5);
		assertTrue(scratch.getScratchedRatio() > 0);
		assertEquals(0, Ui.pixel(scratch, 5, 5));

		Ui.tap(options, 1);
		Ui.tap(grid, 3);
		// Recolouring repaints only what is still covered. The top right corner, away from the
		// diagonal, takes colour 3 while the scratched start stays clear.
		assertEquals(editor.colorValues[3], Ui.pixel(scratch, w - 5, 5));
		assertEquals(0, Ui.pixel(scratch, 5, 5));

		Ui.tap(options, 0);
		// After option 0 the view no longer consumes touches, so dispatch returns false; option 2
		// clears all scratching.
		assertFalse(Ui.touch(scratch, MotionEvent.ACTION_DOWN, 5, 5));
		Ui.tap(options, 2);
		assertEquals(0f, scratch.getScratchedRatio(), 0f);
	}

	@Test
	public void straightenTiltsRotatesAndFlips() throws Exception {
		Ui.tap(tools, MainActivity.STRAIGHTEN);
		assertEquals(View.VISIBLE, editor.findViewById(R.id.straighten).getVisibility());
		// Turned clockwise, the top of the red and blue border moves right.
		assertEquals(Color.BLUE, Ui.pixel(picture, w / 2 + 30, 5));
		((SeekBar) editor.findViewById(R.id.seek)).setProgress(30);
		assertEquals(Color.RED, Ui.pixel(picture, w / 2 + 30, 5));
		((SeekBar) editor.findViewById(R.id.seek)).setProgress(20);

		editor.findViewById(R.id.hflip).performClick();
		assertEquals(Color.BLUE, Ui.pixel(picture, 10, h / 2));
		editor.findViewById(R.id.rotate90).performClick();
		Ui.settle();
		// After the flip blue is on the left, so a clockwise quarter turn brings blue to the top
		// and red to the bottom.
		assertEquals(Color.BLUE, Ui.pixel(picture, w / 2, 10));
		assertEquals(Color.RED, Ui.pixel(picture, w / 2, h - 10));
	}

	@Test
	public void wandGivesColourBackToTouchedArea() throws Exception {
		Ui.tap(tools, MainActivity.WAND);
		// 0.299 is the red weight of the usual luma formula, so pure red shows as grey 76 (0.299 ×
		// 255 = 76.245, truncated by the cast).
		int grey = (int) (0.299 * 255);
		assertEquals(Color.rgb(grey, grey, grey), Ui.pixel(picture, 10, h / 2));
		Ui.touch(picture, MotionEvent.ACTION_DOWN, 10, h / 2);
		// Touching the red half gives its colour back there, while the untouched right side must
		// not turn blue.
		assertEquals(Color.RED, Ui.pixel(picture, 10, h / 2));
		assertNotEquals(Color.BLUE, Ui.pixel(picture, w - 10, h / 2));
	}

	@Test
	public void saveWritesPictureThatHomeShows() throws Exception {
		editor.findViewById(R.id.save).performClick();
		Ui.settle();
		String name = editor.getString(R.string.app_name);
		String[] saved = new File(Environment.getExternalStorageDirectory(), name).list();
		assertEquals(1, saved.length);
		// Exactly one file, named with the app's name at both start and end, in a folder of that
		// name.
		assertTrue(saved[0].startsWith(name) && saved[0].endsWith(name));

		// The home screen is then started and must show the saved picture. Thresholds rather than
		// exact red allow for colour changes through saving and loading.
		DeviceMedia.register();
		FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
		View shown = home.findViewById(R.id.backimage);
		int left = Ui.pixel(shown, 10, shown.getHeight() / 2);
		assertTrue(Color.red(left) > 200 && Color.blue(left) < 60);
	}
}
