package com.privetia.fbquotesstatuses;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.branomex.fbstatusandquotes.R;

/**
 * Shows one status: the one at "index" in the full list of category "catname", as
 * FacebookStatusListActivity passes them.
 */
public class SmsDetail extends Activity {

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.smsdetail);

		String category = this.getIntent().getStringExtra("catname");
		int index = this.getIntent().getIntExtra("index", 0);
		TextView tv = findViewById(R.id.statustext);
		tv.setText(FacebookStatusHelper.getInstance(this).getStatusForCategory(category).get(index));
	}
}
