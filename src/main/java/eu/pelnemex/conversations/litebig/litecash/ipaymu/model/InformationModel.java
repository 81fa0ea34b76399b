package eu.pelnemex.conversations.litebig.litecash.ipaymu.model;

/**
 * One label/value row of a transaction's details. hasSalin shows a copy action, isRupiah formats
 * the value as an amount.
 */
public class InformationModel {
    private String label;
    private String isi;
    private boolean hasSalin;
    private boolean isRupiah;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getIsi() {
        return isi;
    }

    public void setIsi(String isi) {
        this.isi = isi;
    }

    public boolean isHasSalin() {
        return hasSalin;
    }

    public void setHasSalin(boolean hasSalin) {
        this.hasSalin = hasSalin;
    }

    public boolean isRupiah() {
        return isRupiah;
    }

    public void setRupiah(boolean rupiah) {
        isRupiah = rupiah;
    }
}
