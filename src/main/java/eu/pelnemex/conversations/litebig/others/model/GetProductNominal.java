/*
 * Wraps a list of Product2 entries filled by reflection under "product". getProduct returns that
 * list directly, or null if nothing filled it.
 */
package eu.pelnemex.conversations.litebig.others.model;

import eu.pelnemex.conversations.litebig.others.bean.Product2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetProductNominal {

    private List<Product2> product = null;


    private Map<String, Object> additionalProperties = new HashMap<>();

    public List<Product2> getProduct() {
        return product;
    }
}
