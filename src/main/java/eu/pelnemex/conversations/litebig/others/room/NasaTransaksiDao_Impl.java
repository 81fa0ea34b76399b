/*
 * Stores, reads and deletes StatusMarketResponse rows in a Room database, implementing
 * NasaTransaksiDao. The constructor builds two insertion adapters that bind the same 37 columns
 * but handle conflicts differently, and three reusable DELETE statements. The public methods
 * borrow these objects and run them against the one shared RoomDatabase. Writes run inside a
 * transaction that commits only when setTransactionSuccessful is reached, so a failure partway
 * through a batch leaves the table unchanged. Reads bind one filter argument, walk a Cursor and
 * rebuild each object column by column, turning the two list columns back from text through the
 * converter classes.
 */
package eu.pelnemex.conversations.litebig.others.room;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import eu.pelnemex.conversations.litebig.others.model.StatusMarketResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method works on the single StatusMarketResponse table. Callers choose among whole-list
 * inserts that overwrite or skip clashing rows, deletes filtered on one of two name columns, and
 * reads filtered on those same two columns.
 */
public class NasaTransaksiDao_Impl implements NasaTransaksiDao {
  /**
   * This is the one database that every statement is compiled against and every transaction runs
   * on. It is passed in by the caller and never reassigned.
   */
  private final RoomDatabase __db;

  /**
   * Writes with INSERT OR REPLACE, so a row that clashes on a uniqueness constraint is removed and
   * the new values take its place. Only insertMultipleTransaksiReplace uses it.
   */
  private final EntityInsertionAdapter<StatusMarketResponse> __insertionAdapterOfStatusMarketResponse;

  /**
   * Uses the same columns and binding as the adapter above, but with INSERT OR IGNORE. A clashing
   * row keeps its stored values and the incoming one is skipped without an error. Only
   * insertMultipleTransaksiIgnore uses it.
   */
  private final EntityInsertionAdapter<StatusMarketResponse> __insertionAdapterOfStatusMarketResponse_1;

  /**
   * A reusable DELETE filtered on username. It is borrowed with acquire and must be handed back
   * with release after each use, so that later calls can reuse the compiled statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTransaksiPembelian;

  /**
   * A reusable DELETE filtered on username_toko, with the same acquire and release contract as the
   * statement above.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTransaksiPenjualan;

  /**
   * A DELETE with no WHERE clause and no parameter, so running it removes every row of the table
   * regardless of which user or shop the row belongs to.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTransaksi;

  /**
   * Only wires up objects; no SQL touches the database here. Each adapter and shared statement
   * compiles its query through createQuery when it is acquired, so building this class stays
   * cheap.
   */
  public NasaTransaksiDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter pairs createQuery with bind. Room compiles the query and then calls
    // bind once per entity, executing an insert after each, when insert is given a list.
    this.__insertionAdapterOfStatusMarketResponse = new EntityInsertionAdapter<StatusMarketResponse>(__db) {
      @Override
      public String createQuery() {
        // The column list and the 37 placeholders must stay in step with bind, because placeholder
        // n receives the value bound at index n. For example, nasaProductList is the 36th name and
        // takes the value bound at index 36. Adding a column means adding a name and a question
        // mark here plus a bind call below; otherwise values shift into the wrong columns.
        return "INSERT OR REPLACE INTO `StatusMarketResponse`(`id`,`idTmoney`,`username`,`username_toko`,`toko_id`,`email_toko`,`barang_id`,`produk_id`,`kode_destination`,`kurir_name`,`nama_produk`,`jumlah_beli`,`jumlah_transaksi`,`status_transaksi`,`waktu_transaksi`,`no_resi`,`ongkir`,`admin`,`invoice_no`,`ticket_id`,`nama_penerima`,`hp_penerima`,`alamat`,`gambar`,`waktu_expired`,`nama_toko`,`user_level`,`kode_origin`,`gambar_toko`,`kecamatan`,`kota`,`provinsi`,`berat`,`kodepos`,`hargaBarang`,`nasaProductList`,`nasaIdList`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills every placeholder for one entity. Each field is tested for null first because
      // bindString rejects a null value, so a missing field is stored as SQL NULL instead of
      // making the insert throw.
      @Override
      public void bind(SupportSQLiteStatement stmt, StatusMarketResponse value) {
        // Index 1 is the id column; SQLite parameter indexes start at 1, not 0.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getIdTmoney() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIdTmoney());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUsername());
        }
        if (value.getUsername_toko() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUsername_toko());
        }
        if (value.getToko_id() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getToko_id());
        }
        if (value.getEmail_toko() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEmail_toko());
        }
        if (value.getBarang_id() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBarang_id());
        }
        if (value.getProduk_id() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getProduk_id());
        }
        if (value.getKode_destination() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getKode_destination());
        }
        if (value.getKurir_name() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getKurir_name());
        }
        if (value.getNama_produk() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getNama_produk());
        }
        // Every scalar field up to index 35 is a String bound as text. Nothing is parsed into a
        // number here, so the column holds exactly what the object held.
        if (value.getJumlah_beli() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getJumlah_beli());
        }
        if (value.getJumlah_transaksi() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getJumlah_transaksi());
        }
        if (value.getStatus_transaksi() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getStatus_transaksi());
        }
        if (value.getWaktu_transaksi() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getWaktu_transaksi());
        }
        if (value.getNo_resi() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getNo_resi());
        }
        if (value.getOngkir() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getOngkir());
        }
        if (value.getAdmin() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getAdmin());
        }
        if (value.getInvoice_no() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getInvoice_no());
        }
        if (value.getTicket_id() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getTicket_id());
        }
        if (value.getNama_penerima() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getNama_penerima());
        }
        if (value.getHp_penerima() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getHp_penerima());
        }
        if (value.getAlamat() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getAlamat());
        }
        if (value.getGambar() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getGambar());
        }
        if (value.getWaktu_expired() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getWaktu_expired());
        }
        if (value.getNama_toko() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getNama_toko());
        }
        if (value.getUser_level() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getUser_level());
        }
        if (value.getKode_origin() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getKode_origin());
        }
        if (value.getGambar_toko() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getGambar_toko());
        }
        if (value.getKecamatan() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getKecamatan());
        }
        if (value.getKota() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getKota());
        }
        if (value.getProvinsi() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getProvinsi());
        }
        if (value.getBerat() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getBerat());
        }
        if (value.getKodepos() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getKodepos());
        }
        if (value.getHargaBarang() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getHargaBarang());
        }
        // A list has no direct SQL type, so ProductTypeConverter flattens the product list into
        // one string before binding. Its result, including a possible null, decides whether column
        // 36 gets text or NULL.
        final String _tmp = ProductTypeConverter.someObjectListToString(value.getNasaProductList());
        if (_tmp == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, _tmp);
        }
        // The id list is flattened the same way through StringTypeConverter into column 37.
        // Reading it back relies on the matching stringToSomeObjectList understanding the same
        // text form.
        final String _tmp_1 = StringTypeConverter.someObjectListToString(value.getNasaIdList());
        if (_tmp_1 == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, _tmp_1);
        }
      }
    };
    // This second adapter repeats the first one's bind body line for line. A change to the column
    // set therefore has to be made in both adapters and in both read methods.
    this.__insertionAdapterOfStatusMarketResponse_1 = new EntityInsertionAdapter<StatusMarketResponse>(__db) {
      @Override
      public String createQuery() {
        // Only the conflict clause differs from the REPLACE query; the column order and the
        // placeholder count are identical.
        return "INSERT OR IGNORE INTO `StatusMarketResponse`(`id`,`idTmoney`,`username`,`username_toko`,`toko_id`,`email_toko`,`barang_id`,`produk_id`,`kode_destination`,`kurir_name`,`nama_produk`,`jumlah_beli`,`jumlah_transaksi`,`status_transaksi`,`waktu_transaksi`,`no_resi`,`ongkir`,`admin`,`invoice_no`,`ticket_id`,`nama_penerima`,`hp_penerima`,`alamat`,`gambar`,`waktu_expired`,`nama_toko`,`user_level`,`kode_origin`,`gambar_toko`,`kecamatan`,`kota`,`provinsi`,`berat`,`kodepos`,`hargaBarang`,`nasaProductList`,`nasaIdList`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StatusMarketResponse value) {
        // The binding order and null handling match the first adapter exactly, so a row written by
        // either adapter has the same layout.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getIdTmoney() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIdTmoney());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUsername());
        }
        if (value.getUsername_toko() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUsername_toko());
        }
        if (value.getToko_id() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getToko_id());
        }
        if (value.getEmail_toko() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEmail_toko());
        }
        if (value.getBarang_id() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBarang_id());
        }
        if (value.getProduk_id() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getProduk_id());
        }
        if (value.getKode_destination() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getKode_destination());
        }
        if (value.getKurir_name() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getKurir_name());
        }
        if (value.getNama_produk() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getNama_produk());
        }
        if (value.getJumlah_beli() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getJumlah_beli());
        }
        if (value.getJumlah_transaksi() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getJumlah_transaksi());
        }
        if (value.getStatus_transaksi() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getStatus_transaksi());
        }
        if (value.getWaktu_transaksi() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getWaktu_transaksi());
        }
        if (value.getNo_resi() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getNo_resi());
        }
        if (value.getOngkir() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getOngkir());
        }
        if (value.getAdmin() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getAdmin());
        }
        if (value.getInvoice_no() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getInvoice_no());
        }
        if (value.getTicket_id() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getTicket_id());
        }
        if (value.getNama_penerima() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getNama_penerima());
        }
        if (value.getHp_penerima() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getHp_penerima());
        }
        if (value.getAlamat() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getAlamat());
        }
        if (value.getGambar() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getGambar());
        }
        if (value.getWaktu_expired() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getWaktu_expired());
        }
        if (value.getNama_toko() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getNama_toko());
        }
        if (value.getUser_level() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getUser_level());
        }
        if (value.getKode_origin() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getKode_origin());
        }
        if (value.getGambar_toko() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getGambar_toko());
        }
        if (value.getKecamatan() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getKecamatan());
        }
        if (value.getKota() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getKota());
        }
        if (value.getProvinsi() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getProvinsi());
        }
        if (value.getBerat() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getBerat());
        }
        if (value.getKodepos() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getKodepos());
        }
        if (value.getHargaBarang() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getHargaBarang());
        }
        // This is the same list-to-text conversion as in the first adapter, so rows inserted
        // through either path read back the same way.
        final String _tmp = ProductTypeConverter.someObjectListToString(value.getNasaProductList());
        if (_tmp == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, _tmp);
        }
        final String _tmp_1 = StringTypeConverter.someObjectListToString(value.getNasaIdList());
        if (_tmp_1 == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, _tmp_1);
        }
      }
    };
    // Each shared statement keeps one compiled DELETE that acquire hands out and release takes
    // back, which avoids recompiling on every call.
    this.__preparedStmtOfDeleteAllTransaksiPembelian = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single placeholder is bound by deleteAllTransaksiPembelian. If NULL is bound,
        // username=NULL is never true in SQL, so no row is deleted.
        final String _query = "DELETE FROM StatusMarketResponse WHERE username=?";
        return _query;
      }
    };
    // Built like the statement above, but it targets the shop-side name column.
    this.__preparedStmtOfDeleteAllTransaksiPenjualan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Filters on username_toko rather than username, so this delete and the previous one can
        // remove different rows from the same table.
        final String _query = "DELETE FROM StatusMarketResponse WHERE username_toko=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllTransaksi = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no placeholder, so nothing needs binding before it runs.
        final String _query = "DELETE FROM StatusMarketResponse";
        return _query;
      }
    };
  }

  /**
   * Inserts the whole list inside one transaction: either every row is written, or, if anything
   * throws, endTransaction rolls all of them back. For example, with three items where the second
   * clashes with a stored row on a unique column, this call leaves three rows from the list, and
   * the older version of the second is gone. An empty list opens and commits an empty transaction.
   */
  @Override
  public void insertMultipleTransaksiReplace(final List<StatusMarketResponse> listStatus) {
    // beginTransaction comes before the try, so the endTransaction in finally only runs for a
    // transaction that actually started.
    __db.beginTransaction();
    try {
      // insert runs the bind-and-execute cycle once per element of the list, reusing one compiled
      // statement.
      __insertionAdapterOfStatusMarketResponse.insert(listStatus);
      // Reached only if insert returned normally; without this call, endTransaction rolls the
      // batch back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and failure alike. It commits or rolls back depending on whether the
      // transaction was marked successful.
      __db.endTransaction();
    }
  }

  /**
   * Uses the same transactional batch as the REPLACE variant, but rows that clash on a unique
   * column are skipped and keep their stored values. For a list of three where one clashes, two
   * rows are added and no exception is raised.
   */
  @Override
  public void insertMultipleTransaksiIgnore(final List<StatusMarketResponse> listStatus) {
    __db.beginTransaction();
    try {
      // Uses the IGNORE adapter; a conflict does not count as a failure here, so the transaction
      // still commits.
      __insertionAdapterOfStatusMarketResponse_1.insert(listStatus);
      __db.setTransactionSuccessful();
    } finally {
      // Commits if the line above marked success, otherwise undoes every row inserted in this
      // call.
      __db.endTransaction();
    }
  }

  /**
   * Removes every row whose username equals the argument. The affected-row count from
   * executeUpdateDelete is discarded, so the caller cannot tell whether anything matched.
   */
  @Override
  public void deleteAllTransaksiPembelian(final String username) {
    // The statement is acquired before the transaction and released last in finally, so it goes
    // back even when binding or executing throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTransaksiPembelian.acquire();
    __db.beginTransaction();
    try {
      // A null name is bound as NULL. Because username=NULL matches nothing, a null argument
      // deletes no rows rather than all of them.
      if (username == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, username);
      }
      // Runs the DELETE inside the transaction opened above; the rows vanish only once the
      // transaction commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction before releasing the statement, so the statement is never handed to
      // another caller while this transaction is still open.
      __db.endTransaction();
      // The released statement is handed out again to the next caller, which rebinds its own
      // argument before executing.
      __preparedStmtOfDeleteAllTransaksiPembelian.release(_stmt);
    }
  }

  /**
   * Mirrors the delete above but filters on username_toko: the same transaction, the same null
   * rule and the same release in finally.
   */
  @Override
  public void deleteAllTransaksiPenjualan(final String usernameToko) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTransaksiPenjualan.acquire();
    __db.beginTransaction();
    try {
      // A null shop name binds NULL, which matches no row, so nothing is deleted.
      if (usernameToko == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, usernameToko);
      }
      _stmt.executeUpdateDelete();
      // Marks the delete for commit; if executeUpdateDelete threw, this line is skipped and
      // endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returns the shared statement even after a failure, keeping it available for the next call.
      __preparedStmtOfDeleteAllTransaksiPenjualan.release(_stmt);
    }
  }

  /**
   * Returns every row with the given username as new objects, in whatever order SQLite yields
   * them, since the query has no ORDER BY. No match yields an empty list, never null.
   */
  @Override
  public List<StatusMarketResponse> getAllTransaksiPembelian(final String username) {
    // SELECT * returns all 37 columns, and each one is looked up by name below.
    final String _sql = "SELECT * FROM StatusMarketResponse WHERE username=?";
    // RoomSQLiteQuery.acquire takes a pooled query object sized for one argument. It must be
    // released in finally to return it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null username binds NULL, which matches no row, so the result is then an empty list.
    if (username == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, username);
    }
    // The cursor must be closed after use; the finally block does this even if building an item
    // throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop, so the order of SELECT *
      // does not matter. A missing column throws IllegalArgumentException here, and finally still
      // closes the cursor.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfIdTmoney = _cursor.getColumnIndexOrThrow("idTmoney");
      final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
      final int _cursorIndexOfUsernameToko = _cursor.getColumnIndexOrThrow("username_toko");
      final int _cursorIndexOfTokoId = _cursor.getColumnIndexOrThrow("toko_id");
      final int _cursorIndexOfEmailToko = _cursor.getColumnIndexOrThrow("email_toko");
      final int _cursorIndexOfBarangId = _cursor.getColumnIndexOrThrow("barang_id");
      final int _cursorIndexOfProdukId = _cursor.getColumnIndexOrThrow("produk_id");
      final int _cursorIndexOfKodeDestination = _cursor.getColumnIndexOrThrow("kode_destination");
      final int _cursorIndexOfKurirName = _cursor.getColumnIndexOrThrow("kurir_name");
      final int _cursorIndexOfNamaProduk = _cursor.getColumnIndexOrThrow("nama_produk");
      final int _cursorIndexOfJumlahBeli = _cursor.getColumnIndexOrThrow("jumlah_beli");
      final int _cursorIndexOfJumlahTransaksi = _cursor.getColumnIndexOrThrow("jumlah_transaksi");
      final int _cursorIndexOfStatusTransaksi = _cursor.getColumnIndexOrThrow("status_transaksi");
      final int _cursorIndexOfWaktuTransaksi = _cursor.getColumnIndexOrThrow("waktu_transaksi");
      final int _cursorIndexOfNoResi = _cursor.getColumnIndexOrThrow("no_resi");
      final int _cursorIndexOfOngkir = _cursor.getColumnIndexOrThrow("ongkir");
      final int _cursorIndexOfAdmin = _cursor.getColumnIndexOrThrow("admin");
      final int _cursorIndexOfInvoiceNo = _cursor.getColumnIndexOrThrow("invoice_no");
      final int _cursorIndexOfTicketId = _cursor.getColumnIndexOrThrow("ticket_id");
      final int _cursorIndexOfNamaPenerima = _cursor.getColumnIndexOrThrow("nama_penerima");
      final int _cursorIndexOfHpPenerima = _cursor.getColumnIndexOrThrow("hp_penerima");
      final int _cursorIndexOfAlamat = _cursor.getColumnIndexOrThrow("alamat");
      final int _cursorIndexOfGambar = _cursor.getColumnIndexOrThrow("gambar");
      final int _cursorIndexOfWaktuExpired = _cursor.getColumnIndexOrThrow("waktu_expired");
      final int _cursorIndexOfNamaToko = _cursor.getColumnIndexOrThrow("nama_toko");
      final int _cursorIndexOfUserLevel = _cursor.getColumnIndexOrThrow("user_level");
      final int _cursorIndexOfKodeOrigin = _cursor.getColumnIndexOrThrow("kode_origin");
      final int _cursorIndexOfGambarToko = _cursor.getColumnIndexOrThrow("gambar_toko");
      final int _cursorIndexOfKecamatan = _cursor.getColumnIndexOrThrow("kecamatan");
      final int _cursorIndexOfKota = _cursor.getColumnIndexOrThrow("kota");
      final int _cursorIndexOfProvinsi = _cursor.getColumnIndexOrThrow("provinsi");
      final int _cursorIndexOfBerat = _cursor.getColumnIndexOrThrow("berat");
      final int _cursorIndexOfKodepos = _cursor.getColumnIndexOrThrow("kodepos");
      final int _cursorIndexOfHargaBarang = _cursor.getColumnIndexOrThrow("hargaBarang");
      final int _cursorIndexOfNasaProductList = _cursor.getColumnIndexOrThrow("nasaProductList");
      final int _cursorIndexOfNasaIdList = _cursor.getColumnIndexOrThrow("nasaIdList");
      // getCount sizes the list to the number of result rows, so it never has to grow while it is
      // filled.
      final List<StatusMarketResponse> _result = new ArrayList<StatusMarketResponse>(_cursor.getCount());
      // moveToNext starts before the first row and returns false after the last, so an empty
      // result skips the loop entirely.
      while(_cursor.moveToNext()) {
        final StatusMarketResponse _item;
        // A fresh object is built for each row and filled only through setters. The entity
        // therefore needs a no-argument constructor and a setter for every column.
        _item = new StatusMarketResponse();
        final String _tmpId;
        // getString returns null for a NULL column, so fields that were stored as NULL come back
        // as null, matching what bind wrote.
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpIdTmoney;
        _tmpIdTmoney = _cursor.getString(_cursorIndexOfIdTmoney);
        _item.setIdTmoney(_tmpIdTmoney);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        _item.setUsername(_tmpUsername);
        final String _tmpUsername_toko;
        _tmpUsername_toko = _cursor.getString(_cursorIndexOfUsernameToko);
        _item.setUsername_toko(_tmpUsername_toko);
        final String _tmpToko_id;
        _tmpToko_id = _cursor.getString(_cursorIndexOfTokoId);
        _item.setToko_id(_tmpToko_id);
        final String _tmpEmail_toko;
        _tmpEmail_toko = _cursor.getString(_cursorIndexOfEmailToko);
        _item.setEmail_toko(_tmpEmail_toko);
        final String _tmpBarang_id;
        _tmpBarang_id = _cursor.getString(_cursorIndexOfBarangId);
        _item.setBarang_id(_tmpBarang_id);
        final String _tmpProduk_id;
        _tmpProduk_id = _cursor.getString(_cursorIndexOfProdukId);
        _item.setProduk_id(_tmpProduk_id);
        final String _tmpKode_destination;
        _tmpKode_destination = _cursor.getString(_cursorIndexOfKodeDestination);
        _item.setKode_destination(_tmpKode_destination);
        final String _tmpKurir_name;
        _tmpKurir_name = _cursor.getString(_cursorIndexOfKurirName);
        _item.setKurir_name(_tmpKurir_name);
        final String _tmpNama_produk;
        _tmpNama_produk = _cursor.getString(_cursorIndexOfNamaProduk);
        _item.setNama_produk(_tmpNama_produk);
        final String _tmpJumlah_beli;
        _tmpJumlah_beli = _cursor.getString(_cursorIndexOfJumlahBeli);
        _item.setJumlah_beli(_tmpJumlah_beli);
        final String _tmpJumlah_transaksi;
        _tmpJumlah_transaksi = _cursor.getString(_cursorIndexOfJumlahTransaksi);
        _item.setJumlah_transaksi(_tmpJumlah_transaksi);
        final String _tmpStatus_transaksi;
        _tmpStatus_transaksi = _cursor.getString(_cursorIndexOfStatusTransaksi);
        _item.setStatus_transaksi(_tmpStatus_transaksi);
        final String _tmpWaktu_transaksi;
        _tmpWaktu_transaksi = _cursor.getString(_cursorIndexOfWaktuTransaksi);
        _item.setWaktu_transaksi(_tmpWaktu_transaksi);
        final String _tmpNo_resi;
        _tmpNo_resi = _cursor.getString(_cursorIndexOfNoResi);
        _item.setNo_resi(_tmpNo_resi);
        final String _tmpOngkir;
        _tmpOngkir = _cursor.getString(_cursorIndexOfOngkir);
        _item.setOngkir(_tmpOngkir);
        final String _tmpAdmin;
        _tmpAdmin = _cursor.getString(_cursorIndexOfAdmin);
        _item.setAdmin(_tmpAdmin);
        final String _tmpInvoice_no;
        _tmpInvoice_no = _cursor.getString(_cursorIndexOfInvoiceNo);
        _item.setInvoice_no(_tmpInvoice_no);
        final String _tmpTicket_id;
        _tmpTicket_id = _cursor.getString(_cursorIndexOfTicketId);
        _item.setTicket_id(_tmpTicket_id);
        final String _tmpNama_penerima;
        _tmpNama_penerima = _cursor.getString(_cursorIndexOfNamaPenerima);
        _item.setNama_penerima(_tmpNama_penerima);
        final String _tmpHp_penerima;
        _tmpHp_penerima = _cursor.getString(_cursorIndexOfHpPenerima);
        _item.setHp_penerima(_tmpHp_penerima);
        final String _tmpAlamat;
        _tmpAlamat = _cursor.getString(_cursorIndexOfAlamat);
        _item.setAlamat(_tmpAlamat);
        final String _tmpGambar;
        _tmpGambar = _cursor.getString(_cursorIndexOfGambar);
        _item.setGambar(_tmpGambar);
        final String _tmpWaktu_expired;
        _tmpWaktu_expired = _cursor.getString(_cursorIndexOfWaktuExpired);
        _item.setWaktu_expired(_tmpWaktu_expired);
        final String _tmpNama_toko;
        _tmpNama_toko = _cursor.getString(_cursorIndexOfNamaToko);
        _item.setNama_toko(_tmpNama_toko);
        final String _tmpUser_level;
        _tmpUser_level = _cursor.getString(_cursorIndexOfUserLevel);
        _item.setUser_level(_tmpUser_level);
        final String _tmpKode_origin;
        _tmpKode_origin = _cursor.getString(_cursorIndexOfKodeOrigin);
        _item.setKode_origin(_tmpKode_origin);
        final String _tmpGambar_toko;
        _tmpGambar_toko = _cursor.getString(_cursorIndexOfGambarToko);
        _item.setGambar_toko(_tmpGambar_toko);
        final String _tmpKecamatan;
        _tmpKecamatan = _cursor.getString(_cursorIndexOfKecamatan);
        _item.setKecamatan(_tmpKecamatan);
        final String _tmpKota;
        _tmpKota = _cursor.getString(_cursorIndexOfKota);
        _item.setKota(_tmpKota);
        final String _tmpProvinsi;
        _tmpProvinsi = _cursor.getString(_cursorIndexOfProvinsi);
        _item.setProvinsi(_tmpProvinsi);
        final String _tmpBerat;
        _tmpBerat = _cursor.getString(_cursorIndexOfBerat);
        _item.setBerat(_tmpBerat);
        final String _tmpKodepos;
        _tmpKodepos = _cursor.getString(_cursorIndexOfKodepos);
        _item.setKodepos(_tmpKodepos);
        final String _tmpHargaBarang;
        _tmpHargaBarang = _cursor.getString(_cursorIndexOfHargaBarang);
        _item.setHargaBarang(_tmpHargaBarang);
        // The text in column 36 is turned back into the product list by ProductTypeConverter,
        // reversing what bind did on insert.
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfNasaProductList);
        _item.setNasaProductList(ProductTypeConverter.stringToSomeObjectList(_tmp));
        final List<String> _tmpNasaIdList;
        final String _tmp_1;
        // The id list makes the same round trip through StringTypeConverter.
        _tmp_1 = _cursor.getString(_cursorIndexOfNasaIdList);
        _tmpNasaIdList = StringTypeConverter.stringToSomeObjectList(_tmp_1);
        _item.setNasaIdList(_tmpNasaIdList);
        // Rows are appended in cursor order, so the list preserves whatever order SQLite returned.
        _result.add(_item);
      }
      // The return value is fixed before finally runs, so the list is complete by the time the
      // cursor closes.
      return _result;
    } finally {
      // Closing the cursor first frees its window. Releasing the query afterwards returns it to
      // the pool, where it is reused with a fresh binding.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Performs the same read as getAllTransaksiPembelian but filters on username_toko. A row is
   * returned here when its username_toko matches, even if its username differs.
   */
  @Override
  public List<StatusMarketResponse> getAllTransaksiPenjualan(final String usernameToko) {
    final String _sql = "SELECT * FROM StatusMarketResponse WHERE username_toko=?";
    // Takes its own pooled query for the single argument and gives it back in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null shop name binds NULL and so produces an empty list.
    if (usernameToko == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, usernameToko);
    }
    // The cursor stays open until the finally block below, whatever happens while items are built.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Uses the same lookup of columns by name as the other read, and throws the same way if a
      // column is absent.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfIdTmoney = _cursor.getColumnIndexOrThrow("idTmoney");
      final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
      final int _cursorIndexOfUsernameToko = _cursor.getColumnIndexOrThrow("username_toko");
      final int _cursorIndexOfTokoId = _cursor.getColumnIndexOrThrow("toko_id");
      final int _cursorIndexOfEmailToko = _cursor.getColumnIndexOrThrow("email_toko");
      final int _cursorIndexOfBarangId = _cursor.getColumnIndexOrThrow("barang_id");
      final int _cursorIndexOfProdukId = _cursor.getColumnIndexOrThrow("produk_id");
      final int _cursorIndexOfKodeDestination = _cursor.getColumnIndexOrThrow("kode_destination");
      final int _cursorIndexOfKurirName = _cursor.getColumnIndexOrThrow("kurir_name");
      final int _cursorIndexOfNamaProduk = _cursor.getColumnIndexOrThrow("nama_produk");
      final int _cursorIndexOfJumlahBeli = _cursor.getColumnIndexOrThrow("jumlah_beli");
      final int _cursorIndexOfJumlahTransaksi = _cursor.getColumnIndexOrThrow("jumlah_transaksi");
      final int _cursorIndexOfStatusTransaksi = _cursor.getColumnIndexOrThrow("status_transaksi");
      final int _cursorIndexOfWaktuTransaksi = _cursor.getColumnIndexOrThrow("waktu_transaksi");
      final int _cursorIndexOfNoResi = _cursor.getColumnIndexOrThrow("no_resi");
      final int _cursorIndexOfOngkir = _cursor.getColumnIndexOrThrow("ongkir");
      final int _cursorIndexOfAdmin = _cursor.getColumnIndexOrThrow("admin");
      final int _cursorIndexOfInvoiceNo = _cursor.getColumnIndexOrThrow("invoice_no");
      final int _cursorIndexOfTicketId = _cursor.getColumnIndexOrThrow("ticket_id");
      final int _cursorIndexOfNamaPenerima = _cursor.getColumnIndexOrThrow("nama_penerima");
      final int _cursorIndexOfHpPenerima = _cursor.getColumnIndexOrThrow("hp_penerima");
      final int _cursorIndexOfAlamat = _cursor.getColumnIndexOrThrow("alamat");
      final int _cursorIndexOfGambar = _cursor.getColumnIndexOrThrow("gambar");
      final int _cursorIndexOfWaktuExpired = _cursor.getColumnIndexOrThrow("waktu_expired");
      final int _cursorIndexOfNamaToko = _cursor.getColumnIndexOrThrow("nama_toko");
      final int _cursorIndexOfUserLevel = _cursor.getColumnIndexOrThrow("user_level");
      final int _cursorIndexOfKodeOrigin = _cursor.getColumnIndexOrThrow("kode_origin");
      final int _cursorIndexOfGambarToko = _cursor.getColumnIndexOrThrow("gambar_toko");
      final int _cursorIndexOfKecamatan = _cursor.getColumnIndexOrThrow("kecamatan");
      final int _cursorIndexOfKota = _cursor.getColumnIndexOrThrow("kota");
      final int _cursorIndexOfProvinsi = _cursor.getColumnIndexOrThrow("provinsi");
      final int _cursorIndexOfBerat = _cursor.getColumnIndexOrThrow("berat");
      final int _cursorIndexOfKodepos = _cursor.getColumnIndexOrThrow("kodepos");
      final int _cursorIndexOfHargaBarang = _cursor.getColumnIndexOrThrow("hargaBarang");
      final int _cursorIndexOfNasaProductList = _cursor.getColumnIndexOrThrow("nasaProductList");
      final int _cursorIndexOfNasaIdList = _cursor.getColumnIndexOrThrow("nasaIdList");
      // Presized to the row count, just like the other read method.
      final List<StatusMarketResponse> _result = new ArrayList<StatusMarketResponse>(_cursor.getCount());
      // Visits each matching row exactly once; a query with no matches returns the empty list
      // built above.
      while(_cursor.moveToNext()) {
        final StatusMarketResponse _item;
        _item = new StatusMarketResponse();
        final String _tmpId;
        // Each plain column is copied straight into its setter, with NULL arriving as null.
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpIdTmoney;
        _tmpIdTmoney = _cursor.getString(_cursorIndexOfIdTmoney);
        _item.setIdTmoney(_tmpIdTmoney);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        _item.setUsername(_tmpUsername);
        final String _tmpUsername_toko;
        _tmpUsername_toko = _cursor.getString(_cursorIndexOfUsernameToko);
        _item.setUsername_toko(_tmpUsername_toko);
        final String _tmpToko_id;
        _tmpToko_id = _cursor.getString(_cursorIndexOfTokoId);
        _item.setToko_id(_tmpToko_id);
        final String _tmpEmail_toko;
        _tmpEmail_toko = _cursor.getString(_cursorIndexOfEmailToko);
        _item.setEmail_toko(_tmpEmail_toko);
        final String _tmpBarang_id;
        _tmpBarang_id = _cursor.getString(_cursorIndexOfBarangId);
        _item.setBarang_id(_tmpBarang_id);
        final String _tmpProduk_id;
        _tmpProduk_id = _cursor.getString(_cursorIndexOfProdukId);
        _item.setProduk_id(_tmpProduk_id);
        final String _tmpKode_destination;
        _tmpKode_destination = _cursor.getString(_cursorIndexOfKodeDestination);
        _item.setKode_destination(_tmpKode_destination);
        final String _tmpKurir_name;
        _tmpKurir_name = _cursor.getString(_cursorIndexOfKurirName);
        _item.setKurir_name(_tmpKurir_name);
        final String _tmpNama_produk;
        _tmpNama_produk = _cursor.getString(_cursorIndexOfNamaProduk);
        _item.setNama_produk(_tmpNama_produk);
        final String _tmpJumlah_beli;
        _tmpJumlah_beli = _cursor.getString(_cursorIndexOfJumlahBeli);
        _item.setJumlah_beli(_tmpJumlah_beli);
        final String _tmpJumlah_transaksi;
        _tmpJumlah_transaksi = _cursor.getString(_cursorIndexOfJumlahTransaksi);
        _item.setJumlah_transaksi(_tmpJumlah_transaksi);
        final String _tmpStatus_transaksi;
        _tmpStatus_transaksi = _cursor.getString(_cursorIndexOfStatusTransaksi);
        _item.setStatus_transaksi(_tmpStatus_transaksi);
        final String _tmpWaktu_transaksi;
        _tmpWaktu_transaksi = _cursor.getString(_cursorIndexOfWaktuTransaksi);
        _item.setWaktu_transaksi(_tmpWaktu_transaksi);
        final String _tmpNo_resi;
        _tmpNo_resi = _cursor.getString(_cursorIndexOfNoResi);
        _item.setNo_resi(_tmpNo_resi);
        final String _tmpOngkir;
        _tmpOngkir = _cursor.getString(_cursorIndexOfOngkir);
        _item.setOngkir(_tmpOngkir);
        final String _tmpAdmin;
        _tmpAdmin = _cursor.getString(_cursorIndexOfAdmin);
        _item.setAdmin(_tmpAdmin);
        final String _tmpInvoice_no;
        _tmpInvoice_no = _cursor.getString(_cursorIndexOfInvoiceNo);
        _item.setInvoice_no(_tmpInvoice_no);
        final String _tmpTicket_id;
        _tmpTicket_id = _cursor.getString(_cursorIndexOfTicketId);
        _item.setTicket_id(_tmpTicket_id);
        final String _tmpNama_penerima;
        _tmpNama_penerima = _cursor.getString(_cursorIndexOfNamaPenerima);
        _item.setNama_penerima(_tmpNama_penerima);
        final String _tmpHp_penerima;
        _tmpHp_penerima = _cursor.getString(_cursorIndexOfHpPenerima);
        _item.setHp_penerima(_tmpHp_penerima);
        final String _tmpAlamat;
        _tmpAlamat = _cursor.getString(_cursorIndexOfAlamat);
        _item.setAlamat(_tmpAlamat);
        final String _tmpGambar;
        _tmpGambar = _cursor.getString(_cursorIndexOfGambar);
        _item.setGambar(_tmpGambar);
        final String _tmpWaktu_expired;
        _tmpWaktu_expired = _cursor.getString(_cursorIndexOfWaktuExpired);
        _item.setWaktu_expired(_tmpWaktu_expired);
        final String _tmpNama_toko;
        _tmpNama_toko = _cursor.getString(_cursorIndexOfNamaToko);
        _item.setNama_toko(_tmpNama_toko);
        final String _tmpUser_level;
        _tmpUser_level = _cursor.getString(_cursorIndexOfUserLevel);
        _item.setUser_level(_tmpUser_level);
        final String _tmpKode_origin;
        _tmpKode_origin = _cursor.getString(_cursorIndexOfKodeOrigin);
        _item.setKode_origin(_tmpKode_origin);
        final String _tmpGambar_toko;
        _tmpGambar_toko = _cursor.getString(_cursorIndexOfGambarToko);
        _item.setGambar_toko(_tmpGambar_toko);
        final String _tmpKecamatan;
        _tmpKecamatan = _cursor.getString(_cursorIndexOfKecamatan);
        _item.setKecamatan(_tmpKecamatan);
        final String _tmpKota;
        _tmpKota = _cursor.getString(_cursorIndexOfKota);
        _item.setKota(_tmpKota);
        final String _tmpProvinsi;
        _tmpProvinsi = _cursor.getString(_cursorIndexOfProvinsi);
        _item.setProvinsi(_tmpProvinsi);
        final String _tmpBerat;
        _tmpBerat = _cursor.getString(_cursorIndexOfBerat);
        _item.setBerat(_tmpBerat);
        final String _tmpKodepos;
        _tmpKodepos = _cursor.getString(_cursorIndexOfKodepos);
        _item.setKodepos(_tmpKodepos);
        final String _tmpHargaBarang;
        _tmpHargaBarang = _cursor.getString(_cursorIndexOfHargaBarang);
        _item.setHargaBarang(_tmpHargaBarang);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfNasaProductList);
        // Restores the product list from column 36 through ProductTypeConverter, the inverse of
        // the insert-side conversion.
        _item.setNasaProductList(ProductTypeConverter.stringToSomeObjectList(_tmp));
        final List<String> _tmpNasaIdList;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfNasaIdList);
        // Restores the id list from column 37 through StringTypeConverter before it is stored on
        // the item.
        _tmpNasaIdList = StringTypeConverter.stringToSomeObjectList(_tmp_1);
        _item.setNasaIdList(_tmpNasaIdList);
        _result.add(_item);
      }
      // Gives back a new list that the caller owns; it is never null.
      return _result;
    } finally {
      // Closes the cursor and then returns the pooled query, in the same order and for the same
      // reason as in the other read method.
      _cursor.close();
      _statement.release();
    }
  }
}
