package com.melmenix.phonematter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Formats local phone numbers of one country with its RuleSet. The rule data is written here, one
 * rule set per country code (lower-case ISO 3166); a country without rules leaves numbers as they
 * are.
 */
public class PhoneFormat {

	private static final Map<String, RuleSet> RULE_SETS = new HashMap<>();

	static {
		// Honduras: eight-digit local numbers starting with 2 to 9, written ####-####.
		RuleSet hn = new RuleSet();
		hn.prefixLength = 8;
		hn.rules.add(new PhoneRule(20000000, 99999999, 8, 0, "####-####"));
		RULE_SETS.put("hn", hn);
	}

	private final RuleSet ruleSet;

	/**
	 * The context is not needed by the rule data written here.
	 */
	public PhoneFormat(String countryCode, Context context) {
		ruleSet = RULE_SETS.get(countryCode);
	}

	/**
	 * Returns the number laid out by the country's rules, or the number unchanged when no rule
	 * fits it (for example when it is too short).
	 */
	public String format(String number) {
		if (ruleSet == null) {
			return number;
		}
		String digits = number.replaceAll("\\D+", "");
		String result = ruleSet.formatNumber(digits, null, null, false);
		return result != null ? result : number;
	}
}
