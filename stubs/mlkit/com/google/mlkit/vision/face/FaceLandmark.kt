// Stand-in for ML Kit face detection (not served by the registry): only the members FaceVerifier calls.
package com.google.mlkit.vision.face

import android.graphics.PointF

/** A point on a face, in image pixels. */
class FaceLandmark internal constructor(val position: PointF) {
    companion object {
        const val MOUTH_BOTTOM = 0
        const val LEFT_EAR = 3
        const val LEFT_EYE = 4
        const val NOSE_BASE = 6
        const val RIGHT_EAR = 9
        const val RIGHT_EYE = 10
    }
}
