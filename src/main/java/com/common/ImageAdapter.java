package com.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Grid of the background pictures, one square cell each, column cells across the screen. A null
 * list, which GridActivity hands on when listing the assets fails, shows an empty grid.
 */
public class ImageAdapter extends BaseAdapter {
	Context context;
	String[] images;
	int column;

	public ImageAdapter(Context context, String[] images, int column) {
		this.context = context;
		this.images = images;
		this.column = column;
	}

	@Override
	public int getCount() {
		return images == null ? 0 : images.length;
	}

	@Override
	public Object getItem(int position) {
		return images[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell keeps its size and scaling; only its picture is loaded again.
		ImageView cell = (ImageView) convertView;
		if (cell == null) {
			// Cells are square and sized from the screen, not the grid: 1080 px across in 3
			// columns gives 360 px. column must be above zero.
			int side = context.getResources().getDisplayMetrics().widthPixels / column;
			cell = new ImageView(context);
			cell.setLayoutParams(new AbsListView.LayoutParams(side, side));
			cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		ImageLoader.getInstance().displayImage("assets://background/" + images[position], cell);
		return cell;
	}
}
