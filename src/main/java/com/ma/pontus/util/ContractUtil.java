package com.ma.pontus.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the phone's contacts (needs READ_CONTACTS).
 */
public class ContractUtil {

    /**
     * Maps each phone number to its contact's display name, sorted by name. A number without a
     * name maps to itself, so every value is non-null.
     */
    public static Map<String, String> getAddressBook(Context context) {
        Map<String, String> addressBook = new LinkedHashMap<>();
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        if (cursor == null) {
            return addressBook;
        }
        try {
            while (cursor.moveToNext()) {
                String number = cursor.getString(0);
                String name = cursor.getString(1);
                addressBook.put(number, name != null ? name : number);
            }
        } finally {
            cursor.close();
        }
        return addressBook;
    }
}
