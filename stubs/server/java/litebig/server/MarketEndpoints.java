/*
 * Part of the stand-in server: the marketplace and SocioCommerce calls. Stores and products live in
 * data/market-shop.json, orders, shipments and the recipients' addresses in data/market-orders.json,
 * provinces, cities, districts and JNE tariffs in data/market-regions.json; the buyers and their
 * wallets are those of AccountEndpoints, the product posts those of TimelineEndpoints. An order is
 * inserted unpaid (status "0"); once a test sets its IPG ticket paid it becomes new ("4", or
 * received "8" when picked up) and the ticket is taken from the buyer's wallet, and then it moves
 * 4 -> 5 | 9, 5 -> 6 | 8, 6 -> 7, 7 -> 8 (9, refused, gives the money back).
 */
package litebig.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import fi.iki.elonen.NanoHTTPD;

class MarketEndpoints {
    private static final int PAGE = 10;
    private static final String JNE = "apiv2.jne.co.id/tracing/api/";
    private static final String[][] NEXT_STATUS = {{"4", "5", "9"}, {"5", "6", "8"}, {"6", "7"}, {"7", "8"}};

    private final StandInServer server;
    private final AccountEndpoints accounts;

    private MarketEndpoints(StandInServer server) {
        this.server = server;
        this.accounts = new AccountEndpoints(server);
    }

    static void register(StandInServer server) {
        MarketEndpoints m = new MarketEndpoints(server);
        // stores
        server.api("getToko", r -> m.storesWhere("username", r.param("username"), false));
        server.api("gettokocheck", r -> m.storesWhere("username", r.param("username"), true));
        server.api("gettokobyid", r -> m.storesWhere("toko_id", r.param("toko_id"), false));
        server.api("gettoko", r -> m.storesWhere("status_toko", "1", false));
        server.api("cekToko", r -> status(m.storeNamed(r.param("nama_toko"), null) == null ? "1" : "0"));
        server.api("insertToko", m::insertToko);
        server.api("updatetoko", m::updateToko);
        server.folder("tmoney/files/", m::picture);
        server.api("getprovbill", r -> m.provinces());
        server.api("getcitybill", r -> m.cities(r.param("province")));
        server.api("getkecamatanbill", r -> m.districts(r.param("kab_kota")));
        // products
        server.api("getproduktoko", r -> m.products(p -> p.get("toko_id").getAsString().equals(r.param("market"))));
        server.api("getdetailproduktoko", r -> m.products(p -> p.get("produk_id").getAsString().equals(r.param("produkid"))));
        server.api("barangtimeline", r -> page(m.products(m::onSale), r.param("offset")));
        server.api("searchbarangtimeline", r -> m.products(p -> m.onSale(p) && m.matches(r.param("keyword"), p, "nama_produk", "kategori", "nama_toko")));
        server.api("insertproduk", m::insertProduct);
        server.api("editProduk", m::editProduct);
        // checkout and orders
        server.api("getadminbarang", r -> list(one("admin", m.shop().get("admin").getAsString())));
        server.api("inserttransaksiclone2", m::insertOrder);
        server.api("getinquiryPembeli", r -> m.inquiry("username", r.param("username"), r.param("status")));
        server.api("getinquiryPenjualan", r -> m.inquiry("username_toko", r.param("username_toko"), r.param("status")));
        server.api("updatemarkettrans", m::updateOrders);
        server.api("statustransaksi", r -> {
            JsonObject change = one("id", r.param("id"));
            change.addProperty("status", r.param("status"));
            change.addProperty("resi", r.param("resi"));
            return m.changeOrders(list(change));
        });
        server.api("getstatusprodukmarket", r -> one("data", m.invoiceStatus(r.param("invoice_number"))));
        server.api("register_retailawb", r -> m.registerAwb(r.param("awb_resi")));
        server.api("trace_tracking", r -> m.trace(r.param("awb_resi")));
        server.outside(JNE + "pricedev", r -> m.tariff(r.param("from"), r.param("thru"), r.param("weight")));
        server.outside("www.jne.co.id/id/tracking/trace", r -> m.tracePage(r.param("awb")));
        server.outside("sumatera.app-host.example/DaredevilLoginRecomendAgain/SenderDataServlet", m::senderData);
    }

    private interface Test {
        boolean test(JsonObject item);
    }

    private JsonObject shop() {
        return server.data("market-shop").getAsJsonObject();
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
     * Orders whose IPG ticket a test has set paid, and the wallet was charged, leave "0": the stock
     * taken, and the order is new ("4", to be accepted within two days) or, picked up, received ("8").
     */
    private void settlePayments() {
        for (JsonElement element : orders()) {
            JsonObject order = element.getAsJsonObject();
            if ("0".equals(str(order, "status_transaksi")) && accounts.paidTicket(str(order, "ticket_id"))) {
                boolean pickup = str(order, "kurir_name").toLowerCase(Locale.ROOT).startsWith("ambil");
                order.addProperty("status_transaksi", pickup ? "8" : "4");
                order.addProperty("waktu_expired", pickup ? null : time(2));
                addStock(order, -1);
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
                JsonObject wallet = accounts.walletById(str(order, "idTmoney"));
                if (wallet != null) {
                    accounts.add(wallet, Long.parseLong(str(order, "jumlah_transaksi")));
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

    /** JNE's tracking page: its form, and the history of the receipt number asked, or that none is known. */
    private NanoHTTPD.Response tracePage(String awb) {
        StringBuilder body = new StringBuilder("<h1>Lacak Kiriman</h1><form><input name=\"awb\"/><button>Lacak</button></form>");
        if (awb != null) {
            awb = awb.replaceAll("[^A-Za-z0-9]", "");
            JsonElement history = ordersData().getAsJsonObject("shipments").get(awb);
            if (history == null) {
                body.append("<p>Nomor resi ").append(awb).append(" tidak ditemukan.</p>");
            } else {
                body.append("<h2>").append(awb).append("</h2><ul>");
                for (JsonElement step : history.getAsJsonArray()) {
                    body.append("<li>").append(str(step.getAsJsonObject(), "date")).append(" ").append(str(step.getAsJsonObject(), "desc")).append("</li>");
                }
                body.append("</ul>");
            }
        }
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "text/html", "<html><body>" + body + "</body></html>");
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
        JsonObject senders = ordersData().getAsJsonObject("senders");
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
