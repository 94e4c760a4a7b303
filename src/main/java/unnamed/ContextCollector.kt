/*
 * A fold step that stores each visited context element into contexts at the shared index and then
 * advances that index.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

class ContextCollector(val contexts: Array<CoroutineContext>, val index: Ref.IntRef
) : Function2<Unit, CoroutineContext.Element, Unit> {
    override operator fun invoke(result: Unit, element: CoroutineContext.Element) {
        contexts[index.element++] = element
    }
}
