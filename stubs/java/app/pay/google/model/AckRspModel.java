// Stand-in for the in-house pay SDK (com.syvitia.paysdk, over Google Play Billing): not the real SDK; only the members this app calls.
package app.pay.google.model;

/** The data of the pay center's ack answer. */
public class AckRspModel {
    public String pc_order_id;
}
