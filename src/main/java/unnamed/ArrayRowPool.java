/*
 * Keeps a bounded stack of up to 256 pooled objects in an Object array. release pushes an instance
 * onto the top, and acquire pops the top one or returns null when the pool is empty.
 */
package unnamed;

import androidx.constraintlayout.core.ArrayRow;

public final class ArrayRowPool {

    public Object items;
    public int size;

    public ArrayRowPool(int size) {/* empty */}

    public ArrayRowPool() {
        this.items = new Object[256];
    }

    public Object acquire() {
        int count = this.size;
        if (count > 0) {
            int top = count - 1;
            Object[] items = (Object[]) this.items;
            Object ref = items[top];
            // Clearing the vacated slot drops the pool's reference, so only the caller holds the
            // handed-out object.
            items[top] = null;
            this.size = top;
            return ref;
        }
        return null;
    }

    public void release(ArrayRow instance) {
        int count = this.size;
        Object[] items = (Object[]) this.items;
        // When all 256 slots are filled, the released instance is not stored.
        if (count < items.length) {
            items[count] = instance;
            this.size = count + 1;
        }
    }
}
