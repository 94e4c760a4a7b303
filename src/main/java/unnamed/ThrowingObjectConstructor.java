/*
 * Gson object constructor that never builds anything: each construct call throws a JsonIOException
 * carrying the stored message.
 */
package unnamed;

import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;

public final class ThrowingObjectConstructor implements ObjectConstructor<Object> {
	public final String message;

	public ThrowingObjectConstructor(final String message) {
		this.message = message;
	}

	@Override
	public Object construct() {
		throw new JsonIOException(message);
	}
}
