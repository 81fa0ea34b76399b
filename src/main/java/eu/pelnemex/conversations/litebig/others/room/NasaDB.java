/*
 * Abstract Room database exposing one NasaTransaksiDao accessor, implemented by NasaDB_Impl.
 */
package eu.pelnemex.conversations.litebig.others.room;

import android.arch.persistence.room.RoomDatabase;

public abstract class NasaDB extends RoomDatabase {
    public abstract NasaTransaksiDao StatusMarketResponseAccess();


}
