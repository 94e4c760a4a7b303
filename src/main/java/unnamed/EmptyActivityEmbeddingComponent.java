/*
 * Implements ActivityEmbeddingComponent with an empty body, so only the interface's default
 * methods apply.
 */
package unnamed;

import androidx.window.extensions.embedding.ActivityEmbeddingComponent;

public final class EmptyActivityEmbeddingComponent implements ActivityEmbeddingComponent {
}
