/*
 * Holds the mapped journey pages response, which stays null until one is stored.
 */
package app.valbenia

import app.core.ResponseWrapper

import journey.PelvoLorPage

data class PelvoLorState(
    val responseWrapper: ResponseWrapper<List<PelvoLorPage>>? = null
)
