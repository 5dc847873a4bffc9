// Stand-in for the in-house pay SDK (com.syvitia.paysdk, over Google Play Billing): not the real SDK; only the members this app calls.
package app.pay.google.model;

/** A pay center answer: code 0 is success; data is an AckRspModel for acks. */
public class RspModel {
    public int code;
    public String msg;
    public Object data;
}
