package com.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.telradex.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * List adapter that shows the same bitmap b on every row, with a colour from values tinted over
 * it.
 */
public class CustomArrayAdaptereffect extends ArrayAdapter<String> {
	int pos;
	public static int Selected_frame ;
	

 Context context;
 private LayoutInflater mInflater;
  Bitmap b;
   String[] values;
 /**
  * Each entry in color must be a string Color.parseColor accepts, such as "#RRGGBB"; any other
  * value throws when its row is drawn.
  */
 public CustomArrayAdaptereffect(Context context,Bitmap b, String[] color) {
  super(context, R.layout.custom_data_vieweffectlist, color);
  mInflater = (LayoutInflater) getContext()
  .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  this.context = context;
  this.b=b;
  this.values=color;
  
  
 }
 String imageUri;
 

 DisplayImageOptions options;

 
 
 @Override
 public View getView(int position, View convertView, ViewGroup parent) {
 
	 // Rows are recycled here, unlike the other adapters, so every property set below must be set
	 // again on each call.
	 View rowView = convertView;

	 if (rowView == null) {
         // Get a new instance of the row layout view
         rowView = mInflater.inflate(R.layout.custom_data_vieweffectlist, parent, false);

         // Hold the view objects in an object,
         // so they don't need to be re-fetched
         Holder holder = new Holder();
         holder.ivStickerListItem = (ImageView) rowView.findViewById(R.id.ivStickerListItem);
         holder.effect=(ImageView)rowView.findViewById(R.id.effect1);
         
         
       
         // Cache the view objects in the tag,
         // so they can be re-accessed later
         rowView.setTag(holder);
	 }

     // Bind the bitmap and effect color to the view objects
     Holder holder = (Holder) rowView.getTag();
         holder.ivStickerListItem.setImageBitmap(b);
         holder.effect.setBackgroundColor(Color.parseColor(values[position]));
         // The colour layer sits at 20% opacity, so the bitmap stays visible beneath it.
         holder.effect.setAlpha(0.2f);
        
 // The pos field starts at 0, so the first row shows as selected until setSel is called.
 if(pos == position)
	 rowView.setBackgroundColor(Color.parseColor("#C4C8C8"));
	 else
	 rowView.setBackgroundColor(Color.TRANSPARENT);

 return rowView;
 }
 /**
  * Only stores the index; the caller must call notifyDataSetChanged for the highlight to move.
  */
 public void setSel(int pos)
 {
	 this.pos= pos;
 }
 private static class Holder
 {
	
	  public ImageView ivStickerListItem;
	  public ImageView effect;
	 
	  
 }
}
