/*
 * Implements NasaDB with Room's plumbing for a single table, StatusMarketResponse.
 * createOpenHelper wires up a RoomOpenHelper whose delegate creates, drops and validates that
 * table and records the schema hash, so each opened database file is checked against this schema.
 * createInvalidationTracker watches the same table so that observers learn of changes.
 * clearAllTables empties it, and StatusMarketResponseAccess lazily builds one
 * NasaTransaksiDao_Impl per database instance.
 */
package eu.pelnemex.conversations.litebig.others.room;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class NasaDB_Impl extends NasaDB {
    /**
     * volatile so that the unlocked null check in StatusMarketResponseAccess sees a fully built
     * DAO published by another thread.
     */
    private volatile NasaTransaksiDao _nasaTransaksiDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(3) passes schema version 3. The two strings after the delegate are the identity
        // hash checked against room_master_table and a second hash RoomOpenHelper also accepts. A
        // version change without a matching migration makes RoomOpenHelper either drop and
        // recreate the tables or throw, depending on the configuration.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Every column is TEXT and only id is NOT NULL; the names and types must stay
                // identical to the map built in validateMigration, or opening after a migration
                // throws.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `StatusMarketResponse` (`id` TEXT NOT NULL, `idTmoney` TEXT, `username` TEXT, `username_toko` TEXT, `toko_id` TEXT, `email_toko` TEXT, `barang_id` TEXT, `produk_id` TEXT, `kode_destination` TEXT, `kurir_name` TEXT, `nama_produk` TEXT, `jumlah_beli` TEXT, `jumlah_transaksi` TEXT, `status_transaksi` TEXT, `waktu_transaksi` TEXT, `no_resi` TEXT, `ongkir` TEXT, `admin` TEXT, `invoice_no` TEXT, `ticket_id` TEXT, `nama_penerima` TEXT, `hp_penerima` TEXT, `alamat` TEXT, `gambar` TEXT, `waktu_expired` TEXT, `nama_toko` TEXT, `user_level` TEXT, `kode_origin` TEXT, `gambar_toko` TEXT, `kecamatan` TEXT, `kota` TEXT, `provinsi` TEXT, `berat` TEXT, `kodepos` TEXT, `hargaBarang` TEXT, `nasaProductList` TEXT, `nasaIdList` TEXT, PRIMARY KEY(`id`))");
                // Records the schema identity hash in a one-row table; RoomOpenHelper compares it
                // with the hash passed in above on every open and throws if they differ.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"03687caa2b43842ccea35bc66fa2443b\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops only the data table, leaving room_master_table for createAllTables to
                // overwrite with INSERT OR REPLACE.
                _db.execSQL("DROP TABLE IF EXISTS `StatusMarketResponse`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks holds the callbacks added on the database builder and may be null
                // when none were added, hence the check.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stores the open connection before the tracker is initialised and before user
                // callbacks run, so both can already query through this database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Builds the expected shape of the table: 37 columns, each with its SQL type,
                // whether it is NOT NULL, and its position in the primary key, where 0 means not
                // part of it.
                final HashMap<String, TableInfo.Column> _columnsStatusMarketResponse = new HashMap<String, TableInfo.Column>(37);
                // id is the only required column and the first and only primary-key column, so its
                // position is 1.
                _columnsStatusMarketResponse.put("id", new TableInfo.Column("id", "TEXT", true, 1));
                _columnsStatusMarketResponse.put("idTmoney", new TableInfo.Column("idTmoney", "TEXT", false, 0));
                _columnsStatusMarketResponse.put("username", new TableInfo.Column("username", "TEXT", false, 0));
                _columnsStatusMarketResponse.put("username_toko", new TableInfo.Column("username_toko", "TEXT", false, 0));
                _columnsStatusMarketResponse.put("toko_id", new TableInfo.Column("toko_id", "TEXT", false, 0));
                _columnsStatusMarketResponse.put("email_toko", new TableInfo.Column("email_toko", "TEXT", false, 0));
                _columnsStatusMarketResponse.put("barang_id", new TableInfo.Column("barang_id", "TEXT", false, 0));
                _columnsStatusMarketResponse.put("produk_id", new TableInfo.Column("produk_id", "TEXT", false, 0));
                _columnsStatusMarketResponse.put("kode_destination", new TableInfo.Column("kode_destination", "TEXT", false, 0));
                _columnsStatusMarketResponse.put("kurir_name", new TableInfo.Column("kurir_name", "TEXT", false, 0));
                _columnsStatusMarketResponse.put("nama_produk", new TableInfo.Column("nama_produk", "TEXT", false, 0));
                _columnsStatusMarketResponse.put("jumlah_beli", new TableInfo.Column("jumlah_beli", "TEXT", false, 0));
                _columnsStatusMarketResponse.put("jumlah_transaksi", new TableInfo.Column("jumlah_transaksi", "TEXT", false, 0));
                _columnsStatusMarketResponse.put("status_transaksi", new TableInfo.Column("status_transaksi", "TEXT", false, 0));
                _columnsStatusMarketResponse.put("waktu_transaksi", new TableInfo.Column("waktu_transaksi", "TEXT", false, 0));
                _columnsStatusMarketResponse.put("no_resi", new TableInfo.Column("no_resi", "TEXT", false, 0));
                _columnsStatusMarketResponse.put("ongkir", new TableInfo.Column("ongkir", "TEXT", false, 0));
                _columnsStatusMarketResponse.put("admin", new TableInfo.Column("admin", "TEXT", false, 0));
                _columnsStatusMarketResponse.put("invoice_no", new TableInfo.Column("invoice_no", "TEXT", false, 0));
                _columnsStatusMarketResponse.put("ticket_id", new TableInfo.Column("ticket_id", "TEXT", false, 0));
                _columnsStatusMarketResponse.put("nama_penerima", new TableInfo.Column("nama_penerima", "TEXT", false, 0));
                _columnsStatusMarketResponse.put("hp_penerima", new TableInfo.Column("hp_penerima", "TEXT", false, 0));
                _columnsStatusMarketResponse.put("alamat", new TableInfo.Column("alamat", "TEXT", false, 0));
                _columnsStatusMarketResponse.put("gambar", new TableInfo.Column("gambar", "TEXT", false, 0));
                _columnsStatusMarketResponse.put("waktu_expired", new TableInfo.Column("waktu_expired", "TEXT", false, 0));
                _columnsStatusMarketResponse.put("nama_toko", new TableInfo.Column("nama_toko", "TEXT", false, 0));
                _columnsStatusMarketResponse.put("user_level", new TableInfo.Column("user_level", "TEXT", false, 0));
                _columnsStatusMarketResponse.put("kode_origin", new TableInfo.Column("kode_origin", "TEXT", false, 0));
                _columnsStatusMarketResponse.put("gambar_toko", new TableInfo.Column("gambar_toko", "TEXT", false, 0));
                _columnsStatusMarketResponse.put("kecamatan", new TableInfo.Column("kecamatan", "TEXT", false, 0));
                _columnsStatusMarketResponse.put("kota", new TableInfo.Column("kota", "TEXT", false, 0));
                _columnsStatusMarketResponse.put("provinsi", new TableInfo.Column("provinsi", "TEXT", false, 0));
                _columnsStatusMarketResponse.put("berat", new TableInfo.Column("berat", "TEXT", false, 0));
                _columnsStatusMarketResponse.put("kodepos", new TableInfo.Column("kodepos", "TEXT", false, 0));
                _columnsStatusMarketResponse.put("hargaBarang", new TableInfo.Column("hargaBarang", "TEXT", false, 0));
                _columnsStatusMarketResponse.put("nasaProductList", new TableInfo.Column("nasaProductList", "TEXT", false, 0));
                _columnsStatusMarketResponse.put("nasaIdList", new TableInfo.Column("nasaIdList", "TEXT", false, 0));
                // The table has no foreign keys and no indices, so both sets are empty, and any
                // index added to the real table makes validation fail.
                final HashSet<TableInfo.ForeignKey> _foreignKeysStatusMarketResponse = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesStatusMarketResponse = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoStatusMarketResponse = new TableInfo("StatusMarketResponse", _columnsStatusMarketResponse, _foreignKeysStatusMarketResponse, _indicesStatusMarketResponse);
                // Reads the actual table after a migration has run; a mismatch in any column, key
                // or index stops the open with an IllegalStateException that prints the expected
                // and found layouts.
                final TableInfo _existingStatusMarketResponse = TableInfo.read(_db, "StatusMarketResponse");
                if (!_infoStatusMarketResponse.equals(_existingStatusMarketResponse)) {
                    throw new IllegalStateException("Migration didn't properly handle StatusMarketResponse(eu.pelnemex.conversations.litebig.others.model.StatusMarketResponse).\n"
                            + " Expected:\n" + _infoStatusMarketResponse + "\n"
                            + " Found:\n" + _existingStatusMarketResponse);
                }
            }
        }, "03687caa2b43842ccea35bc66fa2443b", "6c1a2ac7865179c245a6e0daa3e10426");
        // Uses the database name from the builder's configuration; a null name gives an in-memory
        // database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory from the configuration builds the real helper, so the SQLite implementation
        // can be swapped without changing this code.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Lists the tables whose changes notify observers; it must name the same tables that
        // createAllTables creates.
        return new InvalidationTracker(this, "StatusMarketResponse");
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread unless the builder allowed main-thread queries,
        // because the delete, checkpoint and VACUUM below all do disk work.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs in a transaction so observers see it as one change, and a failure
            // rolls back and leaves the rows in place.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `StatusMarketResponse`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // These steps run after endTransaction because VACUUM cannot run inside a transaction.
            // The full checkpoint first moves logged pages into the main file, and the
            // inTransaction check skips VACUUM when a caller still holds an outer transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public NasaTransaksiDao StatusMarketResponseAccess() {
        // Double-checked locking: the first read avoids the lock once the DAO exists, and the
        // second check inside synchronized keeps two threads from each building one.
        if (_nasaTransaksiDao != null) {
            return _nasaTransaksiDao;
        } else {
            synchronized(this) {
                if(_nasaTransaksiDao == null) {
                    _nasaTransaksiDao = new NasaTransaksiDao_Impl(this);
                }
                return _nasaTransaksiDao;
            }
        }
    }
}
