// Stand-in for the marvinlabs android-intents library (not served by any registry): the one member the
// app calls.
package com.marvinlabs.intents;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class SystemIntents {

    /** Opens the application store on this app's page. */
    public static Intent newMarketForAppIntent(Context context) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
    }
}
