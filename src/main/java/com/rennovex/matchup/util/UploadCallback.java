package com.rennovex.matchup.util;

/**
 * For file batches the response is an ArrayList of keys. For byte uploads it is a single String
 * key.
 */
public interface UploadCallback {
	/**
	 * 
	 * Discription: Called when an upload has finished.<br>
	 * Note: If error == true, then response == null; otherwise response
	 * holds the key(s) of the uploaded file(s).
	 */
	public void onResult(boolean error, Object response);
}
