// Stand-in for IronSource SDK: not the real SDK; only the members this app calls.
package com.ironsource.mediationsdk.adunit.b;

/** Ad unit event reporter; a holds the data of one error event. */
public class d_2 {

    public class a {

        public final int placementId;
        public final int errorCode;

        public a(int placementId, int errorCode) {
            this.placementId = placementId;
            this.errorCode = errorCode;
        }
    }
}
