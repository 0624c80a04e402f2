/*
 * An Executor that adds a single boolean query, isMainThread, for implementations to answer.
 */
package task.executor;

import java.util.concurrent.Executor;

public interface ThreadAwareExecutor extends Executor {
  boolean isMainThread();
}
