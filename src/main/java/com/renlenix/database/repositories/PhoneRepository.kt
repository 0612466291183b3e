/*
 * Looks up device contacts by phone number through the Android contacts provider, without keeping
 * state between calls. contactExists asks the PhoneLookup filter URI whether any row matches.
 * findContactID scans every phone row, normalizes and parses each number with libphonenumber, and
 * compares it with the parsed input.
 */
package com.renlenix.database.repositories

import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.renlenix.model.finallyEntities.PhoneInfo
import com.renlenix.utils.ContactsHelper2

class PhoneRepository(val context: Context) {
    fun contactExists(number: String?): Boolean {
        // A null number skips the query and gives false; otherwise any returned row gives true.
        if (number != null) {
            val uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number))
            val projection = arrayOf(ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.NUMBER, ContactsContract.PhoneLookup.DISPLAY_NAME)
            context.contentResolver.query(uri, projection, null, null, null)?.use {
                if (it.moveToFirst()) {
                    return true
                }
            }
        }
        return false
    }

    @Throws(NumberParseException::class)
    fun findContactID(foundId: Long, phoneNumber: String): PhoneInfo {
        var foundId1 = foundId
        var phoneNumber1 = phoneNumber
        // Parsing with no default region needs a number in international form with a leading plus;
        // otherwise NumberParseException reaches the caller before any query runs.
        val mlPhone = PhoneNumberUtil.getInstance().parse(phoneNumber1, null)
        val contactCursor = context.contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null)
        if (contactCursor != null) {
            // The loop runs only while foundId1 is -1, so a caller passing any other id gets it
            // back unchanged. After a match, moveToNext still advances once before the loop stops.
            while (contactCursor.moveToNext() && (foundId1 == -1L)) {
                var phone = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                phone = phone.replace(" ", "")
                var parsedPhone: Phonenumber.PhoneNumber? = null
                // If normalizing or parsing fails, parsedPhone stays null and that row cannot
                // match.
                try {
                    phone = ContactsHelper2.normalizePhone(phone, "34")
                    parsedPhone = PhoneNumberUtil.getInstance().parse(phone, null)
                } catch (e:Exception) {
                    e.printStackTrace()
                }
                if (mlPhone == parsedPhone) {
                    val id = contactCursor.getLong(contactCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID))
                    foundId1 = id
                }
                // The returned number is the last row read: the normalized match on success, the
                // last row's number with no match, or the input when there are no rows.
                phoneNumber1 = phone
            }
            contactCursor.close()
            return PhoneInfo(foundId1, phoneNumber1)
        }
        return PhoneInfo(-1L, "")
    }
}
