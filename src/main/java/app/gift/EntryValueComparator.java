/*
 * Sorts Map.Entry objects by their Integer values, largest first; entries whose values are not
 * Integer fail the cast.
 */
package app.gift;

import java.util.Comparator;
import java.util.Map;

public class EntryValueComparator implements Comparator {
  public EntryValueComparator(BookDetailPresenter presenter) {
  }

  @Override
  public int compare(Object o1, Object o2) {
    Map.Entry s1 = (Map.Entry) o1;
    Map.Entry s2 = (Map.Entry) o2;
    // Comparing s2 to s1 reverses the order: values 3 and 7 give a positive result, so 7 is placed
    // before 3.
    return ((Integer) s2.getValue()).compareTo((Integer) s1.getValue());
  }
}
