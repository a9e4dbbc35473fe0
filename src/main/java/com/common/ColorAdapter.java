/*
 * Adapter for a grid of color swatches. Each cell shows one int color from items, and the cell at
 * the selected position (0 until setSel is called) gets a highlight background.
 */
package com.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telradex.R;

public class ColorAdapter extends BaseAdapter {
	private int[] items;
	private LayoutInflater inflater;
	int pos;
	Activity context;

	public ColorAdapter(Activity context, int[] items) {
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.custom_color_view, null);
		}

		ImageView img = (ImageView) view.findViewById(R.id.itmcolor);
		if (Build.VERSION.SDK_INT < 16) {
			img.setBackgroundColor(items[position]);
		} else {
			img.setBackground(null);
			img.setBackgroundColor(items[position]);
		}

		// The selection comes from setSel, and the highlight changes only when cells are bound
		// again.
		if (pos == position) {
			view.setBackgroundColor(Color.parseColor("#EB3532"));
		} else {
			view.setBackgroundColor(Color.TRANSPARENT);
		}
		// The color is kept in the tag as a decimal string, because getItem returns null and
		// getItemId returns 0, so click handlers have no other way to read it.
		img.setTag("" + items[position]);
		return view;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	public void setSel(int p) {
		pos = p;
	}
}
