/*
 * Thumbnail adapter for filter previews. Each position shows a picture from the gpuimages assets.
 * The position set through setSel, 0 until then, gets a light background behind its image. Rows
 * are built fresh on every call, so the highlight depends only on pos.
 */
package com.common;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.telradex.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CustomArrayAdapterGPUImages extends ArrayAdapter<String> {

	private LayoutInflater mInflater;
	String imageUri;
	String[] values;
	DisplayImageOptions options;
	Context context;
	public static int Selected_frame;
	int pos;

	public CustomArrayAdapterGPUImages(Context context, String[] values,
			DisplayImageOptions options) {
		super(context, R.layout.custom_data, values);
		this.context = context;
		mInflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		this.values = values;
		this.options = options;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = mInflater.inflate(R.layout.custom_data, parent, false);
		Holder holder = new Holder();
		holder.ivStickerListItem = (ImageView) view
				.findViewById(R.id.ivStickerListItem);
		holder.ivStickerListItem.setImageBitmap(null);
		view.setTag(holder);

		imageUri = "assets://gpuimages/" + values[position];
		// A 5 px padding lets the background color show as a frame around the thumbnail.
		holder.ivStickerListItem.setPadding(5, 5, 5, 5);
		ImageLoader.getInstance().displayImage(imageUri, holder.ivStickerListItem,
				options);
		// Both branches set the background, so each cell's look follows pos alone.
		if (pos == position) {
			holder.ivStickerListItem.setBackgroundColor(Color
					.parseColor("#C4C8C8"));
		} else {
			holder.ivStickerListItem.setBackgroundColor(Color.TRANSPARENT);
		}
		return view;
	}

	private static class Holder {
		public ImageView ivStickerListItem;
	}

	/**
	 * Takes effect only when rows are next bound, so the list must be refreshed to show the
	 * change.
	 */
	public void setSel(int p) {
		pos = p;
	}

}
