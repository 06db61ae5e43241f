// Stand-in for ML Kit face detection (not served by the registry): only the members FaceVerifier calls.
package com.google.mlkit.vision.common

import android.graphics.Bitmap

/** An image handed to a detector: a bitmap and its rotation in degrees. */
class InputImage private constructor(
    internal val bitmap: Bitmap,
    internal val rotationDegrees: Int,
) {
    companion object {
        /** Wraps [bitmap]; the stand-in detector reads its pixels as stored (callers pass 0). */
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap, rotationDegrees: Int): InputImage =
            InputImage(bitmap, rotationDegrees)
    }
}
