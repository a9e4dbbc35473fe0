/*
 * Shows overlay thumbnails loaded from the overlaythub asset folder, one per entry in values, with
 * one highlighted entry. setSel records the chosen index and getView compares each position with
 * it. The highlight is painted on the image view rather than the row. Each call inflates a new row
 * without reusing convertView.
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

public class CustomArrayAdapteroverlay extends ArrayAdapter<String> {
	int pos;
	public static int Selected_frame ;
	
 Context context;
 private LayoutInflater mInflater;
 
 String imageUri;
 DisplayImageOptions options;
  String[] values;
 public CustomArrayAdapteroverlay(Context context, String[] values,DisplayImageOptions options) {
  super(context, R.layout.custom_data_view_overlay, values);
  mInflater = (LayoutInflater) getContext()
  .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  this.context = context;
  this.values = values;
  this.options=options;
 }

 @Override
 public View getView(int position, View convertView, ViewGroup parent) {

	 View rowView = mInflater.inflate(R.layout.custom_data_view_overlay, parent,  false);

	 Holder holder = new Holder();
		holder.ivStickerListItem = (ImageView)rowView.findViewById(R.id.ivStickerListItem);

	  
	  holder.ivStickerListItem.setImageBitmap(null);

	 rowView.setTag(holder); 

	 imageUri = "assets://overlaythub/" + values[position];
	 ImageLoader.getInstance().displayImage(
	    		imageUri,  // original image
	    		holder.ivStickerListItem,	// ImageView (or ImageAware)
	    		options);			// custom options
		
		// The gray fill is the image view's background, so it shows only where the thumbnail is
		// transparent or leaves part of the view uncovered.
		if(pos == position)
			 holder.ivStickerListItem.setBackgroundColor(Color.parseColor("#C4C8C8"));
		 else
			 holder.ivStickerListItem.setBackgroundColor(Color.TRANSPARENT);
 
 return rowView;
 }

 /**
  * Stores the index only. pos starts at 0, so the first entry is highlighted until this is called,
  * and visible rows change only when they are rebound.
  */
 public void setSel(int pos)
 {
	 this.pos= pos;
 }
 private static class Holder
 {
 
  public ImageView ivStickerListItem;
 }
}
