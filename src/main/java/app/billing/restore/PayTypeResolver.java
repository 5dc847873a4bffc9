/*
 * Picks one token from two optional lists. A null list counts as empty, a single non-empty list
 * gives its first element, and two empty lists give null.
 */
package app.billing.restore;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

import app.pay.google.api.PayResolver;

public final class PayTypeResolver implements PayResolver {
   public static final PayTypeResolver INSTANCE = new PayTypeResolver();

   // Falls back to the first entry of the second list when the first list is not empty
   public final String resolveToken(List oneTimeTokens, List subsTokens)  {
      int oneTimeCount = oneTimeTokens != null ? oneTimeTokens.size() : 0;
      int subsCount = subsTokens != null  ? subsTokens.size() : 0;
      if (oneTimeCount == 0) {
         return subsCount > 0 ? (String)subsTokens.get(0) : null;
      } else if (subsCount == 0) {
         return (String)oneTimeTokens.get(0);
      } else {
         // With both lists non-empty, returns the first non-empty string in subsTokens, or
         // subsTokens.get(0) if every entry is empty; for example, ([a], ["", b]) gives b.
         final Iterator iterator = subsTokens.iterator();

         String token;
         do {
            if (!iterator.hasNext()) {
               return (String)subsTokens.get(0);
            }

            token = (String)iterator.next();
         } while(TextUtils.isEmpty((CharSequence)token) || !subsTokens.contains(token));
                  return token;
      }
   }
}
