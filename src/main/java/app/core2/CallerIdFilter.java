package app.core2;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import app.contacts.ContactsManager;

import java.util.Set;

/**
 * When enabled, only callers saved in the device's contacts get through. A call without a
 * number (hidden caller id) is not from a contact.
 */
public class CallerIdFilter {
    private final Context context;
    private final ContactsManager contactsManager;
    private final boolean enabled;

    public CallerIdFilter(Context context, ContactsManager contactsManager, boolean enabled) {
        this.context = context;
        this.contactsManager = contactsManager;
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isAllowed(String number) {
        if (!enabled) {
            return true;
        }
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        Set<String> contactNumbers = (Set<String>) contactsManager.getPhoneNumbers();
        if (contactNumbers == null) {
            return false;
        }
        // The contacts' numbers are kept in caller-ID min-match form.
        return contactNumbers.contains(PhoneNumberUtils.toCallerIDMinMatch(number));
    }
}
