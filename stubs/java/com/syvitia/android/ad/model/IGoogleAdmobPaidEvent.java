// Stand-in for the syvitia ad SDK (Google AdMob wrapper): not the real SDK; only the members this app calls.
package com.syvitia.android.ad.model;

import com.google.android.gms.ads.AdValue;

/** IGoogleAdmob that is also told the revenue of a shown ad. */
public interface IGoogleAdmobPaidEvent extends IGoogleAdmob {
    void onPaidEvent(AdValue value);
}
