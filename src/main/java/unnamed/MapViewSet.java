/*
 * Adapts a Map to the Set interface, and every method switches on kind to choose the backing map
 * and the view. Tree views look up nodes with find(key, false) and remove them through
 * removeInternal, so a removal from the set also removes the entry from the map. The ArrayMap case
 * keeps AbstractSet's contains, remove and clear, and those inherited methods work through
 * iterator() and size().
 */
package unnamed;

import androidx.collection.ArrayMap;

import com.google.gson.internal.LinkedTreeMap;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * Set view over a map: kind 0 is the entry set and kind 1 the key set of a LinkedTreeMap,
 * any other kind is backed by an ArrayMap.
 */
public final class MapViewSet extends AbstractSet {
    public final Map map;
    /**
     * Fixed at construction. Kinds 0 and 1 need a LinkedTreeMap and every other kind needs an
     * ArrayMap; with the wrong map, the casts below throw ClassCastException.
     */
    public final int kind;

    public MapViewSet(Map map, int i) {
        this.kind = i;
        this.map = map;
    }

    @Override
    public void clear() {
        switch (this.kind) {
            case 0:
                ((LinkedTreeMap) this.map).clear();
                return;
            case 1:
                ((LinkedTreeMap) this.map).clear();
                return;
            default:
                // AbstractCollection.clear removes elements one at a time through the iterator. If
                // ArrayMapIterator does not support remove, this call throws
                // UnsupportedOperationException.
                super.clear();
                return;
        }
    }

    @Override
    public boolean contains(Object obj) {
        TreeNode match = null;
        TreeNode node;
        switch (this.kind) {
            case 0:
                Map map = this.map;
                // The entry view holds only Map.Entry objects, so any other argument is absent.
                if (obj instanceof Map.Entry) {
                    LinkedTreeMap linkedTreeMap = (LinkedTreeMap) map;
                    Map.Entry entry = (Map.Entry) obj;
                    Object key = entry.getKey();
                    // A null key is never looked up, so an entry with a null key is always
                    // reported absent.
                    if (key == null) {
                        node = null;
                    } else {
                        try {
                            node = linkedTreeMap.find(key, false);
                        } catch (ClassCastException ignored) {
                            node = null;
                        }
                    }
                    // A matching key is not enough; the value must also match, with Objects.equals
                    // handling nulls. For example, if "a" maps to 1, the entry ("a", 1) is
                    // contained but ("a", 2) is not.
                    if (node != null && Objects.equals(node.value, entry.getValue())) {
                        match = node;
                    }
                    if (match != null) {
                        return true;
                    }
                    return false;
                }
                return false;
            case 1:
                return ((LinkedTreeMap) this.map).containsKey(obj);
            default:
                return super.contains(obj);
        }
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                // The same kind number is handed to the iterator, so the entry view and the key
                // view share one iterator class.
                return new TreeMapViewIterator((LinkedTreeMap) this.map, 0);
            case 1:
                return new TreeMapViewIterator((LinkedTreeMap) this.map, 1);
            default:
                return new ArrayMapIterator((ArrayMap) this.map);
        }
    }

    @Override
    public boolean remove(Object obj) {
        TreeNode match = null;
        TreeNode node;
        switch (this.kind) {
            case 0:
                Map map = this.map;
                boolean z = false;
                if (obj instanceof Map.Entry) {
                    LinkedTreeMap linkedTreeMap = (LinkedTreeMap) map;
                    Map.Entry entry = (Map.Entry) obj;
                    Object key = entry.getKey();
                    if (key == null) {
                        node = null;
                    } else {
                        try {
                            node = linkedTreeMap.find(key, false);
                        } catch (ClassCastException ignored) {
                            node = null;
                        }
                    }
                    // Only a full key-and-value match is removed. Removing ("a", 2) while "a" maps
                    // to 1 leaves the map unchanged and returns false.
                    if (node != null && Objects.equals(node.value, entry.getValue())) {
                        match = node;
                    }
                    if (match != null) {
                        // The node is removed through the backing map, so the map loses the entry
                        // as well.
                        linkedTreeMap.removeInternal(match, true);
                        z = true;
                    }
                }
                if (!z) {
                    return false;
                }
                return true;
            case 1:
                LinkedTreeMap linkedTreeMap2 = (LinkedTreeMap) this.map;
                Object found = null;
                // In the key view, null keys and keys the tree cannot compare count as absent,
                // just as in the entry case.
                if (obj == null) {
                    node = null;
                } else {
                    try {
                        node = linkedTreeMap2.find(obj, false);
                    } catch (ClassCastException ignored) {
                        node = null;
                    }
                }
                if (node != null) {
                    found = node;
                }
                if (found != null) {
                    linkedTreeMap2.removeInternal(node, true);
                    return true;
                }
                return false;
            default:
                return super.remove(obj);
        }
    }

    @Override
    public final int size() {
        int i;
        switch (this.kind) {
            case 0:
                // Reads the map's size field directly, because each tree view has one element per
                // map entry.
                i = ((LinkedTreeMap) this.map).size;
                return i;
            case 1:
                i = ((LinkedTreeMap) this.map).size;
                return i;
            default:
                return ((ArrayMap) this.map).size();
        }
    }
}
