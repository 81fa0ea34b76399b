/*
 * Lists the operations on StatusMarketResponse rows that NasaDB hands out: two lookup and delete
 * pairs keyed by a username, plus two bulk inserts of a whole list. NasaTransaksiDao_Impl
 * implements them.
 */
package eu.pelnemex.conversations.litebig.others.room;

import eu.pelnemex.conversations.litebig.others.model.StatusMarketResponse;

import java.util.List;

public interface NasaTransaksiDao {
    List<StatusMarketResponse> getAllTransaksiPembelian(String username);

    void deleteAllTransaksiPembelian(String username);

    void insertMultipleTransaksiReplace(List<StatusMarketResponse> transaksiList);

    void insertMultipleTransaksiIgnore(List<StatusMarketResponse> transaksiList);

    List<StatusMarketResponse> getAllTransaksiPenjualan(String username);

    void deleteAllTransaksiPenjualan(String username);

}
