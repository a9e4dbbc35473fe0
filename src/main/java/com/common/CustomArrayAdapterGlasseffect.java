/*
 * Adapter for the glass-effect list. Each row pairs an image from the glasseffectlist assets with
 * the caption at the same index in text, inflating custom_data_view_effect fresh for every
 * position.
 */
package com.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telradex.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CustomArrayAdapterGlasseffect extends ArrayAdapter<String> {

	private LayoutInflater mInflater;
	String imageUri;
	String[] values;
	String[] text;
	DisplayImageOptions options;
	Context context;
	public static int Selected_frame;

	public CustomArrayAdapterGlasseffect(Context context, String[] values,
			String[] text, DisplayImageOptions options) {
		super(context, R.layout.custom_data_view_effect, values);
		this.context = context;
		mInflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		this.values = values;
		this.options = options;
		this.text = text;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call builds a new row, and the Holder in the tag is
		// never read back.
		View view = mInflater.inflate(R.layout.custom_data_view_effect,
				parent, false);
		Holder holder = new Holder();
		holder.ivStickerListItem = (ImageView) view
				.findViewById(R.id.ivStickerListItem);
		holder.tv = (TextView) view.findViewById(R.id.glasstext);
		holder.ivStickerListItem.setImageBitmap(null);
		// text is indexed by the same position as values, so it must be at least as long.
		holder.tv.setText(text[position]);
		view.setTag(holder);

		// The image loads asynchronously, and the bitmap cleared above leaves the cell blank until
		// it arrives.
		imageUri = "assets://glasseffectlist/" + values[position];
		ImageLoader.getInstance().displayImage(imageUri, holder.ivStickerListItem,
				options);
		return view;
	}

	private static class Holder {
		public ImageView ivStickerListItem;
		public TextView tv;
	}
}
