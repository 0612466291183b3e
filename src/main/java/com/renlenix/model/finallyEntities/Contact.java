/*
 * Carries one contact's identity, contact details, status, notes, distance and sort position
 * between Android components as a Parcelable. writeToParcel flattens the fields, and CREATOR
 * rebuilds a new Contact by reading them back in the same sequence.
 */
package com.renlenix.model.finallyEntities;

import android.os.Parcel;
import android.os.Parcelable;

public class Contact implements Parcelable {

    public String contactId;
    public String displayName;
    public String phoneNumber;
    public String email;
    public String photoUrl;
    public String status;
    public String address;
    public String notes;
    public float distance;
    public int sortOrder;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order is contactId, displayName, phoneNumber, email, photoUrl, address,
        // sortOrder, distance, status, notes, which is not the declaration order. createFromParcel
        // must read in exactly this sequence, or values land in the wrong fields.
        parcel.writeString(contactId);
        parcel.writeString(displayName);
        parcel.writeString(phoneNumber);
        parcel.writeString(email);
        parcel.writeString(photoUrl);
        parcel.writeString(address);
        parcel.writeInt(sortOrder);
        parcel.writeFloat(distance);
        parcel.writeString(status);
        parcel.writeString(notes);
    }

    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel parcel) {
            Contact contact = new Contact();
            contact.contactId = parcel.readString();
            contact.displayName = parcel.readString();
            contact.phoneNumber = parcel.readString();
            contact.email = parcel.readString();
            contact.photoUrl = parcel.readString();
            contact.address = parcel.readString();
            contact.sortOrder = parcel.readInt();
            contact.distance = parcel.readFloat();
            contact.status = parcel.readString();
            contact.notes = parcel.readString();
            return contact;
        }

        @Override
        public Contact[] newArray(int i) {
            // Returns an array of i null slots for the platform to fill.
            return new Contact[i];
        }
    };
}
