/*
 * Loads the picture chosen on the home screen, or else the background picked in the grid, into a
 * canvas of stacked layers, then lets the tool strip decide which list fills the options grid.
 * selectTool sets mainpos and the adapter in list, and selectOption and pick read both back, so
 * every option and grid pick acts on the layer of the current tool. The wand tool keeps a grey
 * copy of the picture in wandResult, which each touch colours in again from wandSource. save draws
 * the whole canvas, children included, into one JPEG in the app-named folder on external storage.
 */
package com.example.pixelr;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.common.ClipArt;
import com.common.ColorAdapter;
import com.common.CustomArrayAdapter;
import com.common.CustomArrayAdapterClipart;
import com.common.CustomArrayAdapterGPUImages;
import com.common.CustomArrayAdapterGlasseffect;
import com.common.CustomArrayAdapterHeal;
import com.common.CustomArrayAdapterTextArt;
import com.common.CustomArrayAdaptereffect;
import com.common.CustomArrayAdapterframe;
import com.common.CustomArrayAdapteroverlay;
import com.common.CustomArrayAdapterstyle;
import com.common.CustomSeekBar;
import com.common.FontAdapter;
import com.common.TextArtView;
import com.common.WScratchView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telradex.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * The editor: the chosen picture on a canvas of layers, the tool strip with the list of the chosen
 * tool, and saving the canvas where the home screen finds it.
 */
public class MainActivity extends Activity {

	/**
	 * Static, so other classes can read them without a reference to the activity; onCreate resets
	 * the counts and both flags for each new editor, while mainpos is set by the first selectTool
	 * call.
	 */
	public static int mainpos, textmainpos, colortext, count, stickcount;
	public static boolean textselect, clipselect;

	// The tools in the order of the tool strip
	static final int FRAMES = 0, OVERLAYS = 1, COLOURS = 2, GLASS = 3, FILTERS = 4, STYLES = 5,
			STICKERS = 6, TEXT = 7, HEAL = 8, STRAIGHTEN = 9, WAND = 10;
	// How far a pixel's red, green and blue, and its luminance, may be from the touched one's
	static final int WAND_TOLERANCE = 40;

	RelativeLayout canvas;
	ImageRotate picture;
	GPUImageView gpuImage;
	ImageView frame, overlay, glass;
	View colorLayer, straighten;
	WScratchView scratch;
	GridView options, grid;
	CustomArrayAdapter toolAdapter;
	CustomArrayAdapterstyle styleAdapter;
	ColorAdapter colorAdapter;
	ArrayAdapter<String> list;
	String[] items, colors, fonts;
	/**
	 * The picture's pixels as shown when the wand tool was chosen, and the copy shown on screen;
	 * both are width*height long and are set in this class only by selectTool(WAND), which the
	 * touch listener relies on since it acts only while mainpos is WAND.
	 */
	int[] colorValues, wandSource, wandResult;
	Bitmap bitmap;
	TextArtView lastText;
	ApplyWand wand = new ApplyWand();
	/**
	 * One set of display options, with decoded images cached in memory, shared by every list and
	 * every layer image so a picked asset is not decoded twice.
	 */
	DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// The camera or gallery uri from FirstActivity takes precedence; with none,
		// GridActivity.path names the picked background.
		String uri = FirstActivity.mainimageuri != null ? FirstActivity.mainimageuri.toString() : GridActivity.path;
		// The camera always writes the same file, so an older copy may be in the cache.
		FirstActivity.deleteImageFromCache(this, uri);
		// Decoded synchronously, so onCreate waits for the picture before any view shows it.
		bitmap = ImageLoader.getInstance().loadImageSync(uri);

		canvas = (RelativeLayout) findViewById(R.id.canvas);
		picture = (ImageRotate) findViewById(R.id.picture);
		picture.setImageBitmap(bitmap);
		gpuImage = (GPUImageView) findViewById(R.id.gpuimage);
		frame = (ImageView) findViewById(R.id.frame);
		overlay = (ImageView) findViewById(R.id.overlay);
		glass = (ImageView) findViewById(R.id.glass);
		colorLayer = findViewById(R.id.color);
		scratch = (WScratchView) findViewById(R.id.scratch);
		// While the cover is not being scratched, its touches pass on to the views under it
		// instead of being swallowed.
		scratch.setBackgroundClickable(true);
		straighten = findViewById(R.id.straighten);
		options = (GridView) findViewById(R.id.options);
		grid = (GridView) findViewById(R.id.grid);

		count = stickcount = 0;
		textselect = clipselect = false;
		colors = getResources().getStringArray(R.array.colors);
		colorValues = new int[colors.length];
		// Each colour string from resources is parsed once; the first becomes the starting colour
		// for text and for the heal cover.
		for (int i = 0; i < colors.length; i++)
			colorValues[i] = Color.parseColor(colors[i]);
		colortext = colorValues[0];
		colorAdapter = new ColorAdapter(this, colorValues);
		// Built once and kept, because the filters tool also applies its effects through this
		// adapter.
		styleAdapter = new CustomArrayAdapterstyle(this, 7, bitmap);

		// A tap on the bare canvas clears the selection of every sticker and text box.
		canvas.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				disableAll();
			}
		});

		picture.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only the first touch while the wand is the tool is taken; returning false lets
				// every other touch go on to the view's own handling.
				if (mainpos != WAND || event.getAction() != MotionEvent.ACTION_DOWN)
					return false;
				// The shown picture is as large as the view, so the touched point is its pixel.
				int width = picture.getBitmap().getWidth();
				// Clamped so a touch on the last column or row still indexes inside the arrays,
				// e.g. width 400 and a touch at x 400.5 gives (int) 400, then min(400, 399) = 399.
				int x = Math.min((int) event.getX(), width - 1);
				int y = Math.min((int) event.getY(), picture.getBitmap().getHeight() - 1);
				// Pixels among the first wandResult.length whose channels and luminance both lie
				// within WAND_TOLERANCE of the pixel at index y*width+x (e.g. y 2, x 3, width 400
				// gives 803) take back their colour from wandSource.
				wand.selectPXL(wandSource, wandResult, WAND_TOLERANCE, WAND_TOLERANCE, wandResult.length, y * width + x);
				showWand();
				return true;
			}
		});

		((CustomSeekBar) findViewById(R.id.seek)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The seek bar's progress is the turn in degrees, and the picture redraws at once.
				picture.setimagedegree(progress);
				picture.invalidate();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		GridView tools = (GridView) findViewById(R.id.tools);
		// Tool icons come from the homescreenitem folder in sorted name order; a tapped position
		// goes straight to selectTool, so this order must follow the FRAMES to WAND constants.
		toolAdapter = new CustomArrayAdapter(this, assets("homescreenitem"), getResources().getStringArray(R.array.tools), imageOptions);
		tools.setAdapter(toolAdapter);
		tools.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectTool(position);
			}
		});
		options.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectOption(position);
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				pick(position);
			}
		});
		// Frames is the starting tool, which also fills the options grid for the first time.
		selectTool(FRAMES);
	}

	/**
	 * Sorted so that a position in a list maps to the same asset file each time it is listed; a
	 * failed listing gives an empty list and so an empty grid.
	 */
	String[] assets(String folder) {
		try {
			String[] names = getAssets().list(folder);
			Arrays.sort(names);
			return names;
		} catch (IOException e) {
			e.printStackTrace();
			return new String[0];
		}
	}

	/**
	 * Only sticker and text children are deselected; the layer views are left as they are.
	 */
	void disableAll() {
		for (int i = 0; i < canvas.getChildCount(); i++) {
			View child = canvas.getChildAt(i);
			if (child instanceof ClipArt)
				((ClipArt) child).disableAll();
			else if (child instanceof TextArtView)
				((TextArtView) child).disableAll();
		}
	}

	/**
	 * mainpos is set first because selectOption, pick and the picture's touch listener all branch
	 * on it. Tools before STRAIGHTEN show the options grid, the colour and font grid is hidden on
	 * every switch, and the scratch cover takes touches only under the heal tool.
	 */
	void selectTool(int p) {
		mainpos = p;
		toolAdapter.notifyDataSetChanged();
		options.setVisibility(p < STRAIGHTEN ? View.VISIBLE : View.GONE);
		straighten.setVisibility(p == STRAIGHTEN ? View.VISIBLE : View.GONE);
		grid.setVisibility(View.GONE);
		scratch.setScratchable(p == HEAL);
		switch (p) {
		case FRAMES:
			// items is set only for the frame, overlay, glass and sticker tools, whose options
			// load an asset by its position in these names.
			list = new CustomArrayAdapterframe(this, items = assets("frame"), imageOptions);
			break;
		case OVERLAYS:
			list = new CustomArrayAdapteroverlay(this, items = assets("overlaythub"), imageOptions);
			break;
		case COLOURS:
			list = new CustomArrayAdaptereffect(this, bitmap, colors);
			break;
		case GLASS:
			list = new CustomArrayAdapterGlasseffect(this, items = assets("glasseffectlist"), getResources().getStringArray(R.array.glass), imageOptions);
			break;
		case FILTERS:
			list = new CustomArrayAdapterGPUImages(this, assets("gpuimages"), imageOptions);
			break;
		case STYLES:
			list = styleAdapter;
			break;
		case STICKERS:
			list = new CustomArrayAdapterClipart(this, items = assets("Cliparts"), imageOptions);
			break;
		case TEXT:
			list = new CustomArrayAdapterTextArt(this, assets("Text"), imageOptions, getResources().getStringArray(R.array.text));
			break;
		case HEAL:
			list = new CustomArrayAdapterHeal(this, assets("heal"), imageOptions, getResources().getStringArray(R.array.heal));
			// The heal tool shows the scratch cover in the current colour.
			scratch.setVisibility(View.VISIBLE);
			scratch.setOverlayColor(colortext);
			break;
		case STRAIGHTEN:
			// Straighten and wand hide the filtered image so the picture itself shows, and return
			// before setAdapter, so the hidden options grid keeps its previous adapter.
			gpuImage.setVisibility(View.GONE);
			return;
		case WAND:
			gpuImage.setVisibility(View.GONE);
			// The picture turns grey; the wand gives the colour back to what it touches.
			Bitmap shown = picture.getBitmap();
			int width = shown.getWidth(), height = shown.getHeight();
			wandSource = new int[width * height];
			wandResult = new int[width * height];
			shown.getPixels(wandSource, 0, width, 0, 0, width, height);
			// The shown bitmap is copied into wandSource, and filter writes its grey, luminance
			// times 1 with alpha kept, into wandResult for every pixel.
			wand.filter(wandSource, wandResult, 1f, wandResult.length, 0);
			showWand();
			return;
		}
		options.setAdapter(list);
	}

	/**
	 * Builds a fresh bitmap from wandResult at the picture's size and hands it to the picture both
	 * as its working bitmap and as its image; wandSource keeps the original colours, so later
	 * touches still read them rather than the grey.
	 */
	void showWand() {
		Bitmap shown = picture.getBitmap();
		Bitmap result = Bitmap.createBitmap(wandResult, shown.getWidth(), shown.getHeight(), Bitmap.Config.ARGB_8888);
		picture.setbitmap(result);
		picture.setImageBitmap(result);
		picture.invalidate();
	}

	/**
	 * The casts hold because selectTool put the adapter of the same tool into list; the call at
	 * the end makes the list redraw after its selection changed.
	 */
	void selectOption(int p) {
		switch (mainpos) {
		case FRAMES:
			((CustomArrayAdapterframe) list).setSel(p);
			ImageLoader.getInstance().displayImage("assets://frame/" + items[p], frame, imageOptions);
			break;
		case OVERLAYS:
			((CustomArrayAdapteroverlay) list).setSel(p);
			ImageLoader.getInstance().displayImage("assets://overlaythub/" + items[p], overlay, imageOptions);
			break;
		case COLOURS:
			((CustomArrayAdaptereffect) list).setSel(p);
			colorLayer.setBackgroundColor(colorValues[p]);
			// The colour layer is a tint: the picked colour at 20 percent opacity over the
			// picture.
			colorLayer.setAlpha(0.2f);
			break;
		case GLASS:
			ImageLoader.getInstance().displayImage("assets://glasseffectlist/" + items[p], glass, imageOptions);
			break;
		case FILTERS:
			((CustomArrayAdapterGPUImages) list).setSel(p);
			// A filter goes on the picture as the style of the same position does.
		case STYLES:
			// The filter view is given the picture's current bitmap on each pick and shown over it
			// before the effect at position p is applied.
			gpuImage.setImage(picture.getBitmap());
			gpuImage.setVisibility(View.VISIBLE);
			styleAdapter.applyeffect(p, gpuImage);
			break;
		case STICKERS:
			// Each pick adds a new sticker to the canvas; setLocation runs after addView, once the
			// sticker has a parent.
			ClipArt clip = new ClipArt(this, items, p, imageOptions, canvas);
			canvas.addView(clip);
			clip.setLocation();
			stickcount++;
			clipselect = true;
			break;
		case TEXT:
			textmainpos = p;
			// Option 0 adds a new text box, which becomes the one later colour and font picks
			// apply to; option 1 opens the colour grid, and any other option the font grid.
			if (p == 0) {
				lastText = new TextArtView(this);
				canvas.addView(lastText);
				count++;
				textselect = true;
			} else if (p == 1) {
				showGrid(colorAdapter);
			} else {
				// fonts keeps the sorted names listed here, so the position later given to pick
				// indexes this same list.
				showGrid(new FontAdapter(this, fonts = assets("fonts")));
			}
			break;
		case HEAL:
			// Option 0 toggles scratching, option 1 opens the colour grid for the cover, and any
			// other option restores the full cover.
			if (p == 0)
				scratch.setScratchable(!scratch.isScratchable());
			else if (p == 1)
				showGrid(colorAdapter);
			else
				scratch.resetView();
			break;
		}
		list.notifyDataSetChanged();
	}

	void showGrid(ListAdapter adapter) {
		grid.setAdapter(adapter);
		grid.setVisibility(View.VISIBLE);
	}

	/** A colour or a font picked in the grid of the text or heal tool. */
	void pick(int p) {
		grid.setVisibility(View.GONE);
		// A colour pick and a font pick are told apart by which adapter the grid holds; a font
		// pick with no text box added yet does nothing.
		if (grid.getAdapter() == colorAdapter) {
			colorAdapter.setSel(p);
			colortext = colorValues[p];
			if (mainpos == HEAL)
				scratch.setOverlayColor(colortext);
			else if (lastText != null)
				lastText.setTextColor(colortext);
			list.notifyDataSetChanged();
		} else if (lastText != null) {
			lastText.setFont(Typeface.createFromAsset(getAssets(), "fonts/" + fonts[p]));
		}
	}

	/** The straighten tool's buttons: rotate by 90 degrees, flip across, flip up-down. */
	public void turn(View v) {
		// Buttons are told apart by id; any id other than the two checked flips the picture
		// up-down.
		if (v.getId() == R.id.rotate90)
			picture.setrotation();
		else if (v.getId() == R.id.hflip)
			picture.setHflip();
		else
			picture.setVflip();
	}

	public void save(View v) {
		// Stickers and text boxes are deselected before the canvas is drawn, so their selected
		// state is not what gets saved.
		disableAll();
		// The canvas and all its layers are drawn into one bitmap of the canvas's size.
		Bitmap result = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
		canvas.draw(new Canvas(result));
		// FirstActivity.setUpImage reads this folder and cuts the app name off both ends of a name.
		String name = getString(R.string.app_name);
		File dir = new File(Environment.getExternalStorageDirectory(), name);
		dir.mkdirs();
		try {
			// The name is the app name, the current millisecond clock, then the app name again,
			// e.g. name + 123 + name, so saves made in different milliseconds get different files.
			FileOutputStream out = new FileOutputStream(new File(dir, name + System.currentTimeMillis() + name));
			// JPEG at quality 90 keeps no alpha, so transparent parts of the canvas come out
			// opaque.
			result.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			Toast.makeText(this, R.string.saved, Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			// A failed write shows its message; in either case the interstitial is asked for
			// afterwards.
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
		}
		((ApplicatonClass) getApplication()).loadInterstitial(this);
	}
}
