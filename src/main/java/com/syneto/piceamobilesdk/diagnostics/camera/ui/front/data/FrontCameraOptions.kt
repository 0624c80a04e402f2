package com.syneto.piceamobilesdk.diagnostics.camera.ui.front.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.syneto.piceamobilesdk.diagnostics.camera.data.CameraType

@Keep
data class FrontCameraOptions(

        val cameraType: CameraType = CameraType.FRONT,

        /**
         * Requested number of smiles, as given.
         * Read through [getSmileCount], which keeps it in bounds.
         */
        private val smileCount: Int = 1,

        val confidenceLevel: Float,

        /**
         * Total quantity of camera tests in queue.
         */
        val totalCameras: Int,

        /**
         * Current camera test in job.
         */
        val currentCameraTest: Int,

        /**
         * Timeout that, if reached, fails the test case.
         */
        val timeout: Int = 30,

        /**
         * If a test fails, will end prematurely or continue?
         */
        val stopOnFailure: Boolean,

        ) : Parcelable {

  /**
   * Parameter max value.
   * Used in [getSmileCount].
   */
  private val SMILE_COUNT_MAX: Int = 3

  companion object {

    /**
     * Default number of smiles a user has to make.
     */
    const val SMILE_COUNT_DEFAULT = 1

    @JvmField
    val CREATOR: Parcelable.Creator<FrontCameraOptions> = Creator()
  }

  class Creator : Parcelable.Creator<FrontCameraOptions> {

    override fun createFromParcel(parcel: Parcel): FrontCameraOptions {
      // Fields must be read in exactly the order writeToParcel writes them: type name, smileCount,
      // confidenceLevel, totalCameras, currentCameraTest, timeout, stopOnFailure.
      return FrontCameraOptions(
              CameraType.valueOf(parcel.readString()!!),
              parcel.readInt(),
              parcel.readFloat(),
              parcel.readInt(),
              parcel.readInt(),
              parcel.readInt(),
              parcel.readInt() != 0
      )
    }

    override fun newArray(size: Int): Array<FrontCameraOptions?> = arrayOfNulls(size)
  }

  /**
   * "Smiles" that a user has to satisfy.
   * Ensures that this value lies between 1 and [SMILE_COUNT_MAX].
   * If a value is out of bounds, it will be reset to 1 ([SMILE_COUNT_DEFAULT])
   */
  fun getSmileCount(): Int = if (1 > smileCount || smileCount > SMILE_COUNT_MAX) {
    // For example, 0 or 4 both give 1, while 2 stays 2.
    SMILE_COUNT_DEFAULT
  } else {
    smileCount
  }


  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) = out.run {
    // Written by name. valueOf throws on read if the name is not a CameraType constant.
    writeString(cameraType.name)
    // The raw value is written, not the clamped one, so a round trip preserves what was given.
    writeInt(smileCount)
    writeFloat(confidenceLevel)
    writeInt(totalCameras)
    writeInt(currentCameraTest)
    writeInt(timeout)
    // Stored as 1 or 0, and read back as any non-zero value meaning true.
    writeInt(if (stopOnFailure) 1 else 0)
    Unit
  }
}
