/*
 * Shows the statuses of one category, named in the starting intent, with a search box that narrows
 * the list. Tapping a row opens SmsDetail for the chosen status. Rows display
 * FacebookStatusPreview objects through their toString, which is the status text. Each search edit
 * asks FacebookStatusHelper for a freshly filtered list, which decrypts the category asset again,
 * and replaces the adapter contents. Banner and interstitial ads are loaded here as on the
 * category screen.
 */
package com.privetia.fbquotesstatuses;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.branomex.fbstatusandquotes.R;

import java.util.List;

public class FacebookStatusListActivity extends Activity implements OnItemClickListener, TextWatcher {
	public static final String KEY_CATEGORY_NAME = "categoryname";
	private String category = null;
	private InterstitialAd mInterstitialAd;
	
	private ArrayAdapter<FacebookStatusPreview> adaptor;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.facebooklist);
		
		//AD
		AdView mAdView = findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder()
	        .build();
	    mAdView.loadAd(adRequest);
				
		//ENDOF AD
				
		category = this.getIntent().getExtras().getString(KEY_CATEGORY_NAME);
		// The category name comes from KEY_CATEGORY_NAME in the intent extras, which
		// FacebookStatusCategoryListActivity sets to the tapped name.
		TextView tv = findViewById(R.id.cattitle);
		tv.setText(category);
		ListView lv = this.findViewById(R.id.facebookstatuses);
		// An empty search string returns every status of the category in its stored order.
		adaptor = new ArrayAdapter<FacebookStatusPreview>(this, R.layout.facebookitem, FacebookStatusHelper.getInstance(this).getStatusPreviewForCategory(category,""));
		lv.setAdapter(adaptor);
		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFFE3ECFC, 0xFFE3ECFC});
		lv.setDivider(gd);
		lv.setDividerHeight(2);
		lv.setOnItemClickListener(this);
		lv.requestFocusFromTouch();
		EditText et = findViewById(R.id.search);
		et.addTextChangedListener(this);
		
//INTERSTITIAL SHOWN AS SOON AS IT IS LOADED
		
		mInterstitialAd = new InterstitialAd(FacebookStatusListActivity.this);
		// Set the ad unit ID for the interstitial.
		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		// Initiate a generic request to load it with an ad.
		 adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);

		// Set the AdListener for the interstitial.
		mInterstitialAd.setAdListener(new AdListener() {
		    // Shows the interstitial as soon as loading completes.
		    public void onAdLoaded() {
		        // Call displayInterstitial() function
		        displayInterstitial();
		    }
		});
				
		
		
		
	}
	
	public void displayInterstitial() {
		  // If Ads are loaded, show Interstitial else show nothing.
		  if (mInterstitialAd.isLoaded()) {
		    mInterstitialAd.show();
		  }
		}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, SmsDetail.class);
		intent.putExtra("SmsDetailIndex", String.valueOf(position));
		intent.putExtra("catname", category);
		// Sends both the row position, as a string, and the status's index in the full category
		// list. After a search these differ; for example, the second visible row may carry index
		// 2.
		intent.putExtra("index", adaptor.getItem(position).getStatusIndex());
		startActivity(intent);
	}

	public void afterTextChanged(Editable et) {
		List<FacebookStatusPreview> status = FacebookStatusHelper.getInstance(this).getStatusPreviewForCategory(category, et.toString().trim());
		// clear and each add notify the list, so it redraws with the new matches.
		adaptor.clear();
		for(FacebookStatusPreview stat : status){
			adaptor.add(stat);
		}
	}

	public void beforeTextChanged(CharSequence cs, int index, int count, int after) {
	}

	public void onTextChanged(CharSequence cs, int index, int before, int count) {
	}
	
	@Override
	public void onPause() {
	    super.onPause();
		}
	
	@Override
	protected void onResume() {
	   super.onResume();  
	   // Advances the counter shared with the category screen, wrapping from MAX back to 0.
	   if(FacebookStatusCategoryListActivity.CUR >= FacebookStatusCategoryListActivity.MAX){
		    FacebookStatusCategoryListActivity.CUR = 0;
		} else {
		    FacebookStatusCategoryListActivity.CUR++;
		}
	}
}
