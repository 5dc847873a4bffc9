// Stand-in for the in-house pay SDK (com.syvitia.paysdk, over Google Play Billing): not the real SDK; only the members this app calls.
package app.pay.google.model;

/** The pay center's order for a confirmed purchase. */
public class PayCenterData {
    private int code;
    private String pcOrderId;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getPcOrderId() {
        return pcOrderId;
    }

    public void setPcOrderId(String pcOrderId) {
        this.pcOrderId = pcOrderId;
    }

    @Override
    public String toString() {
        return "PayCenterData{code=" + code + ", pcOrderId=" + pcOrderId + "}";
    }
}
