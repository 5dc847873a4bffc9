/*
 * Base for core events that send to the agent's core URL when one is configured and fall back to
 * the inherited URL otherwise, with a fixed retry backoff that subclasses cannot override.
 */
package com.syvitia.libs.statistics.event;

import android.content.Context;
import android.text.TextUtils;

import com.syvitia.libs.statistics.BaseEvent;
import com.syvitia.libs.statistics.IGGAgent;

public abstract class BaseCoreEvent extends BaseEvent {

   @Override
   public final String getUrl(final Context context) {
      String coreUrl = IGGAgent.getIGGAgent().getCoreUrl();
      if (!TextUtils.isEmpty(coreUrl) ){
         return coreUrl;
      }
      return super.getUrl(context);
   }

   @Override
   public final int retryDelay(final int count) {
      if (count < 2) {
         return 100;
      }

      // 指数退避，最多 2^12 倍
      int requestCount = count-2;
      if (requestCount > 12) {
         requestCount = 12;
      }
      // Counts 0 and 1 wait 100 ms. From count 2 the delay doubles starting at 500 ms; for
      // example, count 5 gives 500 * 2^3 = 4000 ms. It reaches the cap of 500 * 4096 = 2,048,000
      // ms at count 14.
      return (int) (500d * Math.pow(2d, requestCount));
   }

}
