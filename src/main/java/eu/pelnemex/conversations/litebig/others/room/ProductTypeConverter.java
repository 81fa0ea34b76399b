/*
 * Converts a list of ProductResponse to and from JSON text so Room can keep it in one TEXT column,
 * using one shared Gson instance.
 */
package eu.pelnemex.conversations.litebig.others.room;

import android.arch.persistence.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import eu.pelnemex.conversations.litebig.others.bean.ProductResponse;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class ProductTypeConverter {
    private static Gson gson = new Gson();

    @TypeConverter
    public static List<ProductResponse> stringToSomeObjectList(String data) {
        // A NULL column becomes an immutable empty list. A null list, however, is written as the
        // text null, which reads back as null rather than empty.
        if (data == null) {
            return Collections.emptyList();
        }

        Type listType = new TypeToken<List<ProductResponse>>() {}.getType();

        return gson.fromJson(data, listType);
    }

    @TypeConverter
    public static String someObjectListToString(List<ProductResponse> someObjects) {
        return gson.toJson(someObjects);
    }
}
