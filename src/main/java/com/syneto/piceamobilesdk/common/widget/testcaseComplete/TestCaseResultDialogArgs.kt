/*
 * Converts the four arguments of the test case result dialog between a typed object and either a
 * navigation Bundle or a SavedStateHandle. toBundle and toSavedStateHandle write each field under
 * its property name, and fromBundle and fromSavedStateHandle read the same keys back, so the key
 * strings must stay identical in all four methods. success, testcaseName and subTitle are
 * required: a missing key or a null value throws IllegalArgumentException. branding is optional
 * and becomes null when its key is absent. Branding is stored as Parcelable or Serializable,
 * depending on which interface its class implements at runtime.
 */
package com.syneto.piceamobilesdk.common.widget.testcaseComplete

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding
import java.io.Serializable

data class TestCaseResultDialogArgs(
        val success: Boolean,
        val testcaseName: String,
        val subTitle: String,
        val branding: Branding? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("success", this.success)
        result.putString("testcaseName", this.testcaseName)
        result.putString("subTitle", this.subTitle)
        // The test is on the Branding class, not on the instance. If Branding implements neither
        // interface, no "branding" key is written, and reading the arguments back gives a null
        // branding.
        if (Parcelable::class.java.isAssignableFrom(Branding::class.java)) {
            // A null branding is still stored under the key, so fromBundle finds the key and reads
            // null back.
            result.putParcelable("branding", this.branding as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Branding::class.java)) {
            result.putSerializable("branding", this.branding as Serializable?)
        }

        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("success", this.success)
        result.set("testcaseName", this.testcaseName)
        result.set("subTitle", this.subTitle)
        if (Parcelable::class.java.isAssignableFrom(Branding::class.java)) {
            result.set("branding", this.branding as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Branding::class.java)) {
            result.set("branding", this.branding as Serializable?)
        }

        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TestCaseResultDialogArgs {
            // The class loader is set before any read so that the Bundle can rebuild the Branding
            // object from this app's classes.
            bundle.classLoader = TestCaseResultDialogArgs::class.java.classLoader
            val success: Boolean
            val testcaseName: String?
            val subTitle: String
            val branding: Branding?
            if (bundle.containsKey("success")) {
                success = bundle.getBoolean("success")
                if (bundle.containsKey("testcaseName")) {
                    testcaseName = bundle.getString("testcaseName")
                    if (testcaseName == null) {
                        throw IllegalArgumentException("Argument \"testcaseName\" is marked as non-null but was passed a null value.")
                    } else {
                        if (bundle.containsKey("subTitle")) {
                            subTitle = bundle.getString("subTitle") ?: throw IllegalArgumentException("Argument \"subTitle\" is marked as non-null but was passed a null value.")
                        } else {
                            throw IllegalArgumentException("Required argument \"subTitle\" is missing and does not have an android:defaultValue")
                        }
                        if (bundle.containsKey("branding")) {
                            // The reader repeats the writer's interface check. If Branding
                            // implements neither interface, a present "branding" key makes this
                            // method throw.
                            if (Parcelable::class.java.isAssignableFrom(Branding::class.java) || Serializable::class.java.isAssignableFrom(Branding::class.java)) {
                                // bundle.get returns whatever is stored under the key. A null
                                // value becomes a null branding, and a value of any other type
                                // fails this cast.
                                branding = bundle.get("branding") as Branding?
                            } else {
                                throw UnsupportedOperationException(Branding::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                            }
                        } else {
                            branding = null
                        }

                        return TestCaseResultDialogArgs(success, testcaseName, subTitle, branding)
                    }
                } else {
                    throw IllegalArgumentException("Required argument \"testcaseName\" is missing and does not have an android:defaultValue")
                }
            } else {
                throw IllegalArgumentException("Required argument \"success\" is missing and does not have an android:defaultValue")
            }
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TestCaseResultDialogArgs {
            val success: Boolean
            val testcaseName: String
            val subTitle: String
            val branding: Branding?
            if (savedStateHandle.contains("success")) {
                // The Bundle path reads the boolean with getBoolean. Here a null stored under
                // "success" is rejected explicitly.
                success = savedStateHandle.get<Boolean>("success") ?: throw IllegalArgumentException("Argument \"success\" of type boolean does not support null values")
                if (savedStateHandle.contains("testcaseName")) {
                    testcaseName = savedStateHandle.get<String>("testcaseName") ?: throw IllegalArgumentException("Argument \"testcaseName\" is marked as non-null but was passed a null value")
                    if (savedStateHandle.contains("subTitle")) {
                        subTitle = savedStateHandle.get<String>("subTitle") ?: throw IllegalArgumentException("Argument \"subTitle\" is marked as non-null but was passed a null value")
                        if (savedStateHandle.contains("branding")) {
                            if (Parcelable::class.java.isAssignableFrom(Branding::class.java) || Serializable::class.java.isAssignableFrom(Branding::class.java)) {
                                // A null stored under "branding" is accepted and means no
                                // branding, the same as a missing key.
                                branding = savedStateHandle.get<Branding?>("branding")
                            } else {
                                throw UnsupportedOperationException(Branding::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                            }
                        } else {
                            branding = null
                        }

                        return TestCaseResultDialogArgs(success, testcaseName, subTitle, branding)
                    } else {
                        throw IllegalArgumentException("Required argument \"subTitle\" is missing and does not have an android:defaultValue")
                    }
                } else {
                    throw IllegalArgumentException("Required argument \"testcaseName\" is missing and does not have an android:defaultValue")
                }
            } else {
                throw IllegalArgumentException("Required argument \"success\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
