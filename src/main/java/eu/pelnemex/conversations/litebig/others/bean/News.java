package eu.pelnemex.conversations.litebig.others.bean;

/**
 * Only judulBerita, linkBerita and publishedDate can be read back. The other fields have setters
 * only.
 */
public class News {

    private String idUtama;
    private String idBerita;
    private String judulBerita;
    private String deskripsiBerita;
    private String paragraf1;
    private String bannerBerita;
    /**
     * linkBerita is stored without validation, so callers opening it should expect any string,
     * including null.
     */
    private String linkBerita;
    /**
     * publishedDate is stored as given, and no date format is checked or converted.
     */
    private String publishedDate;
    private String statusBerita;

    /**
     * 
     * @param idUtama
     *     The idUtama
     */
    public void setIdUtama(String idUtama) {
        this.idUtama = idUtama;
    }

    /**
     * 
     * @param idBerita
     *     The idBerita
     */
    public void setIdBerita(String idBerita) {
        this.idBerita = idBerita;
    }

    /**
     * 
     * @return
     *     The judulBerita
     */
    public String getJudulBerita() {
        return judulBerita;
    }

    /**
     * 
     * @param judulBerita
     *     The judulBerita
     */
    public void setJudulBerita(String judulBerita) {
        this.judulBerita = judulBerita;
    }

    /**
     * 
     * @param deskripsiBerita
     *     The deskripsiBerita
     */
    public void setDeskripsiBerita(String deskripsiBerita) {
        this.deskripsiBerita = deskripsiBerita;
    }

    /**
     * 
     * @param paragraf1
     *     The paragraf1
     */
    public void setParagraf1(String paragraf1) {
        this.paragraf1 = paragraf1;
    }

    /**
     * 
     * @param bannerBerita
     *     The bannerBerita
     */
    public void setBannerBerita(String bannerBerita) {
        this.bannerBerita = bannerBerita;
    }

    /**
     * 
     * @return
     *     The linkBerita
     */
    public String getLinkBerita() {
        return linkBerita;
    }

    /**
     * 
     * @param linkBerita
     *     The linkBerita
     */
    public void setLinkBerita(String linkBerita) {
        this.linkBerita = linkBerita;
    }

    /**
     * 
     * @return
     *     The publishedDate
     */
    public String getPublishedDate() {
        return publishedDate;
    }

    /**
     * 
     * @param publishedDate
     *     The publishedDate
     */
    public void setPublishedDate(String publishedDate) {
        this.publishedDate = publishedDate;
    }

    /**
     * 
     * @param statusBerita
     *     The statusBerita
     */
    public void setStatusBerita(String statusBerita) {
        this.statusBerita = statusBerita;
    }

}
