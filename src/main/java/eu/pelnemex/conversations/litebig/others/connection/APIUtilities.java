/*
 * Hands out Retrofit service proxies, with one factory method per interface, each pairing that
 * interface with a base address. Two of the bases come from IPAddress, which joins values returned
 * by NativeConnector's native methods, and the others are fixed strings. Every factory asks
 * RetrofitClient for a client at its base and calls create, so each call yields a new proxy. The
 * relative paths in the interface annotations resolve against the base that was chosen.
 */
package eu.pelnemex.conversations.litebig.others.connection;

import eu.pelnemex.conversations.litebig.contact.interfaces.ContactAPIServices;
import eu.pelnemex.conversations.litebig.sociocommerce.interfaces.JneAPIServices;
import eu.pelnemex.conversations.litebig.sociocommerce.interfaces.LiteCashAPIServices;
import eu.pelnemex.conversations.litebig.sociocommerce.interfaces.SocioCommerceAPIServices;
import eu.pelnemex.conversations.litebig.timeline.interfaces.TimelineAPIServices;

public class APIUtilities {
    /**
     * Computed once during class initialization from native values, so the result stays fixed for
     * the process. If the native methods are not linked, the first use of APIUtilities fails with
     * UnsatisfiedLinkError, and later uses get NoClassDefFoundError.
     */
    private static String URL_API_PROD = IPAddress.getFullAPIUrl();
    private static String URL_API_DEV = "http://dev.app-host.example:8088/tmoney/index.php/";
    /**
     * Base used only by getJneAPI.
     */
    private static String URL_JNE_DEV = "http://apiv2.jne.co.id:10101/tracing/api/";
    /**
     * Base used only by getSocioCommerceDataSender, so that proxy posts to a different base than
     * getSocioCommerceAPI even though both use SocioCommerceAPIServices.
     */
    private static String URL_SERVLET_DATASENDER = "https://sumatera.app-host.example/DaredevilLoginRecomendAgain/";

    /**
     * Servlet base, also joined from native values at initialization; getServletAPI,
     * getLiteCashServlet and both getContactServlet overloads use it.
     */
    private static String URL_SERVLET_PROD = IPAddress.getFullServletUrl();

    public APIUtilities() {
    }

    public static RequestAPIServices getAPIServices() {
        return RetrofitClient.getClient(URL_API_PROD).create(RequestAPIServices.class);
    }

    public static TimelineAPIServices getTimelineAPI() {
        return RetrofitClient.getClient(URL_API_PROD).create(TimelineAPIServices.class);
    }

    public static ServletAPIServices getServletAPI() {
        return RetrofitClient.getClient(URL_SERVLET_PROD).create(ServletAPIServices.class);
    }

    public static KulbigAPIServices getKulbigAPI() {
        return RetrofitClient.getClient(URL_API_PROD).create(KulbigAPIServices.class);
    }

    public static SocioCommerceAPIServices getSocioCommerceAPI() {
        return RetrofitClient.getClient(URL_API_PROD).create(SocioCommerceAPIServices.class);
    }

    public static LiteCashAPIServices getLiteCashAPI() {
        return RetrofitClient.getClient(URL_API_PROD).create(LiteCashAPIServices.class);
    }

    /**
     * Same interface as getLiteCashAPI but bound to the servlet base, so the same relative paths
     * go to a different base.
     */
    public static LiteCashAPIServices getLiteCashServlet() {
        return RetrofitClient.getClient(URL_SERVLET_PROD).create(LiteCashAPIServices.class);
    }

    public static JneAPIServices getJneAPI() {
        return RetrofitClient.getClient(URL_JNE_DEV).create(JneAPIServices.class);
    }

    public static SocioCommerceAPIServices getSocioCommerceDataSender() {
        return RetrofitClient.getClient(URL_SERVLET_DATASENDER).create(SocioCommerceAPIServices.class);
    }

    public static EventAPIServices getEventAPI() {
        return RetrofitClient.getClient(URL_API_PROD).create(EventAPIServices.class);
    }

    /**
     * Passes true, so a caller with no preference gets the same client as getContactServlet(true).
     */
    public static ContactAPIServices getContactServlet() {
        return getContactServlet(true);
    }

    /**
     * The flag goes unchanged into RetrofitClient's two-argument getClient, which decides what it
     * does.
     */
    public static ContactAPIServices getContactServlet(boolean urlSandbox) {
        return RetrofitClient.getClient(URL_SERVLET_PROD, urlSandbox).create(ContactAPIServices.class);
    }

    /**
     * Uses the two-argument getClient with true, while the other factories on the API base use the
     * one-argument form.
     */
    public static SplashAPIService getSplashAPI() {
        return RetrofitClient.getClient(URL_API_PROD, true).create(SplashAPIService.class);
    }
    public static IPayAPIService getIPayAPI() {
        return RetrofitClient.getClient(URL_API_PROD).create(IPayAPIService.class);
    }
}
