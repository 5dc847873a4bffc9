package app.novel.misc;

import java.util.List;

import g.c.a.a.h_2;
import g.c.a.a.n_2;
import j.l.b.i_2;

/**
 * Purchase-update listener that acts on neither the result nor the list.
 */
public final class EmptyPurchaseListener implements n_2 {
    public static final EmptyPurchaseListener instance = new EmptyPurchaseListener();

    @Override
    public final void a(h_2 billingResult, List list) {
        PayManager payManager = PayManager.instance;
        i_2.f(billingResult, "<anonymous parameter 0>");
    }
}
