/*
 * Instances expose nothing beyond their type, since the one private field has no accessor.
 */
package eu.pelnemex.conversations.litebig.others.model;

import java.util.HashMap;
import java.util.Map;

public class Pass {

    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

}
