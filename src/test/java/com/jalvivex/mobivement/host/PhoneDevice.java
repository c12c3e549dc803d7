package com.jalvivex.mobivement.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.telephony.TelephonyManager;

import com.jalvivex.mobivement.MobivementApplication;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * A child's phone: it has a voice and text radio and has granted the app the phone, text and
 * contacts permissions. Messages arrive as the radio delivers them (an ordered SMS_RECEIVED
 * broadcast with GSM deliver PDUs). As a test's rule it runs the stand-in server and enrolls the
 * phone as the child of a family there before each test.
 */
public class PhoneDevice extends StandInServerRule {

    /** The family: its parent sets the child's policies on the server. */
    public final PolicyServerHelper family = new PolicyServerHelper();

    @Override
    protected void before() throws Throwable {
        super.before();
        final MobivementApplication application = MobivementApplication.getInstance();
        shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING, true);
        shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY_CALLING, true);
        final TelephonyManager telephony = application.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setIsSmsCapable(true);
        shadowOf(telephony).setVoiceCapable(true);
        shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        shadowOf(application).grantPermissions(Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG, Manifest.permission.CALL_PHONE,
                Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.PROCESS_OUTGOING_CALLS,
                Manifest.permission.READ_CONTACTS);
        family.enrollChild();
    }

    /** Checks in and runs the service the check-in starts, as the system would. */
    public static <T extends Service> T checkInAndRun(Class<T> service) throws Exception {
        PolicyServerHelper.checkIn();
        return Robolectric.buildService(service, LocationDevice.nextStart(service)).create().startCommand(0, 1).get();
    }

    /** A messaging app after this one: it lists the senders of the messages it is given. */
    public static List<String> messagingApp() {
        final List<String> senders = new ArrayList<>();
        final IntentFilter filter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        filter.setPriority(0);
        MobivementApplication.getInstance().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                senders.add(Telephony.Sms.Intents.getMessagesFromIntent(intent)[0].getOriginatingAddress());
            }
        }, filter, Context.RECEIVER_EXPORTED);
        return senders;
    }

    /** The radio delivers a text message from an international number ("+" and digits). */
    public static void receiveSms(String sender, String text) {
        final Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{deliverPdu(sender, text)})
                .putExtra("format", "3gpp");
        MobivementApplication.getInstance().sendOrderedBroadcast(intent, null);
        ShadowLooper.idleMainLooper();
    }

    /**
     * The device's address book: one contact per name and number. The contacts provider answers
     * the contact list and each contact's numbers.
     */
    public static void contacts(String... namesAndNumbers) {
        final ContentProvider provider = new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
                if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                    final MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                            ContactsContract.Contacts.HAS_PHONE_NUMBER, ContactsContract.Contacts.DISPLAY_NAME});
                    for (int i = 0; i < namesAndNumbers.length; i += 2) {
                        cursor.addRow(new Object[]{i / 2 + 1, "1", namesAndNumbers[i]});
                    }
                    return cursor;
                }
                if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
                    final MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                    cursor.addRow(new Object[]{namesAndNumbers[(Integer.parseInt(selectionArgs[0]) - 1) * 2 + 1]});
                    return cursor;
                }
                return null;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] selectionArgs) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
                return 0;
            }
        };
        provider.attachInfo(MobivementApplication.getInstance(), null);
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, provider);
    }

    private static byte[] deliverPdu(String sender, String text) {
        final ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);                       // no service centre address
        pdu.write(0x04);                       // SMS-DELIVER, no more messages
        final String digits = sender.replace("+", "");
        pdu.write(digits.length());
        pdu.write(0x91);                       // international number
        for (int i = 0; i < digits.length(); i += 2) {
            final int low = digits.charAt(i) - '0';
            final int high = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0x0f;
            pdu.write((high << 4) | low);
        }
        pdu.write(0x00);                       // protocol id
        pdu.write(0x00);                       // GSM 7-bit alphabet
        pdu.writeBytes(new byte[]{0x62, 0x21, 0x51, 0x01, 0x00, 0x00, 0x00});
        pdu.write(text.length());
        final byte[] packed = new byte[(text.length() * 7 + 7) / 8];
        for (int i = 0; i < text.length(); i++) {
            final int bit = i * 7;
            final int septet = text.charAt(i) & 0x7f;
            packed[bit / 8] |= (byte) (septet << (bit % 8));
            if (bit % 8 > 1) {
                packed[bit / 8 + 1] |= (byte) (septet >> (8 - bit % 8));
            }
        }
        pdu.writeBytes(packed);
        return pdu.toByteArray();
    }
}
