/*
 * Holds a list of Bank entries with no accessor, so the list is reachable only by reflection.
 */
package eu.pelnemex.conversations.litebig.others.model;

import eu.pelnemex.conversations.litebig.others.bean.Bank;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetBank {

    private List<Bank> bank = null;
    private Map<String, Object> additionalProperties = new HashMap<>();


}
