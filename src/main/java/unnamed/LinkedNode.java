/*
 * Node of a circular doubly linked list; a new node links to itself, forming a ring of one.
 */
package unnamed;

import java.util.ArrayList;

public final class LinkedNode {
    public ArrayList items;
    public LinkedNode next;
    public final Object payload;
    public LinkedNode prev;

    public LinkedNode(Payload payload) {
        this.next = this;
        this.prev = this;
        this.payload = payload;
    }
}
