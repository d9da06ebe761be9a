/*
 * Shows the help layout full screen without a title bar. requestWindowFeature must come before
 * setContentView.
 */
package com.IG.FixThePicture;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class HelpActivity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.help); 
	}

}
