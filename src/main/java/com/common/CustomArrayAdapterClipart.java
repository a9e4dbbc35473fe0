/*
 * Thumbnail adapter for picking clip art. Each position shows the file of that name under the
 * Cliparts assets, the same folder ClipArt loads from, using the given display options.
 */
package com.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.telradex.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CustomArrayAdapterClipart extends ArrayAdapter<String> {

	private LayoutInflater mInflater;
	String imageUri;
	String[] values;
	DisplayImageOptions options;
	Context context;
	public static int Selected_frame;
	public CustomArrayAdapterClipart(Context context, String[] values,
			DisplayImageOptions options) {
		super(context, R.layout.custom_data_view, values);
		this.context = context;
		mInflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		this.values = values;
		this.options = options;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows use the custom_data layout and are inflated fresh on every call with convertView
		// ignored, so each row starts blank.
		View view = mInflater.inflate(R.layout.custom_data, parent, false);
		Holder holder = new Holder();
		holder.ivStickerListItem = (ImageView) view
				.findViewById(R.id.ivStickerListItem);
		// Clearing the image leaves the cell empty until the asynchronous load finishes.
		holder.ivStickerListItem.setImageBitmap(null);
		view.setTag(holder);

		imageUri = "assets://Cliparts/" + values[position];
		ImageLoader.getInstance().displayImage(imageUri, holder.ivStickerListItem, options);
		return view;
	}

	private static class Holder {
		public ImageView ivStickerListItem;
	}
}
