/*
 * Stores small app values in one private SharedPreferences file through static methods that open
 * the file from the passed Context: an identifier, top-up and payment details, wallpaper choices,
 * tab and expand states, marketplace and login flags, and timeline notification counters. Each
 * write method puts its group of keys on a fresh Editor and commits synchronously, so values saved
 * together become visible together. Each getter reads one key with a fallback of empty string, 0
 * or false, except isFirstTimeSync, which falls back to true. deleteSharedPreference wipes this
 * whole file, while deleteLoginSharedPreference clears a separate file named loginPref.
 */
package eu.pelnemex.conversations.litebig.others.utils;

import android.content.Context;
import android.content.SharedPreferences;

// SESSION MANAGER ( PREFERENCES )

public class SessionManager {

    /**
     * Name of the single preferences file behind every key in this class. Changing it makes all
     * previously stored values unreachable.
     */
    private static final String SHARED_PREFERENCE_NAME = "LiteBIG_13.5.0";
    /**
     * Each key string below must stay exactly as written, since stored values are found only by
     * this exact text. Editing a value orphans what is already saved.
     */
    private static final String UUID_KEY = "UUID_KEY";
    private static final String STATUSNOTIFUPGRADE = "STATUSNOTIFUPGRADE";
    private static final String STATUSUPGRDADE = "STATUSUPGRDADE";
    /**
     * Written as the first argument of saveStatusTopup and read back by getStatusPopup.
     */
    private static final String TOPUPBELUMSELESAI = "TOPUPBELUMSELESAI";
    private static final String KODEVA = "KODEVA";
    private static final String BANKPILHANVA = "BANKPILHANVA";
    private static final String WAKTUGC = "WAKTUGC";
    private static final String JUMLAHGC = "JUMLAHGC";
    private static final String KODEGC = "KODEGC";
    private static final String BANKPILIHANGC = "BANKPILIHANGC";
    private static final String TIPE_USER_LITECASH = "TIPE_USER_LITECASH";

    private static final String ID_QURBAN = "ID_QURBAN";
    private static final String NAMA_BANK_QURBAN = "NAMA_BANK_QURBAN";
    private static final String NAMA_REKENING_QURBAN = "NAMA_REKENING_QURBAN";
    private static final String NOMOR_REKENING_QURBAN = "NOMOR_REKENING_QURBAN";
    private static final String TANGGAL_QURBAN = "TANGGAL_QURBAN";

    private static final String JENIS_PEMBAYARAN = "JENIS_PEMBAYARAN";
    private static final String PENGQURBAN_NAME = "PENGQURBAN_NAME";
    private static final String IS_PEMBAYARAN_PERTAMA = "IS_PEMBAYARAN_PERTAMA";
    private static final String IS_PEMBAYARAN_KEDUA = "IS_PEMBAYARAN_KEDUA";
    private static final String JUMLAH_QURBAN = "JUMLAH_QURBAN";
    private static final String HARGA_QURBAN = "HARGA_QURBAN";
    private static final String BIAYA_ADMIN = "BIAYA_ADMIN";

    private static final String TIMELINE_NOTIFY_COUNT = "TIMELINE_NOTIFY_COUNT";
    private static final String IS_TIMELINE_NOTIFY = "IS_TIMELINE_NOTIFY";
    private static final String TIMELINE_NOTIFY_COUNT_2 = "TIMELINE_NOTIFY_COUNT_2";
    private static final String IS_TIMELINE_NOTIFY_2 = "IS_TIMELINE_NOTIFY_2";

    /**
     * Android returns the same cached SharedPreferences instance for a given name within a
     * process, so calling this on each access does not reopen the file.
     */
    private static SharedPreferences retrieveSharedReferences(Context context) {
        return context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each call yields a new Editor. Puts made on it stay invisible to readers until commit or
     * apply is called on that same Editor.
     */
    private static SharedPreferences.Editor retieveSharedPreferenceEditor(Context context) {
        return retrieveSharedReferences(context).edit();
    }

    /**
     * clear() removes every key in this file, including the UUID, top-up, payment, wallpaper and
     * notification values. apply() updates memory at once and writes to disk in the background.
     * The loginPref file is not touched.
     */
    public static void deleteSharedPreference(Context context) {
        context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * Returns the empty string until saveUUID has run, and again after deleteSharedPreference.
     */
    public static String getUUID(Context context) {
        return retrieveSharedReferences(context).getString(UUID_KEY, "");
    }

    /**
     * commit writes to disk on the calling thread before returning, so it blocks that thread for
     * the write.
     */
    public static void saveUUID(Context context, String UUID) {
        SharedPreferences.Editor editor = retieveSharedPreferenceEditor(context);
        editor.putString(UUID_KEY, UUID);
        editor.commit();
    }

    /**
     * Both upgrade strings are committed together and read back by getStatusnotifupgrade and
     * getStatusupgrdade.
     */
    public static void saveDataUpgrade(Context context, String StatusNotifUpgrade, String Statusupgrdade) {
        SharedPreferences.Editor editor = retieveSharedPreferenceEditor(context);
        editor.putString(STATUSNOTIFUPGRADE, StatusNotifUpgrade);
        editor.putString(STATUSUPGRDADE, Statusupgrdade);
        editor.commit();
    }

    /**
     * Read back by getTipeUserLitecash, which returns 0 when nothing was stored.
     */
    public static void saveDataLitecash(Context context, int tipeuser) {
        SharedPreferences.Editor editor = retieveSharedPreferenceEditor(context);
        editor.putInt(TIPE_USER_LITECASH, tipeuser);
        editor.commit();
    }

    /**
     * All seven top-up values go in one commit, so a reader never sees some from an older call
     * mixed with some from this one. Passing null for a string removes that key, and its getter
     * then returns the empty string.
     */
    public static void saveStatusTopup(Context context, String topupStatus, String kodeVa, int bankPilihanVa, long waktuGc, String jumlahGc, String kodeGc, int bankPilihanGc) {
        SharedPreferences.Editor editor = retieveSharedPreferenceEditor(context);
        editor.putString(TOPUPBELUMSELESAI, topupStatus);
        editor.putString(KODEVA, kodeVa);
        editor.putInt(BANKPILHANVA, bankPilihanVa);
        editor.putLong(WAKTUGC, waktuGc);
        editor.putString(JUMLAHGC, jumlahGc);
        editor.putString(KODEGC, kodeGc);
        editor.putInt(BANKPILIHANGC, bankPilihanGc);
        editor.commit();
    }

    public static String getStatusPopup(Context context) {
        return retrieveSharedReferences(context).getString(TOPUPBELUMSELESAI, "");
    }

    public static String getTopUpKodeVA(Context context) {
        return retrieveSharedReferences(context).getString(KODEVA, "");
    }

    /**
     * Stored with putInt, so it must be read with getInt. Reading a key with another type throws
     * ClassCastException.
     */
    public static int getTopUpBankPilihanVA(Context context) {
        return retrieveSharedReferences(context).getInt(BANKPILHANVA, 0);
    }

    /**
     * Stored with putLong, so it is read with getLong. The default is 0 when saveStatusTopup has
     * not run.
     */
    public static long getTopUpWaktuGC(Context context) {
        return retrieveSharedReferences(context).getLong(WAKTUGC, 0);
    }

    public static String getTopUpJumlahGC(Context context) {
        return retrieveSharedReferences(context).getString(JUMLAHGC, "");
    }

    public static String getTopUpKodeGC(Context context) {
        return retrieveSharedReferences(context).getString(KODEGC, "");
    }

    public static int getTopUpBankPilihanGC(Context context) {
        return retrieveSharedReferences(context).getInt(BANKPILIHANGC, 0);
    }

    /**
     * Parameters do not follow key order: the name comes first and idQurban last. Callers must
     * pass them in this signature's order.
     */
    public static void saveQurbanData(Context context, String pengqurbanName, String jenisPembayaran, boolean isPembayaranPertama, boolean isPembayaranKedua, int jmlQurban, int hargaQurban, int adminQurban, String idQurban) {
        SharedPreferences.Editor editor = retieveSharedPreferenceEditor(context);
        editor.putString(PENGQURBAN_NAME, pengqurbanName);
        editor.putString(JENIS_PEMBAYARAN, jenisPembayaran);
        editor.putBoolean(IS_PEMBAYARAN_PERTAMA, isPembayaranPertama);
        editor.putBoolean(IS_PEMBAYARAN_KEDUA, isPembayaranKedua);
        editor.putInt(JUMLAH_QURBAN, jmlQurban);
        editor.putInt(HARGA_QURBAN, hargaQurban);
        editor.putInt(BIAYA_ADMIN, adminQurban);
        editor.putString(ID_QURBAN, idQurban);

        editor.commit();
    }

    public static String getPengqurbanName(Context context) {
        return retrieveSharedReferences(context).getString(PENGQURBAN_NAME, "");
    }

    public static String getJenisPembayaran(Context context) {
        return retrieveSharedReferences(context).getString(JENIS_PEMBAYARAN, "");
    }

    /**
     * The three amounts are stored as ints. getJumlahQurban, getHargaQurban and getBiayaAdmin each
     * return 0 when unset.
     */
    public static int getJumlahQurban(Context context) {
        return retrieveSharedReferences(context).getInt(JUMLAH_QURBAN, 0);
    }

    public static int getHargaQurban(Context context) {
        return retrieveSharedReferences(context).getInt(HARGA_QURBAN, 0);
    }

    public static int getBiayaAdmin(Context context) {
        return retrieveSharedReferences(context).getInt(BIAYA_ADMIN, 0);
    }

    /**
     * Both flags default to false until saveQurbanData stores them.
     */
    public static boolean isPembayaranPertama(Context context) {
        return retrieveSharedReferences(context).getBoolean(IS_PEMBAYARAN_PERTAMA, false);
    }

    public static boolean isPembayaranKedua(Context context) {
        return retrieveSharedReferences(context).getBoolean(IS_PEMBAYARAN_KEDUA, false);
    }

    /**
     * The account number comes before the account name in this signature. Swapping the two
     * arguments stores each under the other's key.
     */
    public static void saveDataTransferQurban(Context context, String bankName, String noRekening, String namaRekening, String tanggal) {
        SharedPreferences.Editor editor = retieveSharedPreferenceEditor(context);
        editor.putString(NAMA_BANK_QURBAN, bankName);
        editor.putString(NOMOR_REKENING_QURBAN, noRekening);
        editor.putString(NAMA_REKENING_QURBAN, namaRekening);
        editor.putString(TANGGAL_QURBAN, tanggal);

        editor.commit();
    }

    public static String getQurbanNamaBank(Context context) {
        return retrieveSharedReferences(context).getString(NAMA_BANK_QURBAN, "");
    }

    public static String getQurbanNoRekening(Context context) {
        return retrieveSharedReferences(context).getString(NOMOR_REKENING_QURBAN, "");
    }

    public static String getQurbanNamaRekening(Context context) {
        return retrieveSharedReferences(context).getString(NAMA_REKENING_QURBAN, "");
    }

    public static String getQurbanTanggal(Context context) {
        return retrieveSharedReferences(context).getString(TANGGAL_QURBAN, "");
    }

    /**
     * These keys are declared mid-class but are ordinary static constants like the rest.
     */
    private static final String COLOR_WALLPAPER_KEY = "COLOR_WALLPAPER_KEY";
    private static final String IMAGE_WALLPAPER_KEY = "IMAGE_WALLPAPER_KEY";
    private static final String DEFAULT_WALLPAPER_KEY = "DEFAULT_WALLPAPER_KEY";
    private static final String IS_NOT_UPLOADED_KEY = "IS_NOT_UPLOADED_KEY";

    /**
     * Returns false until saveWallpaperUploadCondition stores true.
     */
    public static boolean IsNotUploadedWallpaper(Context context) {
        return retrieveSharedReferences(context).getBoolean(IS_NOT_UPLOADED_KEY, false);
    }

    /**
     * The three wallpaper strings are committed together. Each getter below returns the empty
     * string if nothing was saved.
     */
    public static void saveWallpaper(Context context, String colorWallpaper, String imageWallpaper, String defaultWallpaper) {
        SharedPreferences.Editor editor = retieveSharedPreferenceEditor(context);
        editor.putString(COLOR_WALLPAPER_KEY, colorWallpaper);
        editor.putString(IMAGE_WALLPAPER_KEY, imageWallpaper);
        editor.putString(DEFAULT_WALLPAPER_KEY, defaultWallpaper);
        editor.commit();
    }

    public static void saveWallpaperUploadCondition(Context context, boolean isNotUploadedWallpaper) {
        SharedPreferences.Editor editor = retieveSharedPreferenceEditor(context);
        editor.putBoolean(IS_NOT_UPLOADED_KEY, isNotUploadedWallpaper);
        editor.commit();
    }

    public static String getColorWallpaper(Context context) {
        return retrieveSharedReferences(context).getString(COLOR_WALLPAPER_KEY, "");
    }

    public static String getImageWallpaper(Context context) {
        return retrieveSharedReferences(context).getString(IMAGE_WALLPAPER_KEY, "");
    }

    public static String getDefaultWallpaper(Context context) {
        return retrieveSharedReferences(context).getString(DEFAULT_WALLPAPER_KEY, "");
    }

    public static int getTipeUserLitecash(Context context) {
        return retrieveSharedReferences(context).getInt(TIPE_USER_LITECASH, 0);
    }


    private static final String LAST_TAB_KEY = "LAST_TAB_KEY";
    /**
     * Returns the empty string until saveLastTabPref has run.
     */
    public static String getLastTabPref(Context context) {
        return retrieveSharedReferences(context).getString(LAST_TAB_KEY, "");
    }

    private static final String EXPAND_RECOMMEND_KEY = "EXPAND_RECOMMEND_KEY";
    /**
     * Getters for the three expand keys all return the empty string until saveExpandPref stores
     * them.
     */
    public static String getExpandRecommendPref(Context context) {
        return retrieveSharedReferences(context).getString(EXPAND_RECOMMEND_KEY, "");
    }

    private static final String EXPAND_BOOKMARK_KEY = "EXPAND_BOOKMARK_KEY";
    public static String getExpandBookmarkPref(Context context) {
        return retrieveSharedReferences(context).getString(EXPAND_BOOKMARK_KEY, "");
    }

    private static final String EXPAND_CONTACT_KEY = "EXPAND_CONTACT_KEY";
    public static String getExpandContactPref(Context context) {
        return retrieveSharedReferences(context).getString(EXPAND_CONTACT_KEY, "");
    }

    public static void saveLastTabPref(Context context, String lastTab) {
        SharedPreferences.Editor editor = retieveSharedPreferenceEditor(context);
        editor.putString(LAST_TAB_KEY, lastTab);
        editor.commit();
    }

    /**
     * The argument order is contact, bookmark, recommend, which is the reverse of the getter
     * declarations above.
     */
    public static void saveExpandPref(Context context, String expandContact, String expandBookmark, String expandRecommend) {
        SharedPreferences.Editor editor = retieveSharedPreferenceEditor(context);
        editor.putString(EXPAND_CONTACT_KEY, expandContact);
        editor.putString(EXPAND_BOOKMARK_KEY, expandBookmark);
        editor.putString(EXPAND_RECOMMEND_KEY, expandRecommend);
        editor.commit();
    }

    /**
     * The stored key text is IS_BUY_MARKETPLACE, without a _KEY suffix. Readers outside this class
     * must use that exact string.
     */
    private static final String IS_BUY_MARKETPLACE_KEY = "IS_BUY_MARKETPLACE";
    public static void saveBuyCondition(Context context, boolean isBuyMarketplace) {
        SharedPreferences.Editor editor = retieveSharedPreferenceEditor(context);
        editor.putBoolean(IS_BUY_MARKETPLACE_KEY, isBuyMarketplace);
        editor.commit();
    }
    /**
     * False until saveBuyCondition stores true. The sell and register flags below follow the same
     * pattern with their own keys.
     */
    public static boolean isBuyCondition(Context context) {
        return retrieveSharedReferences(context).getBoolean(IS_BUY_MARKETPLACE_KEY, false);
    }

    private static final String IS_SELL_MARKETPLACE_KEY = "IS_SELL_MARKETPLACE";
    public static void saveSellCondition(Context context, boolean isSellMarketplace) {
        SharedPreferences.Editor editor = retieveSharedPreferenceEditor(context);
        editor.putBoolean(IS_SELL_MARKETPLACE_KEY, isSellMarketplace);
        editor.commit();
    }
    public static boolean isSellCondition(Context context) {
        return retrieveSharedReferences(context).getBoolean(IS_SELL_MARKETPLACE_KEY, false);
    }

    private static final String IS_REGISTER_MARKET_KEY = "IS_REGISTER_MARKET";
    public static void saveMarketCondition(Context context, boolean isRegisterMarket) {
        SharedPreferences.Editor editor = retieveSharedPreferenceEditor(context);
        editor.putBoolean(IS_REGISTER_MARKET_KEY, isRegisterMarket);
        editor.commit();
    }
    public static boolean isRegisterMarket(Context context) {
        return retrieveSharedReferences(context).getBoolean(IS_REGISTER_MARKET_KEY, false);
    }

    private static final String LOGIN_STATUS_KEY = "LOGIN_STATUS_KEY";
    public static void saveLoginStatusPref(Context context, String loginStatus){
        SharedPreferences.Editor editor = retieveSharedPreferenceEditor(context);
        editor.putString(LOGIN_STATUS_KEY, loginStatus);
        editor.commit();
    }
    /**
     * Returns the empty string until saveLoginStatusPref has run.
     */
    public static String getStatusLogin(Context context) {
        return retrieveSharedReferences(context).getString(LOGIN_STATUS_KEY, "");
    }

    private static final String IS_CHECK_LOGIN_STATUS_KEY = "IS_CHECK_LOGIN_STATUS";
    public static void saveLoginStatusCondition(Context context, boolean IsCheckLoginStatus) {
        SharedPreferences.Editor editor = retieveSharedPreferenceEditor(context);
        editor.putBoolean(IS_CHECK_LOGIN_STATUS_KEY, IsCheckLoginStatus);
        editor.commit();
    }
    /**
     * False until saveLoginStatusCondition stores true.
     */
    public static boolean isCheckLoginStatus(Context context) {
        return retrieveSharedReferences(context).getBoolean(IS_CHECK_LOGIN_STATUS_KEY, false);
    }

    /**
     * Clears the separate file named loginPref, not the main file. apply() writes it in the
     * background.
     */
    public static void deleteLoginSharedPreference(Context context) {
        context.getSharedPreferences("loginPref", Context.MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * First notification tier. Its flag and count share one commit, so they stay in step.
     */
    public static void saveTimelineNotify(Context context, boolean isNotify, int notifyCount) {
        SharedPreferences.Editor editor = retieveSharedPreferenceEditor(context);
        editor.putBoolean(IS_TIMELINE_NOTIFY, isNotify);
        editor.putInt(TIMELINE_NOTIFY_COUNT, notifyCount);
        editor.commit();
    }

    /**
     * Second tier, using its own keys, so it never overwrites the first tier's values.
     */
    public static void saveTimelineNotify2Tier(Context context, boolean isNotify, int notifyCount) {
        SharedPreferences.Editor editor = retieveSharedPreferenceEditor(context);
        editor.putBoolean(IS_TIMELINE_NOTIFY_2, isNotify);
        editor.putInt(TIMELINE_NOTIFY_COUNT_2, notifyCount);
        editor.commit();
    }

    public static boolean isTimelineNotify(Context context) {
        return retrieveSharedReferences(context).getBoolean(IS_TIMELINE_NOTIFY, false);
    }

    /**
     * Returns 0 when no count was saved for the first tier. getNotifyCount2Tier does the same for
     * the second tier.
     */
    public static int getNotifyCount(Context context) {
        return retrieveSharedReferences(context).getInt(TIMELINE_NOTIFY_COUNT, 0);
    }

    public static boolean isTimelineNotify2Tier(Context context) {
        return retrieveSharedReferences(context).getBoolean(IS_TIMELINE_NOTIFY_2, false);
    }

    public static int getNotifyCount2Tier(Context context) {
        return retrieveSharedReferences(context).getInt(TIMELINE_NOTIFY_COUNT_2, 0);
    }

    public static String getStatusnotifupgrade(Context context) {
        return retrieveSharedReferences(context).getString(STATUSNOTIFUPGRADE, "");
    }

    public static String getStatusupgrdade(Context context) {
        return retrieveSharedReferences(context).getString(STATUSUPGRDADE, "");
    }

    /**
     * The key is written as a literal rather than a constant, so any reader must use the same
     * literal text.
     */
    public static void saveChangeNumberTemporary(Context context, String newContact) {
        SharedPreferences.Editor editor = retieveSharedPreferenceEditor(context);
        editor.putString("CHANGE_NUMBER_TEMPORARY", newContact);
        editor.commit();
    }

    private static final String FIRST_TIME_SYNC = "FIRST_TIME_SYNC";
    /**
     * Defaults to true, so it reports true on a fresh file or after deleteSharedPreference until
     * setFirstTimeSync(false) is stored.
     */
    public static boolean isFirstTimeSync(Context context) {
        return retrieveSharedReferences(context).getBoolean(FIRST_TIME_SYNC, true);
    }
    public static void setFirstTimeSync(Context context, boolean first) {
        SharedPreferences.Editor editor = retieveSharedPreferenceEditor(context);
        editor.putBoolean(FIRST_TIME_SYNC, first);
        editor.commit();
    }
}
