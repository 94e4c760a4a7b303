/*
 * Lazily splits input around regex matches, yielding each piece. A limit of 1, or no match, yields
 * input whole; otherwise at most limit pieces come out, the last holding the rest of the input.
 */
package unnamed

import kotlin.text.Regex
import kotlin.sequences.SequenceScope

internal suspend fun SequenceScope<String>.regexSplit(regex: Regex, input: CharSequence, limit: Int) {
    val matcher = regex.toPattern().matcher(input)

    if (limit == 1 || !matcher.find()) {
        yield(input.toString())
        return
    }

    var nextStart = 0
    var splitCount = 0
    do {
        val match = input.subSequence(nextStart, matcher.start()).toString()
        yield(match)
        nextStart = matcher.end()
        // splitCount is at least 1 here, so a limit of 0 or below never breaks. With limit 2 on
        // "a,b,c" split by commas, "a" is yielded, the loop breaks, and "b,c" follows; empty
        // pieces, trailing ones included, are kept.
        splitCount++
        if (splitCount == limit - 1) break
    } while (matcher.find())

    val lastMatch = input.subSequence(nextStart, input.length).toString()
    yield(lastMatch)
}
