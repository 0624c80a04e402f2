/*
 * Returns the first matching param's value, or empty when it is missing or null.
 */
package app.extensions

import bg.telenor.mytelenor.ws.beans.ActionParam

fun List<ActionParam>.findValue(key: String): String = find { it.name == key }?.value ?: ""
