/*
 * Part of the stand-in server: the marketplace and SocioCommerce calls. Stores, products, product
 * posts, orders and shipments live in data/market-shop.json and data/market-orders.json; the app's
 * users, their TMoney wallets and recipient addresses in data/market-accounts.json; provinces,
 * cities, districts and JNE tariffs in data/market-regions.json. An order is inserted unpaid
 * (status "0"); once a test sets its invoice paid it becomes new ("4", or received "8" when picked
 * up), and then moves 4 -> 5 | 9, 5 -> 6 | 8, 6 -> 7, 7 -> 8. A verification code it would send by
 * email goes to the SMS log under the email address.
 */
package litebig.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import fi.iki.elonen.NanoHTTPD;

class MarketEndpoints {
    private static final int PAGE = 10;
    private static final String JNE = "apiv2.jne.co.id/tracing/api/";
    private static final String IPG = "prodapi-app.tmoney.co.id/api/ipg/v1/";
    private static final String[][] NEXT_STATUS = {{"4", "5", "9"}, {"5", "6", "8"}, {"6", "7"}, {"7", "8"}};

    private final StandInServer server;
    private final Random random = new Random();

    private MarketEndpoints(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer server) {
        MarketEndpoints m = new MarketEndpoints(server);
        // stores
        m.api("getToko", r -> m.storesWhere("username", r.param("username"), false));
        m.api("gettokocheck", r -> m.storesWhere("username", r.param("username"), true));
        m.api("gettokobyid", r -> m.storesWhere("toko_id", r.param("toko_id"), false));
        m.api("gettoko", r -> m.storesWhere("status_toko", "1", false));
        m.api("cekToko", r -> status(m.storeNamed(r.param("nama_toko"), null) == null ? "1" : "0"));
        m.api("insertToko", m::insertToko);
        m.api("updatetoko", m::updateToko);
        server.folder("tmoney/files/", m.locked(m::picture));
        m.api("getprovbill", r -> m.provinces());
        m.api("getcitybill", r -> m.cities(r.param("province")));
        m.api("getkecamatanbill", r -> m.districts(r.param("kab_kota")));
        // products and product posts
        m.api("getproduktoko", r -> m.products(p -> p.get("toko_id").getAsString().equals(r.param("market"))));
        m.api("getdetailproduktoko", r -> m.products(p -> p.get("produk_id").getAsString().equals(r.param("produkid"))));
        m.api("barangtimeline", r -> page(m.products(m::onSale), r.param("offset")));
        m.api("searchbarangtimeline", r -> m.products(p -> m.onSale(p) && m.matches(r.param("keyword"), p, "nama_produk", "kategori", "nama_toko")));
        m.api("insertproduk", m::insertProduct);
        m.api("editProduk", m::editProduct);
        m.api("getpostproduktimeline", r -> page(m.productPosts(null), r.param("offset")));
        m.api("searchjelajahbarang", r -> m.productPosts(r.param("keyword")));
        m.api("getreportdata", r -> m.reported(r.param("username")));
        // checkout and orders
        m.api("getadminbarang", r -> list(one("admin", m.shop().get("admin").getAsString())));
        m.api("fetchmerid", r -> list(one("value", m.accounts().get("merchant").getAsString())));
        m.api("inserttransaksiclone2", m::insertOrder);
        m.api("getinquiryPembeli", r -> m.inquiry("username", r.param("username"), r.param("status")));
        m.api("getinquiryPenjualan", r -> m.inquiry("username_toko", r.param("username_toko"), r.param("status")));
        m.api("updatemarkettrans", m::updateOrders);
        m.api("statustransaksi", r -> {
            JsonObject change = one("id", r.param("id"));
            change.addProperty("status", r.param("status"));
            change.addProperty("resi", r.param("resi"));
            return m.changeOrders(list(change));
        });
        m.api("getstatusprodukmarket", r -> one("data", m.invoiceStatus(r.param("invoice_number"))));
        m.api("register_retailawb", r -> m.registerAwb(r.param("awb_resi")));
        m.api("trace_tracking", r -> m.trace(r.param("awb_resi")));
        m.outside(JNE + "pricedev", r -> m.tariff(r.param("from"), r.param("thru"), r.param("weight")));
        m.outside("www.jne.co.id/id/tracking/trace", r -> NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "text/html",
                "<html><body><h1>Lacak Kiriman</h1><form><input name=\"awb\"/><button>Lacak</button></form></body></html>"));
        m.outside("sumatera.app-host.example/DaredevilLoginRecomendAgain/SenderDataServlet", m::senderData);
        // the TMoney payment gateway (billing: a bill stays unpaid until a test sets its invoice paid)
        m.outside(IPG + "ipg-get-ticket", m::ticket);
        m.outside(IPG + "ipg-payment", m::paymentPage);
        registerShared(m);
    }

    /**
     * Calls other areas make too (the TMoney wallet, the app's users and their email addresses),
     * on the users and wallets of data/market-accounts.json; kept apart so that one copy of them
     * can serve every area.
     */
    private static void registerShared(MarketEndpoints m) {
        m.api("login", r -> m.login(r.param("username")));
        m.api("registrasi", m::registerWallet);
        m.api("verifyemail", m::verifyWallet);
        m.api("integrasi", m::integrateWallet);
        m.servlet("CheckEmailValidServlet", m::emailValid);
        m.servlet("CheckEmailSendingServlet", r -> m.sendEmailCode(r.param("email"), "liteBIG Verifikasi Akun"));
        m.servlet("EmailVerificationSendServlet", r -> m.sendEmailCode(r.param("target_email"), r.param("subject_email")));
        m.servlet("ValidationMailSend", m::validateEmailCode);
        m.servlet("CheckMultipleMailServlet", m::emailFree);
        m.servlet("RenewEmailServlet", m::renewEmail);
        m.servlet("GetUserCheckServlet", m::userCheck);
    }

    private interface Test {
        boolean test(JsonObject item);
    }

    private void api(String name, StandInServer.Handler handler) {
        server.api(name, locked(handler));
    }

    private void servlet(String name, StandInServer.Handler handler) {
        server.servlet(name, locked(handler));
    }

    private void outside(String hostAndPath, StandInServer.Handler handler) {
        server.outside(hostAndPath, locked(handler));
    }

    /** One marketplace request at a time: they read and change the same state. */
    private StandInServer.Handler locked(StandInServer.Handler handler) {
        return request -> {
            synchronized (this) {
                return handler.handle(request);
            }
        };
    }

    private JsonObject shop() {
        return server.data("market-shop").getAsJsonObject();
    }

    private JsonObject accounts() {
        return server.data("market-accounts").getAsJsonObject();
    }

    private JsonObject ordersData() {
        return server.data("market-orders").getAsJsonObject();
    }

    private JsonObject regions() {
        return server.data("market-regions").getAsJsonObject().getAsJsonObject("regions");
    }

    // ---- stores

    private JsonArray storesWhere(String key, String value, boolean activeOnly) {
        JsonArray answer = new JsonArray();
        for (JsonElement store : shop().getAsJsonArray("stores")) {
            JsonObject s = store.getAsJsonObject();
            if (String.valueOf(value).equals(str(s, key)) && (!activeOnly || "1".equals(str(s, "status_toko")))) {
                answer.add(s.deepCopy());
            }
        }
        return answer;
    }

    private JsonObject store(String id) {
        for (JsonElement store : shop().getAsJsonArray("stores")) {
            if (store.getAsJsonObject().get("toko_id").getAsString().equals(id)) {
                return store.getAsJsonObject();
            }
        }
        return null;
    }

    /** The store of another owner than except with this name, letter case aside; null when free. */
    private JsonObject storeNamed(String name, String except) {
        for (JsonElement store : shop().getAsJsonArray("stores")) {
            JsonObject s = store.getAsJsonObject();
            if (name != null && s.get("nama_toko").getAsString().trim().equalsIgnoreCase(name.trim()) && !s.get("username").getAsString().equals(except)) {
                return s;
            }
        }
        return null;
    }

    /** Step 2 of the registration: a new store waits ("0") until the marketplace approves it. */
    private JsonObject insertToko(Request r) {
        String username = r.param("username");
        String[] required = {"nama_toko", "username", "email", "gambar_toko", "alamat", "provinsi", "kota", "kecamatan", "kodepos", "fotoktp", "fotodiri", "kode_origin"};
        for (String key : required) {
            if (blank(r.param(key))) {
                return status("gagal");
            }
        }
        if (!image(r.param("gambar_toko")) || !image(r.param("fotoktp")) || !image(r.param("fotodiri"))
                || storeNamed(r.param("nama_toko"), username) != null || district(r.param("kota"), r.param("kecamatan")) == null) {
            return status("gagal");
        }
        JsonArray own = storesWhere("username", username, false);
        if (own.size() > 0 && "1".equals(str(own.get(0).getAsJsonObject(), "status_toko"))) {
            return status("gagal");
        }
        JsonObject store = own.size() > 0 ? store(own.get(0).getAsJsonObject().get("toko_id").getAsString()) : new JsonObject();
        if (own.size() == 0) {
            store.addProperty("toko_id", nextId(shop().getAsJsonArray("stores"), "toko_id"));
            shop().getAsJsonArray("stores").add(store);
        }
        String id = store.get("toko_id").getAsString();
        for (String key : new String[]{"username", "nama_toko", "email", "detail_toko", "alamat", "provinsi", "kota", "kecamatan", "kodepos", "kode_origin"}) {
            store.addProperty(key, r.param(key));
        }
        store.addProperty("gambar_toko", keepPicture("toko_" + id + ".webp", r.param("gambar_toko")));
        store.addProperty("fotoktp", keepPicture("ktp_" + id + ".webp", r.param("fotoktp")));
        store.addProperty("fotodiri", keepPicture("diri_" + id + ".webp", r.param("fotodiri")));
        store.addProperty("status_toko", "0");
        return status("sukses");
    }

    private JsonObject updateToko(Request r) {
        JsonObject store = store(r.param("toko_id"));
        if (store == null || !store.get("username").getAsString().equals(r.param("username")) || blank(r.param("nama_toko"))
                || storeNamed(r.param("nama_toko"), r.param("username")) != null || district(r.param("kota"), r.param("kecamatan")) == null) {
            return status("gagal");
        }
        for (String key : new String[]{"nama_toko", "email", "detail_toko", "alamat", "provinsi", "kota", "kecamatan", "kodepos", "kode_origin"}) {
            store.addProperty(key, r.param(key));
        }
        if (image(r.param("gambar_toko"))) {
            store.addProperty("gambar_toko", keepPicture("toko_" + store.get("toko_id").getAsString() + "_" + System.nanoTime() + ".webp", r.param("gambar_toko")));
        }
        return status("sukses");
    }

    /** Keeps an uploaded picture (Base64) under the name the app links it by. */
    private String keepPicture(String name, String base64) {
        shop().getAsJsonObject("pictures").addProperty(name, base64.replaceAll("\\s", ""));
        return name;
    }

    /** A store's or a product's picture, as the app links it: tmoney/files/toko/{icon_market,market}/name. */
    private NanoHTTPD.Response picture(Request r) {
        String name = r.path().substring(r.path().lastIndexOf('/') + 1);
        JsonElement picture = shop().getAsJsonObject("pictures").get(name);
        if (picture == null) {
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, "no picture " + name);
        }
        byte[] bytes = Base64.getDecoder().decode(picture.getAsString());
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, NanoHTTPD.getMimeTypeForFile(name),
                new ByteArrayInputStream(bytes), bytes.length);
    }

    private JsonObject provinces() {
        JsonArray list = new JsonArray();
        for (String name : regions().keySet()) {
            list.add(one("province", name));
        }
        JsonObject answer = new JsonObject();
        answer.add("province", list);
        return answer;
    }

    private JsonArray cities(String province) {
        JsonArray answer = new JsonArray();
        JsonObject cities = province == null ? null : regions().getAsJsonObject(province);
        if (cities != null) {
            for (String name : cities.keySet()) {
                answer.add(one("kab_kota", name));
            }
        }
        return answer;
    }

    private JsonArray districts(String city) {
        for (String province : regions().keySet()) {
            JsonElement districts = regions().getAsJsonObject(province).get(String.valueOf(city));
            if (districts != null) {
                return districts.deepCopy().getAsJsonArray();
            }
        }
        return new JsonArray();
    }

    private JsonObject district(String city, String name) {
        for (JsonElement district : districts(city)) {
            if (district.getAsJsonObject().get("kecamatan").getAsString().equals(name)) {
                return district.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- products and posts

    private boolean onSale(JsonObject product) {
        JsonObject store = store(product.get("toko_id").getAsString());
        return store != null && "1".equals(str(store, "status_toko"));
    }

    private boolean matches(String keyword, JsonObject item, String... keys) {
        for (String key : keys) {
            String value = str(item, key);
            if (keyword != null && value != null && value.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    /** Newest first, each with its store's owner and name. */
    private JsonArray products(Test test) {
        JsonArray answer = new JsonArray();
        JsonArray products = shop().getAsJsonArray("products");
        for (int i = products.size() - 1; i >= 0; i--) {
            JsonObject product = products.get(i).getAsJsonObject().deepCopy();
            JsonObject store = store(product.get("toko_id").getAsString());
            product.addProperty("username_toko", store == null ? null : str(store, "username"));
            product.addProperty("nama_toko", store == null ? null : str(store, "nama_toko"));
            if (test.test(product)) {
                answer.add(product);
            }
        }
        return answer;
    }

    private JsonObject product(String barangId) {
        for (JsonElement product : shop().getAsJsonArray("products")) {
            if (product.getAsJsonObject().get("barang_id").getAsString().equals(barangId)) {
                return product.getAsJsonObject();
            }
        }
        return null;
    }

    /** Name, price, stock, weight (1..90000 g), category and picture of a product, or null when one is wrong. */
    private static String productError(Request r) {
        if (blank(r.param("namaproduk")) || blank(r.param("kategori")) || !image(r.param("media"))) {
            return "data produk tidak lengkap";
        }
        try {
            int berat = Integer.parseInt(r.param("berat"));
            if (Integer.parseInt(r.param("harga")) <= 0 || Integer.parseInt(r.param("stock")) < 0 || berat < 1 || berat > 90000) {
                return "harga, stok atau berat salah";
            }
        } catch (NumberFormatException e) {
            return "harga, stok atau berat bukan angka";
        }
        return null;
    }

    private JsonObject insertProduct(Request r) {
        JsonObject store = store(r.param("tokoid"));
        if (store == null || !"1".equals(str(store, "status_toko")) || productError(r) != null) {
            return status("gagal");
        }
        JsonObject product = new JsonObject();
        String id = nextId(shop().getAsJsonArray("products"), "id");
        product.addProperty("id", id);
        product.addProperty("barang_id", id);
        product.addProperty("produk_id", id);
        product.addProperty("toko_id", store.get("toko_id").getAsString());
        product.addProperty("status_produk", "1");
        product.addProperty("gambar", keepPicture("produk_" + id + ".webp", r.param("media")));
        setProduct(product, r);
        shop().getAsJsonArray("products").add(product);
        return status("sukses");
    }

    private JsonObject editProduct(Request r) {
        JsonObject product = product(r.param("barangid"));
        if (product == null || productError(r) != null) {
            return status("gagal");
        }
        setProduct(product, r);
        product.addProperty("gambar", keepPicture("produk_" + product.get("id").getAsString() + "_" + System.nanoTime() + ".webp", r.param("media")));
        return product.deepCopy();
    }

    private static void setProduct(JsonObject product, Request r) {
        product.addProperty("nama_produk", r.param("namaproduk"));
        product.addProperty("produk_detail", r.param("produk_detail"));
        product.addProperty("produk_manfaat_kandungan", r.param("manfaat_produk"));
        product.addProperty("harga", r.param("harga"));
        product.addProperty("stock", r.param("stock"));
        product.addProperty("kategori", r.param("kategori"));
        product.addProperty("berat", r.param("berat"));
    }

    /** Product posts of the timeline, newest first; with a keyword only those that name it. */
    private JsonArray productPosts(String keyword) {
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement post : shop().getAsJsonArray("posts")) {
            JsonObject data = post.getAsJsonObject().getAsJsonObject("data_post");
            if ("produk".equals(str(data, "jenis_post")) && (keyword == null || matches(keyword, data, "nama_produk", "isi_post"))) {
                posts.add(post.getAsJsonObject());
            }
        }
        posts.sort((a, b) -> b.getAsJsonObject("data_post").get("timestamp").getAsString()
                .compareTo(a.getAsJsonObject("data_post").get("timestamp").getAsString()));
        JsonArray answer = new JsonArray();
        posts.forEach(answer::add);
        return answer;
    }

    private JsonArray reported(String username) {
        JsonArray answer = new JsonArray();
        JsonElement ids = shop().getAsJsonObject("reports").get(String.valueOf(username));
        if (ids != null) {
            for (JsonElement id : ids.getAsJsonArray()) {
                answer.add(one("id_post", id.getAsString()));
            }
        }
        return answer;
    }

    // ---- orders

    private JsonArray orders() {
        return ordersData().getAsJsonArray("orders");
    }

    private JsonObject order(String id) {
        for (JsonElement order : orders()) {
            if (order.getAsJsonObject().get("id").getAsString().equals(id)) {
                return order.getAsJsonObject();
            }
        }
        return null;
    }

    /** A purchase from the checkout: checked against the product, its stock, the fee and the total. */
    private JsonObject insertOrder(Request r) {
        JsonObject product = product(String.valueOf(r.param("barang_id")));
        JsonObject store = store(String.valueOf(r.param("toko_id")));
        if (product == null || store == null || !product.get("toko_id").getAsString().equals(store.get("toko_id").getAsString())
                || !onSale(product) || blank(r.param("invoice")) || blank(r.param("ticketID")) || !invoiceStatus(r.param("invoice")).equals("-")) {
            return status("gagal");
        }
        try {
            int quantity = Integer.parseInt(r.param("jumlah_beli"));
            long total = (long) quantity * Integer.parseInt(product.get("harga").getAsString()) + Integer.parseInt(r.param("hargaongkir"))
                    + Integer.parseInt(shop().get("admin").getAsString());
            if (quantity < 1 || quantity > Integer.parseInt(product.get("stock").getAsString())
                    || total != Long.parseLong(r.param("jumlah_transaksi")) || !shop().get("admin").getAsString().equals(r.param("admin"))) {
                return status("gagal");
            }
        } catch (NumberFormatException e) {
            return status("gagal");
        }
        JsonObject order = new JsonObject();
        order.addProperty("id", nextId(orders(), "id"));
        String[][] fields = {{"idTmoney", "idTmoney"}, {"username", "username"}, {"username_toko", "username_toko"}, {"toko_id", "toko_id"},
                {"email_toko", "email_toko"}, {"barang_id", "barang_id"}, {"produk_id", "produk_id"}, {"kode_destination", "tujuan"},
                {"kurir_name", "kurir_name"}, {"nama_produk", "nama_produk"}, {"jumlah_beli", "jumlah_beli"}, {"jumlah_transaksi", "jumlah_transaksi"},
                {"no_resi", "no_resi"}, {"ongkir", "hargaongkir"}, {"admin", "admin"}, {"invoice_no", "invoice"}, {"ticket_id", "ticketID"},
                {"nama_penerima", "nama_penerima"}, {"hp_penerima", "hp_penerima"}, {"alamat", "alamat_penerima"}, {"email_user", "email_user"}};
        for (String[] field : fields) {
            order.addProperty(field[0], r.param(field[1]));
        }
        order.addProperty("status_transaksi", "0");
        order.addProperty("waktu_transaksi", time(0));
        order.add("waktu_expired", null);
        order.addProperty("user_level", "1");
        order.addProperty("gambar", str(product, "gambar"));
        order.addProperty("berat", str(product, "berat"));
        order.addProperty("harga_barang", str(product, "harga"));
        for (String key : new String[]{"nama_toko", "gambar_toko", "kode_origin", "kecamatan", "kota", "provinsi", "kodepos"}) {
            order.addProperty(key, str(store, key));
        }
        orders().add(order);
        return status("sukses");
    }

    /**
     * Orders whose invoice a test has set paid leave "0": the wallet is charged, the stock taken,
     * and the order is new ("4", to be accepted within two days) or, picked up, received ("8").
     */
    private void settlePayments() {
        for (JsonElement element : orders()) {
            JsonObject order = element.getAsJsonObject();
            if ("0".equals(str(order, "status_transaksi")) && server.isPaid(str(order, "invoice_no"))) {
                boolean pickup = str(order, "kurir_name").toLowerCase(Locale.ROOT).startsWith("ambil");
                order.addProperty("status_transaksi", pickup ? "8" : "4");
                order.addProperty("waktu_expired", pickup ? null : time(2));
                addStock(order, -1);
                JsonObject wallet = walletById(str(order, "idTmoney"));
                if (wallet != null) {
                    wallet.addProperty("balance", wallet.get("balance").getAsLong() - Long.parseLong(str(order, "jumlah_transaksi")));
                }
            }
        }
    }

    private void addStock(JsonObject order, int sign) {
        JsonObject product = product(str(order, "barang_id"));
        if (product != null) {
            product.addProperty("stock", String.valueOf(Integer.parseInt(product.get("stock").getAsString()) + sign * Integer.parseInt(str(order, "jumlah_beli"))));
        }
    }

    /** "-" when no order has this invoice. */
    private String invoiceStatus(String invoice) {
        settlePayments();
        for (JsonElement order : orders()) {
            if (order.getAsJsonObject().get("invoice_no").getAsString().equals(invoice)) {
                return str(order.getAsJsonObject(), "status_transaksi");
            }
        }
        return "-";
    }

    /** Paid orders of a buyer or a store owner, one row per ordered item; all statuses when none is given. */
    private JsonArray inquiry(String key, String username, String status) {
        settlePayments();
        JsonArray answer = new JsonArray();
        for (int i = orders().size() - 1; i >= 0; i--) {
            JsonObject order = orders().get(i).getAsJsonObject();
            String current = str(order, "status_transaksi");
            if (String.valueOf(username).equals(str(order, key)) && !"0".equals(current) && (status == null || status.equals(current))) {
                answer.add(order.deepCopy());
            }
        }
        return answer;
    }

    private JsonObject updateOrders(Request r) {
        try {
            return changeOrders(new JsonParser().parse(String.valueOf(r.param("barangbundle"))).getAsJsonArray());
        } catch (RuntimeException e) {
            return status("gagal");
        }
    }

    /** Every change must be a step the order may take, or none is made; shipping needs the receipt number. */
    private JsonObject changeOrders(JsonArray changes) {
        settlePayments();
        for (JsonElement change : changes) {
            JsonObject c = change.getAsJsonObject();
            JsonObject order = order(String.valueOf(str(c, "id")));
            if (order == null || !allowed(str(order, "status_transaksi"), str(c, "status")) || ("6".equals(str(c, "status")) && blank(str(c, "resi")))) {
                return status("gagal");
            }
        }
        for (JsonElement change : changes) {
            JsonObject c = change.getAsJsonObject();
            JsonObject order = order(str(c, "id"));
            String next = str(c, "status");
            order.addProperty("status_transaksi", next);
            order.addProperty("waktu_expired", "7".equals(next) ? time(2) : null);
            if ("6".equals(next)) {
                order.addProperty("no_resi", str(c, "resi"));
            } else if ("7".equals(next) && ordersData().getAsJsonObject("shipments").has(str(order, "no_resi"))) {
                JsonObject delivered = one("date", time(0));
                delivered.addProperty("desc", "DELIVERED TO [" + str(order, "nama_penerima").toUpperCase(Locale.ROOT) + "]");
                ordersData().getAsJsonObject("shipments").getAsJsonArray(str(order, "no_resi")).add(delivered);
            } else if ("9".equals(next)) {
                addStock(order, 1);
                JsonObject wallet = walletById(str(order, "idTmoney"));
                if (wallet != null) {
                    wallet.addProperty("balance", wallet.get("balance").getAsLong() + Long.parseLong(str(order, "jumlah_transaksi")));
                }
            }
        }
        return status("sukses");
    }

    private static boolean allowed(String from, String to) {
        for (String[] steps : NEXT_STATUS) {
            if (steps[0].equals(from)) {
                for (int i = 1; i < steps.length; i++) {
                    if (steps[i].equals(to)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // ---- JNE

    /** A receipt number is 13 to 16 letters and digits; one registered before is reported as such. */
    private JsonObject registerAwb(String awb) {
        JsonObject answer = new JsonObject();
        JsonObject shipments = ordersData().getAsJsonObject("shipments");
        if (awb == null || !awb.matches("[A-Za-z0-9]{13,16}")) {
            answer.addProperty("status", "failed");
            answer.addProperty("reason", "Invalid AWB number");
        } else if (shipments.has(awb)) {
            answer.addProperty("status", "failed");
            answer.addProperty("reason", "AWB " + awb + " already registered");
        } else {
            JsonObject received = one("date", time(0));
            received.addProperty("desc", "SHIPMENT RECEIVED BY JNE COUNTER OFFICER");
            shipments.add(awb, list(received));
            answer.addProperty("status", "success");
            answer.addProperty("reason", "AWB registered");
        }
        return answer;
    }

    private JsonObject trace(String awb) {
        JsonElement history = awb == null ? null : ordersData().getAsJsonObject("shipments").get(awb);
        JsonObject order = null;
        for (JsonElement element : orders()) {
            if (String.valueOf(awb).equals(str(element.getAsJsonObject(), "no_resi"))) {
                order = element.getAsJsonObject();
            }
        }
        JsonObject answer = new JsonObject();
        if (history == null || order == null) {
            answer.addProperty("error", "Cnote No. Not Found.");
            answer.addProperty("status", "false");
            return answer;
        }
        JsonObject cnote = one("cnote_no", awb);
        cnote.addProperty("cnote_receiver_name", str(order, "nama_penerima"));
        answer.add("cnote", cnote);
        answer.add("detail", list(one("cnote_shipper_name", str(order, "nama_toko"))));
        answer.add("history", history.deepCopy());
        return answer;
    }

    /** Prices per kilogram: city courier services within one city, the others between cities. */
    private JsonObject tariff(String from, String thru, String weight) {
        JsonObject answer = new JsonObject();
        String origin = from == null || from.length() < 3 ? null : from.substring(0, 3);
        String destination = thru == null || thru.length() < 3 ? null : thru.substring(0, 3);
        if (!knownCity(origin) || !knownCity(destination)) {
            answer.addProperty("error", "Origin or destination not found");
            return answer;
        }
        int kilograms;
        try {
            kilograms = Math.max(1, Integer.parseInt(weight));
        } catch (NumberFormatException e) {
            answer.addProperty("error", "Weight is not a number");
            return answer;
        }
        JsonObject rates = server.data("market-regions").getAsJsonObject().getAsJsonObject(origin.equals(destination) ? "tarif_dalam_kota" : "tarif_antar_kota");
        JsonArray prices = new JsonArray();
        for (String service : rates.keySet()) {
            JsonObject price = one("service_display", service);
            price.addProperty("price", String.valueOf(rates.get(service).getAsInt() * kilograms));
            prices.add(price);
        }
        answer.add("price", prices);
        return answer;
    }

    private boolean knownCity(String prefix) {
        for (String province : regions().keySet()) {
            for (String city : regions().getAsJsonObject(province).keySet()) {
                for (JsonElement district : districts(city)) {
                    if (prefix != null && district.getAsJsonObject().get("kode").getAsString().startsWith(prefix)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The recipient's address kept for a user: "get" reads it ("null" texts when none), "set" saves a complete one. */
    private JsonObject senderData(Request r) {
        String username = r.param("username");
        JsonObject senders = accounts().getAsJsonObject("senders");
        if ("set".equals(r.param("serving"))) {
            String[] keys = {"nama_sender", "hp_sender", "provinsi_sender", "kota_sender", "kecamatan_sender", "kodepost_sender", "alamat_sender", "origin_sender"};
            for (String key : keys) {
                if (blank(r.param(key))) {
                    return status("FAILED");
                }
            }
            JsonObject district = district(r.param("kota_sender"), r.param("kecamatan_sender"));
            if (blank(username) || district == null || !district.get("kode").getAsString().equals(r.param("origin_sender"))) {
                return status("FAILED");
            }
            JsonObject sender = one("namasend", r.param("nama_sender"));
            String[][] fields = {{"hpsend", "hp_sender"}, {"alamatsend", "alamat_sender"}, {"provinsisend", "provinsi_sender"},
                    {"kotasend", "kota_sender"}, {"kecamatansend", "kecamatan_sender"}, {"kodepostsend", "kodepost_sender"}, {"code", "origin_sender"}};
            for (String[] field : fields) {
                sender.addProperty(field[0], r.param(field[1]));
            }
            senders.add(username, sender);
            return status("SUCCESS");
        }
        JsonObject answer = status("SUCCESS");
        JsonElement sender = senders.get(String.valueOf(username));
        for (String key : new String[]{"namasend", "hpsend", "alamatsend", "provinsisend", "kotasend", "kecamatansend", "kodepostsend", "code"}) {
            answer.addProperty(key, sender == null ? "null" : str(sender.getAsJsonObject(), key));
        }
        return answer;
    }

    // ---- TMoney wallet and payment gateway

    private JsonObject wallet(String email) {
        JsonElement wallet = accounts().getAsJsonObject("tmoney").get(String.valueOf(email));
        return wallet == null ? null : wallet.getAsJsonObject();
    }

    private JsonObject walletById(String idTmoney) {
        for (String email : accounts().getAsJsonObject("tmoney").keySet()) {
            if (wallet(email).get("idTmoney").getAsString().equals(idTmoney)) {
                return wallet(email);
            }
        }
        return null;
    }

    /** "0" with the wallet; SI-007 without an activated one, SI-002 blocked, GL-035 not yet joined to the app by PIN. */
    private JsonObject login(String email) {
        JsonObject wallet = wallet(email);
        JsonObject answer = one("timeStamp", time(0));
        if (wallet == null || !wallet.get("active").getAsBoolean()) {
            answer.addProperty("resultCode", "SI-007");
        } else if (wallet.get("blocked").getAsBoolean()) {
            answer.addProperty("resultCode", "SI-002");
        } else if (!wallet.get("integrated").getAsBoolean()) {
            answer.addProperty("resultCode", "GL-035");
        } else {
            answer.addProperty("resultCode", "0");
            JsonObject user = new JsonObject();
            for (String key : new String[]{"idTmoney", "idFusion", "custName", "token"}) {
                user.add(key, wallet.get(key));
            }
            user.addProperty("balance", wallet.get("balance").getAsLong());
            answer.add("user", user);
        }
        return answer;
    }

    /** A new wallet waits for the activation code; an activated email is SI-007. */
    private JsonObject registerWallet(Request r) {
        String email = r.param("email");
        JsonObject wallet = wallet(email);
        if (blank(email) || blank(r.param("phoneNo")) || blank(r.param("password"))) {
            return one("resultCode", "GL-004");
        }
        if (wallet != null && wallet.get("active").getAsBoolean()) {
            return one("resultCode", "SI-007");
        }
        if (wallet == null) {
            wallet = one("idTmoney", "TM" + (2000 + accounts().getAsJsonObject("tmoney").size()));
            wallet.addProperty("idFusion", "+62" + r.param("phoneNo").replaceFirst("^0", ""));
            wallet.addProperty("token", "tok-" + Long.toHexString(random.nextLong()));
            wallet.addProperty("balance", 0);
            wallet.addProperty("pin", "");
            wallet.addProperty("integrated", true);
            wallet.addProperty("blocked", false);
            accounts().getAsJsonObject("tmoney").add(email, wallet);
        }
        wallet.addProperty("custName", r.param("username"));
        wallet.addProperty("active", false);
        wallet.addProperty("activationCode", String.format(Locale.ROOT, "%06d", random.nextInt(1000000)));
        JsonObject answer = one("resultCode", "0");
        answer.add("idTmoney", wallet.get("idTmoney"));
        answer.add("activationCode", wallet.get("activationCode"));
        return answer;
    }

    private JsonObject verifyWallet(Request r) {
        JsonObject wallet = wallet(r.param("email"));
        if (wallet == null || !wallet.get("idTmoney").getAsString().equals(r.param("idTmoney"))) {
            return one("resultCode", "186");
        }
        if (wallet.get("active").getAsBoolean()) {
            return one("resultCode", "189");
        }
        if (!String.valueOf(str(wallet, "activationCode")).equals(r.param("code"))) {
            return one("resultCode", "186");
        }
        wallet.addProperty("active", true);
        wallet.remove("activationCode");
        return one("resultCode", "0");
    }

    /** Joins an existing wallet to the app with its PIN: GL-010 for a wrong PIN, WI-001 when joined already. */
    private JsonObject integrateWallet(Request r) {
        JsonObject wallet = wallet(r.param("username"));
        if (wallet == null || !wallet.get("active").getAsBoolean()) {
            return one("resultCode", "SI-007");
        }
        if (!wallet.get("pin").getAsString().equals(r.param("pin"))) {
            return one("resultCode", "GL-010");
        }
        if (wallet.get("integrated").getAsBoolean()) {
            return one("resultCode", "WI-001");
        }
        wallet.addProperty("integrated", true);
        return one("resultCode", "0");
    }

    /** A ticket for a bill of this merchant, asked with a wallet's login token. */
    private JsonObject ticket(Request r) {
        JsonObject payer = null;
        for (String email : accounts().getAsJsonObject("tmoney").keySet()) {
            if (wallet(email).get("token").getAsString().equals(r.param("token"))) {
                payer = wallet(email);
            }
        }
        if (payer == null || !accounts().get("merchant").getAsString().equals(r.param("merchant_id")) || blank(r.param("invoice"))
                || blank(r.param("amount")) || !r.param("amount").matches("[1-9][0-9]*")) {
            JsonObject answer = one("resultCode", "GL-004");
            answer.addProperty("resultDesc", "Invalid ticket request");
            return answer;
        }
        String ticketId = "TCK-" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        JsonObject ticket = one("invoice", r.param("invoice"));
        ticket.addProperty("amount", r.param("amount"));
        ticket.add("idTmoney", payer.get("idTmoney"));
        accounts().getAsJsonObject("tickets").add(ticketId, ticket);
        JsonObject answer = one("resultCode", "0");
        answer.addProperty("ticketID", ticketId);
        return answer;
    }

    /** The gateway's payment page: the bill stays unpaid until a test sets its invoice paid. */
    private NanoHTTPD.Response paymentPage(Request r) {
        JsonElement ticket = accounts().getAsJsonObject("tickets").get(String.valueOf(r.param("ticketID")));
        if (ticket == null) {
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, "text/html", "<html><body>Tiket tidak dikenal</body></html>");
        }
        String invoice = ticket.getAsJsonObject().get("invoice").getAsString();
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "text/html", "<html><body><p>" + invoice + "</p><p>Rp "
                + ticket.getAsJsonObject().get("amount").getAsString() + "</p><p>" + (server.isPaid(invoice) ? "LUNAS" : "BELUM DIBAYAR") + "</p></body></html>");
    }

    // ---- users and email addresses

    private JsonObject users() {
        return accounts().getAsJsonObject("users");
    }

    private String userByEmail(String email) {
        for (String username : users().keySet()) {
            if (users().getAsJsonObject(username).get("email").getAsString().equalsIgnoreCase(String.valueOf(email))) {
                return username;
            }
        }
        return null;
    }

    private static JsonObject servletAnswer(String status, String key, String code, String text) {
        JsonObject message = one("code", code);
        message.addProperty("text", text);
        JsonObject answer = status(status);
        answer.add(key, message);
        return answer;
    }

    private JsonObject emailValid(Request r) {
        JsonElement user = users().get(String.valueOf(r.param("username")));
        if (user == null) {
            return servletAnswer("FAILED", "message", "1001", "User not found");
        }
        return servletAnswer("SUCCESS", "message", "0000", user.getAsJsonObject().get("email_valid").getAsBoolean() ? "VALID" : "NOT_VALID");
    }

    /** A new six-digit code for the user of this address, sent to it; 3031 when no user has it. */
    private JsonObject sendEmailCode(String email, String subject) {
        String username = userByEmail(email);
        if (username == null) {
            return servletAnswer("FAILED", "errormsg", "3031", "Email not registered");
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        users().getAsJsonObject(username).addProperty("email_code", code);
        server.sms(email, subject + ": " + code);
        return servletAnswer("SUCCESS", "errormsg", "0000", "Email sent");
    }

    private JsonObject validateEmailCode(Request r) {
        String username = userByEmail(r.param("email"));
        JsonObject user = username == null ? null : users().getAsJsonObject(username);
        if (user == null || !user.has("email_code") || !user.get("email_code").getAsString().equals(r.param("code"))) {
            return servletAnswer("FAILED", "errormsg", "1002", "Wrong code");
        }
        user.remove("email_code");
        user.addProperty("email_valid", true);
        return servletAnswer("SUCCESS", "errormsg", "0000", "Email verified");
    }

    private JsonObject emailFree(Request r) {
        String owner = userByEmail(r.param("email"));
        if (blank(r.param("email")) || !r.param("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return servletAnswer("FAILED", "message", "3033", "Email not valid");
        }
        if (owner != null && !owner.equals(r.param("parameter"))) {
            return servletAnswer("FAILED", "message", "3032", "Email already registered");
        }
        return servletAnswer("SUCCESS", "message", "0000", "Email available");
    }

    /** A changed address must be verified again. */
    private JsonObject renewEmail(Request r) {
        JsonElement user = users().get(String.valueOf(r.param("username")));
        String owner = userByEmail(r.param("new_email"));
        if (user == null || !user.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(String.valueOf(r.param("old_email")))
                || blank(r.param("new_email")) || (owner != null && !owner.equals(r.param("username")))) {
            return servletAnswer("FAILED", "message", "1003", "Email not changed");
        }
        user.getAsJsonObject().addProperty("email", r.param("new_email"));
        user.getAsJsonObject().addProperty("email_valid", false);
        return servletAnswer("SUCCESS", "message", "0000", "Email changed");
    }

    private JsonObject userCheck(Request r) {
        JsonElement user = users().get(String.valueOf(r.param("username")));
        if (user == null) {
            return status("FAILED");
        }
        JsonObject answer = status("SUCCESS");
        JsonObject u = user.getAsJsonObject();
        answer.add("msisdn", u.get("phone"));
        answer.add("email", u.get("email"));
        answer.add("emailsetting", u.get("emailsetting"));
        answer.add("phonesetting", u.get("phonesetting"));
        answer.add("statmessage", u.get("statmessage"));
        return answer;
    }

    // ---- helpers

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** Base64 text of a picture, as the app sends it (with line breaks). */
    private static boolean image(String base64) {
        try {
            return !blank(base64) && Base64.getMimeDecoder().decode(base64).length > 0;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static JsonObject status(String status) {
        return one("status", status);
    }

    private static JsonObject one(String key, String value) {
        JsonObject object = new JsonObject();
        object.addProperty(key, value);
        return object;
    }

    private static JsonArray list(JsonElement item) {
        JsonArray list = new JsonArray();
        list.add(item);
        return list;
    }

    private static String nextId(JsonArray items, String key) {
        int max = 0;
        for (JsonElement item : items) {
            max = Math.max(max, Integer.parseInt(item.getAsJsonObject().get(key).getAsString()));
        }
        return String.valueOf(max + 1);
    }

    private static JsonArray page(JsonArray items, String offset) {
        int from;
        try {
            from = Math.max(0, Integer.parseInt(offset));
        } catch (NumberFormatException e) {
            from = 0;
        }
        JsonArray answer = new JsonArray();
        for (int i = from; i < items.size() && i < from + PAGE; i++) {
            answer.add(items.get(i));
        }
        return answer;
    }

    private static String time(int daysLater) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(daysLater)));
    }
}
