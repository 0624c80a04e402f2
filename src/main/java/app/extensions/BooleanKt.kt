/*
 * Treats null as false, so only a true value returns true.
 */
package app.extensions

fun Boolean?.orFalse(): Boolean = this == true
