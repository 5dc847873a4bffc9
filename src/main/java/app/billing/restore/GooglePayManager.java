/*
 * Drives Google Play Billing: it keeps one billing connection with limited retries, queries
 * product details, launches purchase or subscription-replacement flows, and sends purchased items
 * to the pay center as acknowledgements. The inner BillingConnection owns connection state.
 * Product queries made while disconnected wait in pendingTasks and are sent once setup succeeds,
 * and then one waiting PayClient is resumed. Restore requests (state 1) skip the purchase screen
 * and query owned purchases instead. Pay outcomes go to PayListenerDispatcher.INSTANCE, and
 * payType, sku and restoring carry the last launched flow over to PurchasesUpdatedHandler.
 */
package app.billing.restore;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import app.pay.google.model.AckModel;
import app.pay.google.model.GoogleAckModel;
import app.pay.google.model.PayCenterData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import app.util.StringUtils;
import app.pay.google.util.PayUtils;
import app.pay.google.api.PayClient;
import app.pay.google.api.PayConfig;
import app.pay.google.api.PayListener;
import app.pay.google.api.PayOperator;
import app.pay.google.api.PayResolver;
import app.pay.google.api.PayState;
import app.pay.google.api.QueryRequest;
import app.pay.google.api.QueryTask;
import pay.listener.ResultCallback;
import app.pay.google.util.PayLogger;
import app.pay.google.util.PayPrefs;
import app.pay.google.util.PayStateStore;
import bolts.Task;

public class GooglePayManager implements PayOperator, PayListener {

  /**
   * Bound to the main looper, so connection retries posted here run on the main thread.
   */
  public final Handler mainHandler;
  public final PurchasesUpdatedListener purchaseListener;
  /**
   * restoring is written on every launchBillingFlow call, but payType and sku only when a flow is
   * actually built. PurchasesUpdatedHandler reads all three to ask the server after response code
   * 7.
   */
  public String payType;
  public String sku;
  public boolean restoring;
  /**
   * Passed as the last argument of PayUtils.buildAckModel in handlePurchase.
   */
  public String productType;

  /**
   * Volatile, so a client assigned on one thread is visible to billing callbacks and to
   * main-thread code.
   */
  public volatile BillingClient billingClient;
  public BillingConnection connectionState;

  /**
   * Product details keyed by PayUtils.productKey(type, id). launchBillingFlow builds no flow when
   * its key is missing.
   */
  public final Map<String, ProductDetails> productDetailsMap;
  /**
   * Product ids per pay type. queryProductDetails adds an empty set for each new pay type, and
   * PurchasesUpdatedHandler searches these sets to find a purchase's pay type.
   */
  public final Map<String, Set<String>> productIdsByPayType;
  public final AtomicBoolean ackRunning;
  public final PayResolver payTypeResolver;

  /**
   * All three listener callbacks are forwarded unchanged to the dispatcher; only failures are
   * logged first.
   */
  @Override
  public void onPayFail(PayState payState, int payStateCode, int errorCode, String errorMessage) {
    PayLogger.log("onPayFail, payStateCode = " + payStateCode + ";detailCode = " + errorCode);
    PayListenerDispatcher.INSTANCE.onPayFail(payState, payStateCode, errorCode, errorMessage);
  }

  @Override
  public void onPurchased(PayState payState, Purchase purchase) {
    PayListenerDispatcher.INSTANCE.onPurchased(payState, purchase);
  }

  @Override
  public void onAckResult(PayState payState, boolean success, PayCenterData centerData, GoogleAckModel googleAckData) {
    PayListenerDispatcher.INSTANCE.onAckResult(payState, success, centerData, googleAckData);
  }


  /**
   * Connection state around one BillingClient. connecting and connected stop startConnection from
   * running twice, retryCount limits automatic reconnects to three, and pendingTasks holds product
   * queries made before setup finished.
   */
  public class BillingConnection {
    public final GooglePayManager manager = GooglePayManager.this;
    public boolean connecting = false;
    public boolean connected = false;
    public final BillingClient billingClient;
    public final Runnable retryRunnable = new RetryRunnable(this);
    public int retryCount;
    /**
     * At most one PayClient waiting for the connection; processWaitingTask drops it if its
     * activity is finishing.
     */
    public PayClient pendingTask;
    public final ArrayList<QueryTask> pendingTasks = new ArrayList<>();
    public final BillingClientStateListener billingListener =
            new BillingClientStateListener() {
              @Override
              public void onBillingSetupFinished(BillingResult billingResult) {

                int responseCode = billingResult.getResponseCode();
                if (responseCode == 0) {
                  GooglePayManager manager = GooglePayManager.this;
                  // On every successful setup, subscription purchases are queried first and handed
                  // to SubsRepairQueryCallback with a fresh empty map.
                  HashMap autoRenewingMap = new HashMap<>();
                  QueryPurchasesParams queryParams = QueryPurchasesParams.newBuilder().setProductType("subs").build();
                  manager.billingClient.queryPurchasesAsync(queryParams, new SubsRepairQueryCallback(manager, autoRenewingMap));
                  PayLogger.log("google pay connected");

                  // Resetting retryCount gives a later disconnect three new attempts. connected is
                  // set before the queue is drained, so tasks enqueued from here on go straight to
                  // queryProductDetails instead of pendingTasks.
                  retryCount = 0;
                  connected = true;
                  connecting = false;
                  for (QueryTask item : pendingTasks) {
                    if (item != null) {
                      queryProductDetails(item);
                    }
                  }

                  // The waiting PayClient is resumed only after all queued product queries have
                  // been sent.
                  pendingTasks.clear();
                  processWaitingTask();
                } else {
                  // A failed setup reports a null PayState with payStateCode -1 and the billing
                  // code as the error code, then reuses the disconnect path to schedule a retry.
                  GooglePayManager.this.onPayFail(null, -1, responseCode, StringUtils.newBuilderFromString("google pay connect fail = ").append(billingResult.getDebugMessage()).toString());
                  PayLogger.log("google pay connect fail, retry after 5s, code = " + responseCode + ", msg = " + billingResult.getDebugMessage());
                  onBillingServiceDisconnected();
                }


              }

              @Override
              public void onBillingServiceDisconnected() {

                connected = false;
                connecting = false;
                // Retries are 5000 ms apart, and removing the runnable first keeps at most one
                // retry scheduled. retryCount goes 0, 1, 2 with a retry posted each time, so a
                // fourth disconnect in a row only logs the timeout.
                if (retryCount < 3) {
                  PayLogger.log("google pay retry ====");

                  retryCount++;
                  mainHandler.removeCallbacks(retryRunnable);
                  mainHandler.postDelayed(retryRunnable, 5000L);
                } else {
                  PayLogger.log("google pay retry timeout ----");
                }

              }
            };

    /**
     * Throws on a null client; otherwise the first connection attempt starts inside the
     * constructor.
     */
    public BillingConnection(BillingClient billingClient, Object marker) {
      this.billingClient = billingClient;
      if (billingClient == null) {
        throw new RuntimeException( "GooglePayStateManager init, billingClient must not be Null!");
      } else {
        this.ensureConnected("init");
      }
    }

    /**
     * Every call also nudges the connection. While the connection is down, the task is queued once
     * and an equal task already waiting is not added again.
     */
    public void enqueueTask(QueryTask task) {

      ensureConnected("addQueryTask");
      if (connected) {
        queryProductDetails(task);
      } else if (!pendingTasks.contains(task)) {
        pendingTasks.add(task);
      }

    }

    public void ensureConnected(String trace) {

      // Once the three retries are used up, an explicit request resets the count, so the
      // disconnect path may again retry three times.
      if (retryCount >= 3) {
        retryCount = 0;
      }

      startConnection(trace);

    }

    public final void startConnection(String trace) {

      // Returns at once while a connection exists or an attempt is in flight; connecting is
      // cleared only by the setup or disconnect callbacks.
      if (connected || connecting) {
        return;
      }
      connecting = true;
      PayLogger.log("google pay, connecting ... @ " + trace);
      mainHandler.removeCallbacks(retryRunnable);

      try {
        billingClient.startConnection(billingListener);
      } catch (Exception e) {
        PayLogger.log(StringUtils.newBuilderFromString("startConnection fail = ").append(e.getMessage()).toString());
        e.printStackTrace();
      }

    }

    /**
     * Resumes the PayClient that waited for the connection. Restore requests get their purchases
     * queried; any other state hands its sku straight to PendingQueryCallback, as queryPurchases
     * decides.
     */
    public final void processWaitingTask() {

      // A task whose activity is finishing is discarded before anything is queried.
      if (pendingTask != null && pendingTask.getActivity().isFinishing()) {
        pendingTask = null;
      }

      PayClient waitingTask = pendingTask;
        if (waitingTask != null) {
          GooglePayManager manager = GooglePayManager.this;
          WaitingTaskHandler callback = new WaitingTaskHandler(this);
          if (waitingTask == null) {
            callback.processWaitingTask(null);
          } else {
            String serverType = PayUtils.resolveServerType(waitingTask.flowParams.payType);
            manager.queryPurchases(waitingTask, new PendingQueryCallback(manager, callback, serverType));
          }
        } else {
          PayLogger.log("no waiting task");
        }

    }

    /**
     * Builds one Product per sku, each with the request's payType as its product type, and sends
     * one async query whose result goes to SkuQueryCallback along with the task.
     */
    public final void queryProductDetails(QueryTask task) {

      if ((Set<String>) productIdsByPayType.get(task.request.payType) == null) {

        HashSet<String> set = new HashSet<>();
        productIdsByPayType.put(task.request.payType, set);

      }

      ArrayList skus = new ArrayList<>(task.request.skus);
      ArrayList products = new ArrayList<>();

      for (String sku : (ArrayList<String>) skus) {
        products.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(sku)
                .setProductType(task.request.payType)
                .build());
      }

      // An empty sku list, or products of more than one type, throw here instead of reaching the
      // billing client.
      QueryProductDetailsParams productQueryParams = QueryProductDetailsParams.newBuilder().setProductList(products).build();

      billingClient.queryProductDetailsAsync(productQueryParams, new SkuQueryCallback(this, task));
    }
  }

    public final void queryPurchases(PayClient client, ResultCallback callback) {

      PayState flowParams = client.flowParams;
      int payState = flowParams.state;

      // only restore requests query the purchases on Google Play
      if (payState == 1) {
        String payType = flowParams.payType;
        PurchaseListDispatcher listener = new PurchaseListDispatcher(this, flowParams, null, callback);
        PayLogger.log("query Purchase, payType " + payType);
        String serverTypeParam = PayUtils.resolveServerType(payType);

        final ArrayList purchaseTokens = new ArrayList<>();
        // A pay type with no server product type yields an empty token list at once, without a
        // Google Play query.
        if (serverTypeParam == null) {
          listener.dispatchPurchases(purchaseTokens);
        } else {
          QueryPurchasesParams termParams = QueryPurchasesParams.newBuilder().setProductType(serverTypeParam).build();
          billingClient.queryPurchasesAsync(termParams,  new AutoRenewCallback(listener, purchaseTokens));
        }
      } else {
        // For any other state the sku passes through unchanged; for example, a purchase request
        // for sku x reaches callback.accept(x) immediately.
        callback.accept(flowParams.sku);
      }

  }

  public static void launchBillingFlow(GooglePayManager manager, PayClient client, ProductDetails productDetails) {

    PayState flowParams = client.flowParams;
    int state = flowParams.state;
    // The requested state is stored before the branch below, so a restore also has its state
    // recorded.
    PayStateStore.save(flowParams.payType, productDetails.getProductId(), state);
    manager.restoring = (state == 1);

    // state 1 is a restore request: ask the server instead of launching the flow
    if (state == 1) {
      manager.requestServerRestore(client.flowParams.payType, productDetails.getProductId(), false);
      return;
    }

    // Nothing happens at all when the activity is finishing.
    if (!client.getActivity().isFinishing()) {
      String productType = productDetails.getProductType();
      String productId = productDetails.getProductId();
      String accountId = client.accountId;
      String profileId = client.profileId;
      PayConfig config = client.payConfig;
      Activity activity = client.getActivity();


      // The passed details supply only the type and id. The cached entry is what goes into the
      // flow, and a cache miss just logs and returns.
      ProductDetails detail = manager.productDetailsMap.get(PayUtils.productKey(productType, productId));

      if (detail == null) {
        PayLogger.log("google pay, detail is null, sku = " + productId + ", type = " + productType);
        return;
      }

      BillingFlowParams flow;
      BillingFlowParams.ProductDetailsParams onceProduct;

      // Subscriptions need an offer token. The first offer is taken, and a subscription without
      // offers gets no flow.
      if (detail.getProductType().equals("subs")) {
          List offerDetails = detail.getSubscriptionOfferDetails();

          if (offerDetails == null || offerDetails.isEmpty()) {
            PayLogger.log("google pay, OfferToken null");
            return;
          }
        String offerToken = ((ProductDetails.SubscriptionOfferDetails) offerDetails.get(0)).getOfferToken();

        onceProduct = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(detail)
                .setOfferToken(offerToken)
                .build();

      } else {
        onceProduct = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(detail)
                .build();

      }

      ArrayList<BillingFlowParams.ProductDetailsParams> products = new ArrayList<>();
      products.add(onceProduct);

      manager.payType = productType;
      manager.sku = productId;
      // Without a PayConfig a plain purchase flow is built. With one, the flow replaces the
      // subscription identified by oldToken using config.replacementMode.
      if (config == null) {
        PayLogger.log("no Flow Show");
        flow = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(products)
                .setObfuscatedAccountId(accountId)
                .setObfuscatedProfileId(profileId)
                .build();
      } else {
        int replacementMode = config.replacementMode;
        String oldToken = config.oldToken;
        PayLogger.log("Flow Show");
        BillingFlowParams.SubscriptionUpdateParams update = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                .setOldPurchaseToken(oldToken)
                .setSubscriptionReplacementMode(replacementMode)
                .build();
        flow = BillingFlowParams.newBuilder()
                .setSubscriptionUpdateParams(update)
                .setProductDetailsParamsList(products)
                .setObfuscatedAccountId(accountId)
                .setObfuscatedProfileId(profileId)
                .build();
      }

      // Only the immediate launch code is logged; the purchase outcome arrives later through the
      // PurchasesUpdatedListener.
      PayLogger.log("show pay, code = " + manager.billingClient.launchBillingFlow(activity, flow).getResponseCode());

    }


  }

  /**
   * notify controls the listener call, and checkSubscription forces an ack for subscriptions. The
   * ack is sent by PayUtils.sendAck on the background executor, and AckResponseHandler handles the
   * result on the UI thread.
   */
  public final void handlePurchase(Purchase purchase, String subType, boolean notify, boolean checkSubscription) {

    // Purchase state 1 is PURCHASED, so pending purchases, null purchases and an empty subType are
    // ignored.
    if (purchase != null
            && !TextUtils.isEmpty(subType)
            && purchase.getPurchaseState() == 1) {

      String orderId = "";
      if (purchase.getAccountIdentifiers() != null) {
        orderId = purchase.getAccountIdentifiers().getObfuscatedAccountId();
      }

      if (notify) {
          // Only the first product of a purchase is used, here and below.
          String productId = (String) purchase.getProducts().get(0);
        PayState.Builder payStateBuilder = new PayState.Builder();
        if (subType != null) {
          payStateBuilder.payType = subType;
        }
        payStateBuilder.sku = productId;
        PayState items = payStateBuilder.build();


        PayListenerDispatcher.INSTANCE.onPurchased(items, purchase);
      }

        String sku = (String) purchase.getProducts().get(0);

        String key = PayStateStore.stateKey(subType, sku);
        PayPrefs prefs = PayPrefs.INSTANCE;
        int state;
        // Reads the state stored under this pay type and sku, or 0 when none is stored.
        // ensureLoaded runs under the same lock, so preferences is ready when it is read.
        synchronized (prefs) {
          prefs.ensureLoaded();
          state = prefs.preferences.getInt(key, 0);
        }
        // Unless the stored state is 1, a purchase whose id fails isValidOrderId is dropped, and
        // for subs checkSubscription skips this check. For example, inapp with an empty id and
        // state 0 returns here without an ack.
        if (state != 1) {
          if ("subs".equals(subType) && !checkSubscription && !PayUtils.isValidOrderId(orderId)) {
            return;
          }
          if ("inapp".equals(subType) && !PayUtils.isValidOrderId(orderId)) {
            return;
          }
        }

        // An ack is sent when Google has not yet acknowledged the purchase, on restore, or when
        // checking subscriptions. An already acknowledged ordinary purchase stops here.
        if (!purchase.isAcknowledged() || state == 1 || checkSubscription) {
          PayLogger.log("1.Google pay finish");
          final AckModel model = PayUtils.buildAckModel(purchase, state, subType, productType);

          Task.call(
                  () -> PayUtils.sendAck(model),
                  Task.BACKGROUND_EXECUTOR
          ).continueWith(
                  new AckResponseHandler(this, model, purchase, subType, state),
                  Task.UI_THREAD_EXECUTOR
          );
        }
      }

  }

  public final PayState buildPayState( String payType, String productId, int state) {

    PayState.Builder payStateBuilder = new PayState.Builder();
    if (payType != null) {
      payStateBuilder.payType = payType;
    }
    payStateBuilder.sku = productId;
    payStateBuilder.state = state;

    return payStateBuilder.build();

  }

  /**
   * Runs a product-details query for one sku of the given type; RunAfterSuccess runs callback only
   * if the query reports success.
   */
  public final void queryWithCallback(String payType, String sku, Runnable callback) {

    ArrayList<String> productIds = new ArrayList<>(1);
    productIds.add(sku);

    QueryTask.Builder taskBuilder = new QueryTask.Builder();
    QueryRequest.Builder queryParamsBuilder = new QueryRequest.Builder();
    queryParamsBuilder.payType = payType;
    queryParamsBuilder.setSkus(productIds);
    taskBuilder.request = queryParamsBuilder.build();
    taskBuilder.listener = new RunAfterSuccess(callback);

    taskBuilder.build().execute();

  }

  public final  void requestServerRestore(String payType, String sku, boolean isByGoogle) {

    PayLogger.log("Request Server, payType = " + payType);
    String serverType = PayUtils.resolveServerType(payType);

    // An unknown pay type fails at once with payStateCode -101 and a restore-failed message.
    // Otherwise, owned purchases of the server type go to PurchaseMatchCallback with the pay type,
    // sku and isByGoogle.
    if (serverType == null) {
      this.onPayFail(this.buildPayState(payType, sku, 1), -101, 0, "恢复购买失败");
    } else {
      QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType(serverType).build();

      billingClient.queryPurchasesAsync(params, new PurchaseMatchCallback(this, payType, sku, serverType, isByGoogle));
    }
  }



  public GooglePayManager() {
    this.mainHandler = new Handler(Looper.getMainLooper());
    this.productDetailsMap= new ConcurrentHashMap<>();
    this.productIdsByPayType= new ConcurrentHashMap<>();
    this.ackRunning = new AtomicBoolean(false);
    this.purchaseListener = new PurchasesUpdatedHandler(this);
    this.payTypeResolver = PayTypeResolver.INSTANCE;
  }

}
