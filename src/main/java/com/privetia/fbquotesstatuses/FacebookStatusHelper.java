/*
 * Loads status data stored as DES-encrypted serialized assets and answers queries about it. A
 * single instance, created lazily on the first getInstance call, decrypts the index asset once. It
 * keeps a map from category name to a two-element array (count text, asset file name) and the
 * sorted category names. A category's statuses are decrypted from its own asset on every request.
 * The preview method filters them by case-insensitive substring and keeps each status's position
 * in the full list.
 */
package com.privetia.fbquotesstatuses;

import android.content.Context;

import com.branomex.fbstatusandquotes.R;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class FacebookStatusHelper {
	/**
	 * Maps each category name to an array: value[0] is the count shown in lists and value[1] is
	 * the asset file holding that category's statuses.
	 */
	private Map<String, String[]> catFileMap = null;
	private String[] statusCategoryNames = null;	
	private Context context = null;
	
	private static FacebookStatusHelper SINGLE_INSTANCE = null;
	
	
	private FacebookStatusHelper(Context c){
		context = c;
		loadMap();
	}

	/**
	 * Only the first call's context is used, as its application context, so no activity is held.
	 * Later arguments are ignored.
	 */
	public static FacebookStatusHelper getInstance(Context context){
		if(SINGLE_INSTANCE == null){
			SINGLE_INSTANCE = new FacebookStatusHelper(context.getApplicationContext());
		}
		return SINGLE_INSTANCE;
	}
	
	@SuppressWarnings("unchecked")
	private void loadMap(){
		try {
			// The key bytes come from the string resource R.string.name. DESKeySpec uses the first
			// 8 bytes and throws InvalidKeyException if fewer are given.
			DESKeySpec keySpec = new DESKeySpec(context.getString(R.string.name).getBytes());
		    SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		    SecretKey key = keyFactory.generateSecret(keySpec);
		    Cipher cipher = Cipher.getInstance("DES");
		    cipher.init(Cipher.DECRYPT_MODE, key);

		    ObjectInputStream ois = new ObjectInputStream(new CipherInputStream(context.getAssets().open("indexmap"), cipher ));
		    // the first object in the stream is skipped
		    ois.readObject();
		    catFileMap = (Map<String, String[]>) ois.readObject();
			// A TreeSet sorts the names in natural String order, so categories appear
			// alphabetically, with uppercase before lowercase.
			Set<String> setKey = new TreeSet<String>();
			setKey.addAll(catFileMap.keySet());
			statusCategoryNames = new String[setKey.size()];
			statusCategoryNames = setKey.toArray(statusCategoryNames);		
			ois.close();
						
	} catch (StreamCorruptedException e) {
			// On any failure the exception is only printed, and both catFileMap and
			// statusCategoryNames stay null.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InvalidKeySpecException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		}
	}
	public String getStatusCountForCategory(String category){
		// Returns the count already as text, ready for TextView.setText.
		return (catFileMap.get(category))[0];
	}
	public String[] getStatusCategoryNames(){
		return statusCategoryNames;	
	}
	
	@SuppressWarnings("unchecked")
	public List<String> getStatusForCategory(String category){
		String fileName = (catFileMap.get(category))[1];
		
		try {
			DESKeySpec keySpec = new DESKeySpec(context.getString(R.string.name).getBytes());
		    SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		    SecretKey key = keyFactory.generateSecret(keySpec);
		    Cipher cipher = Cipher.getInstance("DES");
		    cipher.init(Cipher.DECRYPT_MODE, key);
		  
		    ObjectInputStream ois = new ObjectInputStream(new CipherInputStream(context.getAssets().open(fileName), cipher));
			// the first object in the stream is skipped
			ois.readObject();
			List<String> allStatus = (List<String>) ois.readObject();
			ois.close();
				
			return allStatus;

		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (InvalidKeySpecException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		}
		// Reached only after an exception was caught above, so callers get null instead of a list.
		return null;
	}

	public List<FacebookStatusPreview> getStatusPreviewForCategory(String category, String shouldContain){
		// Only the blank check trims the search; indexOf uses the lowercased text as given, so
		// callers trim beforehand.
		String search = shouldContain.toLowerCase();
		int index = 0;
		List<String> status = getStatusForCategory(category);
		List<FacebookStatusPreview> sp = new ArrayList<FacebookStatusPreview>();
		for(String stat : status){
			int i = 0;
			// A blank search leaves i at 0, so every status is kept.
			if(search.trim().length() > 0){
				i = stat.toLowerCase().indexOf(search);
			}
			if(i != -1){
				FacebookStatusPreview statusPreview = new FacebookStatusPreview();
				statusPreview.setStatusText(stat);
				// Example: statuses ["Good day", "Bad night", "good luck"] searched with "GOOD"
				// yield previews with indexes 0 and 2. These are positions in the full list, not
				// in the filtered result.
				statusPreview.setStatusIndex(index);
				sp.add(statusPreview);
			}			
			index++;
		}
		return sp;
	}	
}
