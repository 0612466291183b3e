/*
 * Adds a contact through the Contacts provider. insertContact first inserts an empty raw contact
 * to get its id. It then inserts a structured-name row and a phone row into the data table, each
 * tagged with that raw contact id and its MIME type. insertDefaultContact calls insertContact with
 * fixed sample values and the mobile type.
 */
package com.renlenix.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;

public class ContactsHelper {

    private static long insertRawContact(Context context) {

        ContentValues contentValues = new ContentValues();
        // Empty values create a raw contact with no account. The id is parsed from the returned
        // row URI and links the later data rows to this contact.
        Uri rawContactUri = context.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, contentValues);
        return ContentUris.parseId(rawContactUri);
    }

    private static void insertNameData(Uri addContactsUri, long rawContactId, String name, Context mContext) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(
                ContactsContract.Data.RAW_CONTACT_ID,
                Long.valueOf(rawContactId));
        // The MIME type tells the provider what kind of data row this is, and so how to read the
        // generic data columns.
        contentValues.put(
                ContactsContract.Data.MIMETYPE,
                ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        // Only the given-name column is set, so the whole string is stored as the given name.
        contentValues.put(
                ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
                name);
        mContext.getContentResolver().insert(addContactsUri, contentValues);
    }

    private static void insertPhoneData(Uri addContactsUri, long rawContactId, String phoneNumber, String phoneType, Context mContext) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(
                ContactsContract.Data.RAW_CONTACT_ID,
                Long.valueOf(rawContactId));
        contentValues.put(
                ContactsContract.Data.MIMETYPE,
                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        contentValues.put(
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                phoneNumber);

        // The match ignores case. A null or unknown type keeps TYPE_HOME, so the explicit "home"
        // branch gives the same result as the default. Example: "Mobile" maps to TYPE_MOBILE.
        int contactType = ContactsContract.CommonDataKinds.Phone.TYPE_HOME;
        if ("home".equalsIgnoreCase(phoneType))
            contactType = ContactsContract.CommonDataKinds.Phone.TYPE_HOME;
        else if ("mobile".equalsIgnoreCase(phoneType))
            contactType = ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
        else if ("work".equalsIgnoreCase(phoneType))
            contactType = ContactsContract.CommonDataKinds.Phone.TYPE_WORK;

        contentValues.put(
                ContactsContract.CommonDataKinds.Phone.TYPE,
                contactType);
        mContext.getContentResolver().insert(addContactsUri, contentValues);
    }

    public static void insertContact(String name, String phoneNumber, String phoneType, Context mContext) {
        Uri addContactsUri = ContactsContract.Data.CONTENT_URI;
        // The order is required: the raw contact must exist before data rows can reference its id.
        long rawContactId = insertRawContact(mContext);
        insertNameData(addContactsUri, rawContactId, name, mContext);
        insertPhoneData(addContactsUri, rawContactId, phoneNumber, phoneType, mContext);
    }

    public static void insertDefaultContact(Context mContext) {
        String[] phoneTypes = new String[]{"Mobile", "Home", "Work"};
        String phoneName = "Pepito";
        String phoneNumber = "+34000000000";
        // Only the first entry of phoneTypes is used.
        String phoneType = phoneTypes[0];
        insertContact(phoneName, phoneNumber, phoneType, mContext);
    }

}
