/*
 * Lists frame thumbnails loaded from the frame asset folder and marks one row as selected. Callers
 * set the selected index with setSel, and getView compares each position with it to choose the row
 * background: gray for a match, transparent otherwise. Each call inflates a new row from the
 * custom_data layout and ignores convertView. Images go through the shared ImageLoader with the
 * options given to the constructor.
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

public class CustomArrayAdapterframe extends ArrayAdapter<String> {
	/**
	 * Holds the index of the highlighted row and is compared with position on every bind.
	 */
	int pos;
	public static int Selected_frame ;
	
 Context context;
 private LayoutInflater mInflater;
 
 String imageUri;
 DisplayImageOptions options;
  String[] values;
 public CustomArrayAdapterframe(Context context, String[] values,DisplayImageOptions options) {
  super(context, R.layout.custom_data_view, values);
  mInflater = (LayoutInflater) getContext()
  .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  this.context = context;
  this.values = values;
  this.options=options;
 }

 @Override
 public View getView(int position, View convertView, ViewGroup parent) {

	 View rowView = mInflater.inflate(R.layout.custom_data, parent,  false);

	 Holder holder = new Holder();
		holder.ivStickerListItem = (ImageView)rowView.findViewById(R.id.ivStickerListItem);

	  
	  holder.ivStickerListItem.setImageBitmap(null);

	 rowView.setTag(holder); 
	
	imageUri = "assets://frame/" + values[position];
	 
	 // Adds a 5-pixel inset on every side of the image view, inside which the row's background
	 // color can show.
	 holder.ivStickerListItem.setPadding(5, 5, 5, 5);
	 ImageLoader.getInstance().displayImage(
	    		imageUri,  // original image
	    		holder.ivStickerListItem,	// ImageView (or ImageAware)
	    		options);			// custom options
		
	// pos defaults to 0, so the first row is highlighted until setSel is called; transparent clears
	// the background on every other row.
	if(pos == position)
		 rowView.setBackgroundColor(Color.parseColor("#C4C8C8"));
	 else
		 rowView.setBackgroundColor(Color.TRANSPARENT);
 
 return rowView;
 }

 /**
  * Only stores the index. Visible rows keep their old background until the list rebinds them.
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
