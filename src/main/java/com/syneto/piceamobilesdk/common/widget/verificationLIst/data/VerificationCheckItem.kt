/*
 * Pairs a CheckType with an optional display title for one row.
 */
package com.syneto.piceamobilesdk.common.widget.verificationLIst.data

import com.syneto.piceamobilesdk.verification.data.CheckType

data class VerificationCheckItem(
    val check: CheckType,
    val title : String? = null
)
