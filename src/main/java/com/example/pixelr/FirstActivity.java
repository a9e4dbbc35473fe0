/*
 * Home screen that shows a background picture and offers three ways to choose an image: take a
 * photo, pick one from the gallery, or choose a bundled background. The background is the last
 * file by name in the app's external-storage folder, or a random media-store thumbnail when that
 * folder is missing or empty. The chosen image reaches the next screen through static fields:
 * mainimageuri gets the camera file or the picked gallery URI, while GridActivity clears it and
 * sets its own path. onCreate wires the buttons, push and rating setup and the ad, onResume
 * redraws the background on every return, and Back asks before finishing and tearing down the
 * application object.
 */
package com.example.pixelr;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.plus.PlusOneButton;
import com.mitevex.pushapps.PushManager;
import com.telradex.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Random;

import org.codechimp.apprater.AppRater;

public class FirstActivity extends Activity{

	ImageView iv;
	public static File f;
	/**
	 * Shared with other screens. It is set to the camera output file before capture, to the picked
	 * gallery URI on result, and to null by GridActivity when a bundled background is chosen.
	 */
	public static Uri mainimageuri;
	public static String s;
	/**
	 * Set only in the full onCreate branch. loadAd and the exit dialog both depend on it.
	 */
	ApplicatonClass app;
	int[] size;
	private PlusOneButton mPlusOneButton;
	private static final String URL = "https://play.google.com/store/apps/details?id=com.example.photoapp";

	private static final int PLUS_ONE_REQUEST_CODE = 0;
	public static final String GOOGLE_API_PROJECT_ID = "YOUR_GOOGLE_API_PROJECT_ID"; 
	public static final String PUSHAPPS_APP_TOKEN = "YOUR_PUSHAPPS_APP_TOKEN";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int flags = getIntent().getFlags();

		// When the launch intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, the activity finishes at
		// once without a layout, listeners or ad.
		if ((flags&Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) !=0) {
			Log.e("Return From Here", "Return");
			finish();
		}
		else

		{
			Log.e("First Activity","OPEN");
			setContentView(R.layout.activity_first);
			
			AppRater.app_launched(FirstActivity.this);
			

			// The device ID type is set on the instance before init runs. Notification stacking
			// and the icon are set afterwards on the same instance.
			PushManager.getInstance(getApplicationContext()).setDeviceIDType(2);

			PushManager.init(getApplicationContext(),GOOGLE_API_PROJECT_ID,PUSHAPPS_APP_TOKEN);

			PushManager.getInstance(getApplicationContext()).setShouldStackNotifications(true);
			PushManager.getInstance(getApplicationContext()).setNotificationIcon(R.drawable.ic_launcher);


			// The cast only succeeds if the manifest's application class is ApplicatonClass.
			// Otherwise it throws ClassCastException.
			app=(ApplicatonClass)getApplication();

			iv=(ImageView)findViewById(R.id.backimage);
			ImageButton cam=(ImageButton)findViewById(R.id.cam);
			cam.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// Any earlier temp.jpg in the storage root is deleted and an empty file is
					// created, so the camera writes its picture into that known file.
					File f=new File(Environment.getExternalStorageDirectory(), "temp.jpg");
					if(f.exists()){f.delete();}
					 try {
					     f.createNewFile();
					 }
					 catch(IOException e){e.printStackTrace();}
					 intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
					 // The URI is stored before launch, so the result for request code 1 needs
					 // nothing from the returned intent.
					 mainimageuri=Uri.fromFile(f);
					 startActivityForResult(intent,1);
				}
			});

			ImageButton gal=(ImageButton)findViewById(R.id.gal);
			gal.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					Intent intent = new Intent();
					intent.setType("image/*");
					intent.setAction(Intent.ACTION_PICK);

					// Request code 2 marks a gallery pick, whose result URI becomes mainimageuri
					// in onActivityResult.
					startActivityForResult(intent, 2);
				}
			});

			ImageButton grid=(ImageButton)findViewById(R.id.grid);
			grid.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					
					Intent i = new Intent(FirstActivity.this,GridActivity.class);
					startActivity(i);
				}
			});
			
			mPlusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);
			
			Button btnShare=(Button)findViewById(R.id.button1);
			btnShare.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent sharingIntent = new Intent();
					sharingIntent.setAction(Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					// Shares the app_name4 string as plain text through the system chooser.
					String shareBody = getString(R.string.app_name4);
					
					sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
					startActivity(Intent.createChooser(sharingIntent, "Share"));
					
				}
			});

			loadAd();
		}

	}

	/**
	 * Called from onResume, so the background is recomputed each time the screen becomes visible
	 * again.
	 */
	public void setUpImage()
	{
		String root = Environment.getExternalStorageDirectory().toString();
		File myDir = new File(root + "/"+getString(R.string.app_name));



		// The folder is named after app_name and sits in the external storage root. It is used
		// only if it exists and lists at least one entry.
		if(myDir.exists()&&myDir.list().length>0)
		{
			File[] filearray=myDir.listFiles();
			// Files are sorted by path name, so the chosen picture is the last name in that order.
			Arrays.sort(filearray);
			Log.e("Size of Array",""+filearray.length);

			if(filearray.length>0)
			{String[] fname=new String[filearray.length];
			String[] n_fname=new String[filearray.length];

			for(int i=0;i<filearray.length;i++)
			{
				fname[i]=filearray[i].getName();
			}

			if (fname.length>0) {

				
				for (int i=0;i<fname.length;i++) {
					// Cuts app_name's length from both ends of each name and only logs the result.
					// For a 5-character app name and a 20-character file name, characters 5 to 14
					// are kept. Each name must be at least twice the app name's length, or
					// subSequence throws.
					n_fname[i]=(String) fname[i].subSequence(getString(R.string.app_name).length(),fname[i].length()-getString(R.string.app_name).length());
					Log.e("",""+n_fname[i]);
				}
				
				
			}
			Log.e("",""+n_fname.length);
			
			// The names carry the time they were saved, so the last entry after sorting is the newest.
			iv.setImageURI(Uri.parse(filearray[filearray.length-1].getAbsolutePath()));
			Log.e("","File get");
			}


		}
		else


		{
			String[] projection = new String[] 
					{ MediaStore.Images.Thumbnails._ID , };
					Cursor cursor =managedQuery(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
					projection, // Which columns to return
					null,       // Which rows to return (all rows)
					null,       // Selection arguments (none)
					null        // Ordering
							);
					cursor.moveToFirst();
					if(cursor.getCount()>0){
					// getRandom(0, count) yields 0 to count-1, so the position always stays in
					// range. With 5 thumbnails it picks one of 0..4.
					cursor.moveToPosition(getRandom(0,cursor.getCount()));
					((ImageView)findViewById(R.id.backimage)).setImageURI(Uri.withAppendedPath(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,""+cursor.getLong(0)));
					}
					else
					{
						((ImageView)findViewById(R.id.backimage)).setImageBitmap(null);	
					}
					Log.e("","File not get");
		}


	}

	@Override
	protected void onResume() {
		super.onResume();
	
		Log.v("First Activity","Called On Resume");
		setUpImage();
	
		
		
		mPlusOneButton.initialize(URL, PLUS_ONE_REQUEST_CODE);
		
	}

	
	/**
	 * When lower < higher the result lies in [lower, higher-1], e.g. (0,5) gives 0..4. Otherwise
	 * it is lower minus 0..|diff|-1, e.g. (5,2) gives 3..5. Equal bounds make nextInt(0) throw, so
	 * lower and higher must differ.
	 */
	public static int getRandom(int lower,int higher){
		return (lower<higher)?new Random().nextInt(Math.abs(higher-lower))+lower:lower-new Random().nextInt(Math.abs(higher-lower));
	}
	/**
	 * Resolves a content URI to a file path by reading the MediaStore DATA column from the first
	 * row of the query result.
	 */
	public String getPath(Uri selectedImage) {
		String[] filePathColumn = { MediaStore.Images.Media.DATA };

		if (selectedImage != null) {
			// When the provider returns no cursor, the raw URI path is used. A null URI gives
			// null.
			Cursor cursor = getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			if (cursor != null) {
				int columnIndex = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				String picturePath = cursor.getString(columnIndex);
				cursor.close();
				return picturePath;
			} else {
				return selectedImage.getPath();
			}
		}


		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results do nothing here. After a cancelled camera capture,
		// mainimageuri still points at the empty temp file.
		if (resultCode == Activity.RESULT_OK)
		{	
			if(requestCode==1){	
				Intent i=new Intent("com.example.pixelr.MainActivity");
				startActivity(i);
			}
			else
			{
				// Any code other than 1, in practice the gallery's 2, takes the image URI from the
				// returned intent.
				mainimageuri=data.getData();
				// Both branches start the next screen by its action name.
				Intent i=new Intent("com.example.pixelr.MainActivity");
				startActivity(i);
			}

		}

	}

	@Override
	public void onBackPressed() {
		showexit();
	}
	
	void loadAd() {
		
		final LinearLayout adLayout=(LinearLayout)findViewById(R.id.adLayout);

	    // An ad already loaded in the application object is attached directly. Otherwise loading
	    // starts, and the listener below attaches it when loading reports back.
	    if(!app.isAdLoaded)
	        app.loadAd(this);
	    else
	       app.setAdToLayout(adLayout);

	    app.setOnAdLoadedListener(new ApplicatonClass.AdLoadedListener() {

	        @Override
	        public void onAdLoaded(boolean isAdLoaded) {
	            app.setAdToLayout(adLayout);
	        }
	    });
	    
	}
	
	
	 /**
	 * This method should be called before displaying an image, which might be
	 * already loaded with current URI.
	 *
	 * @param context The context, to which current {@link
	 * com.nostra13.universalimageloader.core.ImageLoader} instance is attached.
	 * @param imageUri Source URI of image, which will to be loaded in {@link
	 * com.nostra13.universalimageloader.core.ImageLoader}. It`ll be removed
	 * from cache
	 */
	public static void deleteImageFromCache(Context context, String imageUri) {
	ImageLoader imageLoader = ImageLoader.getInstance();
	// Both the disk-cache file and the memory-cache entries for this URI are dropped, so the
	// loader cannot reuse a copy it cached earlier.
	File imageFile=imageLoader.getDiscCache().get(imageUri);
	if(imageFile.exists())
		imageFile.delete();
	MemoryCacheUtils.removeFromCache(imageUri, imageLoader.getMemoryCache());
	}
	
	  private Uri getTempUri() {
	         return Uri.fromFile(getTempFile());

	  }

	  private File getTempFile() {
	         // Returns temp.png in the storage root, creating it if absent. An existing file is
	         // returned as it is, and the method returns null after a toast when storage is not
	         // mounted.
	         if (isSDCARDMounted()) {

	             File f = new File(Environment.getExternalStorageDirectory(),"temp.png");
	             try {
	                 if(f.createNewFile())
	                 {
	                	 Log.e("MainActivity", "File created succesfully...");
	                 }
	                    } catch (IOException e) {

	                    	Toast.makeText(this, "File I/O issue occured", Toast.LENGTH_LONG).show();
	                    }
	             return f;
	             }else{
	                 Toast.makeText(FirstActivity.this, "SD card not found...",Toast.LENGTH_SHORT).show();
	                    }

	             return null;

	         }

	  private boolean isSDCARDMounted(){

	         String status = Environment.getExternalStorageState();

	         // Only MEDIA_MOUNTED counts. Read-only or absent storage returns false.
	         if (status.equals(Environment.MEDIA_MOUNTED))
	             return true;
	         return false;

	  }
	
	public void showexit()
	{

		AlertDialog.Builder alt = new AlertDialog.Builder(this);
		alt.setTitle(getResources().getString(R.string.Alert));
		alt.setMessage(getResources().getString(R.string.Exit));
		alt.setPositiveButton(getResources().getString(R.string.Yes),
				new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface arg0, int arg1) {

				// Finishing is followed by app.destroy(), so the application object's teardown
				// runs as the screen closes.
				finish();
				app.destroy();
			}
		});

		alt.setNegativeButton(getResources().getString(R.string.NO),
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
			}
		});

		// Cancelling with Back or an outside tap just closes the dialog and leaves the activity
		// open.
		alt.setOnCancelListener(new DialogInterface.OnCancelListener() {

			public void onCancel(DialogInterface arg0) {
				// Do nothing...
			}
		});

		alt.show();

	}
}
