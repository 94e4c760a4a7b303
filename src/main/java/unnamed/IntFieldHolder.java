/*
 * Plain mutable holder of seven int fields with no behaviour of its own.
 */
package unnamed;

public final class IntFieldHolder {
  public int first;
  public int second;
  public int third;
  public int fourth;
  public int fifth;
  public int sixth;
  public int seventh;
}
