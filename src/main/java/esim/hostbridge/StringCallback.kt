/*
 * Single-method callback delivering a string result, used for eSIM installation outcomes.
 */
package esim.hostbridge

interface StringCallback {
  fun onResult(result: String)
}
