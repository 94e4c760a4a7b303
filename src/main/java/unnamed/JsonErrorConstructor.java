/*
 * Serves two unrelated callbacks from one message string. As a Gson ObjectConstructor, construct
 * always throws JsonIOException with the message, whatever the mode. As an emoji match callback,
 * it sets exclusion and returns false for a match whose text equals the message, and returns true
 * for any other match. getResult returns the instance itself.
 */
package unnamed;

import android.text.TextUtils;

import androidx.emoji2.text.TypefaceEmojiRasterizer;

import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;

public final class JsonErrorConstructor implements ObjectConstructor, EmojiMatchCallback {

	public final String message;
	public final int mode;

	public JsonErrorConstructor(String str, int i) {
		this.mode = i;
		this.message = str;
	}

	@Override // EmojiMatchCallback
	public boolean onEmojiMatch(CharSequence charSequence, int i, int i2, TypefaceEmojiRasterizer typefaceEmojiRasterizer) {
		if (TextUtils.equals(charSequence.subSequence(i, i2), this.message)) {
			typefaceEmojiRasterizer.setExclusion(true);
			return false;
		}
		return true;
	}

	@Override // com.google.gson.internal.ObjectConstructor
	public Object construct() {
		String str = this.message;
		switch (this.mode) {
			case 0:
				throw new JsonIOException(str);
			case 1:
				throw new JsonIOException(str);
			default:
				throw new JsonIOException(str);
		}
	}

	@Override // EmojiMatchCallback
	public Object getResult() {
		return this;
	}
}
