/*
 * Maps between nested adapter wrappers and global view types: it creates a lookup for each wrapper
 * and resolves a global type back to its wrapper.
 */
package unnamed;

import androidx.recyclerview.widget.NestedAdapterWrapper;
import androidx.recyclerview.widget.ViewTypeStorage$ViewTypeLookup;

public interface ViewTypeRegistry {
    ViewTypeStorage$ViewTypeLookup createViewTypeWrapper(NestedAdapterWrapper wrapper);

    NestedAdapterWrapper getWrapperForGlobalType(int globalType);
}
