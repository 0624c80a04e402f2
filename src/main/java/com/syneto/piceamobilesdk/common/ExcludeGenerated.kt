package com.syneto.piceamobilesdk.common

/**
 * Marks code that the coverage report leaves out.
 */
@Retention(AnnotationRetention.BINARY)
annotation class ExcludeGenerated
