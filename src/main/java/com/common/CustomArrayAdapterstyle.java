/*
 * Renders a fixed number of preview tiles, each a GPUImageView that shows the same bitmap under a
 * filter chosen by position. The count given to the constructor is stored and returned from
 * getCount, so the list length does not come from any backing array. getView inflates a new tile
 * per call and sets the bitmap. For positions 0 through 6 it then calls applyeffect, which maps
 * the index to one filter and requests a redraw. Positions 7 and above show the bitmap without a
 * filter.
 */
package com.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.telradex.R;

import jp.co.cyberagent.android.gpuimage.GPUImageAddBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSobelEdgeDetection;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

public class CustomArrayAdapterstyle extends ArrayAdapter<String> {

 Context context;
 private LayoutInflater mInflater;
 
  Bitmap bm;
  boolean flg=true;
  Bitmap bm1;
int values;
 public CustomArrayAdapterstyle(Context context, int count,Bitmap bitmap) {
  super(context, R.layout.custom_data_viewtext, count);
  mInflater = (LayoutInflater) getContext()
  .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  this.context = context;
  this.values = count;
  this.bm=bitmap;
  
 }
 
 /**
  * Overrides the superclass count, which would be zero because no item list is supplied. For
  * example, a count of 7 gives exactly one tile per filter.
  */
 @Override
 public int getCount() {
	 return values;
 }
 @Override
 public View getView(int position, View convertView, ViewGroup parent) {

	 View rowView = mInflater.inflate(R.layout.custom_data_viewtext, parent,  false);

	 Holder holder = new Holder();		
		holder.ivStickerListItem = (GPUImageView)rowView.findViewById(R.id.ivStickerListItem);		
		 
		// Every tile gets the same bitmap, so only the filter makes the tiles differ.
		holder.ivStickerListItem.setImage(bm);

		holder.ivStickerListItem.setPadding(5, 5, 5, 5);
		
	 rowView.setTag(holder); 
	   
		// Only the first seven positions have a filter
		if(position<7)
		{
			 applyeffect(position,holder.ivStickerListItem);
			
		}	 
	 
 return rowView;
 }

 
 
 public void setz(boolean z){
	 flg=z;
 }
  
 private static class Holder
 {
 
	 public GPUImageView ivStickerListItem;
 }

 /**
  * Maps position to filter: 0 invert, 1 hue, 2 Sobel edges, 3 emboss, 4 add blend, 5 pixelation, 6
  * vignette. Each filter is built with its no-argument constructor, so it uses default settings.
  * Any other position leaves the view's filter unchanged.
  */
 public void applyeffect(int position,GPUImageView image)
 {
	
	switch (position) {
	case 0:		
		image.setFilter(new GPUImageColorInvertFilter());
		// requestRender asks the view to draw again so the new filter appears.
		image.requestRender();		
		break;
		
	case 1:
		image.setFilter(new GPUImageHueFilter());
		image.requestRender();
		break;

	case 2:
		image.setFilter(new GPUImageSobelEdgeDetection());
		image.requestRender();
		break;
	case 3:
		image.setFilter(new GPUImageEmbossFilter());
		image.requestRender();
		break;
	case 4:
		image.setFilter(new GPUImageAddBlendFilter());
		image.requestRender();
		break;
	case 5:
		image.setFilter(new GPUImagePixelationFilter());
		image.requestRender();
		break;
		
	case 6:
		image.setFilter(new GPUImageVignetteFilter());
		image.requestRender();		
		break;
		
	default:
		break;
	}
	 
 }
 
 
 
}
