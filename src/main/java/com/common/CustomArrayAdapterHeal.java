/*
 * Supplies list rows that each show an image from the heal asset folder with a caption under it.
 * The constructor keeps two parallel arrays: values names the asset file and texts gives the label
 * at the same index, so texts needs at least as many entries as values. getView inflates a fresh
 * row on every call and ignores convertView. The image is loaded through the shared ImageLoader
 * using the display options passed in.
 */
package com.common;

import android.content.Context;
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

public class CustomArrayAdapterHeal extends ArrayAdapter<String> {
	public static int Selected_frame ;
	
 Context context;
 private LayoutInflater mInflater;
 
 String imageUri;
 DisplayImageOptions options;
  String[] values;
   String[] texts;
 /**
  * values also backs the ArrayAdapter, so its length sets how many rows the list has.
  */
 public CustomArrayAdapterHeal(Context context, String[] values,DisplayImageOptions options,String[] texts) {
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

	  
	  // Leaves the image empty until the asynchronous load fills it.
	  holder.ivStickerListItem.setImageBitmap(null);

	 rowView.setTag(holder); 

	 imageUri = "assets://heal/" + values[position];
	 ImageLoader.getInstance().displayImage(
	    		imageUri,  // original image
	    		holder.ivStickerListItem,	// ImageView (or ImageAware)
	    		options);			// custom options
	 
	 holder.tv.setText(texts[position]);

	 if(position==1)
		 {
		  Log.e("GOT IT", "GOT IT");
			 holder.ivStickerListItem.setBackgroundColor(MainActivity.colortext);   
		 }
 
 return rowView;
 }

  
 private static class Holder
 {
 
  public ImageView ivStickerListItem;
  public TextView tv;
 }
}
