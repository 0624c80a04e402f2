/*
 * A FrameLayout that lets an optional listener see each touch event headed for its children,
 * without ever taking events away from them.
 */
package com.syneto.piceamobilesdk.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import kotlin.jvm.functions.Function1

@ExcludeGenerated
class TouchscreenInterceptorLayout : FrameLayout {
   constructor(context: Context) : super(context)
   constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

   /**
    * The listener's Boolean result is ignored; it may receive a null event, and leaving it null
    * disables observation.
    */
   var customTouchListener: Function1<in MotionEvent?, Boolean>? = null

   // Only observes touch events; never intercepts them
   override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
      customTouchListener?.invoke(ev)
      return false
   }
}
