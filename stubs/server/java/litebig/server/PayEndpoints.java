/*
 * Part of the stand-in server: the LiteCash wallet's own calls (the TMoney API under the API
 * folder: PIN reset, top-up codes and virtual accounts, transfers, airtime, bills, QR, points,
 * help messages), on the wallets of AccountEndpoints. The product, bill, bank, reward and promo
 * lists are in data/pay-catalog.json, and what the servers only keep (purchase reports, help
 * messages) in data/pay-records.json. Top-up codes and virtual accounts are billing: they stay
 * unpaid until a test's own server.setPaid(code); the wallet is credited on its next use. A new
 * PIN goes to the server's message log (sms) under the phone and the address.
 */
package litebig.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import static litebig.server.AccountEndpoints.SEQUENCE;
import static litebig.server.AccountEndpoints.array;
import static litebig.server.AccountEndpoints.code;
import static litebig.server.AccountEndpoints.digits;
import static litebig.server.AccountEndpoints.lower;
import static litebig.server.AccountEndpoints.number;
import static litebig.server.AccountEndpoints.object;
import static litebig.server.AccountEndpoints.result;
import static litebig.server.AccountEndpoints.text;

class PayEndpoints {
    private final StandInServer server;
    private final AccountEndpoints accounts;

    private PayEndpoints(StandInServer server) {
        this.server = server;
        this.accounts = new AccountEndpoints(server);
    }

    static void register(StandInServer server) {
        PayEndpoints pay = new PayEndpoints(server);
        server.api("point", request -> {
            JsonObject wallet = pay.accounts.walletById(request.param("idTmoney"));
            return wallet == null ? " " : wallet.get("point").getAsInt() + " " + wallet.get("tier").getAsString();
        });
        server.api("getproduct", request -> pay.catalogList("product", "product"));
        server.api("getproductnominal", request -> pay.catalogList("product", "nominal"));
        server.api("prefix2", request -> {
            JsonElement operator = pay.catalog().getAsJsonObject("prefix").get(String.valueOf(request.param("billNumber")));
            return operator == null ? "" : operator.getAsString();
        });
        server.api("nominalpln", request -> {
            JsonArray tokens = new JsonArray();
            for (JsonElement nominal : pay.catalog().getAsJsonArray("pln")) {
                JsonObject token = new JsonObject();
                token.add("nominal", nominal);
                tokens.add(token);
            }
            JsonObject answer = new JsonObject();
            answer.add("token", tokens);
            return answer;
        });
        server.api("inquiry", pay::inquiry);
        server.api("payment", pay::payment);
        server.api("resetpin", pay::resetPin);
        server.api("cekCashback", request -> {
            JsonElement promo = pay.catalog().getAsJsonObject("promo").get(String.valueOf(request.param("code")));
            if (promo == null) {
                JsonObject answer = new JsonObject();
                answer.addProperty("status", "0");
                return answer;
            }
            return promo;
        });
        server.api("insertPpob", request -> pay.keep("ppob", request, "username", "idTmoney", "productCode", "amount",
                "totalAmount", "billNumber", "fee", "potongan", "cashbackUsed", "email"));
        server.api("topup", pay::topup);
        server.api("topupva", pay::topupVa);
        server.api("transfer", pay::transfer);
        server.api("getbank", request -> {
            JsonObject answer = result("0", "Sukses");
            JsonArray banks = pay.catalog().getAsJsonArray("bank");
            answer.addProperty("totalSearch", String.valueOf(banks.size()));
            answer.add("bank", banks);
            return answer;
        });
        server.api("transfertobank", pay::transferToBank);
        server.api("listpoint", request -> pay.catalogList("data", "reward"));
        server.api("redeempoint", pay::redeemPoint);
        server.api("pointhistory", request -> {
            JsonObject wallet = pay.accounts.walletById(request.param("idTmoney"));
            JsonObject answer = new JsonObject();
            if (wallet != null) {
                answer.addProperty("total", wallet.get("pointTotal").getAsString());
                answer.addProperty("redeem", String.valueOf(wallet.get("pointTotal").getAsInt() - wallet.get("point").getAsInt()));
                answer.add("listHistoryPoint", wallet.get("pointHistory"));
            }
            return answer;
        });
        server.api("lbmail", request -> {
            JsonObject answer = new JsonObject();
            boolean filled = request.param("konten") != null && !request.param("konten").trim().isEmpty();
            if (filled) {
                pay.keep("help", request, "phone", "email", "username", "subject", "konten", "gambar1", "gambar2", "gambar3");
            }
            answer.addProperty("status", filled ? "sukses" : "gagal");
            return answer;
        });
    }

    // ---- state

    private JsonObject catalog() {
        return server.data("pay-catalog").getAsJsonObject();
    }

    private JsonObject records() {
        return server.data("pay-records").getAsJsonObject();
    }

    private JsonObject catalogList(String key, String list) {
        JsonObject answer = new JsonObject();
        answer.add(key, catalog().get(list));
        return answer;
    }

    private JsonObject keep(String list, Request request, String... fields) {
        JsonObject entry = new JsonObject();
        for (String field : fields) {
            entry.addProperty(field, request.param(field));
        }
        records().getAsJsonArray(list).add(entry);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "sukses");
        return answer;
    }

    // ---- account

    private Object resetPin(Request request) {
        JsonObject wallet = accounts.session(request);
        if (wallet == null) {
            return result("GL-001", "Sesi tidak valid, silakan ulangi");
        }
        wallet.addProperty("pin", code(6));
        server.sms(wallet.get("phone").getAsString(), "PIN baru liteCASH Anda: " + wallet.get("pin").getAsString());
        server.sms(accounts.emailOf(wallet), "PIN baru liteCASH Anda: " + wallet.get("pin").getAsString());
        return result("RP-009", "PIN baru telah dikirim");
    }

    // ---- purchases: airtime, data packages, bills, QR

    private Object inquiry(Request request) {
        JsonObject wallet = accounts.session(request);
        if (wallet == null) {
            return result("GL-001", "Sesi tidak valid, silakan ulangi");
        }
        String code = String.valueOf(request.param("productCode"));
        String billNumber = digits(request.param("billNumber"));
        long amount = number(request.param("amount"));
        JsonObject pending = new JsonObject();
        JsonObject addInfo = new JsonObject();
        String customer;
        String name;
        long fee = 0;
        long billAmount = amount;
        if ("qr".equals(request.param("type"))) {
            JsonElement merchant = catalog().getAsJsonObject("merchant").get(code);
            if (merchant == null) {
                return result("QR-001", "Kode QR tidak dikenal");
            } else if (amount <= 0) {
                return result("QR-002", "Nominal tidak valid");
            }
            billNumber = code;
            name = merchant.getAsJsonObject().get("name").getAsString();
            customer = name;
            pending.addProperty("kind", "qr");
        } else {
            JsonObject product = product(code);
            if (product == null) {
                return result("BP-001", "Produk tidak ditemukan");
            }
            name = product.get("name").getAsString();
            fee = product.get("fee").getAsLong();
            JsonObject bills = catalog().getAsJsonObject("bills").getAsJsonObject(code);
            if ("AIRTIME".equals(text(product, "type"))) {
                JsonElement operator = catalog().getAsJsonObject("prefix").get(billNumber.length() < 4 ? "" : billNumber.substring(0, 4));
                if (billNumber.length() < 10 || operator == null || !operator.getAsString().equalsIgnoreCase(product.get("operator").getAsString())) {
                    return result("BP-023", "Nomor tujuan tidak sesuai operator");
                } else if (!offered(code, amount)) {
                    return result("BP-002", "Nominal tidak tersedia");
                }
                customer = billNumber;
                pending.addProperty("kind", "airtime");
            } else if ("ASURANSI".equals(text(product, "group"))) {
                JsonElement bill = billNumber.length() < 3 ? null : bills.get(billNumber.substring(0, billNumber.length() - 2));
                int months = billNumber.length() < 3 ? 0 : Integer.parseInt(billNumber.substring(billNumber.length() - 2));
                if (bill == null || months < 1 || months > 12) {
                    return result("BP-023", "Nomor pelanggan tidak ditemukan");
                }
                customer = bill.getAsJsonObject().get("customerName").getAsString();
                billAmount = bill.getAsJsonObject().get("monthly").getAsLong() * months;
                addInfo.addProperty("info2", String.valueOf(months));
                pending.addProperty("kind", "bill");
            } else {
                JsonElement bill = bills == null ? null : bills.get(billNumber);
                if (bill == null) {
                    return result("BP-023", "Nomor pelanggan tidak ditemukan");
                }
                customer = bill.getAsJsonObject().get("customerName").getAsString();
                if (product.has("prepaid")) {
                    if (!catalog().getAsJsonArray("pln").contains(new JsonPrimitive(String.valueOf(amount)))) {
                        return result("BP-002", "Nominal token tidak tersedia");
                    }
                    pending.addProperty("kind", "token");
                } else if (bill.getAsJsonObject().has("paid")) {
                    return result("BP-003", "Tagihan sudah terbayar");
                } else {
                    billAmount = bill.getAsJsonObject().get("billAmount").getAsLong();
                    addInfo.addProperty("info3", bill.getAsJsonObject().get("period").getAsString());
                    pending.addProperty("kind", "bill");
                }
            }
        }
        JsonObject answer = wallet.get("balance").getAsLong() < billAmount + fee
                ? result("GL-004", "Saldo Anda tidak mencukupi") : result("0", "Sukses");
        answer.addProperty("productName", name);
        answer.addProperty("customerName", customer);
        answer.addProperty("billNumber", billNumber);
        answer.addProperty("billAmount", billAmount);
        answer.addProperty("feeAmount", fee);
        answer.addProperty("totalAmount", billAmount + fee);
        if ("0".equals(answer.get("resultCode").getAsString())) {
            answer.add("addInfo", addInfo);
            for (String key : new String[]{"productName", "customerName", "billNumber", "billAmount", "feeAmount", "totalAmount"}) {
                pending.add(key, answer.get(key));
            }
            pending.addProperty("productCode", code);
            noted(wallet, answer, pending);
        }
        return answer;
    }

    private Object payment(Request request) {
        JsonObject wallet = accounts.session(request);
        JsonObject pending = wallet == null ? null : pending(wallet, request, "airtime", "bill", "token", "qr");
        if (pending == null) {
            return result("GL-010", "Transaksi tidak ditemukan");
        }
        JsonObject refused = charge(wallet, request, pending);
        if (refused != null) {
            return refused;
        }
        String kind = pending.get("kind").getAsString();
        String code = pending.get("productCode").getAsString();
        String billNumber = pending.get("billNumber").getAsString();
        long billAmount = pending.get("billAmount").getAsLong();
        long total = pending.get("totalAmount").getAsLong();
        String name = pending.get("productName").getAsString();
        JsonObject answer = result("0", "Transaksi berhasil");
        JsonObject addInfo = new JsonObject();
        if ("qr".equals(kind)) {
            JsonObject merchant = catalog().getAsJsonObject("merchant").getAsJsonObject(code);
            if (merchant.has("wallet")) {
                JsonObject payee = accounts.wallet(merchant.get("wallet").getAsString());
                accounts.add(payee, billAmount);
                accounts.record(payee, "PURCHASE_IPG", "Terima Pembayaran QR", "QR", billAmount, 0, name, accounts.emailOf(wallet), null, null);
            }
            accounts.record(wallet, "PURCHASE_IPG", name, "QR", billAmount, total - billAmount, name, code, null, null);
        } else if ("airtime".equals(kind)) {
            accounts.record(wallet, "AIRTIME_REFILL", "Beli Pulsa", "PPOB", billAmount, total - billAmount, name, billNumber, String.valueOf(billAmount), null);
        } else {
            if ("token".equals(kind)) {
                String token = code(20);
                addInfo.addProperty("info11", token);
                accounts.record(wallet, "BILL_PAYMENT", "Beli Pulsa", "PPOB", billAmount, total - billAmount, name, billNumber, null, token);
            } else {
                JsonObject bills = catalog().getAsJsonObject("bills").getAsJsonObject(code);
                if (bills.has(billNumber)) {
                    bills.getAsJsonObject(billNumber).addProperty("paid", answer.get("timeStamp").getAsString());
                }
                accounts.record(wallet, "BILL_PAYMENT", "Bayar Tagihan", "PPOB", billAmount, total - billAmount, name, billNumber, null, null);
            }
        }
        for (String key : new String[]{"refNo", "productName", "customerName", "billNumber", "billAmount", "totalAmount"}) {
            answer.add(key, pending.get(key));
        }
        answer.addProperty("transactionID", request.param("transactionId"));
        answer.add("addInfo", addInfo);
        return answer;
    }

    private JsonObject product(String code) {
        for (JsonElement element : catalog().getAsJsonArray("product")) {
            if (element.getAsJsonObject().get("code").getAsString().equals(code)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private boolean offered(String code, long amount) {
        for (JsonElement element : catalog().getAsJsonArray("nominal")) {
            JsonObject nominal = element.getAsJsonObject();
            if (nominal.get("code").getAsString().equals(code)) {
                for (JsonElement value : nominal.getAsJsonArray("value")) {
                    if (number(value.getAsString()) == amount) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The inquiry a payment names by transactionId and refNo, of one of the kinds. */
    private JsonObject pending(JsonObject wallet, Request request, String... kinds) {
        JsonElement element = object(wallet, "pending").get(String.valueOf(request.param("transactionId")));
        if (element == null || !element.getAsJsonObject().get("refNo").getAsString().equals(request.param("refNo"))) {
            return null;
        }
        for (String kind : kinds) {
            if (kind.equals(element.getAsJsonObject().get("kind").getAsString())) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** Takes the inquiry's total from the wallet once the PIN is right; the refusal otherwise. */
    private JsonObject charge(JsonObject wallet, Request request, JsonObject pending) {
        long total = pending.get("totalAmount").getAsLong();
        if (!wallet.get("pin").getAsString().equals(request.param("pin"))) {
            return result("PB-007", "PIN yang Anda masukkan salah");
        } else if (wallet.get("balance").getAsLong() < total) {
            return result("GL-004", "Saldo Anda tidak mencukupi");
        }
        accounts.add(wallet, -total);
        object(wallet, "pending").remove(request.param("transactionId"));
        return null;
    }

    // ---- top-up (billing)

    private Object topup(Request request) {
        JsonObject wallet = accounts.session(request);
        if (wallet == null) {
            return result("GL-001", "Sesi tidak valid, silakan ulangi");
        }
        long amount = number(request.param("amount"));
        JsonObject refused = topupRefused(wallet, amount);
        if (refused != null) {
            return refused;
        }
        String code = "8" + code(15);
        pendingTopup(wallet, code, amount, "Kode Pembayaran");
        JsonObject answer = result("0", "Kode pembayaran berhasil dibuat");
        answer.addProperty("timeStamp", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS")));
        answer.addProperty("amount", String.valueOf(amount));
        answer.addProperty("payment_code", code);
        answer.addProperty("timeout_duration", 60);
        return answer;
    }

    private Object topupVa(Request request) {
        JsonObject wallet = accounts.session(request);
        if (wallet == null) {
            return result("GL-001", "Sesi tidak valid, silakan ulangi");
        }
        JsonElement prefix = catalog().getAsJsonObject("vaBank").get(String.valueOf(request.param("bank")));
        long amount = number(request.param("amount"));
        JsonObject refused = prefix == null ? result("VA-001", "Bank tidak tersedia") : topupRefused(wallet, amount);
        if (refused != null) {
            return refused;
        }
        String account = prefix.getAsString() + digits(wallet.get("phone").getAsString());
        pendingTopup(wallet, account, amount, "Virtual Account " + request.param("bank"));
        JsonObject answer = result("0", "Virtual account berhasil dibuat");
        answer.addProperty("transactionID", "TRX" + SEQUENCE.incrementAndGet());
        answer.addProperty("virtualAccount", account);
        return answer;
    }

    /** Minimum 10.000; the account's limit (Rp 1.000.000 for FREE) holds balance and top-up together. */
    private JsonObject topupRefused(JsonObject wallet, long amount) {
        long limit = "PREMIUM".equals(text(wallet, "tier")) ? 10000000L : 1000000L;
        if (amount < 10000) {
            return result("FP-002", "Nominal kurang dari batas minimal");
        } else if (amount > 10000000L) {
            return result("FP-003", "Nominal lebih dari batas maksimum");
        } else if (wallet.get("balance").getAsLong() + amount > limit) {
            return result("FP-008", "Saldo melebihi batas maksimum akun");
        }
        return null;
    }

    private void pendingTopup(JsonObject wallet, String code, long amount, String channel) {
        JsonObject topup = new JsonObject();
        topup.addProperty("code", code);
        topup.addProperty("amount", amount);
        topup.addProperty("channel", channel);
        topup.addProperty("credited", false);
        array(wallet, "topups").add(topup);
    }

    // ---- transfers

    private Object transfer(Request request) {
        JsonObject wallet = accounts.session(request);
        if (wallet == null) {
            return result("GL-001", "Sesi tidak valid, silakan ulangi");
        } else if (!"PREMIUM".equals(text(wallet, "tier"))) {
            return result("GL-030", "Hanya akun premium yang dapat melakukan transfer");
        }
        String destEmail = lower(request.param("destAccount"));
        JsonObject dest = accounts.wallet(destEmail);
        long amount = number(request.param("amount"));
        if (dest == null || !"active".equals(text(dest, "status"))) {
            return result("PB-025", "Akun tujuan tidak ditemukan");
        } else if (dest == wallet) {
            return result("PB-026", "Tidak dapat transfer ke akun sendiri");
        } else if (amount <= 0) {
            return result("PB-001", "Nominal tidak valid");
        } else if (wallet.get("balance").getAsLong() < amount) {
            return result("GL-004", "Saldo Anda tidak mencukupi");
        }
        JsonObject answer = transferStep(wallet, request, "p2p", destEmail, amount);
        if (!"0".equals(answer.get("resultCode").getAsString())) {
            return answer;
        } else if ("2".equals(request.param("transactionType"))) {
            accounts.add(dest, amount);
            accounts.record(wallet, "TRANSFER_P2P", "Transfer ke tmoney", "TRANSFER", amount, 0, destEmail, dest.get("custName").getAsString(), null, null);
            accounts.record(dest, "TRANSFER_P2P", "Terima Transfer tmoney", "TRANSFER", amount, 0, accounts.emailOf(wallet), wallet.get("custName").getAsString(), null, null);
        }
        answer.add("destCode", dest.get("idTmoney"));
        answer.add("destName", dest.get("custName"));
        answer.addProperty("amount", amount);
        answer.addProperty("feeAmount", 0);
        answer.addProperty("totalAmount", amount);
        return answer;
    }

    private Object transferToBank(Request request) {
        JsonObject wallet = accounts.session(request);
        if (wallet == null) {
            return result("GL-001", "Sesi tidak valid, silakan ulangi");
        } else if (!"PREMIUM".equals(text(wallet, "tier"))) {
            return result("GL-030", "Hanya akun premium yang dapat melakukan transfer");
        }
        JsonObject bank = null;
        for (JsonElement element : catalog().getAsJsonArray("bank")) {
            if (element.getAsJsonObject().get("code").getAsString().equals(request.param("bankCode"))) {
                bank = element.getAsJsonObject();
            }
        }
        String account = digits(request.param("bankAccount"));
        JsonElement holder = bank == null ? null : catalog().getAsJsonObject("bankAccount").get(bank.get("code").getAsString() + ":" + account);
        long amount = number(request.param("amount"));
        long fee = catalog().get("bankFee").getAsLong();
        if (holder == null) {
            return result("PB-025", "Rekening tujuan tidak ditemukan");
        } else if (amount < 10000) {
            return result("PB-001", "Nominal minimal Rp 10.000");
        } else if (wallet.get("balance").getAsLong() < amount + fee) {
            return result("GL-004", "Saldo Anda tidak mencukupi");
        }
        JsonObject answer = transferStep(wallet, request, "p2b", bank.get("code").getAsString() + ":" + account, amount + fee);
        if (!"0".equals(answer.get("resultCode").getAsString())) {
            return answer;
        } else if ("2".equals(request.param("transactionType"))) {
            accounts.record(wallet, "TRANSFER_P2B", "Transfer Bank", "TRANSFER", amount, fee,
                    bank.get("name").getAsString() + " " + account, holder.getAsString(), null, request.param("description"));
        }
        answer.add("bankCode", bank.get("code"));
        answer.add("bankName", bank.get("name"));
        answer.addProperty("bankAccount", account);
        answer.add("bankAccHolder", holder);
        answer.addProperty("amount", amount);
        answer.addProperty("feeAmount", fee);
        answer.addProperty("totalAmount", amount + fee);
        answer.add("senderName", wallet.get("custName"));
        return answer;
    }

    /**
     * transactionType 1 notes the transfer to dest for its total; 2 takes the total of what 1
     * noted, once the PIN is right. The answer with the transaction's ids, or the refusal.
     */
    private JsonObject transferStep(JsonObject wallet, Request request, String kind, String dest, long total) {
        if (!"2".equals(request.param("transactionType"))) {
            JsonObject pending = new JsonObject();
            pending.addProperty("kind", kind);
            pending.addProperty("dest", dest);
            pending.addProperty("totalAmount", total);
            return noted(wallet, result("0", "Sukses"), pending);
        }
        JsonObject pending = pending(wallet, request, kind);
        if (pending == null || !dest.equals(pending.get("dest").getAsString()) || total != pending.get("totalAmount").getAsLong()) {
            return result("GL-010", "Transaksi tidak ditemukan");
        }
        JsonObject refused = charge(wallet, request, pending);
        if (refused != null) {
            return refused;
        }
        JsonObject answer = result("0", "Transfer berhasil");
        answer.addProperty("transactionID", request.param("transactionId"));
        answer.addProperty("refNo", request.param("refNo"));
        return answer;
    }

    /** Gives the answer a new transactionID and refNo and keeps the pending step under them. */
    private static JsonObject noted(JsonObject wallet, JsonObject answer, JsonObject pending) {
        answer.addProperty("transactionID", "TRX" + SEQUENCE.incrementAndGet());
        answer.addProperty("refNo", "REF" + SEQUENCE.incrementAndGet());
        pending.add("refNo", answer.get("refNo"));
        object(wallet, "pending").add(answer.get("transactionID").getAsString(), pending);
        return answer;
    }

    // ---- points

    /** type 1 takes the reward itself, type 2 its cash value into the wallet. */
    private Object redeemPoint(Request request) {
        JsonObject wallet = accounts.walletById(request.param("idTmoney"));
        long points = number(request.param("amount"));
        JsonObject reward = null;
        for (JsonElement element : catalog().getAsJsonArray("reward")) {
            if (number(element.getAsJsonObject().get("point").getAsString()) == points) {
                reward = element.getAsJsonObject();
            }
        }
        JsonObject answer = new JsonObject();
        boolean cash = "2".equals(request.param("type"));
        if (wallet == null || reward == null || (cash && reward.get("cashback").getAsString().isEmpty())) {
            answer.addProperty("responsecode", "02");
        } else if (wallet.get("point").getAsLong() < points) {
            answer.addProperty("responsecode", "01");
        } else {
            wallet.addProperty("point", wallet.get("point").getAsLong() - points);
            String name = reward.get("hadiah").getAsString();
            if (cash) {
                long value = number(digits(reward.get("cashback").getAsString()));
                accounts.add(wallet, value);
                name = "Cashback Rp " + reward.get("cashback").getAsString();
                accounts.record(wallet, "TOPUP_ACCOUNT", "Tambah Saldo", "POINT", value, 0, "Tukar Poin", name, null, null);
            }
            JsonObject item = new JsonObject();
            item.addProperty("productName", name);
            item.addProperty("point", String.valueOf(-points));
            wallet.getAsJsonArray("pointHistory").add(item);
            answer.addProperty("responsecode", "00");
        }
        return answer;
    }


}
