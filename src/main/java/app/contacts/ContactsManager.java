/*
 * Reads the device address book through ContentResolver queries, guarded by a READ_CONTACTS check.
 * It serves the data as a list of contact-phone models, a set of caller-ID min-match keys,
 * per-number name and id lookups, and avatar drawables. getBasicContacts fills contactsCache;
 * collectPhoneNumbers derives phoneNumberCache from it and then clears contactsCache, so the list
 * is rebuilt on its next request. Each notification schedules at most one background refresh at a
 * time on the supplied executor, which reloads both caches. getBasicContacts, collectPhoneNumbers
 * and getPhoneNumbers are synchronized on the instance.
 */
package app.contacts;

import app.core2.AppLogger;
import app.util.StringUtils;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;

import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.google.common.collect.ImmutableList;
import com.jalvivex.core.model.BasicContactModel;

import notifications.NotificationListener;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import res.DrawableResources;

public class ContactsManager implements NotificationListener {
	
	/**
	 * Columns read from each Contacts row; HAS_PHONE_NUMBER decides whether the per-contact Phone
	 * query runs at all.
	 */
	private final static String[] CONTACT_PROJECTION = new String[] {
		ContactsContract.Contacts._ID,
		ContactsContract.Contacts.HAS_PHONE_NUMBER,
		ContactsContract.Contacts.DISPLAY_NAME
	};

	private final Context context;
	private final ExecutorService executor;
	private final AppLogger logger;
	/**
	 * Last refresh submitted by onNotification; checked so a second refresh is not started while
	 * this one is unfinished.
	 */
	private Future pendingTask;
	
	/**
	 * Immutable list of BasicContactModel from the last full query; null or empty means the next
	 * getBasicContacts call queries the provider again.
	 */
	private List contactsCache;
	/**
	 * Min-match keys built by collectPhoneNumbers; stays null until a collection returns a
	 * non-null set.
	 */
	private Set phoneNumberCache;
	
	public ContactsManager(
			final Context context,
			final ExecutorService executor,
			final AppLogger logger) {

		this.context = context;
		this.executor = executor;
		this.logger = logger;
	}

	/**
	 * Returns one entry per contact number, ordered by display name ascending. A non-empty cache
	 * is returned as is, but an empty one counts as a miss, so a device with no contacts is
	 * queried on every call. Without permission it returns a fresh empty list and leaves the cache
	 * untouched. A RuntimeException during the queries is logged, and whatever was collected
	 * before it is cached.
	 */
	public synchronized List getBasicContacts() {
		if (this.contactsCache != null && !this.contactsCache.isEmpty()) {
			return this.contactsCache;
		}

		logger.logDebug("[ContactsManager][getBasicContacts]");
		
		final List contacts = new ArrayList();
		
		if (!hasContactsPermission()) {
			logger.logInfo("[ContactsManager] Does not have contact permissions.");
			return contacts;
		}

		final ContentResolver content = context.getContentResolver();

		try (final Cursor cursor = content.query(
				ContactsContract.Contacts.CONTENT_URI,
				CONTACT_PROJECTION,
				null,
				null,
				ContactsContract.Contacts.DISPLAY_NAME + " ASC")) {

			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					final long contactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Contacts._ID));
					final String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					// HAS_PHONE_NUMBER is read as a string and parsed; a non-numeric value throws
					// NumberFormatException, which the outer catch handles as a RuntimeException.
					final int hasPhone = Integer.parseInt(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)));

					// Reset for each contact, so duplicate detection only compares numbers within
					// one contact.
					String lastPhone = "";

					if (hasPhone > 0) {
						try (final Cursor c = content.query(
								ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
								null,
								ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
								new String[] { Long.toString(contactId) }, null)) {

							while (c != null && c.moveToNext()) {
								final String phone = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
								// skip a number equal to the one just added
								if (phone != null && !PhoneNumberUtils.compare(lastPhone,  phone)) {
									// Only the previous number is remembered, so numbers A, B, A
									// for one contact yield three entries.
									// PhoneNumberUtils.compare is used instead of equals, so
									// differently formatted forms of one number can count as
									// equal.
									lastPhone = phone;
									contacts.add(new BasicContactModel(contactId, name, phone));
								}
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			logger.logError("[ContactsManager] Could not get basic contacts", e);
		}

		// The immutable copy keeps callers from altering the cached list.
		return this.contactsCache = ImmutableList.copyOf(contacts);
	}
	
	/**
	 * Forces the next getBasicContacts call to query the provider again.
	 */
	private synchronized void clearContactsCache() {
		this.contactsCache = null;
	}
	
	/**
	 * Maps every cached contact number to its PhoneNumberUtils caller-ID min-match key, so
	 * formatted variants of one number collapse into a single set entry. Returns null when no
	 * contacts are available; getPhoneNumbers turns that into an empty set.
	 */
	private synchronized Set collectPhoneNumbers() {
		logger.logDebug("[ContactsManager] Start getting phones");
		final Set phoneNumbers = new HashSet();
		
		final List contacts = getBasicContacts();
		if (contacts == null || contacts.isEmpty()) {
			return null;
		}
		
		for (Iterator iter = contacts.iterator(); iter.hasNext();) {
			final BasicContactModel contact = (BasicContactModel) iter.next();
			phoneNumbers.add(PhoneNumberUtils.toCallerIDMinMatch(contact.getPhoneNumber()));
		}
		
		// The contact list is dropped once the keys are built, so the next getBasicContacts call
		// queries the provider again.
		clearContactsCache();
		
		logger.logDebug("[ContactsManager] End getting phones");
		return phoneNumbers;
	}
	/**
	 * Resolves the number to a contact id and decodes that contact's photo. An empty number, an id
	 * of 0, no photo, or a RuntimeException during lookup all fall back to the placeholder
	 * drawable. Throws IllegalStateException only when the placeholder itself cannot be loaded.
	 */
	public Drawable getContactAvatar(final String phoneNumber) {
		Bitmap avatar = null;
		
		if (!StringUtils.isEmpty(phoneNumber)) {
			try {
				final long userId = lookupContactId(phoneNumber);
				if (userId != 0) {
					avatar = getContactPhoto(userId);
				}
			} catch (RuntimeException e) {
				logger.logInfo("[ContactsManager] Cannot load contact avatar: %s", e.getMessage());
			}
		}
		
		if (avatar != null) {
			return new BitmapDrawable(context.getResources(), avatar);
		}

		Drawable placeholder = ContextCompat.getDrawable(context, DrawableResources.contactAvatarPlaceholder);
		if (placeholder != null) {
			return placeholder;
		} else {
			throw new IllegalStateException("Contact avatar placeholder resource is missing");
		}
	}

	/**
	 * Returns the _ID of the first PhoneLookup match, or 0 when permission is missing, no cursor
	 * is returned or nothing matches; getContactAvatar treats 0 as no contact. The number is
	 * URI-encoded so characters such as '+' or '#' stay part of the path.
	 */
	public long lookupContactId(final String phoneNumber) {
		if (!hasContactsPermission()) {
			logger.logInfo("[ContactsManager] Does not have contact permissions.");
			return 0;
		}
		final Cursor cursor = context.getContentResolver()
				.query(
						Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber)),
						new String[] { ContactsContract.PhoneLookup._ID },
						null,
						null,
						null);

		if (cursor == null) {
			return 0;
		}

		long id = 0;
		if(cursor.moveToFirst()) {
			id = cursor.getLong(cursor.getColumnIndex(ContactsContract.PhoneLookup._ID));
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		return id;
	}

	/**
	 * Runs the same PhoneLookup query as lookupContactId but reads DISPLAY_NAME. Null stands for
	 * no permission, an empty number, no cursor, or no match.
	 */
	public String lookupContactName(final String phoneNumber) {
		if (!hasContactsPermission()) {
			logger.logInfo("[ContactsManager] Does not have contact permissions.");
			return null;
		}

		if (StringUtils.isEmpty(phoneNumber)) {
			return null;
		}

		final Cursor cursor = context.getContentResolver()
				.query(
						Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber)),
						new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME },
						null,
						null,
						null);

		if (cursor == null) {
			return null;
		}

		String name = null;
		if(cursor.moveToFirst()) {
			name = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		return name;
	}

	/**
	 * Computes the key set once and reuses it until a refresh from onNotification replaces it. If
	 * collection returned null, the cache stays null so the next call tries again, and the caller
	 * receives an empty set instead of null.
	 */
	public synchronized Set getPhoneNumbers() {
		if (this.phoneNumberCache == null) {
			this.phoneNumberCache = collectPhoneNumbers();
		}
		return this.phoneNumberCache == null ? Collections.EMPTY_SET : this.phoneNumberCache;
	}

	public Set getRequiredPermissions() {
		return Collections.singleton(Manifest.permission.READ_CONTACTS);
	}

	public boolean hasContactsPermission() {
		return PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PermissionChecker.PERMISSION_GRANTED;
	}

	public boolean hasRequiredPermissions() {
		return hasContactsPermission();
	}

	/**
	 * Reads the blob from the contact's photo subdirectory and decodes it. Returns null when there
	 * is no cursor, no row or a null blob, and passes on whatever BitmapFactory returns for the
	 * bytes. Being static, it can be called with any Context without a manager instance.
	 */
	public static Bitmap loadContactPhoto(final Context context, final long id) {
        Uri contactPhotoUri = Uri.withAppendedPath(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id),
                ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);

        Cursor cursor = context.getContentResolver().query(contactPhotoUri, new String[]{ContactsContract.Contacts.Photo.PHOTO}, null, null, null);
        if (cursor == null) {
           return null;
        }
        try {
            if (cursor.moveToFirst()) {
                byte[] data = cursor.getBlob(0);
                if (data != null) {
                	return BitmapFactory.decodeStream(new ByteArrayInputStream(data));
                }
            }
        } finally {
            // Closing in finally also covers the early return after a successful decode.
            cursor.close();
        }
        return null;
	}
	
	public Bitmap getContactPhoto(final long id) {
		return ContactsManager.loadContactPhoto(context, id);
	}
	
	/**
	 * Every event type and payload trigger the same refresh, and both arguments are ignored. If
	 * the previous task has not finished, the event is dropped rather than queued.
	 */
	@Override
	public synchronized void onNotification(String eventType, Bundle data) {
		// a refresh is still running
		if (this.pendingTask != null && !this.pendingTask.isDone()) {
			return;
		}
		
		this.pendingTask = this.executor.submit(() -> {
				clearContactsCache();
				getBasicContacts(); // just to update cache
				// Assigned directly because getPhoneNumbers would return the existing cache
				// without recomputing it.
				phoneNumberCache = collectPhoneNumbers();
		});
	}
}
