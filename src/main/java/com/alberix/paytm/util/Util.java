package com.alberix.paytm.util;

import java.util.Calendar;
import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * Input checks and small string helpers for the screens. Every check that fails leaves its alert
 * text in message, which the caller shows with mainApp.showDialog(Util.message). A number or
 * amount check that returns true leaves a string that Long.parseLong accepts.
 */
public class Util {

	/**
	 * Text of the last failed check. Never null.
	 */
	public static String message = "";

	private static final String MSG_POSTPAID = "Postpaid is not available for this operator!";
	private static final String MSG_SPECIAL = "Special Recharge is not available for this operator!";

	/**
	 * Pieces of str between the separators, e.g. ("ModelX/1.0", "/") gives {"ModelX", "1.0"}.
	 * Without a separator the whole string is the only piece; a null str gives {""}.
	 */
	public static String[] Split(String str, String separator) {
		if (str == null) {
			return new String[] { "" };
		}
		if (separator == null || separator.length() == 0) {
			return new String[] { str };
		}
		Vector pieces = new Vector();
		int start = 0;
		int index;
		while ((index = str.indexOf(separator, start)) >= 0) {
			pieces.addElement(str.substring(start, index));
			start = index + separator.length();
		}
		pieces.addElement(str.substring(start));
		String[] result = new String[pieces.size()];
		pieces.copyInto(result);
		return result;
	}

	/**
	 * Wraps text into rows no wider than width in the given font. Rows break at spaces and at
	 * '\n'; a word wider than a row is cut by characters. Never null: no text gives no rows.
	 */
	public static String[] getTextRows(String text, Font font, int width) {
		Vector rows = new Vector();
		if (text != null && font != null) {
			int len = text.length();
			int start = 0;
			while (start < len) {
				// a row never starts with the space it was broken at
				while (start < len && text.charAt(start) == ' ') {
					start++;
				}
				if (start >= len) {
					break;
				}
				int end = start;
				int lastSpace = -1;
				int rowWidth = 0;
				while (end < len && text.charAt(end) != '\n') {
					rowWidth += font.charWidth(text.charAt(end));
					if (rowWidth > width) {
						break;
					}
					if (text.charAt(end) == ' ') {
						lastSpace = end;
					}
					end++;
				}
				int next;
				if (end >= len || text.charAt(end) == '\n' || text.charAt(end) == ' ') {
					next = end + 1;
				} else if (lastSpace > start) {
					end = lastSpace;
					next = lastSpace + 1;
				} else {
					// one word is wider than the row; at least one character per row
					if (end == start) {
						end++;
					}
					next = end;
				}
				rows.addElement(text.substring(start, end).trim());
				start = next;
			}
		}
		String[] result = new String[rows.size()];
		rows.copyInto(result);
		return result;
	}

	/**
	 * Exactly 10 digits. The 7000000000-9999999999 range test is left to the callers.
	 */
	public static boolean isValidmobileNumber(String number) {
		if (isDigits(number) && number.length() == 10) {
			return true;
		}
		return fail(Constants.Alert_Msg_Mobile_No);
	}

	/**
	 * A whole amount from 1 to 9999 (the amount fields take 4 digits).
	 */
	public static boolean isValidAmount(String amount) {
		long value = toWhole(amount);
		if (value >= 1 && value <= 9999) {
			return true;
		}
		return fail(Constants.Alert_Msg_Text_Amount);
	}

	/**
	 * 4 to 15 characters.
	 */
	public static boolean isValidPassword(String password) {
		if (password != null && password.length() >= 4 && password.length() <= 15) {
			return true;
		}
		return fail(Constants.Alert_Msg_For_Pwd);
	}

	/**
	 * One '@' with text before it, and a domain with a '.' that is neither its first nor its last
	 * character. No spaces and no "..".
	 */
	public static boolean isValidEmail(String email) {
		if (email == null) {
			return fail(Constants.Alert_Msg_Email_Id);
		}
		for (int i = 0; i < email.length(); i++) {
			if (email.charAt(i) <= ' ' || email.charAt(i) > '~') {
				return fail(Constants.Alert_Msg_Email_Id);
			}
		}
		int at = email.indexOf('@');
		if (at <= 0 || at != email.lastIndexOf('@') || email.indexOf("..") >= 0) {
			return fail(Constants.Alert_Msg_Email_Id);
		}
		String domain = email.substring(at + 1);
		int dot = domain.lastIndexOf('.');
		if (dot > 0 && dot < domain.length() - 1 && domain.charAt(0) != '.') {
			return true;
		}
		return fail(Constants.Alert_Msg_Email_Id);
	}

	/**
	 * Card number format: exactly 16 digits.
	 */
	public static boolean isValidCC(String cardNo) {
		if (isDigits(cardNo) && cardNo.length() == 16) {
			return true;
		}
		return fail(Constants.Alert_Msg_Card_No);
	}

	/**
	 * 16 digits that pass the card check-digit (Luhn) test.
	 */
	public static boolean isValidCardNo(String cardNo) {
		if (!isValidCC(cardNo)) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 16; i++) {
			int digit = cardNo.charAt(15 - i) - '0';
			if (i % 2 == 1) {
				digit *= 2;
				if (digit > 9) {
					digit -= 9;
				}
			}
			sum += digit;
		}
		if (sum % 10 == 0) {
			return true;
		}
		return fail(Constants.Alert_Msg_Card_No);
	}

	/**
	 * Expiry format: MMYY, month 01 to 12.
	 */
	public static boolean isValidExpDate(String date) {
		if (isDigits(date) && date.length() == 4) {
			int month = Integer.parseInt(date.substring(0, 2));
			if (month >= 1 && month <= 12) {
				return true;
			}
		}
		return fail(Constants.Alert_Msg_Text_Date);
	}

	/**
	 * A valid MMYY that is not expired: the card works to the end of its month, so the current
	 * month still passes.
	 */
	public static boolean isValidExpiryDate(String date) {
		if (!isValidExpDate(date)) {
			return false;
		}
		int month = Integer.parseInt(date.substring(0, 2));
		int year = 2000 + Integer.parseInt(date.substring(2, 4));
		Calendar now = Calendar.getInstance();
		int thisYear = now.get(Calendar.YEAR);
		int thisMonth = now.get(Calendar.MONTH) + 1;
		if (year > thisYear || (year == thisYear && month >= thisMonth)) {
			return true;
		}
		return fail(Constants.Alert_Msg_Date);
	}

	/**
	 * Exactly 3 digits.
	 */
	public static boolean isValidCVV(String cvv) {
		if (isDigits(cvv) && cvv.length() == 3) {
			return true;
		}
		return fail(Constants.Alert_Msg_CVV_No);
	}

	/**
	 * 10 to 12 digits (the field takes 12). The feeds carry no id format per operator, so the
	 * operator does not change the rule.
	 */
	public static boolean isValidsubscriberId(String subscriberId, String operatorName) {
		if (isDigits(subscriberId) && subscriberId.length() >= 10 && subscriberId.length() <= 12) {
			return true;
		}
		return fail(Constants.Alert_Msg_Subscriber_Id);
	}

	/**
	 * True when the operator's mobile entry is marked $postpaid.
	 */
	public static boolean isValidPostPaidMobileOperator(String operatorName) {
		return isPostPaid(Constants.postPaidMobileOperator, operatorName);
	}

	/**
	 * True when the operator's data card entry is marked $postpaid.
	 */
	public static boolean isValidPostPaidDCOperator(String operatorName) {
		return isPostPaid(Constants.postPaidDataCardOperator, operatorName);
	}

	/**
	 * True when the operator's mobile entry is marked @special. False for "Select", unknown names
	 * and a list not loaded yet; called on every repaint, so it must not throw.
	 */
	public static boolean isSplRechargeAllowed(String operatorName) {
		String entry = findEntry(Constants.postPaidMobileOperator, operatorName);
		if ("special".equals(part(entry, '@', ""))) {
			return true;
		}
		return fail(MSG_SPECIAL);
	}

	public static boolean isAllowedAmountMobile(String amount, String operatorName, boolean prePaid) {
		return isAllowedAmount(Constants.postPaidMobileOperator, amount, operatorName, prePaid);
	}

	public static boolean isAllowedAmountDataCard(String amount, String operatorName, boolean prePaid) {
		return isAllowedAmount(Constants.postPaidDataCardOperator, amount, operatorName, prePaid);
	}

	/**
	 * DTH is always a prepaid recharge.
	 */
	public static boolean isAllowedAmountDTH(String amount, String operatorName) {
		return isAllowedAmount(Constants.dthOperAmountList, amount, operatorName, true);
	}

	/**
	 * Entries look like "name:min_recharge#a1,a2,...", optionally followed by "$postpaid" or
	 * "$prepaid" and "@special" or "@topupOnly". The amount must be at least min_recharge and, for
	 * a prepaid recharge on an operator with an amount list, one of the listed amounts. With the
	 * list not loaded or the operator not in it there is no rule to apply, so the amount passes and
	 * the server has the last word.
	 */
	private static boolean isAllowedAmount(String[] list, String amount, String operatorName, boolean prePaid) {
		long value = toWhole(amount);
		if (value < 0) {
			return fail(Constants.Alert_Msg_Amount);
		}
		String entry = findEntry(list, operatorName);
		if (entry == null) {
			return true;
		}
		if (value < toAmount(part(entry, ':', "#$@"))) {
			return fail(Constants.Alert_Msg_Amount);
		}
		String amounts = part(entry, '#', "$@");
		if (!prePaid || amounts == null || amounts.trim().length() == 0) {
			return true;
		}
		String[] allowed = Split(amounts, ",");
		for (int i = 0; i < allowed.length; i++) {
			if (toAmount(allowed[i]) == value) {
				return true;
			}
		}
		return fail(Constants.Alert_Msg_Amount);
	}

	private static boolean isPostPaid(String[] list, String operatorName) {
		if ("postpaid".equals(part(findEntry(list, operatorName), '$', "@"))) {
			return true;
		}
		return fail(MSG_POSTPAID);
	}

	/**
	 * The list entry whose name (the text before ':') matches, ignoring case; null if none.
	 */
	private static String findEntry(String[] list, String operatorName) {
		if (list == null || operatorName == null) {
			return null;
		}
		String name = operatorName.trim();
		for (int i = 0; i < list.length; i++) {
			if (list[i] != null) {
				int colon = list[i].indexOf(':');
				if (colon >= 0 && list[i].substring(0, colon).trim().equalsIgnoreCase(name)) {
					return list[i];
				}
			}
		}
		return null;
	}

	/**
	 * Text of an entry after the first mark past its name, up to the first of stops; null if the
	 * entry or the mark is missing.
	 */
	private static String part(String entry, char mark, String stops) {
		if (entry == null) {
			return null;
		}
		int start = entry.indexOf(mark, entry.indexOf(':'));
		if (start < 0) {
			return null;
		}
		start++;
		int end = start;
		while (end < entry.length() && stops.indexOf(entry.charAt(end)) < 0) {
			end++;
		}
		return entry.substring(start, end);
	}

	/**
	 * Whole rupees in a feed value ("50", " 50.00"), or -1 if it is no such amount.
	 */
	private static long toAmount(String s) {
		if (s == null) {
			return -1;
		}
		s = s.trim();
		int dot = s.indexOf('.');
		if (dot >= 0) {
			String fraction = s.substring(dot + 1);
			for (int i = 0; i < fraction.length(); i++) {
				if (fraction.charAt(i) != '0') {
					return -1;
				}
			}
			s = s.substring(0, dot);
		}
		return toWhole(s);
	}

	/**
	 * Value of a string of at most 9 digits and nothing else, or -1.
	 */
	private static long toWhole(String s) {
		if (!isDigits(s) || s.length() > 9) {
			return -1;
		}
		return Long.parseLong(s);
	}

	/**
	 * Records the alert text of a failed check.
	 */
	private static boolean fail(String text) {
		message = text;
		return false;
	}

	private static boolean isDigits(String s) {
		if (s == null || s.length() == 0) {
			return false;
		}
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) < '0' || s.charAt(i) > '9') {
				return false;
			}
		}
		return true;
	}
}
