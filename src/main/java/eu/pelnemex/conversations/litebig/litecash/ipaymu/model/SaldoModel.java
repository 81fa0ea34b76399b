/*
 * Plain holder pairing a String saldo with a boolean flag. Unlike several sibling models, it is
 * not Serializable.
 */
package eu.pelnemex.conversations.litebig.litecash.ipaymu.model;

public class SaldoModel {
    private String saldo;
    /**
     * A primitive boolean defaults to false, so isSaldoCukup() reports false until setSaldoCukup
     * is called.
     */
    private boolean isSaldoCukup;

    public String getSaldo() {
        return saldo;
    }

    public void setSaldo(String saldo) {
        this.saldo = saldo;
    }

    public boolean isSaldoCukup() {
        return isSaldoCukup;
    }

    public void setSaldoCukup(boolean saldoCukup) {
        isSaldoCukup = saldoCukup;
    }
}
