/*
 * Holds a result code and a result description. No method here assigns them, so each getter
 * returns null unless the field was set by reflection, for instance by a deserializer.
 */
package eu.pelnemex.conversations.litebig.others.bean;

import java.util.HashMap;
import java.util.Map;

public class ChangePass {

    
    private String resultCode;
    
    private String resultDesc;
  
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The resultCode
     */
    public String getResultCode() {
        return resultCode;
    }

  


    /**
     * 
     * @return
     *     The resultDesc
     */
    public String getResultDesc() {
        return resultDesc;
    }


}
