/*
 * Holds one admin string; with no @SerializedName, its JSON key is the field name, admin.
 */
package eu.pelnemex.conversations.litebig.sociocommerce.model;

public class SocioCommerceAdmin {
    private String admin;

    public String getAdmin() {
        return admin;
    }
}
