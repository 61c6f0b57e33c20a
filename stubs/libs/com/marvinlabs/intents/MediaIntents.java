// Stand-in for the marvinlabs android-intents library (not served by any registry): the one member the
// app calls.
package com.marvinlabs.intents;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class MediaIntents {

    /** Asks the camera for a picture written to the given file. */
    public static Intent newTakePictureIntent(File file) {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
    }
}
