package eu.pelnemex.conversations.litebig.others.model;

import eu.pelnemex.conversations.litebig.others.bean.Product;

import java.util.List;

public class GetProduct {

    /**
     * Read by field name "product"; it is null, not empty, when the key is absent.
     */
    private List<Product> product = null;

    public List<Product> getProduct() {
        return product;
    }
}
