/*
 * Builds caption-and-thumbnail rows for text-art choices, loading images from the Text asset
 * folder through the shared ImageLoader. values and texts are parallel arrays indexed by position,
 * and values also sets the row count. getView inflates a new row on each call and ignores
 * convertView. It compares each position with MainActivity.textmainpos; the matching row loads the
 * same-named image from TextSelect and turns its caption white. Selection is read from that static
 * field only when a row is bound, so the highlight moves only after the list redraws.
 */
package com.common;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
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

public class CustomArrayAdapterTextArt extends ArrayAdapter<String> {
	public static int Selected_frame ;
	
 Context context;
 private LayoutInflater mInflater;
 
 String imageUri;
 DisplayImageOptions options;
  String[] values;
   String[] texts;
 public CustomArrayAdapterTextArt(Context context, String[] values,DisplayImageOptions options,String[] texts) {
  super(context, R.layout.custom_data_view, values);
  mInflater = (LayoutInflater) getContext()
  .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  this.context = context;
  this.values = values;
  this.options=options;
  this.texts=texts;
 }

 @Override
 public View getView(int position, View convertView, ViewGroup parent) {

	 View rowView = mInflater.inflate(R.layout.custom_data_view, parent,  false);

	 Holder holder = new Holder();
		holder.ivStickerListItem = (ImageView)rowView.findViewById(R.id.ivStickerListItem);
		holder.tv = (TextView)rowView.findViewById(R.id.text);

	  
	  holder.ivStickerListItem.setImageBitmap(null);

	 rowView.setTag(holder); 

	 imageUri = "assets://Text/" + values[position];
	 ImageLoader.getInstance().displayImage(
	    		imageUri,  // original image
	    		holder.ivStickerListItem,	// ImageView (or ImageAware)
	    		options);			// custom options
	 
	 holder.tv.setText(texts[position]);
	 // Every row starts with this caption color, and the selected branch below overrides it.
	 holder.tv.setTextColor(Color.parseColor("#c41b00"));

	 if(position==1)
	 {
	  Log.e("GOT IT", "GOT IT");
		 holder.ivStickerListItem.setBackgroundColor(MainActivity.colortext);   
	 }
	
	 // Selected item uses the highlighted asset and white text
	 if(MainActivity.textmainpos==position)
	 {
			// The selected row issues a second load for the same ImageView, so the TextSelect
			// image is the one left in the view.
			imageUri = "assets://TextSelect/" + values[position];
		    ImageLoader.getInstance().displayImage(
		    		imageUri,  // original image
		    		holder.ivStickerListItem,	// ImageView (or ImageAware)
		    		options);			// custom options	        
		    holder.tv.setTextColor(Color.parseColor("#ffffff"));

	 }
 
 return rowView;
 }

  
 private static class Holder
 {
 
  public ImageView ivStickerListItem;
  public TextView tv;
 }
}
