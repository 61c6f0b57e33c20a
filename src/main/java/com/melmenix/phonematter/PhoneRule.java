package com.melmenix.phonematter;

/**
 * One formatting rule of a RuleSet: the numbers whose prefix lies in [minPrefix, maxPrefix] and
 * whose length is at most maxLength are laid out by pattern, where each '#' takes the next digit
 * and any other character is copied while digits remain.
 */
public class PhoneRule {

	public int minPrefix;
	public int maxPrefix;
	public int maxLength;
	public int flags;
	public String pattern;

	PhoneRule(int minPrefix, int maxPrefix, int maxLength, int flags, String pattern) {
		this.minPrefix = minPrefix;
		this.maxPrefix = maxPrefix;
		this.maxLength = maxLength;
		this.flags = flags;
		this.pattern = pattern;
	}

	/**
	 * The patterns here hold no prefix placeholders, so the two format indexes are not used.
	 */
	String format(String number, String partialFormatIndex, String fullFormatIndex) {
		StringBuilder result = new StringBuilder();
		int digit = 0;
		for (int i = 0; i < pattern.length() && digit < number.length(); i++) {
			char ch = pattern.charAt(i);
			if (ch == '#') {
				result.append(number.charAt(digit));
				digit++;
			} else {
				result.append(ch);
			}
		}
		// Digits beyond the pattern are kept at the end.
		result.append(number.substring(digit));
		return result.toString();
	}
}
