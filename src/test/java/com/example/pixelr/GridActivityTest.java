/*
 * Checks the background picker under Robolectric. The grid holds one square cell per file in the
 * background asset folder. A tap clears the photo URI, stores the chosen asset's path, starts the
 * editor and finishes the picker.
 */
package com.example.pixelr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import com.common.ImageAdapter;
import com.telradex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GridActivityTest {

	@Test
	public void tapOnBackgroundOpensEditorOnIt() throws Exception {
		FirstActivity.mainimageuri = android.net.Uri.parse("file:///old.jpg");
		GridActivity activity = Robolectric.buildActivity(GridActivity.class).setup().get();
		Ui.settle();
		GridView grid = (GridView) activity.findViewById(R.id.gridView1);
		String[] backgrounds = activity.getAssets().list("background");
		assertEquals(backgrounds.length, grid.getAdapter().getCount());
		// Square cells, the screen's width shared by the columns
		int side = activity.getResources().getDisplayMetrics().widthPixels / activity.getResources().getInteger(R.integer.column);
		// Integer division: a 480 px wide screen with 3 columns gives 160 px cells, and any
		// remainder is dropped rather than spread over the cells.
		assertEquals(side, grid.getChildAt(0).getWidth());
		assertEquals(side, grid.getChildAt(0).getHeight());

		Ui.tap(grid, 1);
		// Tapping a background clears the photo URI set above, so the editor opens the stored path
		// instead of the old photo.
		assertNull(FirstActivity.mainimageuri);
		assertEquals("assets://background/" + backgrounds[1], GridActivity.path);
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void unlistedBackgroundsGiveEmptyGrid() {
		// A null list must count as empty, not throw.
		assertEquals(0, new ImageAdapter(RuntimeEnvironment.getApplication(), null, 3).getCount());
	}
}
