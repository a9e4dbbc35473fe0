/*
 * Adapter for the home-screen menu. It pairs each asset file name in values with the caption at
 * the same index in text. Each row shows its picture from the homescreenitem assets. For the row
 * equal to MainActivity.mainpos, a second load from homescreenitemselect marks it as the current
 * choice. text must be at least as long as values.
 */
package com.common;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.pixelr.MainActivity;
import com.telradex.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;

public class CustomArrayAdapter extends ArrayAdapter<String> {

	private LayoutInflater mInflater;
	String imageUri;
	String[] values, select,text;
	DisplayImageOptions options;
	Context context;
	public static int Selected_frame;
	public CustomArrayAdapter(Context context, String[] values,String[] text,
			DisplayImageOptions options) {
		super(context, R.layout.custom_data_view, values);
		this.context = context;
		mInflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		this.text=text;
		this.values = values;
		this.options = options;
		try {
			// Lists the select-state asset folder; on IOException the stack trace is printed and
			// select stays null.
			select = context.getAssets().list("homescreenitemselect");
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is ignored, so nothing stale
		// carries over. The Holder is attached as the tag but is not read back here.
		View view = mInflater.inflate(R.layout.custom_data_view, parent, false);
		Holder holder = new Holder();
		holder.ivStickerListItem = (ImageView) view
				.findViewById(R.id.ivStickerListItem);
		holder.tv=(TextView) view
				.findViewById(R.id.text);
		holder.ivStickerListItem.setImageBitmap(null);
		holder.tv.setText(text[position]);
		holder.tv.setTextColor(Color.parseColor("#E28D80"));
		holder.tv.setGravity(Gravity.CENTER);
		view.setTag(holder);

		imageUri = "assets://homescreenitem/" + values[position];
		ImageLoader.getInstance().displayImage(imageUri, holder.ivStickerListItem, options);

		// The selected row requests two images for the same ImageView; the later request, the
		// select version, is the one shown.
		if (MainActivity.mainpos == position) {
			imageUri = "assets://homescreenitemselect/" + values[position];
			ImageLoader.getInstance().displayImage(imageUri, holder.ivStickerListItem,
					options);
		}
		return view;
	}

	private static class Holder {
		public ImageView ivStickerListItem;
		public TextView tv;
	}
}
