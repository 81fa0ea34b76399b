/*
 * Wraps a list of ClassKulbig entries filled by reflection under the name "classKulbig".
 * getClassKulbig returns the list itself, which stays null if never filled.
 */
package eu.pelnemex.conversations.litebig.others.model;

import eu.pelnemex.conversations.litebig.others.bean.ClassKulbig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetClass {

    private List<ClassKulbig> classKulbig = null;
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public List<ClassKulbig> getClassKulbig() {
        return classKulbig;
    }
}
