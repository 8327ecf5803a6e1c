/*
 * Builds the main screen as two icon-only tabs in the TabHost: the first embeds FirstActivity
 * (stream player and current show), the second ThirdActivity (schedule list). Each tab starts its
 * activity through an Intent, and the first tab added shows at launch.
 */
package com.cydatro.SelectUK;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

public class SelectUKActivity extends TabActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost); // The activity TabHost

		TabHost.TabSpec spec2;
		Intent in2 = new Intent(this, FirstActivity.class);
		spec2 = tabHost.newTabSpec("tab_id_1");
		spec2.setIndicator("", getResources().getDrawable(R.drawable.homeicon)).setContent(in2);
		tabHost.addTab(spec2);

		TabHost.TabSpec spec3;
		Intent in3 = new Intent(this, ThirdActivity.class);
		spec3 = tabHost.newTabSpec("tab_id_2");
		spec3.setIndicator("", getResources().getDrawable(R.drawable.thetimetablelogo)).setContent(in3);
		tabHost.addTab(spec3);

	}

}
