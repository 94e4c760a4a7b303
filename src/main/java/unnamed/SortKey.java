/*
 * Comparable key ordered by primary, then secondary; the two strings must be non-null but take no
 * part in ordering.
 */
package unnamed;

public final class SortKey implements Comparable {
  public final int primary;

  public final int secondary;
  public final String keyName;
  public final String keyType;

  public SortKey(int primary, String keyName, String keyType, int secondary) {
    this.primary = primary;
    this.secondary = secondary;
    if (keyName != null) {
      this.keyName = keyName;
      if (keyType != null) {
        this.keyType = keyType;
        return;
      } else {
        // throw null raises NullPointerException, so a null keyName or keyType fails construction.
        throw null;
      }
    } else {
      throw null;
    }
  }

  public int compareTo(Object o2) {
    SortKey o = (SortKey) o2;
    if (o != null) {
      // The difference of the ints gives the sign: primary 5 against 3 yields 2, so this key sorts
      // after the other.
      int firstKeyCompare = this.primary - o.primary;
      if (firstKeyCompare == 0) {
        int secondKeyCompare = this.secondary - o.secondary;
        if (secondKeyCompare == 0) {
          return 0;
        } else {
          return secondKeyCompare;
        }
      } else {
        return firstKeyCompare;
      }
    } else {
      throw null;
    }
  }
}
