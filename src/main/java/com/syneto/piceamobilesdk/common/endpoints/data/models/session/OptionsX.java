/*
 * Declares an empty final class carrying the ExcludeGenerated annotation.
 */
package com.syneto.piceamobilesdk.common.endpoints.data.models.session;

import com.syneto.piceamobilesdk.common.ExcludeGenerated;

@ExcludeGenerated
public final class OptionsX {
}
