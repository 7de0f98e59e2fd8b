package com.alberix.util;

/**
 * The failure of a request, handed to UIListener.notifyException. Its message is the text that
 * {@link Constants} holds for the error code, naming the request where no text fits.
 */
public class ApplicationException extends Exception implements Constants {

	public ApplicationException(int errorCode, int requestId) {
		super(getErrorMessage(errorCode, requestId));
	}

	/**
	 * Communication and network failures have their own message; any other code names the
	 * request whose feed could not be had.
	 */
	private static String getErrorMessage(int errorCode, int requestId) {
		switch (errorCode) {
		case ERROR_IN_COMMUNICATION:
			return ERROR_IN_COMMUNICATION_MSG;
		case ERROR_NETWORK_DOWN:
			return ERROR_NETWORK_DOWN_MSG;
		case ERROR_DATA_NOT_FOUND:
			return "Request " + requestId + ERROR_DATA_NOT_FOUND_MSG_SUFFIX;
		default:
			return ERROR_MISC_MSG_PREFIX + "request " + requestId + ERROR_MISC_MSG_SUFFIX;
		}
	}
}
