package com.example.data.remote

import android.graphics.Bitmap
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.google.mlkit.vision.face.FaceLandmark
import kotlinx.coroutines.tasks.await
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.max

object FaceVerifier {
    sealed class Result {
        object NoFace : Result()
        object MultipleFaces : Result()
        data class ChildSuspected(val confidence: String) : Result()
        object AdultOk : Result()
    }

    private val detector: FaceDetector by lazy {
        val opts = FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_NONE)
            .build()
        FaceDetection.getClient(opts)
    }

    /**
     * Analisis on-device berbasis heuristik anatomis (rasio landmark wajah).
     *
     * Heuristik yang dipakai menggunakan landmark ML Kit (koordinat dalam pixel):
     *   - jarak-mata   : jarak Euclidean antara LEFT_EYE (id=4) dan RIGHT_EYE (id=10)
     *   - jarak-bawah-wajah (ratio) : jarak dari pusat-mata ke MOUTH_BOTTOM (id=0) dibagi jarak-mata
     *   - rasio-lebar-wajah (ratio) : lebar bounding-box wajah dibagi jarak-mata
     *   - rasio-tinggi-wajah (ratio) : tinggi bounding-box dibagi jarak-mata
     *   - tidak ada wajah atau deteksi gagal -> NoFace
     *   - jumlah wajah > 1 -> MultipleFaces
     */
    suspend fun verify(bitmap: Bitmap): Result {
        val image = InputImage.fromBitmap(bitmap, 0)
        val faces = try {
            detector.process(image).await()
        } catch (e: Exception) {
            return Result.NoFace
        }

        if (faces.isEmpty()) return Result.NoFace
        if (faces.size > 1) return Result.MultipleFaces

        val face = faces[0]
        val left = face.getLandmark(FaceLandmark.LEFT_EYE)
        val right = face.getLandmark(FaceLandmark.RIGHT_EYE)
        val mouth = face.getLandmark(FaceLandmark.MOUTH_BOTTOM)

        // Kalau landmark penting tidak tersedia, kembalikan AdultOk sebagai konservatif.
        if (left == null || right == null || mouth == null) return Result.AdultOk

        // Hitung jarak-mata (pixel)
        val dx = left.position.x - right.position.x
        val dy = left.position.y - right.position.y
        val eyeDist = hypot(dx, dy).coerceAtLeast(1f)

        // Posisi vertikal relatif dari pusat-mata ke mulut (pixel)
        val eyesCenterY = (left.position.y + right.position.y) / 2f
        val eyesCenterX = (left.position.x + right.position.x) / 2f
        val mouthDx = mouth.position.x - eyesCenterX
        val mouthDy = mouth.position.y - eyesCenterY
        val mouthDist = hypot(mouthDx, mouthDy)

        // Normalisasi terhadap eyeDist agar invarian terhadap ukuran gambar
        val ratioLowerFace = mouthDist / eyeDist

        // Bounding-box wajah
        val boxWidth = abs(face.boundingBox.width().toFloat()).coerceAtLeast(1f)
        val boxHeight = abs(face.boundingBox.height().toFloat()).coerceAtLeast(1f)
        val ratioFaceWidth = boxWidth / eyeDist
        val ratioFaceHeight = boxHeight / eyeDist

        // Heuristik kalibrasi (kasar), tiap syarat menambah kecurigaan anak:
        // - jarak bawah-wajah (mata-ke-mulut) relatif kecil (ratio < 0.80)
        // - wajah lebar relatif terhadap jarak-mata (ratio > 3.5)
        // - wajah pendek relatif terhadap jarak-mata (ratio < 2.0)
        // Confidence berdasarkan jumlah syarat yang terpenuhi: tiga -> "high", dua -> "medium".
        val score = when {
            (ratioLowerFace < 0.80f && ratioFaceWidth > 3.5f && ratioFaceHeight < 2.0f) -> "high"
            (ratioLowerFace < 0.80f && ratioFaceWidth > 3.5f) -> "medium"
            (ratioLowerFace < 0.80f && ratioFaceHeight < 2.0f) -> "medium"
            (ratioFaceWidth > 3.5f && ratioFaceHeight < 2.0f) -> "medium"
            else -> "none"
        }

        return if (score != "none") Result.ChildSuspected(score) else Result.AdultOk
    }

    /**
     * Face feature extraction untuk face matching
     * Mengambil vektor landmark dari wajah untuk perbandingan
     */
    private suspend fun extractFaceFeatures(bitmap: Bitmap): FloatArray? {
        val image = InputImage.fromBitmap(bitmap, 0)
        val faces = try {
            detector.process(image).await()
        } catch (e: Exception) {
            return null
        }

        if (faces.isEmpty()) return null

        val face = faces[0]
        val leftEye = face.getLandmark(FaceLandmark.LEFT_EYE)
        val rightEye = face.getLandmark(FaceLandmark.RIGHT_EYE)
        val nose = face.getLandmark(FaceLandmark.NOSE_BASE)
        val mouth = face.getLandmark(FaceLandmark.MOUTH_BOTTOM)
        val leftEar = face.getLandmark(FaceLandmark.LEFT_EAR)
        val rightEar = face.getLandmark(FaceLandmark.RIGHT_EAR)

        val centerX = face.boundingBox.centerX().toFloat()
        val centerY = face.boundingBox.centerY().toFloat()
        val width = face.boundingBox.width().toFloat().coerceAtLeast(1f)
        val height = face.boundingBox.height().toFloat().coerceAtLeast(1f)

        // Create feature vector: normalized positions of key landmarks
        val features = mutableListOf<Float>()
        
        // Aspect ratio
        features.add(width / height)
        
        // Key landmark positions relative to face center (normalized)
        if (leftEye != null) {
            features.add((leftEye.position.x - centerX) / width)
            features.add((leftEye.position.y - centerY) / height)
        } else {
            features.add(-0.2f); features.add(-0.1f) // Default left eye position
        }
        
        if (rightEye != null) {
            features.add((rightEye.position.x - centerX) / width)
            features.add((rightEye.position.y - centerY) / height)
        } else {
            features.add(0.2f); features.add(-0.1f) // Default right eye position
        }
        
        if (nose != null) {
            features.add((nose.position.x - centerX) / width)
            features.add((nose.position.y - centerY) / height)
        } else {
            features.add(0.0f); features.add(0.1f) // Default nose position
        }
        
        if (mouth != null) {
            features.add((mouth.position.x - centerX) / width)
            features.add((mouth.position.y - centerY) / height)
        } else {
            features.add(0.0f); features.add(0.3f) // Default mouth position
        }
        
        // Distance features
        if (leftEye != null && rightEye != null) {
            val eyeDistance = hypot(
                (leftEye.position.x - rightEye.position.x).toDouble(),
                (leftEye.position.y - rightEye.position.y).toDouble()
            ).toFloat()
            features.add(eyeDistance / width)
        } else {
            features.add(0.4f)
        }
        
        if (nose != null && mouth != null) {
            val noseMouthDistance = hypot(
                (nose.position.x - mouth.position.x).toDouble(),
                (nose.position.y - mouth.position.y).toDouble()
            ).toFloat()
            features.add(noseMouthDistance / height)
        } else {
            features.add(0.15f)
        }

        return features.toFloatArray()
    }

    /**
     * Calculate similarity between two face feature vectors
     * Returns value between 0.0 (completely different) and 1.0 (identical)
     */
    private fun calculateSimilarity(features1: FloatArray, features2: FloatArray): Float {
        if (features1.size != features2.size) return 0f
        
        var sumSquaredDiff = 0f
        for (i in features1.indices) {
            val diff = features1[i] - features2[i]
            sumSquaredDiff += diff * diff
        }
        
        val euclideanDistance = kotlin.math.sqrt(sumSquaredDiff)
        
        // Convert distance to similarity (0.0 to 1.0)
        // Smaller distance = higher similarity
        val similarity = 1f / (1f + euclideanDistance)
        
        return similarity
    }

    sealed class MatchResult {
        object Matched : MatchResult()
        object NoMatch : MatchResult()
        object Error : MatchResult()
    }

    /**
     * Match face from selfie against multiple uploaded face images
     * Returns MatchResult.Matched if selfie face matches any of the uploaded faces,
     * or if there are no uploaded images
     * Returns MatchResult.NoMatch if no match found
     * Returns MatchResult.Error if no face was found in the selfie
     * 
     * Similarity is the best match among all uploaded faces
     */
    suspend fun matchFace(
        selfieBitmap: Bitmap, 
        uploadedBitmaps: List<Bitmap>
    ): MatchResult {
        val selfieFeatures = extractFaceFeatures(selfieBitmap) ?: return MatchResult.Error
        
        if (uploadedBitmaps.isEmpty()) return MatchResult.Matched // Tidak ada dokumen untuk dibandingkan
        
        // Hitung similarity dengan SEMUA dokumen, ambil yang tertinggi
        var bestSimilarity = 0f
        for (uploadedBitmap in uploadedBitmaps) {
            val uploadedFeatures = extractFaceFeatures(uploadedBitmap) ?: continue
            val similarity = calculateSimilarity(selfieFeatures, uploadedFeatures)
            bestSimilarity = max(bestSimilarity, similarity)
        }
        
        // Threshold 0.7 -> if similarity >= 0.7, faces are considered matched
        val threshold = 0.7f
        
        return if (bestSimilarity >= threshold) {
            MatchResult.Matched
        } else {
            MatchResult.NoMatch
        }
    }
}
