/*
 * Carries a dialog's title, subtitle and two button labels, plus an optional Branding, between
 * navigation destinations. It converts to and from either a Bundle or a SavedStateHandle under the
 * same five string keys. The to-methods write every field, and the matching from-methods read them
 * back: they throw IllegalArgumentException when a required string is absent or null, and fall
 * back to null when the branding key is absent. Those key names must stay identical across all
 * four methods, or round trips fail. How branding is stored depends on a runtime reflection check
 * of whether the Branding class implements Parcelable or Serializable.
 */
package com.syneto.piceamobilesdk.common.widget

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding
import androidx.navigation.NavArgs
import java.io.Serializable

/**
 * Implements NavArgs so it can serve as a navigation argument holder; branding defaults to null so
 * callers may omit it.
 */
data class PiceaDialogArgs(
   val title: String,
   val subTitle: String,
   val btn1Text: String,
   val btn2Text: String,
   val branding: Branding? = null,
) : NavArgs {
   fun toBundle(): Bundle {
      val result = Bundle()
      result.putString("title", this.title)
      result.putString("subTitle", this.subTitle)
      result.putString("btn1Text", this.btn1Text)
      result.putString("btn2Text", this.btn2Text)
      // The check tests the Branding class, not the value, so the same branch runs on every call;
      // a null branding still writes the key with a null value. If Branding implemented neither
      // interface, the key would be skipped and fromBundle would yield null.
      if (Parcelable::class.java.isAssignableFrom(Branding::class.java)) {
         result.putParcelable("branding", this.branding as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(Branding::class.java)) {
         result.putSerializable("branding", this.branding as Serializable?)
      }
      return result
   }

   fun toSavedStateHandle(): SavedStateHandle {
      val result = SavedStateHandle()
      result.set("title", this.title)
      result.set("subTitle", this.subTitle)
      result.set("btn1Text", this.btn1Text)
      result.set("btn2Text", this.btn2Text)
      // Same class-level check as in toBundle, applied to the SavedStateHandle; a null branding is
      // stored under the key as null.
      if (Parcelable::class.java.isAssignableFrom(Branding::class.java)) {
         result.set("branding", this.branding as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(Branding::class.java)) {
         result.set("branding", this.branding as Serializable?)
      }
      return result
   }

   companion object {
      @JvmStatic
      fun fromBundle(bundle: Bundle): PiceaDialogArgs {
         // Set before any read so that a Parcelable or Serializable Branding is resolved with this
         // class's loader when the bundle unparcels it.
         bundle.classLoader = PiceaDialogArgs::class.java.classLoader
         val _title : String?
         if (bundle.containsKey("title")) {
            _title = bundle.getString("title")
            if (_title == null) {
               throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
            } // end of if
         } else {
            throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
         } // end of if-else

         val _subTitle : String?
         if (bundle.containsKey("subTitle")) {
            _subTitle = bundle.getString("subTitle")
            if (_subTitle == null) {
               throw IllegalArgumentException("Argument \"subTitle\" is marked as non-null but was passed a null value.")
            } // end of if
         } else {
            throw IllegalArgumentException("Required argument \"subTitle\" is missing and does not have an android:defaultValue")
         } // end of if-else

         val _btn1Text : String?
         if (bundle.containsKey("btn1Text")) {
            _btn1Text = bundle.getString("btn1Text")
            if (_btn1Text == null) {
               throw IllegalArgumentException("Argument \"btn1Text\" is marked as non-null but was passed a null value.")
            } // end of if
         } else {
            throw IllegalArgumentException("Required argument \"btn1Text\" is missing and does not have an android:defaultValue")
         } // end of if-else

         val _btn2Text : String?
         if (bundle.containsKey("btn2Text")) {
            _btn2Text = bundle.getString("btn2Text")
            if (_btn2Text == null) {
               throw IllegalArgumentException("Argument \"btn2Text\" is marked as non-null but was passed a null value.")
            } // end of if
         } else {
            throw IllegalArgumentException("Required argument \"btn2Text\" is missing and does not have an android:defaultValue")
         } // end of if-else

         val _branding : Branding?
         if (bundle.containsKey("branding")) {
            // Bundle.get is untyped, so the cast to Branding? throws ClassCastException if another
            // type was stored under "branding"; a stored null passes the cast and yields null.
            if (Parcelable::class.java.isAssignableFrom(Branding::class.java) || Serializable::class.java.isAssignableFrom(Branding::class.java)) {
               _branding = bundle.get("branding") as Branding?
            } else {
               throw UnsupportedOperationException(Branding::class.java.name
                       + " must implement Parcelable or Serializable or must be an Enum.")
            } // end of if-else
         } else {
            // Unlike the four strings, a missing branding is not an error; it matches the
            // constructor's default.
            _branding = null
         } // end of if-else

         // Passing these String? values to non-null parameters compiles because each null path
         // above throws, letting Kotlin smart-cast them.
         return PiceaDialogArgs(_title, _subTitle, _btn1Text, _btn2Text, _branding)
      }

      @JvmStatic
      fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PiceaDialogArgs {
         val _title : String?
         if (savedStateHandle.contains("title")) {
            _title = savedStateHandle.get<String>("title")
            if (_title == null) {
               throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value")
            } // end of if
         } else {
            throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
         } // end of if-else

         val _subTitle : String?
         if (savedStateHandle.contains("subTitle")) {
            _subTitle = savedStateHandle.get<String>("subTitle")
            if (_subTitle == null) {
               throw IllegalArgumentException("Argument \"subTitle\" is marked as non-null but was passed a null value")
            } // end of if
         } else {
            throw IllegalArgumentException("Required argument \"subTitle\" is missing and does not have an android:defaultValue")
         } // end of if-else

         val _btn1Text : String?
         if (savedStateHandle.contains("btn1Text")) {
            _btn1Text = savedStateHandle.get<String>("btn1Text")
            if (_btn1Text == null) {
               throw IllegalArgumentException("Argument \"btn1Text\" is marked as non-null but was passed a null value")
            } // end of if
         } else {
            throw IllegalArgumentException("Required argument \"btn1Text\" is missing and does not have an android:defaultValue")
         } // end of if-else

         val _btn2Text : String?
         if (savedStateHandle.contains("btn2Text")) {
            _btn2Text = savedStateHandle.get<String>("btn2Text")
            if (_btn2Text == null) {
               throw IllegalArgumentException("Argument \"btn2Text\" is marked as non-null but was passed a null value")
            } // end of if
         } else {
            throw IllegalArgumentException("Required argument \"btn2Text\" is missing and does not have an android:defaultValue")
         } // end of if-else

         val _branding : Branding?
         if (savedStateHandle.contains("branding")) {
            if (Parcelable::class.java.isAssignableFrom(Branding::class.java) || Serializable::class.java.isAssignableFrom(Branding::class.java)) {
               _branding = savedStateHandle.get<Branding>("branding")
            } else {
               throw UnsupportedOperationException(Branding::class.java.name
                       + " must implement Parcelable or Serializable or must be an Enum.")
            } // end of if-else
         } else {
            _branding = null
         } // end of if-else

         return PiceaDialogArgs(_title, _subTitle, _btn1Text, _btn2Text, _branding)
      }
   } // end of companion
}
