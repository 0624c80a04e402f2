/*
 * Wraps a single element in a new mutable list, using Kotlin's collection helpers.
 */
package app.dashboard;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class SingletonListFactory
{
  public static List listOf(Object element)
  {
    return CollectionsKt.mutableListOf(new Object[] { element });
  }
}
