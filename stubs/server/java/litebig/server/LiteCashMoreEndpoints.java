/*
 * Part of the stand-in server: the calls of LiteCash's donations, events, qurban, iPaymu payments,
 * Kulbig classes and Blanja (data/litecash-more-*.json), on the users, wallets and IPG tickets of
 * AccountEndpoints.
 * Billing (the T-Money IPG tickets, iPaymu virtual accounts and store codes, a manual qurban
 * transfer) is a plain stand-in: everything stays unpaid until a test calls setPaid with the IPG
 * ticketID, the iPaymu trx id or the manual transfer's id_qurban. What was bought with a paid one
 * (a donation, a qurban stage, an event ticket, a Kulbig class) then counts as paid, and a paid
 * ticket is taken from the LiteCash balance; one the balance cannot cover fails and stays unpaid.
 */
package litebig.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import fi.iki.elonen.NanoHTTPD;

class LiteCashMoreEndpoints {
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final StandInServer server;
    private final AccountEndpoints accounts;

    private LiteCashMoreEndpoints(StandInServer server) {
        this.server = server;
        this.accounts = new AccountEndpoints(server);
    }

    static void register(StandInServer server) {
        new LiteCashMoreEndpoints(server).routes();
    }

    private void routes() {
        server.api("cekadmin", request -> object("admin", fee(request.param("kodetransaksi"))));
        server.outside("www.blanja.com/", request -> html("Blanja", "<h1>Blanja</h1><p>Belanja online (halaman pengganti).</p>"));
        // donations
        server.api("subdonasi", request -> donationTotals());
        server.api("getDonasi", request -> donationDescriptions());
        server.api("getartikeldonasi", this::donationArticles);
        server.api("pilihdonasi", this::donors);
        server.api("insertdonasi2", this::insertDonation);
        server.api("getStatusDonasi", request -> object("data", isPaidTicket(request.param("ticket_id"), donasi().getAsJsonArray("donasi")) ? "1" : "0"));
        // iPaymu
        server.api("getsessionid", this::session);
        server.api("constorepay", this::storePayment);
        for (String bank : new String[]{"va_bni", "va_cimb", "va_bag"}) {
            server.api(bank, this::virtualAccount);
        }
        server.api("detailtrans", this::transactionDetail);
        server.api("gethistoryipay", this::paymentHistory);
        server.api("deletetrans", this::deleteTransaction);
        server.api("updatestatipaymu", this::updatePaymentStatus);
        // events
        server.api("geteventkat", request -> withFileUrls(event().get("kategori"), "banner", request));
        server.api("geteventclass", request -> event().get("kelas"));
        server.api("signupevent3", this::signUpEvent);
        server.api("getdaftarevent", request -> registrations(request.param("id_tmoney")));
        server.api("updateuserevent", this::updateRegistration);
        server.api("confirmevent", this::confirmEvent);
        server.api("getkonfirmasievent", request -> filter(event().getAsJsonArray("konfirmasi"), "iddaftar", request.param("iddaftar")));
        server.api("insertInquiryEvent", this::eventInquiry);
        server.api("getstatusevent", this::eventStatus);
        // regions
        server.api("getProvince", request -> object("province", wilayah().get("province")));
        server.api("getCity", request -> {
            JsonElement cities = wilayah().getAsJsonObject("city").get(String.valueOf(request.param("provinsi_id")));
            return object("city", cities == null ? new JsonArray() : cities);
        });
        // qurban
        server.api("getQurbanActive", request -> {
            JsonElement aktif = qurban().getAsJsonObject("aktif").get(String.valueOf(request.param("kategori")));
            return object("data", array(object("status", aktif == null ? "0" : aktif.getAsString())));
        });
        server.api("getHargaQurban", request -> copy(qurban(), "harga", "admin"));
        server.api("getCicilanQurban", request -> copy(qurban(), "harga_1", "harga_2"));
        server.api("insertQurban", this::insertQurban);
        server.api("getDataQurban", this::paidQurban);
        server.api("getstatusqurban", request -> object("data", isPaidTicket(request.param("ticketID"), qurban().getAsJsonArray("qurban")) ? "4" : "0"));
        server.api("transferQurban", this::transferQurban);
        server.api("getQurbanManual", this::manualQurban);
        // Kulbig
        server.api("getkatkulbig", request -> kulbig().get("kategori"));
        server.api("getClassKulbig", request -> object("classKulbig", classes(request.param("kategori"))));
        server.api("signupkulbig", this::signUpKulbig);
        server.api("cekuserkulbig", request -> participant(request.param("Email"), request.param("class")));
        server.api("updateUserKulbig", this::updateClassStatus);
        server.api("confirm", this::confirmKulbig);
        server.api("getConfirm", request -> object("dataKonfirmasiKulbig", filter(filter(kulbig().getAsJsonArray("konfirmasi"),
                "email", request.param("email")), "class", request.param("class"))));
        server.api("getstatuskulbig", request -> object("data", classStatus(request.param("email"), request.param("kulbig"))));
    }

    // ---- admin fees of the LiteCash products ----

    private String fee(String code) {
        JsonElement fee = code == null ? null : ipaymu().getAsJsonObject("fees").get(code);
        return fee == null ? "0" : fee.getAsString();
    }

    /** Whether one of the records was bought with this ticket and the ticket is paid. */
    private boolean isPaidTicket(String ticketID, JsonArray records) {
        return accounts.paidTicket(ticketID) && find(records, "ticket", ticketID) != null;
    }

    // ---- donations ----

    private JsonObject donasi() {
        return server.data("litecash-more-donasi").getAsJsonObject();
    }

    private boolean isPaidDonation(JsonObject donation) {
        return donation.has("lunas") || (donation.has("ticket") && accounts.paidTicket(donation.get("ticket").getAsString()))
                || (donation.has("trx") && server.isPaid(donation.get("trx").getAsString()));
    }

    private Object donationTotals() {
        JsonArray answer = new JsonArray();
        for (JsonElement jenis : donasi().getAsJsonArray("jenis")) {
            JsonObject j = jenis.getAsJsonObject();
            long sum = 0;
            int donors = 0;
            for (JsonElement donation : donasi().getAsJsonArray("donasi")) {
                JsonObject d = donation.getAsJsonObject();
                if (d.get("jenis").getAsString().equals(j.get("jenis_id").getAsString()) && isPaidDonation(d)) {
                    sum += d.get("jumlah").getAsLong();
                    donors++;
                }
            }
            JsonObject totals = object("jumlah_donator", String.valueOf(donors));
            totals.addProperty("jumlah_donasi", String.valueOf(sum));
            JsonObject item = copy(j, "jenis_id", "nama_jenis");
            item.add("data", array(totals));
            answer.add(item);
        }
        return answer;
    }

    private Object donationDescriptions() {
        JsonArray answer = new JsonArray();
        for (JsonElement jenis : donasi().getAsJsonArray("jenis")) {
            answer.add(copy(jenis.getAsJsonObject(), "nama", "deskripsi", "posisi", "tanggal", "foto", "link"));
        }
        return answer;
    }

    private Object donationArticles(Request request) {
        JsonObject jenis = find(donasi().getAsJsonArray("jenis"), "jenis_id", request.param("tipe"));
        if (jenis == null || jenis.getAsJsonArray("artikel").size() == 0) {
            return "kosong";
        }
        return object("data", jenis.get("artikel"));
    }

    private Object donors(Request request) {
        JsonArray answer = new JsonArray();
        for (JsonElement donation : donasi().getAsJsonArray("donasi")) {
            JsonObject d = donation.getAsJsonObject();
            if (d.get("jenis").getAsString().equals(request.param("tipe")) && isPaidDonation(d)) {
                JsonObject donor = object("nama_donator", d.get("donator").getAsString());
                donor.addProperty("pesan", d.get("pesan").getAsString());
                donor.addProperty("jam", d.get("jam").getAsString());
                donor.addProperty("tanggal", d.get("tanggal").getAsString());
                donor.addProperty("nominal", d.get("jumlah").getAsInt());
                answer.add(donor);
            }
        }
        return object("data", answer);
    }

    /** A donation paid through an IPG ticket; it counts once the ticket is paid. */
    private Object insertDonation(Request request) {
        if (accounts.ticket(request.param("ticket_id")) == null || find(donasi().getAsJsonArray("jenis"), "jenis_id", request.param("jenis")) == null) {
            return object("status", "gagal");
        }
        JsonObject donation = new JsonObject();
        for (String key : new String[]{"jenis", "donator", "pesan", "tanggal", "jam", "jumlah", "admin", "invoice"}) {
            donation.addProperty(key, request.param(key));
        }
        donation.addProperty("ticket", request.param("ticket_id"));
        donasi().getAsJsonArray("donasi").add(donation);
        return object("status", "sukses");
    }

    // ---- iPaymu (billing: unpaid until a test's setPaid with the trx id) ----

    private JsonObject ipaymu() {
        return server.data("litecash-more-ipaymu").getAsJsonObject();
    }

    private Object session(Request request) {
        JsonArray sessions = ipaymu().getAsJsonArray("sessions");
        JsonObject session = object("sessionID", "SES" + (5000001 + sessions.size()));
        session.addProperty("product", request.param("product"));
        session.addProperty("price", request.param("price"));
        sessions.add(session);
        return object("sessionID", session.get("sessionID").getAsString());
    }

    private Object storePayment(Request request) {
        JsonObject session = find(ipaymu().getAsJsonArray("sessions"), "sessionID", request.param("sessionID"));
        if (session == null || session.has("trx")) {
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.BAD_REQUEST, NanoHTTPD.MIME_PLAINTEXT, "session tidak berlaku");
        }
        JsonObject trx = newTransaction(request, request.param("total"), "0");
        trx.addProperty("kode_pembayaran", "LBG" + (880000 + trx.get("id").getAsInt()));
        session.addProperty("trx", trx.get("id").getAsString());
        return object("trx_id", trx.get("id").getAsInt());
    }

    private Object virtualAccount(Request request) {
        JsonObject trx = newTransaction(request, request.param("price"), request.param("posmetode"));
        trx.addProperty("va", "8808" + String.format("%012d", 1020000L + trx.get("id").getAsInt()));
        trx.addProperty("kode_pembayaran", trx.get("va").getAsString());
        JsonObject answer = object("Status", 200);
        answer.addProperty("id", trx.get("id").getAsInt());
        return answer;
    }

    /** An unpaid transaction that expires in a day; a donation made with it counts once it is paid. */
    private JsonObject newTransaction(Request request, String harga, String posisi) {
        JsonArray all = ipaymu().getAsJsonArray("trx");
        int id = 4001;
        for (JsonElement t : all) {
            id = Math.max(id, t.getAsJsonObject().get("id").getAsInt() + 1);
        }
        long price = Long.parseLong(harga);
        long admin = Long.parseLong(fee(request.param("prodid")));
        JsonObject trx = new JsonObject();
        trx.addProperty("id", id);
        trx.addProperty("nama_produk", request.param("produk"));
        trx.addProperty("metode_pembayaran", request.param("metode"));
        trx.addProperty("posisi_metode", posisi);
        trx.addProperty("harga", String.valueOf(price));
        trx.addProperty("admin", String.valueOf(admin));
        trx.addProperty("total", String.valueOf(price + admin));
        trx.addProperty("tanggal_trx", now("yyyy-MM-dd HH:mm:ss"));
        trx.addProperty("millist_expired", String.valueOf(System.currentTimeMillis() + DAY));
        trx.addProperty("status", "0");
        trx.addProperty("jenis_payment", request.param("jenispayment"));
        trx.addProperty("produk_id", request.param("prodid"));
        trx.addProperty("username", request.param("username"));
        trx.addProperty("email", request.param("email"));
        all.add(trx);
        JsonObject jenis = find(donasi().getAsJsonArray("jenis"), "kode", request.param("prodid"));
        if ("DONASI".equals(request.param("jenispayment")) && jenis != null) {
            JsonObject donation = object("jenis", jenis.get("jenis_id").getAsString());
            donation.addProperty("donator", String.valueOf(request.param("donatur")));
            donation.addProperty("pesan", request.param("pesan") == null ? "" : request.param("pesan"));
            donation.addProperty("tanggal", now("yyyy-MM-dd"));
            donation.addProperty("jam", now("HH:mm:ss"));
            donation.addProperty("jumlah", String.valueOf(price));
            donation.addProperty("trx", String.valueOf(id));
            donasi().getAsJsonArray("donasi").add(donation);
        }
        return trx;
    }

    private JsonObject trx(String id) {
        return find(ipaymu().getAsJsonArray("trx"), "id", id);
    }

    /** "4" once paid; a status set through updatestatipaymu otherwise. */
    private String status(JsonObject trx) {
        return server.isPaid(trx.get("id").getAsString()) ? "4" : trx.get("status").getAsString();
    }

    private Object transactionDetail(Request request) {
        JsonObject trx = trx(request.param("id_trx"));
        JsonObject answer = new JsonObject();
        JsonArray local = new JsonArray();
        if (trx != null) {
            JsonObject ipaymu = object("ID", trx.get("id").getAsInt());
            ipaymu.addProperty("Va", trx.has("va") ? trx.get("va").getAsString() : null);
            answer.add("data_ipaymu", ipaymu);
            JsonObject row = copy(trx, "nama_produk", "metode_pembayaran", "posisi_metode", "kode_pembayaran", "harga", "admin", "total",
                    "tanggal_trx", "millist_expired", "jenis_payment");
            row.addProperty("id_transaction", "IPY" + trx.get("id").getAsString());
            row.addProperty("status", status(trx));
            local.add(row);
        }
        answer.add("data_local", local);
        return answer;
    }

    private Object paymentHistory(Request request) {
        JsonArray answer = new JsonArray();
        JsonArray all = ipaymu().getAsJsonArray("trx");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject trx = all.get(i).getAsJsonObject();
            if (String.valueOf(request.param("username")).equals(str(trx, "username"))) {
                JsonObject row = copy(trx, "nama_produk", "posisi_metode", "tanggal_trx", "millist_expired", "produk_id", "jenis_payment");
                row.addProperty("trx_id", trx.get("id").getAsString());
                row.addProperty("status", status(trx));
                answer.add(row);
            }
        }
        return answer;
    }

    /** Only an unpaid transaction is taken back, with the donation made with it. */
    private Object deleteTransaction(Request request) {
        JsonObject trx = trx(request.param("idtrx"));
        if (trx == null || !"0".equals(status(trx))) {
            return object("status", "failed");
        }
        ipaymu().getAsJsonArray("trx").remove(trx);
        donasi().getAsJsonArray("donasi").remove(find(donasi().getAsJsonArray("donasi"), "trx", trx.get("id").getAsString()));
        return object("status", "success");
    }

    /** Only an unpaid transaction changes status, and only to expired once its time is over. */
    private Object updatePaymentStatus(Request request) {
        JsonObject trx = trx(request.param("kodetrx"));
        if (trx == null || !"0".equals(status(trx)) || !"5".equals(request.param("status"))
                || Long.parseLong(trx.get("millist_expired").getAsString()) > System.currentTimeMillis()) {
            return object("status", "failed");
        }
        trx.addProperty("status", "5");
        return object("status", "success");
    }

    // ---- events ----

    private JsonObject event() {
        return server.data("litecash-more-event").getAsJsonObject();
    }

    private Object signUpEvent(Request request) {
        JsonArray daftar = event().getAsJsonArray("daftar");
        if (find(event().getAsJsonArray("kategori"), "id_data", request.param("id_event")) == null || request.param("idTmoney") == null) {
            return object("status", "gagal");
        }
        for (JsonElement d : daftar) {
            JsonObject r = d.getAsJsonObject();
            if (r.get("id_event").getAsString().equals(request.param("id_event")) && r.get("id_tmoney").getAsString().equals(request.param("idTmoney"))) {
                return object("status", "sudah terdaftar");
            }
        }
        JsonObject registration = object("id_daftar", String.valueOf(801 + daftar.size()));
        registration.addProperty("id_event", request.param("id_event"));
        registration.addProperty("id_tmoney", request.param("idTmoney"));
        registration.addProperty("email", request.param("email"));
        registration.addProperty("msisdn", request.param("msisdn"));
        for (String key : new String[]{"nama", "alamat", "provinsi", "kota", "kaos"}) {
            registration.addProperty(key, request.param(key));
        }
        registration.addProperty("sosial_media", request.param("medsos"));
        registration.addProperty("update_usaha", request.param("usaha"));
        registration.addProperty("status_transaksi", "0");
        daftar.add(registration);
        return object("status", "sukses");
    }

    /** The registration's status, "4" once the ticket bought for it is paid. */
    private JsonObject registration(String id) {
        JsonObject registration = find(event().getAsJsonArray("daftar"), "id_daftar", id);
        if (registration != null && registration.has("ticket") && accounts.paidTicket(registration.get("ticket").getAsString())) {
            registration.addProperty("status_transaksi", "4");
        }
        return registration;
    }

    private Object registrations(String idTmoney) {
        JsonArray answer = new JsonArray();
        for (JsonElement d : filter(event().getAsJsonArray("daftar"), "id_tmoney", idTmoney)) {
            answer.add(copy(registration(d.getAsJsonObject().get("id_daftar").getAsString()), "id_daftar", "id_event", "nama",
                    "update_usaha", "alamat", "provinsi", "kota", "sosial_media", "status_transaksi", "kaos"));
        }
        return answer;
    }

    /** The app's own steps; "4" (paid, ticket issued) comes only from a paid ticket. */
    private Object updateRegistration(Request request) {
        JsonObject registration = registration(request.param("iddaftar"));
        if (registration == null || "4".equals(registration.get("status_transaksi").getAsString()) || "4".equals(request.param("status"))) {
            return object("status", "gagal");
        }
        registration.addProperty("status_transaksi", request.param("status"));
        return object("status", "sukses");
    }

    private Object confirmEvent(Request request) {
        if (registration(request.param("iddaftar")) == null) {
            return object("status", "gagal");
        }
        JsonObject confirmation = object("iddaftar", request.param("iddaftar"));
        confirmation.addProperty("bank", request.param("bank"));
        confirmation.addProperty("noRek", request.param("norek"));
        confirmation.addProperty("namaNasabah", request.params("nama").isEmpty() ? null : request.params("nama").get(0));
        confirmation.addProperty("tgl_transfer", request.param("date"));
        confirmation.addProperty("biaya", request.param("biaya"));
        event().getAsJsonArray("konfirmasi").add(confirmation);
        return object("status", "sukses");
    }

    private Object eventInquiry(Request request) {
        JsonObject registration = registration(request.param("id_daftar"));
        if (registration == null || accounts.ticket(request.param("ticketID")) == null) {
            return object("status", "gagal");
        }
        registration.addProperty("ticket", request.param("ticketID"));
        return object("status", "sukses");
    }

    private Object eventStatus(Request request) {
        JsonObject registration = registration(request.param("iddaftar"));
        return registration == null ? new JsonArray() : array(copy(registration, "status_transaksi"));
    }

    private JsonObject wilayah() {
        return server.data("litecash-more-wilayah").getAsJsonObject();
    }

    // ---- qurban ----

    private JsonObject qurban() {
        return server.data("litecash-more-qurban").getAsJsonObject();
    }

    private int nextQurbanId() {
        return 301 + qurban().getAsJsonArray("qurban").size() + qurban().getAsJsonArray("manual").size();
    }

    /** A stage paid with LiteCASH through an IPG ticket; it counts once the ticket is paid. */
    private Object insertQurban(Request request) {
        if (accounts.ticket(request.param("no_ticket")) == null) {
            return object("id_qurban", null);
        }
        JsonObject record = object("id_qurban", String.valueOf(nextQurbanId()));
        for (String key : new String[]{"username", "custName", "pengqurbanName", "email", "jumlah", "total", "bayar", "no_invoice", "datetime", "idTmoney"}) {
            record.addProperty(key, request.param(key));
        }
        record.addProperty("cara_bayar", request.param("metode"));
        record.addProperty("ticket", request.param("no_ticket"));
        qurban().getAsJsonArray("qurban").add(record);
        return object("id_qurban", record.get("id_qurban").getAsString());
    }

    private Object paidQurban(Request request) {
        JsonArray answer = new JsonArray();
        for (JsonElement r : filter(qurban().getAsJsonArray("qurban"), "idTmoney", request.param("idTmoney"))) {
            if (accounts.paidTicket(r.getAsJsonObject().get("ticket").getAsString())) {
                answer.add(copy(r.getAsJsonObject(), "id_qurban", "cara_bayar"));
            }
        }
        return answer;
    }

    private Object transferQurban(Request request) {
        JsonObject record = object("id_qurban", String.valueOf(nextQurbanId()));
        for (String key : new String[]{"username", "namaBank", "noRekening", "namaRekening", "tanggalBayar", "pengqurbanName", "email", "idTmoney"}) {
            record.addProperty(key, request.param(key));
        }
        qurban().getAsJsonArray("manual").add(record);
        return object("id_qurban", record.get("id_qurban").getAsString());
    }

    /** The user's manual transfers: "0" waiting for the check, "4" once verified (paid). */
    private Object manualQurban(Request request) {
        JsonArray answer = new JsonArray();
        for (JsonElement r : filter(qurban().getAsJsonArray("manual"), "idTmoney", request.param("idTmoney"))) {
            answer.add(object("status", server.isPaid(r.getAsJsonObject().get("id_qurban").getAsString()) ? "4" : "0"));
        }
        return answer;
    }

    // ---- Kulbig ----

    private JsonObject kulbig() {
        return server.data("litecash-more-kulbig").getAsJsonObject();
    }

    private JsonArray classes(String kategori) {
        JsonElement classes = kategori == null ? null : kulbig().getAsJsonObject("kelas").get(kategori);
        return classes == null ? new JsonArray() : classes.getAsJsonArray();
    }

    private Object signUpKulbig(Request request) {
        if (find(kulbig().getAsJsonArray("kategori"), "categoriID", request.param("kategori")) == null || request.param("email") == null) {
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.BAD_REQUEST, NanoHTTPD.MIME_PLAINTEXT, "kategori tidak dikenal");
        }
        JsonObject peserta = find(filter(kulbig().getAsJsonArray("peserta"), "email", request.param("email")), "kategori", request.param("kategori"));
        if (peserta == null) {
            peserta = new JsonObject();
            for (String key : new String[]{"idTmoney", "nama", "email", "noSTR", "kota", "universitas", "alamat", "kategori", "jeniskelamin",
                    "usia", "nama_bisnis", "bidang_bisnis"}) {
                peserta.addProperty(key, request.param(key));
            }
            peserta.addProperty("noTelp", request.param("msisdn"));
            peserta.add("kelas", new JsonObject());
            kulbig().getAsJsonArray("peserta").add(peserta);
        }
        return data(peserta);
    }

    private JsonObject data(JsonObject peserta) {
        return copy(peserta, "nama", "email", "noTelp", "noSTR", "kota", "universitas", "alamat", "jeniskelamin", "usia", "nama_bisnis", "bidang_bisnis");
    }

    /** The participant of the class's category (a class id is unique over the categories). */
    private JsonObject participantOfClass(String email, String classId) {
        for (JsonElement p : filter(kulbig().getAsJsonArray("peserta"), "email", email)) {
            if (find(classes(p.getAsJsonObject().get("kategori").getAsString()), "id", classId) != null) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The participant's status of a class: "4" once the class is paid, with LiteCASH through an
     * IPG ticket for an invoice of the class's code or with an iPaymu transaction of that code.
     */
    private String classStatus(String email, String classId) {
        JsonObject peserta = participantOfClass(email, classId);
        if (peserta == null) {
            return "";
        }
        JsonObject statuses = peserta.getAsJsonObject("kelas");
        String status = statuses.has(classId) ? statuses.get(classId).getAsString() : "0";
        JsonObject kelas = find(classes(peserta.get("kategori").getAsString()), "id", classId);
        String code = kelas.get("kodeTransaksi").getAsString();
        boolean paid = false;
        if (status.equals("1")) {
            JsonObject user = accounts.wallet(email);
            for (JsonElement t : accounts.tickets()) {
                JsonObject ticket = t.getAsJsonObject();
                paid |= user != null && ticket.get("idTmoney").getAsString().equals(user.get("idTmoney").getAsString())
                        && ticket.get("invoice").getAsString().startsWith("INV-" + code + "-") && accounts.paidTicket(ticket.get("ticketID").getAsString());
            }
        } else if (status.equals("5")) {
            for (JsonElement t : ipaymu().getAsJsonArray("trx")) {
                JsonObject trx = t.getAsJsonObject();
                paid |= "KULBIG".equals(str(trx, "jenis_payment")) && code.equals(str(trx, "produk_id"))
                        && email.equals(str(trx, "email")) && server.isPaid(trx.get("id").getAsString());
            }
        }
        if (paid) {
            statuses.addProperty(classId, "4");
            return "4";
        }
        return status;
    }

    private Object participant(String email, String kategori) {
        JsonObject answer = new JsonObject();
        JsonObject peserta = find(filter(kulbig().getAsJsonArray("peserta"), "email", email), "kategori", kategori);
        JsonArray data = new JsonArray();
        JsonArray statuses = new JsonArray();
        if (peserta != null) {
            data.add(data(peserta));
            for (JsonElement kelas : classes(kategori)) {
                statuses.add(classStatus(email, kelas.getAsJsonObject().get("id").getAsString()));
            }
        }
        answer.add("dataKulbig", data);
        answer.add("status", statuses);
        answer.addProperty("user", email);
        return answer;
    }

    /** The app's own steps; "4" (paid) comes only from a paid ticket or iPaymu transaction. */
    private Object updateClassStatus(Request request) {
        JsonObject peserta = participantOfClass(request.param("email"), request.param("class"));
        if (peserta == null || "4".equals(classStatus(request.param("email"), request.param("class"))) || "4".equals(request.param("status"))) {
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.BAD_REQUEST, NanoHTTPD.MIME_PLAINTEXT, "status tidak dapat diubah");
        }
        peserta.getAsJsonObject("kelas").addProperty(request.param("class"), request.param("status"));
        return participant(request.param("email"), peserta.get("kategori").getAsString());
    }

    private Object confirmKulbig(Request request) {
        if (participantOfClass(request.param("email"), request.param("class")) == null) {
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.BAD_REQUEST, NanoHTTPD.MIME_PLAINTEXT, "bukan peserta kelas");
        }
        JsonObject confirmation = object("email", request.param("email"));
        confirmation.addProperty("class", request.param("class"));
        confirmation.addProperty("bank", request.param("bank"));
        confirmation.addProperty("noRek", request.param("norek"));
        confirmation.addProperty("namaNasabah", request.param("nama"));
        confirmation.addProperty("tgl_transfer", request.param("date"));
        confirmation.addProperty("biaya", request.param("biaya"));
        kulbig().getAsJsonArray("konfirmasi").add(confirmation);
        return new JsonObject();
    }

    // ---- JSON helpers ----

    private static JsonObject object(String key, Object value) {
        JsonObject object = new JsonObject();
        if (value instanceof JsonElement) {
            object.add(key, (JsonElement) value);
        } else if (value instanceof Number) {
            object.addProperty(key, (Number) value);
        } else {
            object.addProperty(key, (String) value);
        }
        return object;
    }

    /** A field's text, null when it is absent or null. */
    private static String str(JsonObject object, String key) {
        JsonElement field = object.get(key);
        return field == null || field.isJsonNull() ? null : field.getAsString();
    }

    private static JsonArray array(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject to = new JsonObject();
        for (String key : keys) {
            if (from.has(key)) {
                to.add(key, from.get(key).deepCopy());
            }
        }
        return to;
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement item : list) {
            JsonElement field = item.getAsJsonObject().get(key);
            if (value != null && field != null && !field.isJsonNull() && field.getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray filter(JsonArray list, String key, String value) {
        JsonArray answer = new JsonArray();
        for (JsonElement item : list) {
            JsonElement field = item.getAsJsonObject().get(key);
            if (value != null && field != null && !field.isJsonNull() && field.getAsString().equals(value)) {
                answer.add(item);
            }
        }
        return answer;
    }

    private static JsonArray withFileUrls(JsonElement list, String key, Request request) {
        return StartEndpoints.withFileUrls(list, key, request);
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    private static NanoHTTPD.Response html(String title, String body) {
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "text/html",
                "<html><head><title>" + title + "</title></head><body>" + body + "</body></html>");
    }
}
