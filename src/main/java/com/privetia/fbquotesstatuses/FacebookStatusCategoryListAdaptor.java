/*
 * Standalone adapter for category names that reuses recycled rows, fills each with the name and
 * the helper's count string, and tints odd positions. The helper singleton is fetched once in the
 * constructor and reused for every row.
 */
package com.privetia.fbquotesstatuses;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.branomex.fbstatusandquotes.R;

public class FacebookStatusCategoryListAdaptor extends ArrayAdapter<String>{
	
	FacebookStatusHelper helper = null;
	
	public FacebookStatusCategoryListAdaptor(Context context, int resourceId, String[] objects) {
		super(context, resourceId, objects);
		helper = FacebookStatusHelper.getInstance(context);
	}

	public View getView(int i, View convertView, ViewGroup parent) {
		View v = convertView;

		if (v == null) {
			LayoutInflater vi;
			vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);			
			// Passing parent with false applies the list's layout parameters without attaching the
			// row, which the list attaches itself.
			v = vi.inflate(R.layout.facebookcategoryitem, parent, false);
		}
			
		// Odd positions are tinted, the opposite parity from the nested adapter in the
		// category activity. A recycled row is filled and tinted anew for its position.
		if(i % 2 != 0){
			v.setBackgroundColor(Color.parseColor("#ffBDCBE3"));
		} else {
			v.setBackground(null);
		}

		TextView categoryName = v.findViewById(R.id.categoryname);
		TextView statusCount = v.findViewById(R.id.categoryitemcount);
			
		categoryName.setText(getItem(i));
		statusCount.setText(helper.getStatusCountForCategory(getItem(i)));
			
		return v;
	}
	
}
