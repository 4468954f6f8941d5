/*
 * Stand-in for the support library's ExifInterface (com.android.support:exifinterface is not
 * served), which Picasso calls; it hands on to the platform's android.media.ExifInterface.
 */
package android.support.media;

import java.io.IOException;

public class ExifInterface {

    private final android.media.ExifInterface exif;

    public ExifInterface(String filename) throws IOException {
        exif = new android.media.ExifInterface(filename);
    }

    public int getAttributeInt(String tag, int defaultValue) {
        return exif.getAttributeInt(tag, defaultValue);
    }
}
