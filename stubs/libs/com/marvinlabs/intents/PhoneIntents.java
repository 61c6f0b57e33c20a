// Stand-in for the marvinlabs android-intents library (not served by any registry): the one member the
// app calls.
package com.marvinlabs.intents;

import android.content.Intent;
import android.net.Uri;

public class PhoneIntents {

    /** Opens the dialer with the number filled in. */
    public static Intent newDialNumberIntent(String phoneNumber) {
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
    }
}
