/*
 * Carries no named fields, only an empty map created with each instance.
 */
package eu.pelnemex.conversations.litebig.others.bean;

import java.util.HashMap;
import java.util.Map;

public class AddInfoPay {


    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

}
