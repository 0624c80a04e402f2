/*
 * Auth-status response whose optional result carries the PelvoLor visual type and pages.
 */
package app.pelvolor

import auth.AuthStatusResponse

data class PelvoLorResponse(val result: PelvoLorResult? = null) : AuthStatusResponse()
