/*
 * Takes a signed-in user through the contacts permission request and starts the services that the
 * grant queues. It then feeds in a fake phone book and waits for the matching chat address to show
 * in the roster, first locally and then on the server. Services are taken in the order the app
 * queued them. The cursors are installed before the change notice so that the sync finds them.
 */
package eu.pelnemex.conversations.litebig.others.service;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.ContactsContract;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;

import java.util.Arrays;

import eu.pelnemex.conversations.AppRule;
import eu.pelnemex.conversations.Screens;
import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.entities.Contact;
import eu.pelnemex.conversations.litebig.chat.ConversationsActivityNew;
import rocks.xmpp.addr.Jid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The phone book synced with the friends while the user is signed in. */
@RunWith(RobolectricTestRunner.class)
public class ContactSyncTest {
    @Rule
    public final AppRule app = new AppRule();

    private final Application context = RuntimeEnvironment.getApplication();

    /** The next service the app starts of this kind. */
    private Intent started(Class<?> service) {
        // Started services come from a queue, and entries for other classes are dropped. If none
        // matches, getNextStartedService returns null and getComponent throws.
        Intent intent;
        do {
            intent = shadowOf(context).getNextStartedService();
        } while (!service.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    private static RoboCursor rows(String[] columns, Object[]... rows) {
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList(columns));
        cursor.setResults(rows);
        return cursor;
    }

    @Test
    public void aPhoneBookContactWhoUsesTheAppBecomesAFriendOnceTheBookChanges() throws Exception {
        app.signInOnline("budi");
        Account account = app.service().getAccounts().get(0);
        ConversationsActivityNew main = Screens.open(ConversationsActivityNew.class);
        // Opening the main screen must request the contacts permission with this code before any
        // sync can happen.
        assertEquals(ConversationsActivityNew.REQUEST_CONTACTS, shadowOf(main).getLastRequestedPermission().requestCode);
        shadowOf(context).grantPermissions(Manifest.permission.READ_CONTACTS);
        main.onRequestPermissionsResult(ConversationsActivityNew.REQUEST_CONTACTS,
                new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Each service is built from the intent the app itself queued, the boot service first, so
        // its start code sees the same extras the app gave it.
        Robolectric.buildService(AndroidServiceStartOnBoot.class, started(AndroidServiceStartOnBoot.class)).create();
        Robolectric.buildService(ContactService.class, started(ContactService.class)).create().startCommand(0, 1);

        // One contact row with id, name and a has-phone flag of "1"; its number is served from the
        // phone cursor below.
        shadowOf(context.getContentResolver()).setCursor(ContactsContract.Contacts.CONTENT_URI, rows(new String[]{
                ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER},
                new Object[]{"7", "Citra", "1"}));
        shadowOf(context.getContentResolver()).setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, rows(new String[]{
                ContactsContract.CommonDataKinds.Phone.NUMBER}, new Object[]{"0812-3456-7003"}));
        // This notice stands for the phone book changing; without it the new cursors are never
        // read.
        context.getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);

        Contact citra = account.getRoster().getContact(Jid.of("citra@" + AppRule.SERVER));
        // The local roster shows the contact first. The loop then fetches the roster from the
        // server until the server's copy has the contact too.
        AppRule.await(citra::showInRoster);
        AppRule.await(() -> {
            app.service().fetchRosterFromServer(account);
            return citra.showInRoster();
        });
    }
}
