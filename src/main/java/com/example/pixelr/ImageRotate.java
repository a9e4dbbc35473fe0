/*
 * Image view that keeps its own working bitmap, Original, and draws it in onDraw rotated about its
 * centre and rescaled, with the tilt angle derived from d, where 20 means no tilt. onLayout
 * rebuilds Original from the current drawable at the view's size and stores its diagonal.
 * setimagedegree uses both, so it must run after a layout pass. The flip methods replace Original
 * with a mirrored copy and show it, while setrotation only changes the displayed drawable.
 */
package com.example.pixelr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

public class ImageRotate extends ImageView {

    
	/**
	 * Diag is Original's diagonal in pixels, and imgdegree is the angle between that diagonal and
	 * the longer side.
	 */
	Bitmap bmp,Original;
    int orgWidth,orgHeight;
    /**
     * The tilt setting, centred on 20. Values above or below 20 tilt in opposite directions by
     * |d-20| degrees.
     */
    int d=20;
    int Diag;
    int imgdegree;
    int rotate;
    public ImageRotate(Context context,AttributeSet a) {
        super(context,a);
        init();
    }
    
    public ImageRotate(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

    public ImageRotate(Context context) {
        super(context);
        init();
    }

    void init() {
    	

    }
    
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
    		int bottom) {
    	super.onLayout(changed, left, top, right, bottom);
    	// The current drawable must be a BitmapDrawable. It is stretched to the view's width and
    	// height without filtering. Diag is then, for example, 500 for 400x300.
    	Original=Bitmap.createScaledBitmap(((BitmapDrawable)getDrawable()).getBitmap(),getWidth(),getHeight(), false);
        Diag=(int)Math.sqrt(Math.pow(Original.getWidth(), 2)+Math.pow(Original.getHeight(), 2));    	
        Log.e("Size Change Call",getWidth()+":"+getHeight());
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    	super.onSizeChanged(w, h, oldw, oldh);
    }
   
    /**
     * imgdegree is truncated to whole degrees. For 400x300 it is asin(300/500) ≈ 36.87, giving 36.
     * For 300x400 it is acos(400/500), also giving 36.
     */
    public void setimagedegree(int d)
    {
    	this.d=d;
    	if(Original.getWidth()>Original.getHeight())
    	imgdegree=(int) Math.toDegrees(Math.asin(Original.getHeight()*1.0F/Diag));
    	else
    	imgdegree=(int) Math.toDegrees(Math.acos(Original.getHeight()*1.0F/Diag));
    }
    
    public void setrotation() {
    	// Only the displayed drawable changes. Original stays as it was until a later layout pass
    	// rebuilds it from the new drawable.
    	setImageBitmap(getRotatedBitmap(Original, 90));
	}
    
    public Bitmap getBitmap()
    {
    	return Original;
    }
    
    public void setimgsize(int h,int w)
    {
    	orgWidth=w;
    	orgHeight=h;
    }
    
    public void setbitmap(Bitmap b)
    {
    	// Diag and imgdegree are not recomputed here, so drawing keeps using the values from the
    	// last layout and setimagedegree call.
    	Original=b;
    }
    
    public void setVflip() {
			Original=flip(Original, false, true);
			setImageBitmap(Original);
    	
    	
	}
    
    public void reset()
    {
        // Clears the view's 3D rotations on both axes. d and Original are left as they are.
        setRotationY(0); 
        setRotationX(0);
    }
    
    public void setHflip() {
		Original=flip(Original, true,false);
		setImageBitmap(Original);
	}
    
   

	Bitmap getRotatedBitmap(Bitmap bitmap, int value) {
	    Matrix matrix = new Matrix();
	    matrix.postRotate(value, bitmap.getWidth(), bitmap.getHeight());
	    // With 90 degrees, a w×h bitmap comes back h×w, with filtering.
	    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), 
	            bitmap.getHeight(), matrix, true);
	} 
    
    /**
     * super.onDraw is not called, so only Original transformed by m is drawn, never the
     * ImageView's own drawable. A zero width or height draws nothing.
     */
    @Override
    protected void onDraw(Canvas canvas) {
    	
    	
    	int OldImgWidth=Original.getWidth();
        int OldImgHeight=Original.getHeight();
        
        	Matrix m=new Matrix();
        	if(OldImgWidth>0&&OldImgHeight>0)
        	{
        	if(OldImgWidth>OldImgHeight){
        	int newImgHeight,newImgWidth,finalImgWidth,finalImgHeight;
        	Log.e(getClass().getSimpleName(), "Val of OldImg"+OldImgWidth+":"+OldImgHeight);
	        // Example for 400x300 with Diag 500 and imgdegree 36: d=30 gives progdegree 10, newH =
	        // sin(46°)·500 = 359 and newW = 359·400/300 = 478.
	        int progdegree=Math.abs(d-20);
	        Log.e(getClass().getSimpleName(),"Diag "+Diag);
	        Log.e(getClass().getSimpleName(),"Val of deg"+(imgdegree+progdegree));
	        newImgHeight=(int)(Math.sin(Math.toRadians(imgdegree+progdegree))*Diag);
	        newImgWidth=newImgHeight*OldImgWidth/OldImgHeight;
	        Log.e(getClass().getSimpleName(),"Value of newH"+Math.sin(Math.toRadians(imgdegree+progdegree)));
	        Log.e(getClass().getSimpleName(), "Val of NewImg"+newImgWidth+":"+newImgHeight);
	        
	        if(newImgWidth>0&&newImgHeight>0)
	        {finalImgWidth=(int)(Math.cos(Math.toRadians(imgdegree-progdegree))*Math.sqrt(Math.pow(newImgWidth, 2)+Math.pow(newImgHeight, 2)));
	        finalImgHeight=finalImgWidth*newImgHeight/newImgWidth;
	        Log.e(getClass().getSimpleName(), "Val of final"+finalImgWidth+":"+finalImgHeight);
	        
       	// The tilt direction comes from which side of 20 d lies on, and rotate is added in both
       	// cases.
       	if(d>20) m.preRotate(rotate+progdegree,OldImgWidth/2,OldImgHeight/2);
        else m.preRotate(-progdegree+rotate,OldImgWidth/2,OldImgHeight/2);
       	
        m.postScale(finalImgWidth*1.0f/OldImgWidth,finalImgHeight*1.0f/OldImgHeight);
        
        // Scaling is about the origin, so it shifts by half the growth to keep the centre fixed.
        // In the example that is (-68, -51).
        m.postTranslate(-(finalImgWidth-OldImgWidth)/2,-(finalImgHeight-OldImgHeight)/2);
	        
        }
        // If the computed sizes are not positive, m stays identity and Original is drawn
        // untransformed.
        canvas.drawBitmap(Original, m, null);
        }
        else
        {
        	
        	int newImgHeight,newImgWidth,finalImgWidth,finalImgHeight;
        	Log.e(getClass().getSimpleName(), "Val of OldImg"+OldImgWidth+":"+OldImgHeight);
	        int progdegree=Math.abs(d-20);
	        Log.e(getClass().getSimpleName(),"Diag "+Diag);
	        Log.e(getClass().getSimpleName(),"Val of deg"+(imgdegree+progdegree));
	        // Portrait branch: the same calculation with the roles of width and height swapped.
	        newImgWidth=(int)(Math.sin(Math.toRadians(imgdegree+progdegree))*Diag);
	        newImgHeight=newImgWidth*OldImgHeight/OldImgWidth;
	        Log.e(getClass().getSimpleName(),"Value of newH"+Math.sin(Math.toRadians(imgdegree+progdegree)));
	        Log.e(getClass().getSimpleName(), "Val of NewImg"+newImgWidth+":"+newImgHeight);
	        
	        if(newImgWidth>0&&newImgHeight>0)
	        {finalImgHeight=(int)(Math.cos(Math.toRadians(imgdegree-progdegree))*Math.sqrt(Math.pow(newImgHeight, 2)+Math.pow(newImgWidth, 2)));
	        finalImgWidth=finalImgHeight*newImgWidth/newImgHeight;
	        Log.e(getClass().getSimpleName(), "Val of final"+finalImgWidth+":"+finalImgHeight);
	        
       	if(d>20) m.preRotate(rotate+progdegree,OldImgWidth/2,OldImgHeight/2);
        else m.preRotate(-progdegree+rotate,OldImgWidth/2,OldImgHeight/2);
		    	   	
       	m.postScale(finalImgWidth*1.0f/OldImgWidth,finalImgHeight*1.0f/OldImgHeight);
        
        m.postTranslate(-(finalImgWidth-OldImgWidth)/2,-(finalImgHeight-OldImgHeight)/2);
	        
        }
	       
	        Log.e("MAtrix n Bitmap", Original.toString()+":"+m);
        canvas.drawBitmap(Original, m, null);
        }
        }
    }
    
    /**
     * Callers store the returned bitmap in Original and display it.
     */
    public Bitmap flip(Bitmap src, boolean horizontalFlip,boolean verticalFlip) {
    	
    	
    	// create new matrix for transformation
    	Matrix matrix = new Matrix();

    	// scale will give a mirror effect on image with scale value -1
    	int h=horizontalFlip?-1:1;
    	int v=verticalFlip?-1:1;

    	matrix.preScale(h,v );

    	// return transformed image
    	return Bitmap.createBitmap(src, 0, 0, src.getWidth(),
    			src.getHeight(), matrix, true);

    }

	
  }
