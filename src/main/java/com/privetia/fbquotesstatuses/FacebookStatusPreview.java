/*
 * Pairs a status text with its position in its category's full list, so a filtered entry still
 * points to the right status.
 */
package com.privetia.fbquotesstatuses;

public class FacebookStatusPreview{
	private int statusIndex = 0;
	private String statusText = null;
	public int getStatusIndex() {
		return statusIndex;
	}
	public String getStatusText() {
		return statusText;
	}
	public void setStatusIndex(int statusIndex) {
		this.statusIndex = statusIndex;
	}
	public void setStatusText(String statusText) {
		this.statusText = statusText;
	}		
	@Override
	public String toString(){
		return this.statusText;
	}
}
