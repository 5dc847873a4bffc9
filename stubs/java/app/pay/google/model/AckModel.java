// Stand-in for the in-house pay SDK (com.syvitia.paysdk, over Google Play Billing): not the real SDK; only the members this app calls.
package app.pay.google.model;

/** The pay center ack request for one purchase. */
public class AckModel {
    public String _payType;
    public String product_type;
    public String product_id;
    public String purchase_token;
    public String order_id;
    public String package_name;
    public long purchase_time;
    public String account_id;
    /** 1 when the purchase is being restored. */
    public int state;
}
