package bg.telenor.mytelenor.kotlin.facebookeventtracking

import Ah.c_2

/**
 * Adding a constant needs a matching branch in the when of FacebookEventTracker.logEvent.
 */
enum class BundleValueType {
    @c_2("int")
    INT,

    @c_2("string")
    STRING
}
