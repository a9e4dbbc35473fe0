/*
 * Declares two native image routines whose code comes from the applywand library, which the static
 * block loads when the class initializes.
 */
package com.example.pixelr;

public class ApplyWand {

	   public native void selectPXL(int[] srcimg, int[] prmimg, int progs, int progt, int szel, long mlis);
	   
	   public native void filter	(int[] srcimg, int[] grayimg, float valcm, int szel, int mlis);

	   static {
	        System.loadLibrary("applywand");
	    }

}
