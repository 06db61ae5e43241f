// Stand-in for ML Kit face detection (not served by the registry): only the members FaceVerifier calls.
package com.google.mlkit.vision.face

import android.graphics.Rect

/** A detected face: its bounds in image pixels and the landmarks found in it. */
class Face internal constructor(
    val boundingBox: Rect,
    private val landmarks: Map<Int, FaceLandmark>,
) {
    /** The landmark of [type] (a [FaceLandmark] constant), or null when it wasn't found. */
    fun getLandmark(type: Int): FaceLandmark? = landmarks[type]
}
