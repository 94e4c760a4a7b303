/*
 * Static helpers that set a text paint's font variation settings, create and delete temp files,
 * and mark a text input layout as important for autofill.
 */
package unnamed;

import android.text.TextPaint;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;

public abstract class IoAndViewUtils {
  public static void setFontVariation(TextPaint textPaint, String variationSettings) {
    textPaint.setFontVariationSettings(variationSettings);
  }

  public static Path createTempPath(FileAttribute<?>[] emptyFileAttribute) {
    try {
      // The file is created in the default temp directory, and an IOException leaves this method
      // unchecked through rethrowUnchecked.
      return Files.createTempFile("commons-compress", "packtemp", emptyFileAttribute);
    } catch (IOException e) {
      throw rethrowUnchecked(e);
    }
  }

  public static void deleteFileIfExists(Path file) throws IOException {
    // A missing file is not an error here, but other I/O failures still throw.
    Files.deleteIfExists(file);
  }

  public static void markImportantForAutofill(TextInputLayout textInput) {
    textInput.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
  }

  /** Rethrows a checked exception without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // At the call site T is inferred as RuntimeException, so the original exception is thrown
    // unchanged. The return type only lets callers write throw.
    throw (T) thrown;
  }
}
