/*
 * Shows the sorted category names from FacebookStatusHelper in a searchable list, each row with
 * its status count, and opens FacebookStatusListActivity for a tapped category. Typing in the
 * search box narrows the list through the adapter's built-in filter. The tapped name is read back
 * from the filtered adapter, so the right category is passed on. A banner ad and an interstitial
 * are requested in onCreate, and the interstitial is shown as soon as it loads. Back press opens a
 * rate dialog instead of leaving, and only that dialog's Exit button finishes the activity.
 */
package com.privetia.fbquotesstatuses;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.branomex.fbstatusandquotes.R;

public class FacebookStatusCategoryListActivity extends Activity implements OnItemClickListener, TextWatcher {
	
	/**
	 * CUR is a static counter shared with FacebookStatusListActivity. Each onResume of either
	 * activity advances it, and it wraps to 0 once it has reached MAX.
	 */
	public static final int MAX = 5;
	public static int CUR = 2;
    private static final String PREFS_NAME = "facebookstatus";
    private static final String PREF_KEY = "shownever";
		
	private InterstitialAd mInterstitialAd;
	
	private ArrayAdapter<String> adaptor;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.facebookcategorieslist);
		
		//AD
		AdView mAdView = findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder()
	        .build();
	    mAdView.loadAd(adRequest);
				
		//ENDOF AD
		
		ListView lv = this.findViewById(R.id.facebookcategories);
		// Inside this activity the simple name resolves to the nested adapter class below, not the
		// top-level class of the same name, because a member class shadows it here.
		adaptor = new FacebookStatusCategoryListAdaptor(this, R.layout.facebookcategoryitem, FacebookStatusHelper.getInstance(this).getStatusCategoryNames());
		lv.setAdapter(adaptor);
		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFFC0D4F8, 0xFFC0D4F8});
		lv.setDivider(gd);
		lv.setDividerHeight(2);
		lv.setOnItemClickListener(this);
		lv.requestFocusFromTouch();
		EditText et = findViewById(R.id.search);
		et.addTextChangedListener(this);
		
		
		//INTERSTITIAL SHOWN AS SOON AS IT IS LOADED
		
				mInterstitialAd = new InterstitialAd(FacebookStatusCategoryListActivity.this);
				// Set the ad unit ID for the interstitial.
				mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

				// Initiate a generic request to load it with an ad.
				 adRequest = new AdRequest.Builder().build();
				mInterstitialAd.loadAd(adRequest);

				// Set the AdListener for the interstitial.
				mInterstitialAd.setAdListener(new AdListener() {
				    // The listener is attached right after loadAd, and onAdLoaded calls
				    // displayInterstitial, so the interstitial appears over this screen as soon as
				    // it arrives.
				    public void onAdLoaded() {
				        // Call displayInterstitial() function
				        displayInterstitial();
				    }
				});
				
				
				
	}
	
	/**
	 * The isLoaded check means a call made before the ad is ready shows nothing.
	 */
	public void displayInterstitial() {

		  // If Ads are loaded, show Interstitial else show nothing.
		  if (mInterstitialAd.isLoaded()) {
		    mInterstitialAd.show();
		  }
		  
		
		}

		 
	
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {		
		Intent intent = new Intent(this, FacebookStatusListActivity.class);
		// getItem reads the filtered list, so the index maps to the row the user actually sees.
		intent.putExtra(FacebookStatusListActivity.KEY_CATEGORY_NAME, adaptor.getItem(index));
		startActivity(intent);
	}

	public void afterTextChanged(Editable et) {
		// The trimmed text goes to ArrayAdapter's filter, which runs asynchronously and redraws
		// the list when done; an empty string restores all categories.
		adaptor.getFilter().filter(et.toString().trim());
	}

	public void beforeTextChanged(CharSequence cs, int index, int count, int after) {
	}

	public void onTextChanged(CharSequence cs, int index, int before, int count) {
	}
	
	
	/**
	 * Every row is freshly inflated, without reusing convertView. Even positions get a fixed
	 * background color, and the count text comes from the helper for the category at that
	 * position.
	 */
	public class FacebookStatusCategoryListAdaptor extends ArrayAdapter<String>{
		String listDataForView [];
		FacebookStatusHelper helper = null;
		Context ctx;
		public FacebookStatusCategoryListAdaptor(Context context, int resourceId, String[] objects) {
			super(context, resourceId, objects);
			listDataForView = objects;
			ctx = context;
		}
		/**
		 * Returns the count string stored as element 0 of the category's map entry.
		 */
		private String getCategoriesLength(int i){
			return FacebookStatusHelper.getInstance(ctx).getStatusCountForCategory(getItem(i));
		}		
		@Override
		public View getView(int i, View convertView, ViewGroup parent) {
			LayoutInflater layoutInflater = getLayoutInflater();
			View v = layoutInflater.inflate(R.layout.facebookcategoryitem, null);
			
			if(i % 2 == 0){
				v.setBackgroundColor(Color.parseColor("#C8E2F8"));
			}
			
			TextView categoryName = v.findViewById(R.id.categoryname);
			TextView statusCount = v.findViewById(R.id.categoryitemcount);
			
			// Use the (possibly filtered) adapter item so rows match the search result
			categoryName.setText(getItem(i));
			statusCount.setText(getCategoriesLength(i));

			
			return v;
		}
	}

	@Override
	public void onPause() {
	    super.onPause();
		}
	
	@Override
	protected void onResume() {
	   super.onResume();  
	   // Example: with CUR at 2, three resumes give 3, 4 and 5, and the fourth resets it to 0.
	   if(CUR >= MAX){
		    CUR = 0;
		} else {
		    CUR++;
		}
	}

	/**
	 * Builds the dialog in code as a scroll view around a vertical layout holding the message and
	 * three buttons. Yes only dismisses, Rate opens the store page, and Exit dismisses and
	 * finishes the activity.
	 */
	public void showRateDialog(){
		
		
		final Dialog dialog = new Dialog(FacebookStatusCategoryListActivity.this);
		
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		String APP_TITLE = getResources().getString(R.string.app_name);
		// Set dialog title
		dialog.setTitle("Rate '" + APP_TITLE + "'");
		dialog.setCancelable(true);
		
		// build the dialog content: text and buttons
		LinearLayout ll = new LinearLayout(FacebookStatusCategoryListActivity.this);
		ll.setOrientation(LinearLayout.VERTICAL);
			
		ScrollView text = new ScrollView(FacebookStatusCategoryListActivity.this);
		TextView rateTV = new TextView(FacebookStatusCategoryListActivity.this);
		rateTV.setText("If you Like \"" + APP_TITLE + "\", please take a moment to rate it. Thanks for your support!");
		rateTV.setWidth(320);
		rateTV.setPadding(4, 0, 4, 10);
		rateTV.setTextColor(Color.parseColor("#FFFFFF"));
		ll.addView(rateTV);
		
		Button later = new Button(FacebookStatusCategoryListActivity.this);
		later.setText("Yes");
		later.setOnClickListener(new View.OnClickListener() {
		
		public void onClick(View v) {
		dialog.dismiss();
		}
		});
		ll.addView(later);
		
		Button rate = new Button(FacebookStatusCategoryListActivity.this);
		rate.setText("Rate '" + APP_TITLE + "'");
		rate.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) 
		{
		// The market: scheme is tried first. If no app handles it, startActivity throws and the
		// https page is tried; if that fails too, a toast is shown. The dialog is dismissed in
		// every case.
		try {
		Intent goToMarket = new Intent(Intent.ACTION_VIEW);
		goToMarket.setData(Uri.parse("market://details?id=" + getPackageName()));
		startActivity(goToMarket);
		}
		catch (Exception e) 
		{
		try {
		Intent goToMarket = new Intent(Intent.ACTION_VIEW);
		goToMarket.setData(Uri.parse("https://market.android.com/details?id=" + getPackageName()));
		startActivity(goToMarket);
		} 
		catch (Exception e1) {
		Toast.makeText(getApplicationContext(), "No Application Found to open link",
		Toast.LENGTH_SHORT).show();
		}
		}
		dialog.dismiss();
		}
		});
		
				
		ll.addView(rate);
		
		Button no = new Button(FacebookStatusCategoryListActivity.this);
		no.setText("Exit");
		no.setOnClickListener(new View.OnClickListener() {
		
		public void onClick(View v) {
		dialog.dismiss();
		finish();
		}
		});
		ll.addView(no);
		
		text.addView(ll);
		dialog.setContentView(text);
		dialog.show();
		}

		
	@Override
	public void onBackPressed() {
	   
	   // The default back behaviour is not called, so the screen is left through the dialog's Exit
	   // button.
	   showRateDialog();
	}
	
	
}
