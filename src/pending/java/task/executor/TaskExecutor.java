package task.executor;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

import dispatch.CropImageFragment;
import dispatch.TaskDispatcher;

public interface TaskExecutor {
  @NonNull
  default TaskDispatcher getDispatcher() {
    return CropImageFragment.fromExecutor(getBackgroundExecutor());
  }

  @NonNull
  Executor getMainThreadExecutor();

  @NonNull
  ThreadAwareExecutor getBackgroundExecutor();

  default void executeOnBackground(@NonNull Runnable runnable) {
    getBackgroundExecutor().execute(runnable);
  }
}
