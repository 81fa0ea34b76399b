/*
 * Part of the stand-in server: a JUnit rule that starts it in-process on the configured port once,
 * and puts it back to its seed data before each test.
 */
package litebig.server;

import org.junit.rules.ExternalResource;

import java.io.IOException;

import fi.iki.elonen.NanoHTTPD;

public class StandInRule extends ExternalResource {
    private static StandInServer server;

    public static synchronized StandInServer server() throws IOException {
        if (server == null) {
            server = new StandInServer(StandInServer.PORT, StandInServer.DATA);
            server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        }
        return server;
    }

    @Override
    protected void before() throws IOException {
        server().reset();
    }
}
