/*
 * Replay buffer limited by both item count and item age, built as a chain of ReplayNode links.
 * head is a sentinel whose successor is the oldest kept item. add appends a timestamped node and
 * trims by size and age. removeItem appends a node stamped Long.MAX_VALUE and trims stale nodes.
 * subscribe replays from each consumer's saved node and uses the consumer's atomic counter to let
 * one caller drain at a time. startNode hides nodes older than maxAge at read time, and toArray,
 * size and new subscriptions start from it.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.internal.util.NotificationLite;

import java.lang.reflect.Array;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class SizeAndTimeReplayBuffer extends AtomicReference<ReplayNode>
		implements ObservableStateList {

	//反序列化ID
	private static final long serialVersionUID = -8056260896137901749L;

	//执行的调度程序
	public final Scheduler scheduler;

	//回播的最大项目数
	public final int maxSize;

	//每一项的最大年龄
	public final long maxAge;

	//时间单位
	public final TimeUnit unit;

	//回播的项目数
	public int size;

	/**
	 * Volatile because readers such as startNode and subscribe load head from other threads.
	 */
	public volatile ReplayNode head;

	// 尾节点
	public ReplayNode tail;

	public SizeAndTimeReplayBuffer(int maxSize, long maxAge, TimeUnit unit, Scheduler scheduler) {
		this.maxSize = maxSize;
		this.maxAge = maxAge;
		this.unit = unit;
		this.scheduler = scheduler;
		// Starting sentinel with time 0 and no value; head and tail both point at it, so an empty
		// buffer has head.get() equal to null.
		ReplayNode h = new ReplayNode(0L, null);
		this.tail = h;
		this.head = h;
	}

	/**
	 * Counts the nodes after n, stopping at Integer.MAX_VALUE. If the last node holds a completion
	 * or error, it is not counted. For example, head→a→b→complete counts 3 and then returns 2.
	 */
	public static int countNodes(ReplayNode n) {
		int i = 0;
		for (; ; ) {
			if (i == Integer.MAX_VALUE) {
				break;
			}
			ReplayNode m = (ReplayNode) n.get();
			if (m != null) {
				i++;
				n = m;
			} else {
				Object v = n.value;
				// a terminal notification is not counted as an item
				if (NotificationLite.isComplete(v) || NotificationLite.isError(v)) {
					i--;
				}
				break;
			}
		}
		return i;
	}

	@Override
	public void removeItem(Object suppliers) {
		// The Long.MAX_VALUE timestamp means age checks never treat this node as stale.
		ReplayNode remove = new ReplayNode(Long.MAX_VALUE, suppliers);
		ReplayNode h = this.tail;
		this.tail = remove;
		this.size++;
		// Linked only after tail and size are updated, so a reader that reaches the node finds it
		// already complete.
		h.lazySet(remove);
		long limit = scheduler.now(unit) - maxAge;
		ReplayNode other = this.head;
		for (; ; ) {
			// Walks past stale nodes, but stops at the node just before the last one, so the last
			// node (the one just appended) is always kept.
			ReplayNode next = (ReplayNode) other.get();
			if (next.get() == null) {
				// The head's value is never replayed. If the new head still holds one, an empty
				// sentinel with the same successor replaces it so the old value is no longer
				// referenced.
				if (other.value != null) {
					ReplayNode n = new ReplayNode(0, null);
					n.lazySet(other.get());
					this.head = n;
				} else {
					this.head = other;
				}
				break;
			}
			if (next.time > limit) {
				if (other.value != null) {
					ReplayNode n = new ReplayNode(0, null);
					n.lazySet(other.get());
					this.head = n;
				} else {
					this.head = other;
				}
				break;
			}
			other = next;
		}
	}

	@Override
	public void add(Object suppliers) {
		ReplayNode n = new ReplayNode(scheduler.now(unit), suppliers);
		ReplayNode tail = this.tail;
		this.tail = n;
		this.size++;
		// A plain volatile set publishes the new node to readers walking the chain.
		tail.set(n);
		int s = this.size;
		// Count bound: with maxSize 2, a third add makes size 3; size is cut back to 2 and head
		// moves forward one node, dropping the oldest item.
		if (s > maxSize) {
			size = s - 1;
			this.head = (ReplayNode) this.head.get();
		}
		long b = scheduler.now(unit) - maxAge;
		ReplayNode h = this.head;
		// Age trim. With maxAge 10s, now 100s and items at 85s and 95s, the limit is 90s: the 85s
		// node becomes head (so its item is dropped), and the loop stops at 95s. The loop stops
		// while one item remains even if that item is stale; startNode filters it out on read.
		for (; ; ) {
			int size = this.size;
			if (size > 1) {
				ReplayNode next = (ReplayNode) h.get();
				if (next.time > b) {
					this.head = h;
					break;
				}
				this.size = size - 1;
				h = next;
			} else {
				this.head = h;
				break;
			}
		}
	}

	@Override
	public void subscribe(ItemObserver consumer) {
		//使AtomicInteger起到丢失计数的作用;
		if (consumer.getAndIncrement() != 0) {
			return;
		}
		int missed = 1;
		Observer<? super Object> downstream = consumer.downstream;
		// A consumer's saved node is where its last drain stopped; null means a first replay,
		// which starts at the age-filtered start.
		ReplayNode nodes = (ReplayNode) consumer.node;
		if (nodes == null) {
			nodes = startNode();
		}
		for (; ; ) {
			if (consumer.cancelled) {
				consumer.node = null;
				return;
			}

			ReplayNode nextNodes = (ReplayNode) nodes.get();
			// At the end of the chain the position is saved and the handled count subtracted; a
			// nonzero result means more calls came in meanwhile, so the loop runs again.
			if (nextNodes == null) {
				consumer.node = nodes;
				missed = consumer.addAndGet(-missed);
				if (missed == 0) {
					break;
				}
			} else {
				Object next = nextNodes.value;
				// A terminal notification ends delivery for good: the consumer is marked cancelled
				// and its node cleared, so later drains return at once.
				if (NotificationLite.isComplete(next)) {
					downstream.onComplete();
					consumer.node = null;
					consumer.cancelled = true;
					return;
				} else if (NotificationLite.isError(next)) {
					Throwable ex = NotificationLite.getError(next);
					downstream.onError(ex);
					consumer.node = null;
					consumer.cancelled = true;
					return;
				} else {
					downstream.onNext(next);
					nodes = nextNodes;
				}
			}
		}
	}

	@Override
	public void clear() {
		ReplayNode h = this.head;
		// Only swaps a head that holds a value for an empty sentinel with the same successor; the
		// items after head stay in the buffer.
		if (h.value != null) {
			ReplayNode n = new ReplayNode(0, null);
			n.lazySet(h.get());
			this.head = n;
		}
	}

	@Override
	public Object[] toArray(Object[] supplies) {
		// Counts from the age-filtered start and excludes a trailing terminal node, so the array
		// holds only live items.
		ReplayNode node = startNode();
		int size = countNodes(node);
		Object[] objects = supplies;
		if (size == 0) {
			// With no items, a non-empty array gets null in its first slot, following the
			// Collection.toArray convention.
			if (supplies.length != 0) {
				supplies[0] = null;
			}
		} else {
			// An array that is too small is replaced by a new one of the same component type,
			// created through reflection.
			Object[] outArray = supplies.length < size ? (Object[]) Array.newInstance(
					supplies.getClass().getComponentType(), size) : supplies;
			int i = 0;
			while (i != size) {
				node = (ReplayNode) node.get();
				outArray[i] = node.value;
				i++;
			}
			// A larger array gets null right after the last item so callers can find the end.
			if (outArray.length > size) {
				outArray[(int) size] = null;
			}
			objects = outArray;
		}
		return objects;
	}

	/**
	 * Skips nodes whose successor is older than maxAge. With a limit of 90s and head→85s→95s, it
	 * returns the 85s node, so replay begins at 95s.
	 */
	public ReplayNode startNode() {
		ReplayNode head = this.head;
		long limit = scheduler.now(unit) - maxAge;
		ReplayNode next = (ReplayNode) head.get();
		for (; ; ) {
			// stop at the last node whose successor is still within maxAge
			if (next == null || next.time > limit) {
				return head;
			}
			head = next;
			next = (ReplayNode) head.get();
		}
	}

	/**
	 * Returns the newest item. It returns null if the last node is older than maxAge, and when the
	 * last node is a terminal notification it returns the value of the node before it.
	 */
	@Override
	public Object getValue() {
		ReplayNode prev = null;
		ReplayNode h = this.head;
		for (; ; ) {
			ReplayNode next = (ReplayNode) h.get();
			if (next == null) {
				break;
			}
			prev = h;
			h = next;
		}
		if (h.time < scheduler.now(unit) - maxAge) {
			return null;
		}
		Object o = h.value;
		if (o != null) {
			if (NotificationLite.isComplete(o) || NotificationLite.isError(o)) {
				o = prev.value;
			}
		}
		return o;
	}

	/**
	 * Counts only age-filtered items, leaving out a trailing terminal node.
	 */
	@Override
	public int size() {
		return countNodes(startNode());
	}
}
