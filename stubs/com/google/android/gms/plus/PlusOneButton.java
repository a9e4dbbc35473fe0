package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the Google+ +1 button, a sign-in service that is not here. It shows as a plain view
 * and keeps the page and request code it is initialized with.
 */
public class PlusOneButton extends TextView {
	String url;
	int requestCode;

	public PlusOneButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initialize(String url, int requestCode) {
		this.url = url;
		this.requestCode = requestCode;
	}
}
