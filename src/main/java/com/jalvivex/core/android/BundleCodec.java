/*
 * Converts a Bundle to and from a Base64 string by marshalling it through a Parcel. decodeBundle
 * accepts the strings that encodeBundle produces, and both methods recycle their Parcel in a
 * finally block, even when marshalling throws.
 */
package com.jalvivex.core.android;

import android.os.Bundle;
import android.os.Parcel;
import android.util.Base64;

public abstract class BundleCodec {

    public static Bundle decodeBundle(String decoded) {
        if (decoded == null || decoded.isEmpty())
            return new Bundle();

        byte[] bundleBin = Base64.decode(decoded, Base64.DEFAULT);
        Parcel unparcel = Parcel.obtain();
        try {
            unparcel.unmarshall(bundleBin, 0, bundleBin.length);
            // unmarshall leaves the read position at the end of the data, so it is rewound here;
            // otherwise readBundle would start reading past the bundle.
            unparcel.setDataPosition(0);

            Bundle result = unparcel.readBundle(BundleCodec.class.getClassLoader());
            if (result == null)
                result = new Bundle();
            return result;
        } finally {
            unparcel.recycle();

        }
    }

    public static String encodeBundle(Bundle bundle) {
        if (bundle == null)
            return null;

        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeBundle(bundle);
            byte[] bundleBin = parcel.marshall();
            // NO_WRAP keeps the whole string on one line, and decoding with DEFAULT still accepts
            // it.
            String encoded = Base64.encodeToString(bundleBin, Base64.NO_WRAP);
            return encoded;
        } finally {
            parcel.recycle();
        }

    }
}
