/*
 * Read-only record of four strings: image, categoriID, nama and status. None of them has a setter,
 * so values come in only by reflection. Being Serializable lets a whole instance travel in a
 * Bundle or an Intent extra.
 */
package eu.pelnemex.conversations.litebig.others.bean;

import java.io.Serializable;

public class DataClassKulbig implements Serializable {

    private String image;
    private String categoriID;
    private String nama;
    private String status;

    /**
     * 
     * @return
     *     The image
     */
    public String getImage() {
        return image;
    }



    /**
     * 
     * @return
     *     The categoriID
     */
    public String getCategoriID() {
        return categoriID;
    }

    /**
     * 
     * @return
     *     The nama
     */
    public String getNama() {
        return nama;
    }

    /**
     * 
     * @return
     *     The status
     */
    public String getStatus() {
        return status;
    }

}
