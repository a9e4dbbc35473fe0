/*
 * An Application subclass that sets up the image loader's threads and disk cache at start-up and
 * manages one shared banner ad plus on-demand interstitials. loadAd creates the banner once and
 * keeps it in myAdView until destroy clears it. setAdToLayout moves that same view into whichever
 * container asks, so loadAd must run first. The banner's listener sets isAdLoaded and reports it
 * to the listener given through setOnAdLoadedListener. Every ad request registers the id from
 * getDeviceId_2 as a test device.
 */
package com.example.pixelr;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ApplicatonClass extends Application {

    public AdView adView;    
    /**
     * Set to the package name and class name joined by a slash, and used as the interstitial's log
     * tag.
     */
    String LOG_TAG;
    private InterstitialAd interstitialAd;
    
    // Ad unit IDs for the banner and the interstitial
    private static final String AD_UNIT_ID="YOUR_BANNER_AD_UNIT_ID";
    private static final String INTERSTITIAL_UNIT_ID="YOUR_INTERSTITIAL_AD_UNIT_ID";
    
    private String deviceId;
    AdLoadedListener adLoadListener;
    
    public interface AdLoadedListener {
    	void onAdLoaded(boolean isLoaded);
    }
    public boolean isAdLoaded;
    public View myAdView;
    
	@Override
    public void onCreate() {
        LOG_TAG = getPackageName() + "/" + getClass().getSimpleName();        
        super.onCreate();
        
        File cacheDir = StorageUtils.getCacheDirectory(this);
    	// Three loader threads handle tasks in FIFO order, with one cached size per image in
    	// memory and a disk cache in the app's cache directory limited to 400 files.
    	ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
            .threadPoolSize(3)
            .tasksProcessingOrder(QueueProcessingType.FIFO)
            .denyCacheImageMultipleSizesInMemory()
            .diskCache(new UnlimitedDiscCache(cacheDir))
            .diskCacheFileCount(400)
            .build();

    ImageLoader.getInstance().init(config);
        
        deviceId = getDeviceId_2();
    }


    public void loadAd(Activity context){
        LOG_TAG = getPackageName() + "/" + getClass().getSimpleName();        
        deviceId = getDeviceId_2();
        
        // Only one banner is ever created. Later calls reuse it until destroy clears it, or its
        // first load fails.
        if(isAdLoaded || myAdView != null)
        	return;
        
        // The banner is built with the application context so it can move between activities.
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AD_UNIT_ID);
        Log.e("device id",deviceId);
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        adBuilder.addTestDevice(deviceId);        
        AdRequest adRequest = adBuilder.build();
                    	
    	adView.loadAd(adRequest);
    	myAdView = adView;
    	adView.setAdListener(new AdListener(){

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				// A failure after a successful load leaves the banner in place. A failure before
				// any load releases it, so the next loadAd call creates a new one.
				if (!isAdLoaded)
					destroy();
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				isAdLoaded = true;
				
				if(adLoadListener != null)
					adLoadListener.onAdLoaded(isAdLoaded);
			}
    		
    	});
            	
               
    }
    
    /**
     * Detaches the banner from any earlier parent first, because a view with a parent cannot be
     * added again. myAdView must be non-null.
     */
    public void setAdToLayout(ViewGroup container){
    	
    	if(myAdView.getParent() != null)
    		((ViewGroup)myAdView.getParent()).removeView(myAdView);
    	
    	container.addView(myAdView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    	container.invalidate();
    }
    
    /**
     * Each call builds a new interstitial and shows it as soon as it loads. A failure is only
     * logged.
     */
    public void loadInterstitial(Activity context){
        LOG_TAG = getPackageName() + "/" + getClass().getSimpleName();        
        deviceId = getDeviceId_2();
    	
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(INTERSTITIAL_UNIT_ID);
		   interstitialAd.setAdListener(new AdListener() {
		      @Override
		      public void onAdLoaded() {
		          Log.d(LOG_TAG, "onAdLoaded");		          
		          interstitialAd.show();
		      }
		      @Override
		      public void onAdFailedToLoad(int errorCode) {
		          String errorReason = getErrorReason(errorCode);		          
		          String errorMessage = String.format("onAdFailedToLoad (%s)", errorReason);
		          Log.d(LOG_TAG, errorMessage);		     
		      }
		   });
		   
	       AdRequest.Builder adBuilder = new AdRequest.Builder();
	        adBuilder.addTestDevice(deviceId);        
	        AdRequest adRequest = adBuilder.build();
		
		interstitialAd.loadAd(adRequest);
		  
	 }
   
    
    /**
     * Clears the loaded flag and, if a banner exists, destroys it and drops both references so
     * that loadAd will build a new one.
     */
    public void destroy(){
		isAdLoaded = false;
    	if(myAdView != null){
	    	adView.destroy();
	    	adView = null;
	    	myAdView = null;
    	}
    }
    
    /**
     * Maps the ad request error codes to log text. Any other code gives an empty string.
     */
    private String getErrorReason(int errorCode) {
        String errorReason = "";
        switch(errorCode) {
        case AdRequest.ERROR_CODE_INTERNAL_ERROR:
              errorReason = "Internal error";
              break;
        case AdRequest.ERROR_CODE_INVALID_REQUEST:
              errorReason = "Invalid request";
              break;
        case AdRequest.ERROR_CODE_NETWORK_ERROR: 
              errorReason = "Network Error";
              break;
        case AdRequest.ERROR_CODE_NO_FILL:                         
              errorReason = "No fill";
              break;
        }
        return errorReason;
    }    
    

    /**
     * Returns an empty string unless the named installer package is present on the device;
     * otherwise it returns the upper-case MD5 hex of ANDROID_ID.
     */
    private String getDeviceId_2(){
    	String s = "";
        String dat = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);
        
        String installer = "com.gameimax.gameimaxStore";
        
        PackageManager pack = this.getPackageManager();

        try {
            pack.getApplicationInfo(installer, 0);
        }
        catch (PackageManager.NameNotFoundException e) {
            return s;
        }        
        
        s = md5(dat).toUpperCase();
        return s;
    }
    
    private static final String md5(final String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();
            
            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            // Each byte is masked to 0..255 and padded to two hex digits, so byte 0x0A becomes 0a
            // and 16 bytes give 32 characters.
            for (int i=0; i<messageDigest.length; i++) {
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();
            
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
    
    /**
     * Holds one listener, and a later call replaces the earlier one.
     */
    public void setOnAdLoadedListener(AdLoadedListener alistener) {
    	adLoadListener = alistener;
    }
}
