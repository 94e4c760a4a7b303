package unnamed;

/**
 * Interface combining list-style add, removeItem, size and toArray with get, getValue,
 * compareAndSet, reset and observer subscription; it defines no behaviour itself.
 */
public interface ObservableStateList {
    void add(Object obj);

    boolean compareAndSet(Object obj, Object obj2);

    Object get();

    Object getValue();

    void removeItem(Object obj);

    void reset();

    int size();

    void subscribe(ItemObserver itemObserver);

    Object[] toArray(Object[] objArr);
}
