/*
 * Holds a customer's profile photo that arrives as Base64 text under the JSON key
 * image_representation, and converts between that text and an Android Bitmap. getBitmap hands the
 * stored string to Utils.getDecoded. Utils.getEncoded goes the other way, compressing to JPEG at
 * quality 70 and then encoding as Base64. Both methods return null instead of throwing when
 * conversion fails.
 */
package com.callevio.uth.api.model.customer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.google.gson.annotations.SerializedName;
import com.callevio.uth.api.model.clazz.Result;
import com.callevio.uth.ui.util.BitmapUtils;

import java.io.ByteArrayOutputStream;

public class ProfilePhoto extends Result {
    @SerializedName(Params.IMAGE_REPRESENTATION)
    private String mImageRepresentation;

    public Bitmap getBitmap() {
        return Utils.getDecoded(mImageRepresentation);
    }

    public static class Utils {
        public static Bitmap getDecoded(String encoded) {
            Bitmap bitmap = null;
            try {
                // A null string throws here and ends in the catch, as malformed Base64 does, so
                // the result is null. Spaces are turned back into '+', the Base64 character that
                // form or URL decoding changes into a space.
                byte[] decodedBytes = Base64.decode(encoded.replace(" ", "+"), Base64.DEFAULT);
                // decodeByteArray itself returns null when the bytes are not a supported image.
                bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
            } catch(Exception exc) {
                exc.printStackTrace();
            }
            return bitmap;
        }

        public static String getEncoded(Bitmap bitmap) {
            String encoded = null;
            try {
                // BitmapUtils.compress returns a compressed copy, which is not used here; the photo
                // is compressed as JPEG when it is encoded below.
                BitmapUtils.compress(bitmap, Bitmap.CompressFormat.JPEG, 70);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream);
                // Encode the compressed bitmap.
                encoded = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
            } catch(Exception exc) {
                exc.printStackTrace();
            }
            return encoded;
        }
    }

    public static class Params {
        public final static String IMAGE_REPRESENTATION = "image_representation";
        public final static String THUMBNAIL = "thumbnail";
    }
}
