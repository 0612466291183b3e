/*
 * Pairs a file string with a ParcelableUri so both travel together through an Android Parcel;
 * writeToParcel writes the string and then the nested Parcelable, and the Parcel constructor, used
 * by CREATOR, reads them back in that order.
 */
package com.renlenix.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class FileUriPair implements Parcelable {
    private String file;
    private ParcelableUri uri;

    public FileUriPair() {
        super();
        // Both fields start null; Parcel.writeString and writeParcelable accept null, so such a
        // pair reads back with null fields.
        this.file = null;
        this.uri = null;
    }

    public String getFile() {
        return file;
    }

    public ParcelableUri getUri() {
        return uri;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setUri(ParcelableUri uri) {
        this.uri = uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(file);
        dest.writeParcelable(uri, flags);
    }

    public static final Parcelable.Creator<FileUriPair> CREATOR = new Parcelable.Creator<FileUriPair>() {
        @Override
        public FileUriPair createFromParcel(Parcel in) {
            return new FileUriPair(in);
        }

        @Override
        public FileUriPair[] newArray(int size) {
            return new FileUriPair[size];
        }
    };

    public FileUriPair(String file, ParcelableUri uri) {
        this.file = file;
        this.uri = uri;
    }

    public FileUriPair(Parcel in) {
        this.file = in.readString();
        // The class loader of ParcelableUri lets the Parcel find the nested object's CREATOR.
        this.uri = in.readParcelable(ParcelableUri.class.getClassLoader());
    }
}
