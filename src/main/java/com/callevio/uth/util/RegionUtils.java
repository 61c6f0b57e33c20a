package com.callevio.uth.util;

import com.callevio.uth.api.model.customer.ProfileInformation;

/**
 * Values of the app's region (Honduras) and of the languages it formats text for.
 */
public class RegionUtils {
    /**
     * Country calling code of Honduras, digits only, without "+".
     */
    public static final String DEFAULT_PHONE_NUMBER_COUNTRY_CODE = "504";

    public static class Language {
        public static class Spanish {
            /**
             * The ending that fills the %s of a Spanish pattern: "a" for female, "o" otherwise
             * (male or unknown).
             */
            public static String getGrammaticalGender(ProfileInformation.Sex sex) {
                return sex == ProfileInformation.Sex.FEMALE ? "a" : "o";
            }
        }
    }
}
