/*
 * Names the states a greeting message can be stored in.
 */
package app.greeting

enum class GreetingFlag {
    FLAG_DEFAULT,
    FLAG_READ,
    FLAG_HIDDEN,
}
