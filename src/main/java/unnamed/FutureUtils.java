/*
 * Static one-line helpers around Optional and CompletableFuture; orElseZero yields a boxed Integer
 * 0 for an empty Optional, and attachCallback registers through whenComplete, so the callback runs
 * on both normal and exceptional completion.
 */
package unnamed;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;

public abstract class FutureUtils {
   public static Object orElseZero(Optional optional) {
      return optional.orElse(0);
   }

   public static void completeFuture(CompletableFuture future, Object value) {
      future.complete(value);
   }

   public static void failFuture(CompletableFuture future, Throwable e) {
      future.completeExceptionally(e);
   }

   public static void attachCallback(CompletionStage stage, CompletionCallback callback) {
      stage.whenComplete(callback);
   }
}
