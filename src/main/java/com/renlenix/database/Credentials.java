/*
 * Holds a user's login and device token fields as a mutable Parcelable value with field-by-field
 * equality. writeToParcel and the Parcel constructor must handle the seven fields in the same
 * order, and CREATOR rebuilds instances through that constructor.
 */
package com.renlenix.database;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class Credentials implements Parcelable {

    public String    email;
    public String    password;
    public String    passwordHash;
    public String    activationCode;
    public String    deviceToken;
    public long      tokenRegistrationDate;
    public String    token;

    /**
     * Arrays.hashCode lets null values hash as 0, and tokenRegistrationDate is boxed to a Long
     * before hashing.
     */
    private int      hashFields(Object... fields) {
        return Arrays.hashCode(fields);
    }

    @Override
    public boolean equals(Object o) {
        // Also returns false for null, since instanceof fails on null.
        if (!(o instanceof Credentials)) return false;
        Credentials that = (Credentials) o;

        if (email != null ? !email.equals(that.email) : that.email != null) return false;
        if (password != null ? !password.equals(that.password) : that.password != null) return false;
        if (passwordHash != null ? !passwordHash.equals(that.passwordHash) : that.passwordHash != null)
            return false;
        if (activationCode != null ? !activationCode.equals(that.activationCode) : that.activationCode != null)
            return false;
        if (deviceToken != null ? !deviceToken.equals(that.deviceToken) : that.deviceToken != null)
            return false;
        if (token != null ? !token.equals(that.token) : that.token != null) return false;
        // Compares the same seven fields that hashCode mixes, so equal objects keep equal hash
        // codes.
        return tokenRegistrationDate == that.tokenRegistrationDate;

    }

    @Override
    public int hashCode() {
        return hashFields(email, password, passwordHash, activationCode, deviceToken, tokenRegistrationDate, token);
    }

    @Override
    public String toString() {
        // Prints one labelled line per field, with the token labelled "tk".
        return "email: " + email +
                "\npassword: " + password +
                "\npasswordHash: " + passwordHash +
                "\nactivationCode: " + activationCode +
                "\ndeviceToken: " + deviceToken +
                "\ntokenRegistrationDate: " + tokenRegistrationDate +
                "\ntk: " + token;
    }


    /**
     * Credentials -> Parcel
     */

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order must match the Parcel constructor exactly; reordering a write misassigns
        // every later field on read.
        parcel.writeString(email);
        parcel.writeString(password);
        parcel.writeString(passwordHash);
        parcel.writeString(activationCode);
        parcel.writeString(deviceToken);
        parcel.writeLong(tokenRegistrationDate);
        parcel.writeString(token);
    }

    /**
     * Constructor is used internally to recreate Credentials object from Parcel
     */
    public Credentials(Parcel parcel) {
        // Reads in the order writeToParcel writes; the long sits between deviceToken and token.
        email = parcel.readString();
        password = parcel.readString();
        passwordHash = parcel.readString();
        activationCode = parcel.readString();
        deviceToken = parcel.readString();
        tokenRegistrationDate = parcel.readLong();
        token = parcel.readString();
    }

    /**
     * Utility constructor
     */
    public Credentials() {

    }

    /**
     * Required by Parcelable to rebuild instances and arrays of this class from a Parcel.
     */
    public static final Parcelable.Creator<Credentials> CREATOR =
            new Parcelable.Creator<Credentials>() {
                public Credentials createFromParcel(Parcel in) {
                    return new Credentials(in);
                }

                public Credentials[] newArray(int size) {
                    return new Credentials[size];
                }
            };

}
