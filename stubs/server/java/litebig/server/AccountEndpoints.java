/*
 * Part of the stand-in server: the app's users and their TMoney wallets, which every area shares.
 * liteBIG users by user name (data/users.json: profile, number, email and whether it is verified),
 * wallets by email (data/wallets.json), and the payment gateway's merchant id, its tickets and
 * the verification mails sent (data/accounts.json). Here: the wallet's login, registration,
 * activation, PIN link, PIN and password changes, history and upgrade requests, the TMoney
 * sign-in and payment gateway (IPG), and the servlets that check, change and verify a user's email.
 * Billing: a top-up code or virtual account and an IPG ticket stay unpaid until a test's own
 * server.setPaid(code or ticketID); the wallet is credited or charged on its next use, and a
 * ticket past the balance fails. A registration or reset PIN and a verification mail go to the
 * server's message log (sms) under the phone or the address.
 */
package litebig.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

import fi.iki.elonen.NanoHTTPD;

class AccountEndpoints {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final AtomicLong SEQUENCE = new AtomicLong(System.currentTimeMillis() % 1000000000L);
    private static final Random RANDOM = new Random();
    private static final String IPG = "prodapi-app.tmoney.co.id/api/";

    private final StandInServer server;

    AccountEndpoints(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer server) {
        AccountEndpoints a = new AccountEndpoints(server);
        server.api("login", request -> a.login(request.param("username")));
        server.api("registrasi", a::registrasi);
        server.api("verifyemail", a::verifyEmail);
        server.api("integrasi", a::integrasi);
        server.api("registrasiCek", a::registrasiCek);
        server.api("changepin", a::changePin);
        server.api("resetpin", a::resetPin);
        server.api("changepass", a::changePass);
        server.api("resetpass", a::resetPass);
        server.api("laporanclone", request -> a.history(request, true));
        server.api("laporan", request -> a.history(request, false));
        server.api("getUpgradeLitecash", request -> a.upgrades(a.walletById(request.param("idTmoney"))));
        server.api("getDetilUpgrade", request -> a.upgrades(a.wallet(request.param("email"))));
        server.api("postUpgradeLiteCash", a::postUpgrade);
        server.api("fetchmerid", request -> {
            JsonObject merchant = new JsonObject();
            merchant.addProperty("data", "merchant_id");
            merchant.add("value", a.accounts().get("merchant"));
            JsonArray answer = new JsonArray();
            answer.add(merchant);
            return answer;
        });
        server.outside(IPG + "sign-in", a::signIn);
        server.outside(IPG + "ipg/v1/ipg-get-ticket", a::newTicket);
        server.outside(IPG + "ipg/v1/ipg-payment", a::paymentPage);

        server.servlet("CheckEmailValidServlet", request -> {
            JsonObject user = a.user(request.param("username"));
            if (user == null) {
                return servletAnswer(false, "message", "3002", "User not found");
            }
            return servletAnswer(true, "message", "0000", user.get("emailValid").getAsBoolean() ? "VALID" : "NOT_VALID");
        });
        server.servlet("CheckEmailSendingServlet", a::checkEmailSending);
        server.servlet("CheckMultipleMailServlet", request -> {
            String email = lower(request.param("email"));
            String owner = a.userOfEmail(email);
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return servletAnswer(false, "message", "3033", "Email not valid");
            }
            boolean other = owner != null && !owner.equalsIgnoreCase(String.valueOf(request.param("parameter")));
            return servletAnswer(!other, "message", other ? "3001" : "0000", other ? "multiple email used" : "Email available");
        });
        server.servlet("RenewEmailServlet", a::renewEmail);
        server.servlet("EmailVerificationSendServlet", request -> {
            boolean sent = a.sendMail(request.param("target_email"), request.param("subject_email"));
            return servletAnswer(sent, "errormsg", sent ? "0000" : "6002", sent ? "Email sent" : "Limit reached sending email");
        });
        server.servlet("ValidationMailSend", a::validateMail);
        server.servlet("VerifyEmailServlet", request -> {
            String username = a.userOfEmail(request.param("email"));
            if (username == null) {
                return servletAnswer(false, "errormsg", "3002", "Email not found");
            }
            a.users().getAsJsonObject(username).addProperty("emailValid", true);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "SUCCESS");
            answer.addProperty("message", "Email terverifikasi");
            return answer;
        });
    }

    // ---- state

    JsonObject users() {
        return server.data("users").getAsJsonObject();
    }

    JsonObject wallets() {
        return server.data("wallets").getAsJsonObject();
    }

    JsonObject accounts() {
        return server.data("accounts").getAsJsonObject();
    }

    /** The user of this name, letter case aside; null when there is none. */
    JsonObject user(String username) {
        for (Map.Entry<String, JsonElement> entry : users().entrySet()) {
            if (entry.getKey().equalsIgnoreCase(String.valueOf(username))) {
                return entry.getValue().getAsJsonObject();
            }
        }
        return null;
    }

    /** The name of the user who has this email; null when nobody has it. */
    String userOfEmail(String email) {
        for (Map.Entry<String, JsonElement> entry : users().entrySet()) {
            if (entry.getValue().getAsJsonObject().get("email").getAsString().equalsIgnoreCase(String.valueOf(email).trim())) {
                return entry.getKey();
            }
        }
        return null;
    }

    /** The wallet of an email, with what was paid since its last use settled. */
    JsonObject wallet(String email) {
        JsonElement wallet = wallets().get(lower(email));
        return wallet == null ? null : settled(wallet.getAsJsonObject());
    }

    JsonObject walletById(String idTmoney) {
        return walletWhere("idTmoney", idTmoney);
    }

    JsonObject walletWhere(String key, String value) {
        for (Map.Entry<String, JsonElement> entry : wallets().entrySet()) {
            if (entry.getValue().getAsJsonObject().get(key).getAsString().equals(value)) {
                return settled(entry.getValue().getAsJsonObject());
            }
        }
        return null;
    }

    /** The wallet a call names by idTmoney and the token its login gave; null when they don't match. */
    JsonObject session(Request request) {
        JsonObject wallet = walletById(request.param("idTmoney"));
        return wallet != null && wallet.get("token").getAsString().equals(request.param("token")) ? wallet : null;
    }

    String emailOf(JsonObject wallet) {
        for (Map.Entry<String, JsonElement> entry : wallets().entrySet()) {
            if (entry.getValue() == wallet) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Credits the top-ups and charges the IPG tickets that were paid since the wallet's last use; a
     * ticket past the balance is refused (charged false), its payment failed.
     */
    private JsonObject settled(JsonObject wallet) {
        for (JsonElement element : wallet.has("topups") ? wallet.getAsJsonArray("topups") : new JsonArray()) {
            JsonObject topup = element.getAsJsonObject();
            if (!topup.get("credited").getAsBoolean() && server.isPaid(topup.get("code").getAsString())) {
                topup.addProperty("credited", true);
                long amount = topup.get("amount").getAsLong();
                add(wallet, amount);
                record(wallet, "TOPUP_ACCOUNT", "Tambah Saldo", "TOPUP", amount, 0,
                        topup.get("code").getAsString(), topup.get("channel").getAsString(), null, null);
            }
        }
        for (JsonElement element : accounts().getAsJsonArray("tickets")) {
            JsonObject ticket = element.getAsJsonObject();
            if (ticket.get("idTmoney").equals(wallet.get("idTmoney")) && !ticket.has("charged") && server.isPaid(ticket.get("ticketID").getAsString())) {
                long amount = Math.round(Double.parseDouble(ticket.get("amount").getAsString()));
                ticket.addProperty("charged", wallet.get("balance").getAsLong() >= amount);
                if (!ticket.get("charged").getAsBoolean()) {
                    continue;
                }
                add(wallet, -amount);
                record(wallet, "PURCHASE_IPG", ticket.get("invoice").getAsString(), "IPG", amount, 0, "liteCASH",
                        ticket.get("invoice").getAsString(), null, null);
            }
        }
        return wallet;
    }

    /** The IPG ticket of this id; null when there is none. */
    JsonObject ticket(String ticketID) {
        for (JsonElement ticket : accounts().getAsJsonArray("tickets")) {
            if (ticket.getAsJsonObject().get("ticketID").getAsString().equals(ticketID)) {
                return ticket.getAsJsonObject();
            }
        }
        return null;
    }

    /** Whether the IPG ticket was paid and charged to its wallet (not when the balance fell short). */
    boolean paidTicket(String ticketID) {
        JsonObject ticket = ticket(ticketID);
        if (ticket == null) {
            return false;
        }
        walletById(ticket.get("idTmoney").getAsString());
        return ticket.has("charged") && ticket.get("charged").getAsBoolean();
    }

    JsonArray tickets() {
        return accounts().getAsJsonArray("tickets");
    }

    void add(JsonObject wallet, long amount) {
        wallet.addProperty("balance", wallet.get("balance").getAsLong() + amount);
    }

    void record(JsonObject wallet, String code, String title, String ket, long amount, long fee,
                String detail1, String detail2, String detail3, String detail4) {
        JsonObject record = new JsonObject();
        record.addProperty("trans_id", "TRX" + SEQUENCE.incrementAndGet());
        record.addProperty("ref_no", "REF" + SEQUENCE.incrementAndGet());
        record.addProperty("trans_code", code);
        record.addProperty("trans_title", title);
        record.addProperty("trans_ket", ket);
        record.addProperty("amount", amount);
        record.addProperty("fee", fee);
        record.addProperty("eup", amount + fee);
        record.addProperty("status", "SUKSES");
        record.addProperty("produkid", "");
        record.addProperty("trans_time", LocalDateTime.now().format(TIME));
        JsonObject detail = new JsonObject();
        detail.addProperty("detail_1", detail1);
        detail.addProperty("detail_2", detail2);
        detail.addProperty("detail_3", detail3);
        detail.addProperty("detail_4", detail4);
        record.add("detail", detail);
        array(wallet, "history").add(record);
    }

    // ---- wallet account

    /** "0" with the wallet; SI-007 without an activated one, SI-002 blocked, GL-035 not yet linked to liteBIG by its PIN. */
    private JsonObject login(String email) {
        JsonObject wallet = wallet(email);
        if (wallet == null || "unverified".equals(text(wallet, "status"))) {
            return result("SI-007", "Akun belum terdaftar");
        } else if ("blocked".equals(text(wallet, "status"))) {
            return result("SI-002", "Akun Anda diblokir");
        } else if ("unlinked".equals(text(wallet, "status"))) {
            return result("GL-035", "Masukkan PIN TMoney Anda");
        }
        JsonObject user = new JsonObject();
        user.addProperty("balance", String.valueOf(wallet.get("balance").getAsLong()));
        for (String key : new String[]{"idTmoney", "idFusion", "token", "custName"}) {
            user.add(key, wallet.get(key));
        }
        JsonObject answer = result("0", "Sukses");
        answer.add("user", user);
        return answer;
    }

    /**
     * A new wallet for the email, waiting for verifyemail; its PIN goes to the phone. A wallet not
     * activated yet gets a new activation code; an activated email is SI-007.
     */
    private Object registrasi(Request request) {
        String email = lower(request.param("email"));
        String phone = digits(request.param("phoneNo")).replaceFirst("^(62|0)", "");
        JsonElement existing = wallets().get(email);
        if (email.isEmpty() || !email.contains("@") || phone.length() < 8) {
            return result("SI-001", "Data pendaftaran tidak lengkap");
        } else if (existing != null && !"unverified".equals(text(existing.getAsJsonObject(), "status"))) {
            return result("SI-007", "Email sudah terdaftar");
        }
        JsonObject wallet = existing == null ? new JsonObject() : existing.getAsJsonObject();
        if (existing == null) {
            wallet.addProperty("idTmoney", String.valueOf(SEQUENCE.incrementAndGet()));
            wallet.addProperty("idFusion", "+62" + phone);
            wallet.addProperty("token", "tok" + Long.toHexString(RANDOM.nextLong()));
            wallet.addProperty("phone", "0" + phone);
            wallet.addProperty("balance", 0);
            wallet.addProperty("pin", code(6));
            wallet.addProperty("tier", "FREE");
            wallet.addProperty("status", "unverified");
            wallet.addProperty("point", 0);
            wallet.addProperty("pointTotal", 0);
            wallet.add("pointHistory", new JsonArray());
            wallets().add(email, wallet);
            server.sms(wallet.get("phone").getAsString(), "PIN liteCASH Anda: " + wallet.get("pin").getAsString());
        }
        wallet.addProperty("custName", request.param("username"));
        wallet.addProperty("activationCode", code(6));
        JsonObject answer = result("0", "Registrasi berhasil");
        answer.add("activationCode", wallet.get("activationCode"));
        answer.add("idTmoney", wallet.get("idTmoney"));
        return answer;
    }

    /** 185 activates the wallet with its code; 184 no such wallet, 186 a wrong code, 189 activated before. */
    private Object verifyEmail(Request request) {
        JsonElement element = wallets().get(lower(request.param("email")));
        JsonObject wallet = element == null ? null : element.getAsJsonObject();
        if (wallet == null || !wallet.get("idTmoney").getAsString().equals(request.param("idTmoney"))) {
            return result("184", "Akun tidak ditemukan");
        } else if (!"unverified".equals(text(wallet, "status"))) {
            return result("189", "Akun sudah diaktivasi");
        } else if (!wallet.get("activationCode").getAsString().equals(request.param("code"))) {
            return result("186", "Kode aktivasi salah");
        }
        wallet.addProperty("status", "active");
        wallet.remove("activationCode");
        return result("185", "Email berhasil diverifikasi");
    }

    /** Links the wallet of the email to liteBIG once the wallet's own PIN is given. */
    private Object integrasi(Request request) {
        JsonObject wallet = wallet(request.param("username"));
        if (wallet == null || "unverified".equals(text(wallet, "status"))) {
            return result("SI-007", "Akun belum terdaftar");
        } else if (!wallet.get("pin").getAsString().equals(request.param("pin"))) {
            return result("GL-010", "PIN salah");
        } else if (!"unlinked".equals(text(wallet, "status"))) {
            return result("WI-001", "Akun sudah terhubung");
        }
        wallet.addProperty("status", "active");
        return result("0", "Akun berhasil dihubungkan");
    }

    /** A new PIN for the wallet of the session, given its PIN now (CR-017 when that is wrong). */
    private Object changePin(Request request) {
        JsonObject wallet = session(request);
        if (wallet == null) {
            return result("GL-001", "Sesi tidak valid, silakan ulangi");
        } else if (!wallet.get("pin").getAsString().equals(request.param("old_pin"))) {
            return result("CR-017", "PIN lama salah");
        }
        wallet.addProperty("pin", request.param("new_pin"));
        return result("0", "PIN berhasil diubah");
    }

    /** A new PIN for the wallet of the session, sent to its phone and address. */
    private Object resetPin(Request request) {
        JsonObject wallet = session(request);
        if (wallet == null) {
            return result("GL-001", "Sesi tidak valid, silakan ulangi");
        }
        wallet.addProperty("pin", code(6));
        server.sms(wallet.get("phone").getAsString(), "PIN liteCASH baru Anda: " + wallet.get("pin").getAsString());
        server.sms(emailOf(wallet), "PIN liteCASH baru Anda: " + wallet.get("pin").getAsString());
        return result("RP-009", "PIN baru telah dikirim");
    }

    /** A new password for the wallet of the session, given the one it has (a wallet without one has none to give). */
    private Object changePass(Request request) {
        JsonObject wallet = session(request);
        if (wallet == null) {
            return result("GL-001", "Sesi tidak valid, silakan ulangi");
        } else if (!String.valueOf(request.param("old_password")).equals(text(wallet, "password"))) {
            return result("CP-001", "Password lama salah");
        }
        wallet.addProperty("password", request.param("new_password"));
        return result("0", "Password berhasil diubah");
    }

    /** A new password for the wallet of the address; the address is told so. */
    private Object resetPass(Request request) {
        JsonObject wallet = wallet(request.param("userName"));
        if (wallet == null) {
            return result("RP-001", "Akun tidak ditemukan");
        }
        wallet.addProperty("password", request.param("new_password"));
        server.sms(lower(request.param("userName")), "Password liteCASH Anda telah diatur ulang");
        return result("0", "Password berhasil diatur ulang");
    }

    /** liteBIG's note of the user's LiteCash account: new the first time, known after. */
    private Object registrasiCek(Request request) {
        JsonObject answer = new JsonObject();
        JsonObject user = user(request.param("username"));
        if (user == null || request.param("idTmoney") == null) {
            answer.addProperty("status", "akun_tidak_ada");
        } else if (user.has("idTmoney")) {
            answer.addProperty("status", "akun_ada");
        } else {
            user.addProperty("idTmoney", request.param("idTmoney"));
            answer.addProperty("status", "akun_barulitecash");
        }
        return answer;
    }

    /** The wallet's records within the dates, newest first (records) or only how many (laporan). */
    private Object history(Request request, boolean records) {
        JsonObject wallet = session(request);
        if (wallet == null) {
            JsonObject answer = result("GL-001", "Sesi tidak valid, silakan ulangi");
            if (records) {
                answer.addProperty("resultCode", 1);
            }
            return answer;
        }
        LocalDateTime start = time(request.param("startDate"), LocalDateTime.MIN);
        LocalDateTime stop = time(request.param("stopDate"), LocalDateTime.MAX);
        long limit = request.param("limit") == null ? Long.MAX_VALUE : number(request.param("limit"));
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement element : array(wallet, "history")) {
            LocalDateTime at = time(element.getAsJsonObject().get("trans_time").getAsString(), null);
            if (at != null && !at.isBefore(start) && !at.isAfter(stop)) {
                found.add(0, element);
            }
        }
        if (!records) {
            return found.isEmpty() ? result("TH-001", "Tidak ada transaksi") : result("0", found.size() + " transaksi");
        }
        JsonArray record = new JsonArray();
        for (int i = 0; i < found.size() && i < limit; i++) {
            record.add(found.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", 0);
        answer.add("record", record);
        return answer;
    }

    /** The wallet's requests to become premium, each with status_upgrade ("0" waiting, "1" done). */
    private JsonObject upgrades(JsonObject wallet) {
        JsonObject answer = new JsonObject();
        answer.add("data", wallet == null ? new JsonArray() : array(wallet, "upgrade"));
        return answer;
    }

    /** A request to become premium, with the identity's data and its three photos (Base64). */
    private Object postUpgrade(Request request) {
        JsonObject wallet = session(request);
        JsonObject answer = new JsonObject();
        if (wallet == null) {
            answer.addProperty("status", "token tidak valid");
            return answer;
        }
        JsonObject upgrade = new JsonObject();
        for (String key : new String[]{"email", "accType", "tipeIdentitas", "nomorIdentitas", "alamatLengkap", "kota", "provinsi"}) {
            upgrade.addProperty(key, request.param(key));
        }
        for (String photo : new String[]{"fotoKTP", "fotoTTD", "fotoDiri"}) {
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(String.valueOf(request.param(photo)));
            } catch (IllegalArgumentException e) {
                bytes = new byte[0];
            }
            if (bytes.length == 0) {
                answer.addProperty("status", photo + " tidak valid");
                return answer;
            }
            upgrade.addProperty(photo, bytes.length);
        }
        upgrade.addProperty("status_upgrade", "0");
        upgrade.addProperty("status_popup", "0");
        array(wallet, "upgrade").add(upgrade);
        answer.addProperty("status", "sukses");
        return answer;
    }

    // ---- TMoney sign-in and payment gateway (billing: a ticket stays unpaid until a test's setPaid)

    private Object signIn(Request request) {
        JsonObject answer = login(request.param("userName"));
        if (answer.has("user")) {
            answer.addProperty("login", true);
            JsonObject user = answer.getAsJsonObject("user");
            user.remove("balance");
            user.addProperty("lastLogin", LocalDateTime.now().format(TIME));
        }
        return answer;
    }

    /** A ticket for an invoice of the merchant, charged to the wallet the token belongs to once paid. */
    private Object newTicket(Request request) {
        JsonObject wallet = walletWhere("token", String.valueOf(request.param("token")));
        long amount = number(request.param("amount"));
        if (wallet == null || !accounts().get("merchant").getAsString().equals(request.param("merchant_id"))
                || request.param("invoice") == null || request.param("invoice").trim().isEmpty() || amount <= 0) {
            JsonObject answer = result("IPG-001", "Permintaan tiket ditolak");
            return answer;
        }
        JsonObject ticket = new JsonObject();
        ticket.addProperty("ticketID", "TCK" + (7000001 + tickets().size()));
        ticket.addProperty("invoice", request.param("invoice"));
        ticket.addProperty("amount", request.param("amount"));
        ticket.add("idTmoney", wallet.get("idTmoney"));
        ticket.addProperty("redirect_url", request.param("redirect_url"));
        ticket.addProperty("time", LocalDateTime.now().format(TIME));
        tickets().add(ticket);
        JsonObject answer = result("0", "Sukses");
        answer.add("ticketID", ticket.get("ticketID"));
        return answer;
    }

    private Object paymentPage(Request request) {
        JsonObject ticket = ticket(request.param("ticketID"));
        String body = ticket == null ? "<p>Tiket tidak dikenal.</p>" : "<h1>Pembayaran liteCASH</h1><p>" + ticket.get("invoice").getAsString()
                + "</p><p>Rp " + ticket.get("amount").getAsString() + "</p><p>" + (paidTicket(ticket.get("ticketID").getAsString()) ? "Lunas"
                : server.isPaid(ticket.get("ticketID").getAsString()) ? "Gagal: saldo tidak cukup" : "Belum dibayar") + "</p>";
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "text/html",
                "<html><head><title>Pembayaran liteCASH</title></head><body>" + body + "</body></html>");
    }

    // ---- liteBIG servlets: the user's email

    /**
     * A user's address not verified yet: a verification mail goes to it ("0000", FAILED once the
     * address had its three mails); an address no user has is "3031".
     */
    private Object checkEmailSending(Request request) {
        if (userOfEmail(request.param("email")) == null) {
            return servletAnswer(false, "errormsg", "3031", "Email not registered");
        }
        boolean sent = sendMail(request.param("email"), "liteBIG Verifikasi Akun");
        return servletAnswer(sent, "errormsg", "0000", sent ? "Kode verifikasi sudah dikirim" : "Limit reached sending email");
    }

    /** A new code to the address, at most three per address; false once they were sent. */
    boolean sendMail(String address, String subject) {
        String email = lower(address);
        JsonObject mails = accounts().getAsJsonObject("mails");
        JsonObject mail = mails.has(email) ? mails.getAsJsonObject(email) : new JsonObject();
        int sends = mail.has("sends") ? mail.get("sends").getAsInt() : 0;
        if (sends >= 3) {
            return false;
        }
        mail.addProperty("sends", sends + 1);
        mail.addProperty("code", code(6));
        mails.add(email, mail);
        server.sms(email, subject + ": kode verifikasi " + mail.get("code").getAsString());
        return true;
    }

    private Object validateMail(Request request) {
        String email = lower(request.param("email"));
        JsonObject mail = accounts().getAsJsonObject("mails").getAsJsonObject(email);
        String username = userOfEmail(email);
        if (mail == null || !mail.has("code") || !mail.get("code").getAsString().equals(request.param("code")) || username == null) {
            return servletAnswer(false, "errormsg", "6001", "Kode verifikasi salah");
        }
        mail.remove("code");
        users().getAsJsonObject(username).addProperty("emailValid", true);
        return servletAnswer(true, "errormsg", "0000", "Email verified");
    }

    /** A changed address must be verified again; it must be the user's old one and no other user's. */
    private Object renewEmail(Request request) {
        JsonObject user = user(request.param("username"));
        String email = lower(request.param("new_email"));
        String owner = userOfEmail(email);
        if (user == null || !user.get("email").getAsString().equalsIgnoreCase(String.valueOf(request.param("old_email")))) {
            return servletAnswer(false, "message", "3002", "Email not match");
        } else if (!email.contains("@") || (owner != null && !owner.equalsIgnoreCase(request.param("username")))) {
            return servletAnswer(false, "message", "3001", "multiple email used");
        }
        user.addProperty("email", email);
        user.addProperty("emailValid", false);
        return servletAnswer(true, "message", "0000", "Email updated");
    }

    // ---- helpers

    static JsonObject result(String code, String desc) {
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", code);
        answer.addProperty("resultDesc", "[" + code + "] " + desc);
        answer.addProperty("timeStamp", LocalDateTime.now().format(TIME));
        return answer;
    }

    static JsonObject servletAnswer(boolean success, String key, String code, String text) {
        JsonObject detail = new JsonObject();
        detail.addProperty("code", code);
        detail.addProperty("text", text);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", success ? "SUCCESS" : "FAILED");
        answer.add(key, detail);
        return answer;
    }

    static JsonArray array(JsonObject owner, String key) {
        if (!owner.has(key)) {
            owner.add(key, new JsonArray());
        }
        return owner.getAsJsonArray(key);
    }

    static JsonObject object(JsonObject owner, String key) {
        if (!owner.has(key)) {
            owner.add(key, new JsonObject());
        }
        return owner.getAsJsonObject(key);
    }

    static String text(JsonObject owner, String key) {
        return owner.has(key) ? owner.get(key).getAsString() : null;
    }

    static String lower(String value) {
        return value == null ? "" : value.trim().toLowerCase();
    }

    static String digits(String value) {
        return value == null ? "" : value.replaceAll("[^0-9]", "");
    }

    /** A whole number of rupiah ("25000" or "25000.00"); -1 when it is none. */
    static long number(String value) {
        try {
            return Math.round(Double.parseDouble(value));
        } catch (NumberFormatException | NullPointerException e) {
            return -1;
        }
    }

    static LocalDateTime time(String value, LocalDateTime fallback) {
        try {
            return LocalDateTime.parse(String.valueOf(value).trim(), TIME);
        } catch (DateTimeParseException e) {
            return fallback;
        }
    }

    static String code(int length) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) {
            code.append(RANDOM.nextInt(10));
        }
        return code.toString();
    }
}
