/*
 * Contract for running work either on the main thread or in the background, with a coroutine
 * dispatcher derived from the background executor by default.
 */
package task.executor;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

public interface TaskExecutor {
  @NonNull
  default CoroutineDispatcher getDispatcher() {
    // The default converts whatever getBackgroundExecutor returns at the moment of the call.
    return ExecutorsKt.from(getBackgroundExecutor());
  }

  @NonNull
  Executor getMainThreadExecutor();

  @NonNull
  ThreadAwareExecutor getBackgroundExecutor();

  default void executeOnBackground(@NonNull Runnable runnable) {
    getBackgroundExecutor().execute(runnable);
  }
}
