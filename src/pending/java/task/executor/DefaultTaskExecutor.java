/*
 * TaskExecutor that runs main-thread work by posting to a Handler on the main looper, and
 * background work through a BackgroundExecutor wrapping the executor it is given. Its dispatcher
 * is built once, in the constructor, from that same BackgroundExecutor, so getDispatcher returns
 * one shared instance.
 */
package task.executor;

import work.BackgroundExecutor;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

import dispatch.CropImageFragment;
import dispatch.TaskDispatcher;

public class DefaultTaskExecutor implements TaskExecutor {

  final Handler mainHandler = new Handler(Looper.getMainLooper());

  // Posts work to the main thread.
  private final Executor mMainThreadExecutor = new Executor() {
    @Override
    public void execute(@NonNull Runnable command) {
      // Posts instead of running inline, so the command runs later even when execute is called on
      // the main thread.
      mainHandler.post(command);
    }
  };

  private final BackgroundExecutor mBackgroundExecutor;

  private final TaskDispatcher mTaskDispatcher;

  public DefaultTaskExecutor(@NonNull Executor backgroundExecutor) {
    mBackgroundExecutor = new BackgroundExecutor(backgroundExecutor);
    mTaskDispatcher = CropImageFragment.fromExecutor(mBackgroundExecutor);
  }

  @NonNull
  @Override
  public Executor getMainThreadExecutor() {
    return mMainThreadExecutor;
  }

  @NonNull
  @Override
  public TaskDispatcher getDispatcher() {
    return mTaskDispatcher;
  }

  @NonNull
  @Override
  public BackgroundExecutor getBackgroundExecutor() {
    return mBackgroundExecutor;
  }

}
