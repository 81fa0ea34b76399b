package eu.pelnemex.conversations.litebig.others.service;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.util.Log;

import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.litebig.others.service.bean.DataBean;
import eu.pelnemex.conversations.litebig.others.utils.SyncContactUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactsObserver extends ContentObserver {
    private List<ContactsChangeListener> listeners = new ArrayList<>();
    final int PERMISSION_REQUEST_CONTACT = 0;
    private Context ctx;


    public ContactsObserver(Context context) {
        // The handler binds to the calling thread's looper, so onChange runs on that thread, and
        // the caller must have a looper.
        super(new Handler());
        Log.v("LB", " [ContactsObserver] instatiating ContactsObserver ");
        this.ctx = context.getApplicationContext();
        ContentResolver contentResolver = context.getContentResolver();
        // Because notifyForDescendants is false, only notifications for the contacts URI itself or
        // its ancestors arrive here, not those for a single contact's URI.
        contentResolver.registerContentObserver(ContactsContract.Contacts.CONTENT_URI, false, this);

    }

    @Override
    public boolean deliverSelfNotifications() {
        return false;
    }

    @Override
    public void onChange(boolean selfChange) {
        Log.v("LB", " Contacs change x");
        ArrayList<DataBean> contactDataBeanList = new ArrayList<>();

        Cursor c = null;
        try {
            Uri contactUri = ContactsContract.Contacts.CONTENT_URI;
            Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
            ContentResolver cr = ctx.getContentResolver();
            c = cr.query(contactUri, null, null, null, ContactsContract.Contacts._ID + " ASC");

            String name;
            String phoneNumber;
            String id;

            if ((c != null ? c.getCount() : 0) > 0) {
                c.getCount();
            }

            // only the most recently added contact is read
            c.moveToLast();
            id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
            name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            Log.v("LB", "===>>ID : " + id);
            Log.v("LB", "===>>Name : " + name);
            int hasPhoneNumber = Integer.parseInt(c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)));
            Log.v("LB", "===>>hasPhoneNumber : " + hasPhoneNumber);
            DataBean mContactBean;
            if (hasPhoneNumber > 0) {
                // Phone rows are matched by the _ID read above. One DataBean is added per number,
                // and all of them share the contact's name.
                Cursor phoneCursor = cr.query(phoneUri, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                        new String[]{id}, null);

                try {
                while (phoneCursor.moveToNext()) {
                    phoneNumber = phoneCursor.getString(
                            phoneCursor.getColumnIndex(
                                    ContactsContract.CommonDataKinds.Phone.NUMBER));
                    // Order matters. Stripping first turns "0812-345" into "812345" and then
                    // "62812345". The reverse order would keep the zero and give "620812345".
                    phoneNumber = removeZeroPrefix(phoneNumber);
                    phoneNumber = prepend62Prefix(phoneNumber);
                    Log.v("LB", "===>>phoneNu mber : " + phoneNumber);
                    mContactBean = new DataBean();
                    mContactBean.setMsisdn(phoneNumber);
                    mContactBean.setUsername(name);
                    mContactBean.setNickname(name);
                    contactDataBeanList.add(mContactBean);
                }

                } finally {
                    phoneCursor.close();
                }
            }
        } catch (Exception e) {
        } finally {
            if (c != null) {
                c.close();
            }
        }
        // When no login is stored, "Not Available" is passed on unchanged.
        SharedPreferences loginPref = ctx.getSharedPreferences("loginPref", Context.MODE_PRIVATE);
        String msisdn = loginPref.getString("phoneNumber", "Not Available");
        String username = loginPref.getString("username_sp", "Not Available");
        String domain = IPAddress.getDomain();
        String jid = username + domain + "/phone";
        new SyncContactUtils(ctx, username, msisdn, jid).syncContact(contactDataBeanList);

    }

    public interface ContactsChangeListener {

    }

    /**
     * Input must be non-empty, or substring throws. Drops one leading "0" and every "-", so
     * "0812-345" gives "812345".
     */
    public static String removeZeroPrefix(String phonenumber) {
        String prefix = phonenumber.substring(0, 1);
        String postfix = phonenumber.substring(1, phonenumber.length());
        if (prefix.equalsIgnoreCase("0"))
            phonenumber = postfix;
        return phonenumber.replace("-", "");
    }

    /**
     * Input must have at least two characters. Prefixes "62" unless it is already there, so
     * "812345" gives "62812345" and "62812" is unchanged.
     */
    public static String prepend62Prefix(String phonenumber) {
        String prefix = phonenumber.substring(0, 2);
        String postfix = phonenumber.substring(2, phonenumber.length());
        if (!prefix.equalsIgnoreCase("62"))
            phonenumber = "62" + phonenumber;
        return phonenumber;
    }

}
