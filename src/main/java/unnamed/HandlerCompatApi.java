/*
 * Calls Handler.createAsync, which exists only from API 28, in its own static method marked
 * DoNotInline so the call stays out of the calling method.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.DoNotInline;

public abstract class HandlerCompatApi {

	@DoNotInline
	public static Handler createAsyncHandler(Looper looper) {
		return Handler.createAsync(looper);
	}
}
