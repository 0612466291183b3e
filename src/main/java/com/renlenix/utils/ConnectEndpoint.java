/*
 * Holds an address, a display name and a port, and carries them across Android Parcels:
 * writeToParcel writes the three fields, and the Parcel constructor, reached through CREATOR,
 * reads them back.
 */
package com.renlenix.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class ConnectEndpoint implements Parcelable {
    private String address;
    private String name;
    private int port;

    public ConnectEndpoint(String address, String name, int port) {
        super();

        this.address = address;
        this.name = name;
        this.port = port;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public int getPort() {
        return port;
    }

    @Override
    public String toString() {
        // For example address "host", port 8080 and name "Hub" give host:8080 (Hub).
        return address + ":" + port + " (" + name + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (address, name, port) must match the reads in the Parcel constructor;
        // Parcel values are positional, so swapping two lines would mix up the two strings.
        dest.writeString(address);
        dest.writeString(name);
        dest.writeInt(port);
    }

    public static final Creator<ConnectEndpoint> CREATOR = new Creator<ConnectEndpoint>() {

        @Override
        public ConnectEndpoint createFromParcel(Parcel in) {
            return new ConnectEndpoint(in);
        }

        @Override
        public ConnectEndpoint[] newArray(int size) {
            return new ConnectEndpoint[size];
        }
    };

    public ConnectEndpoint(Parcel buffer) {
        this.address = buffer.readString();
        this.name = buffer.readString();
        this.port = buffer.readInt();
    }

}
