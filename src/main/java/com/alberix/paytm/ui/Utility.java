package com.alberix.paytm.ui;

import com.alberix.controller.CommonFeedRetriever;

/**
 * Helpers for the pages.
 */
public class Utility {

	/**
	 * URL-encodes text as UTF-8 (%XY for each byte but letters, digits and "-_.~"), the same way
	 * CommonFeedRetriever encodes a parameter, so the server can decode it back for any character.
	 */
	public static String urlUnicodeEncode(String text) {
		return CommonFeedRetriever.encodeParam(text);
	}
}
