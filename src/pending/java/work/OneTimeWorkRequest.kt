/*
 * A WorkRequest that runs a ListenableWorker class once. It is assembled through a Builder built
 * on the shared BaseBuilder, and createRequest gives one with the builder's default settings.
 */
package work

import androidx.work.ListenableWorker

class OneTimeWorkRequest : WorkRequest {
    
    /**
     * Takes the id, workSpec and tags from the builder.
     */
    constructor(builder: OneTimeWorkRequest.Builder) : super(builder.id, builder.workSpec, builder.tags)
    
    class Builder(
        workerClass: Class<out ListenableWorker>
    ) : WorkRequest.BaseBuilder<Builder, OneTimeWorkRequest>(workerClass) {

        override fun buildInternal(): OneTimeWorkRequest {
            // Building throws when backoff criteria are set together with a device-idle
            // constraint.
            if (isBackoffCriteriaSet() && workSpec.constraints.requiresDeviceIdle()) {
                throw IllegalArgumentException(
                    "Cannot set backoff criteria on an idle mode job")
            }
            return OneTimeWorkRequest(this)
        }

        override fun self(): Builder = this
    }

    companion object {
        @JvmStatic
        fun createRequest(workerClass: Class<out ListenableWorker>): OneTimeWorkRequest {
            return Builder(workerClass).build()
        }
    }
}
