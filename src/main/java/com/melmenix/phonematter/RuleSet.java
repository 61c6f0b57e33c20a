/*
 * Chooses a PhoneRule for a number and lets that rule do the formatting. The number's leading
 * digits give an integer prefix, and rules are tried in list order against prefix range, maximum
 * length and flag bits. Callers set the public fields and fill the list before calling.
 */
package com.melmenix.phonematter;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RuleSet {


	public int prefixLength;
	public boolean fallbackMatch;
	public boolean strictMatch;

	public ArrayList<PhoneRule> rules = new ArrayList<>();

	public static Pattern digitsPattern = Pattern.compile("[0-9]+");


	String formatNumber(String strNumber, String partialFormatIndex, String fullFormatIndex, boolean strong) {
		if (strNumber.length() < prefixLength) {
			return null;
		}
		int prefixInt = 0;
		// Only the first digit run in the prefix is parsed, so with prefixLength 2 "+44..." gives
		// 4 and "0212..." gives 2; a prefix with no digits leaves 0.
		String prefix = strNumber.substring(0, prefixLength);
		Matcher m = digitsPattern.matcher(prefix);
		if (m.find()) {
			prefixInt = Integer.parseInt(m.group(0));
		}
		for (PhoneRule item : rules) {
			if (prefixInt >= item.minPrefix && prefixInt <= item.maxPrefix) {
				if (strNumber.length() <= item.maxLength) {
					if (strong) {
						// Bit 1 allows a full format and bit 2 a partial one; in strong mode a
						// call with neither index needs a rule with both bits clear.
						if (((item.flags & 3) == 0 && partialFormatIndex == null && fullFormatIndex == null)
								|| (fullFormatIndex != null && (item.flags & 1) != 0)
								|| (partialFormatIndex != null && (item.flags & 2) != 0)
								) {
							return item.format(strNumber, partialFormatIndex, fullFormatIndex);
						}
					} else {
						if ((partialFormatIndex == null && fullFormatIndex == null)
								|| (fullFormatIndex != null && (item.flags & 1) != 0)
								|| (partialFormatIndex != null && (item.flags & 2) != 0)
								) {
							return item.format(strNumber, partialFormatIndex, fullFormatIndex);
						}
					}
				}
			}
		}
		// Lenient fallback: with a partial index the partial bit is no longer required, and with
		// only a full index any fitting rule is taken, since partialFormatIndex is null on that
		// branch.
		if (!strong) {
			if (partialFormatIndex != null) {
				for (PhoneRule item : rules) {
					if (prefixInt >= item.minPrefix && prefixInt <= item.maxPrefix) {
						if (strNumber.length() <= item.maxLength) {
							if (fullFormatIndex == null || (item.flags & 1) != 0) {
								return item.format(strNumber, partialFormatIndex, fullFormatIndex);
							}
						}
					}
				}
			} else if (fullFormatIndex != null) {

				for (PhoneRule item : rules) {
					if (prefixInt >= item.minPrefix && prefixInt <= item.maxPrefix) {
						if (strNumber.length() <= item.maxLength) {
							if (partialFormatIndex == null || (item.flags & 2) != 0) {
								return item.format(strNumber, partialFormatIndex, fullFormatIndex);
							}
						}
					}
				}
			}
		}
		return null;
	}

}
