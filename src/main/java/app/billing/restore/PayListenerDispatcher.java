/*
 * Fans pay events out to many listeners: one shared instance forwards every PayListener callback,
 * in list order, to each registered listener with the arguments unchanged.
 */
package app.billing.restore;

import com.android.billingclient.api.Purchase;
import app.pay.google.model.GoogleAckModel;
import app.pay.google.model.PayCenterData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.pay.google.api.PayListener;
import app.pay.google.api.PayState;

public  class PayListenerDispatcher implements PayListener {
   public static final PayListenerDispatcher INSTANCE = new PayListenerDispatcher();
   /**
    * Copy-on-write, so listeners can be added or removed while a dispatch loop is running. The
    * loops read size() on every pass, so they see such changes. An exception from one listener
    * stops delivery to the rest.
    */
   public final List<PayListener> listeners = new CopyOnWriteArrayList<>();


   @Override
   public void onPayFail(PayState payState, int payStateCode, int errorCode, String errorMessage) {

         for(int i = 0; i < listeners.size(); ++i) {
            PayListener listener = listeners.get(i);
            listener.onPayFail(payState, payStateCode, errorCode, errorMessage);
         }

   }

   @Override
   public void onPurchased(PayState payState, Purchase purchase) {
      for (int i = 0; i < listeners.size(); i++) {
         PayListener listener = listeners.get(i);
         listener.onPurchased(payState, purchase);
      }
   }

   @Override
   public void onAckResult(PayState payState, boolean success, PayCenterData centerData, GoogleAckModel googleAckData) {

         for(int i = 0; i < listeners.size(); ++i) {
            PayListener listener = listeners.get(i);
            listener.onAckResult(payState, success, centerData, googleAckData);
         }

   }

}
