package eu.pelnemex.conversations;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.JsonObject;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.persistance.DatabaseBackend;
import eu.pelnemex.conversations.services.XmppConnectionService;
import eu.pelnemex.conversations.ui.util.MenuDoubleTabUtil;
import litebig.server.StandInRule;
import litebig.server.StandInServer;
import rocks.xmpp.addr.Jid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a test of a screen needs, as the app joins it: the stand-in server reset to its seed data,
 * and the chat service created and handed to every screen that binds it (prosody of
 * stubs/xmpp/start.sh serves the accounts).
 */
public class AppRule extends ExternalResource {
    public static final String SERVER = System.getenv().getOrDefault("LITEBIG_CHAT_SERVER", "localhost");
    private ServiceController<XmppConnectionService> controller;

    @Override
    protected void before() throws Exception {
        freshDatabase();
        StandInRule.server().reset();
        controller = Robolectric.buildService(XmppConnectionService.class).create();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, XmppConnectionService.class),
                controller.get().onBind(null));
    }

    @Override
    protected void after() {
        controller.destroy();
        freshDatabase();
    }

    /**
     * The database helper, the local broadcasts and the last menu tap outlive a test: the next one
     * starts on a new database, the screens of the last one no longer receive its broadcasts, and
     * its first menu tap counts.
     */
    private static void freshDatabase() {
        try {
            Field instance = DatabaseBackend.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
            broadcasts.setAccessible(true);
            broadcasts.set(null, null);
            Field lastMenu = MenuDoubleTabUtil.class.getDeclaredField("lastMenuOpened");
            lastMenu.setAccessible(true);
            lastMenu.set(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public StandInServer server() throws Exception {
        return StandInRule.server();
    }

    public XmppConnectionService service() {
        return controller.get();
    }

    /** A user of stubs/server/data/users.json as the stand-in holds him now. */
    public static JsonObject user(String name) throws IOException {
        return StandInRule.server().data("users").getAsJsonObject().getAsJsonObject(name);
    }

    /** A wallet of stubs/server/data/wallets.json (by email) as the stand-in holds it now. */
    public static JsonObject wallet(String email) throws IOException {
        return StandInRule.server().data("wallets").getAsJsonObject().getAsJsonObject(email);
    }

    /** Leaves the user of data/users.json signed in on this phone as the login screens do: his profile in loginPref. */
    public static JsonObject signIn(String name) throws IOException {
        JsonObject user = user(name);
        RuntimeEnvironment.getApplication().getSharedPreferences("loginPref", Context.MODE_PRIVATE).edit()
                .putString("username_sp", name)
                .putString("email", user.get("email").getAsString())
                .putString("phoneNumber", user.get("msisdn").getAsString())
                .putString("fullname", user.get("fullname").getAsString())
                .commit();
        return user;
    }

    /**
     * Signs the user in with an account online on the chat server, whose name (a new one, see
     * uniqueName) the stand-in then knows as this user's; returns that name.
     */
    public String signInOnline(String name) throws Exception {
        String username = onlineAccount(name).getUsername();
        JsonObject users = server().data("users").getAsJsonObject();
        users.add(username, users.remove(name));
        signIn(username);
        return username;
    }

    /** A new user name, so that tests sharing the chat server don't meet. */
    public static String uniqueName(String name) {
        return name + System.nanoTime();
    }

    /** Registers a new account on the chat server through the service and waits until it is online. */
    public Account onlineAccount(String name) throws Exception {
        Account account = new Account(Jid.of(uniqueName(name) + "@" + SERVER), "rahasia");
        account.setRegister(true);
        service().createAccount(account);
        await(() -> account.getStatus() == Account.State.ONLINE || account.getStatus().isError());
        assertEquals(Account.State.ONLINE, account.getStatus());
        return account;
    }

    /**
     * Runs the main looper until the condition holds (work on other threads posts back to it); a
     * timeout names the last toast, which tells of a failed request.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }
}
