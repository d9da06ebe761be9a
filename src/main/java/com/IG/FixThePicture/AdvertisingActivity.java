/*
 * Shows the ad layout full screen with no title bar and closes, back to the screen that started
 * it, when its close button is pressed.
 */
package com.IG.FixThePicture;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

public class AdvertisingActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, which otherwise throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ad);

		// The close button ends the ad screen.
		findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

}
