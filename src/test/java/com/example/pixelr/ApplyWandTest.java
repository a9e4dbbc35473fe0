package com.example.pixelr;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Under Robolectric, as the app: a native library loads into one class loader only.
@RunWith(RobolectricTestRunner.class)
public class ApplyWandTest {
	ApplyWand wand = new ApplyWand();

	@Test
	public void filterGreysByLuminanceTimesFactorKeepingAlpha() {
		int[] src = { 0x80FF0000, 0xFF808080, 0xFFFFFFFF, 0xFF000000 };
		int[] grey = new int[4];
		// Count 3 leaves the fourth slot at its initial 0, and alpha is kept from the source.
		wand.filter(src, grey, 1f, 3, 0);
		assertArrayEquals(new int[] { 0x804C4C4C, 0xFF808080, 0xFFFFFFFF, 0 }, grey);
		// A factor above 1 brightens, and clamps at white.
		wand.filter(src, grey, 2f, 4, 0);
		assertArrayEquals(new int[] { 0x80989898, 0xFFFFFFFF, 0xFFFFFFFF, 0xFF000000 }, grey);
	}

	@Test
	public void selectGivesColourBackWithinBothTolerances() {
		int near = 0xFF6E6464, touched = 0xFF646464, farRed = 0xFF786464, brighter = 0xFF6E6E6E;
		int[] src = { near, touched, farRed, brighter, touched };
		// Marker values show which slots selectPXL leaves alone.
		int[] result = { 1, 2, 3, 4, 5 };
		// The arguments are colour tolerance 10, luminance tolerance 5, count 4 and touched index
		// 1.
		wand.selectPXL(src, result, 10, 5, 4, 1);
		// farRed's red is 20 away; brighter's channels are each 10 away but its luminance is 10 away;
		// the last pixel lies past the count.
		assertArrayEquals(new int[] { near, touched, 3, 4, 5 }, result);
	}
}
