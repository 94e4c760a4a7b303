package unnamed;

/**
 * Marks the listener a ReaderView keeps for size changes. The view reaches the activity through
 * the ReaderCallbacks that implements it.
 */
public interface ReaderEventListener {
}
