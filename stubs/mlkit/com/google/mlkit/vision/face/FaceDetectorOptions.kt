// Stand-in for ML Kit face detection (not served by the registry): only the members FaceVerifier calls.
package com.google.mlkit.vision.face

/** Detector settings. The stand-in detector applies the same rule whatever they are. */
class FaceDetectorOptions private constructor(
    internal val performanceMode: Int,
    internal val landmarkMode: Int,
    internal val classificationMode: Int,
) {
    class Builder {
        private var performanceMode = PERFORMANCE_MODE_ACCURATE
        private var landmarkMode = LANDMARK_MODE_ALL
        private var classificationMode = CLASSIFICATION_MODE_NONE

        fun setPerformanceMode(mode: Int): Builder = apply { performanceMode = mode }
        fun setLandmarkMode(mode: Int): Builder = apply { landmarkMode = mode }
        fun setClassificationMode(mode: Int): Builder = apply { classificationMode = mode }
        fun build(): FaceDetectorOptions =
            FaceDetectorOptions(performanceMode, landmarkMode, classificationMode)
    }

    companion object {
        const val PERFORMANCE_MODE_ACCURATE = 2
        const val LANDMARK_MODE_ALL = 2
        const val CLASSIFICATION_MODE_NONE = 1
    }
}
