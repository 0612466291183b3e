/*
 * Wraps an android.net.Uri so it can be sent through a Parcel, by flattening it to its string form
 * on write and parsing it back on read.
 */
package com.renlenix.utils;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableUri implements Parcelable {
    private Uri uri;

    public ParcelableUri(Uri uri) {
        super();
        this.uri = uri;
    }

    public Uri getUri() {
        return this.uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The uri must be non-null here, because toString() is called on it; a null from setUri or
        // the constructor makes this throw NullPointerException.
        dest.writeString(uri.toString());
    }

    public static final Parcelable.Creator<ParcelableUri> CREATOR = new Parcelable.Creator<ParcelableUri>() {
        @Override
        public ParcelableUri createFromParcel(Parcel in) {
            return new ParcelableUri(in);
        }

        @Override
        public ParcelableUri[] newArray(int size) {
            return new ParcelableUri[size];
        }
    };

    public ParcelableUri(Parcel in) {
        // Reads the one string written by writeToParcel and parses it back into a Uri.
        uri = Uri.parse(in.readString());
    }
}
