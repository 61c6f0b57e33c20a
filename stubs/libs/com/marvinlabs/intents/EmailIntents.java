// Stand-in for the marvinlabs android-intents library (not served by any registry): the one member the
// app calls.
package com.marvinlabs.intents;

import android.content.Intent;
import android.net.Uri;

public class EmailIntents {

    /** Opens a mail composer addressed to the given address. */
    public static Intent newEmailIntent(String address, String subject, String body) {
        return new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address))
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, body);
    }
}
