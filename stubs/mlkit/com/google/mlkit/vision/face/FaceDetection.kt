// Stand-in for ML Kit face detection (not served by the registry): only the members FaceVerifier calls.
package com.google.mlkit.vision.face

/** Entry point for face detectors. */
object FaceDetection {
    /** A detector applying the rule stated in FaceDetector.kt. */
    @JvmStatic
    fun getClient(options: FaceDetectorOptions): FaceDetector = FaceDetector(options)
}
