/*
 * Iterates unsigned values from first to last by step, comparing the bounds as unsigned. For
 * example, first = -1 and last = 0 with step 1 give an empty range, and next() on an empty range
 * throws NoSuchElementException.
 */
package unnamed

class ULongRangeIterator(first: Long, last: Long, val step: Long) : Iterator<ULong> {
    val finalElement = last
    var hasNext: Boolean = if (step > 0) first.toULong() <= last.toULong() else first.toULong() >= last.toULong()
    var next = if (hasNext) first else last

    public override fun hasNext(): Boolean = hasNext

    public override fun next(): ULong {
        val value = next
        // With 1, 5 and step 2, the iterator yields 1, 3 and 5 and then reports no more values.
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        }
        else {
            next += step
        }
        return value.toULong()
    }
}
