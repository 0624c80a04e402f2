/*
 * Declares a final class with no fields, methods or explicit constructor.
 */
package com.syneto.piceamobilesdk.common.mmrservice;

public final class EmptyStubF {}
