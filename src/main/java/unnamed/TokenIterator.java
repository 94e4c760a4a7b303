/*
 * Adapts an IterableStringTokenizer to Iterator and returns each token as a string. remove keeps
 * the Iterator default, which throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Iterator;
import java.util.Objects;

import org.apache.commons.lang3.util.IterableStringTokenizer;

public final class TokenIterator implements Iterator {
    public final IterableStringTokenizer tokenizer;

    public TokenIterator(IterableStringTokenizer iterableStringTokenizer) {
        this.tokenizer = iterableStringTokenizer;
    }

    @Override
    public final boolean hasNext() {
        return this.tokenizer.hasMoreElements();
    }

    @Override
    public final Object next() {
        // A null default in Objects.toString keeps a null element null instead of turning it into
        // the text null.
        return Objects.toString(this.tokenizer.nextElement(), null);
    }
}
