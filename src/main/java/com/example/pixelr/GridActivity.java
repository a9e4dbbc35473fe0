/*
 * Lists the images bundled under the assets "background" folder in a grid whose column count comes
 * from a resource. A tap stores that image's asset path in the static path field and clears
 * FirstActivity.mainimageuri, so the next screen uses the asset rather than an earlier camera or
 * gallery URI. It then opens MainActivity and closes the grid, so Back from MainActivity skips it.
 */
package com.example.pixelr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.common.ImageAdapter;
import com.telradex.R;

import java.io.IOException;

public class GridActivity extends Activity {

	GridView gridView;
	public static String path;
	String images[];
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gridlayout);
		
		gridView=(GridView) findViewById(R.id.gridView1);
		
		try 
		{
			// If listing fails, images stays null and the adapter receives null.
			images=getAssets().list("background");
		} catch (IOException e) {
				e.printStackTrace();
		}
		
		ImageAdapter adp=new ImageAdapter(this, images, getResources().getInteger(R.integer.column));
		
		gridView.setAdapter(adp);
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				FirstActivity.mainimageuri=null;
				path="assets://background/"+images[position];

				Intent i = new Intent(GridActivity.this,MainActivity.class);
				startActivity(i);
				finish();
			}
		}); 
	}

}
