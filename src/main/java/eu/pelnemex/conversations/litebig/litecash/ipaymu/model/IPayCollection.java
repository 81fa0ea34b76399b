/*
 * Mutable container that holds a title plus one slot for each of six models. Nothing enforces
 * which slots are filled, so callers set only what they need and must null-check the others when
 * reading. Getters return the stored references, so a change made to a returned model is seen by
 * every holder of this collection.
 */
package eu.pelnemex.conversations.litebig.litecash.ipaymu.model;

import eu.pelnemex.conversations.litebig.litecash.ipaymu.response.GetHistoryIPayResponse;

public class IPayCollection {
    private String title;
    private MetodePembayaranModel metodePembayaran;
    /**
     * Despite its name, this field holds a single GetHistoryIPayResponse, not a collection.
     */
    private GetHistoryIPayResponse historyList;
    private InformationModel information;
    private SaldoModel saldo;
    private CaraPembayaranModel caraPembayaran;
    private TransferBankModel transferBank;

    public String getTitle() {
        return title;
    }

    /**
     * Setters store whatever they are given, null included, and replace any earlier value.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public MetodePembayaranModel getMetodePembayaran() {
        return metodePembayaran;
    }

    public void setMetodePembayaran(MetodePembayaranModel metodePembayaran) {
        this.metodePembayaran = metodePembayaran;
    }

    public GetHistoryIPayResponse getHistoryList() {
        return historyList;
    }

    public void setHistoryList(GetHistoryIPayResponse historyList) {
        this.historyList = historyList;
    }

    public InformationModel getInformation() {
        return information;
    }

    public void setInformation(InformationModel information) {
        this.information = information;
    }

    public SaldoModel getSaldo() {
        return saldo;
    }

    public void setSaldo(SaldoModel saldo) {
        this.saldo = saldo;
    }

    public CaraPembayaranModel getCaraPembayaran() {
        return caraPembayaran;
    }

    public void setCaraPembayaran(CaraPembayaranModel caraPembayaran) {
        this.caraPembayaran = caraPembayaran;
    }

    public TransferBankModel getTransferBank() {
        return transferBank;
    }

    public void setTransferBank(TransferBankModel transferBank) {
        this.transferBank = transferBank;
    }
}
