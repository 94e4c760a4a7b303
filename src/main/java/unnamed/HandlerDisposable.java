/*
 * Disposal handle for a Runnable posted through a coroutine HandlerContext: dispose calls
 * removeCallbacks with that Runnable on the context's b.
 */
package unnamed;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.android.HandlerContext;

public final class HandlerDisposable implements DisposableHandle {

	public final Runnable block;
	public final HandlerContext context;

	public HandlerDisposable(HandlerContext handlerContext, Runnable runnable) {
		this.context = handlerContext;
		this.block = runnable;
	}

	@Override // kotlinx.coroutines.DisposableHandle
	public final void dispose() {
		this.context.b.removeCallbacks(this.block);
	}
}
