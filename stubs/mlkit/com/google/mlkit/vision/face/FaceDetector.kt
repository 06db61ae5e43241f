// Stand-in for ML Kit face detection (not served by the registry): only the members FaceVerifier calls.
//
// Rule (computed from the bitmap's pixels, as stored):
//  - skin pixel: r > 95, r > g > b and r - b > 30; dark pixel: luminance (299r + 587g + 114b) / 1000 < 60.
//  - a face is each 4-connected region of skin pixels covering at least 1% of the image; its
//    boundingBox is the region's bounds (right/bottom exclusive). Faces are listed in scan order.
//  - features of a face are the 4-connected regions of dark pixels lying strictly inside its box
//    (not touching the box's edge) and covering at least 0.1% of the box's area (at least 1 pixel).
//  - features sorted by centre y (then x), the centre being the middle of a region's bounds:
//    the first two are the eyes, at their centres; LEFT_EYE is the one with the larger x, RIGHT_EYE
//    the smaller (the subject's left is on the image's right). With 3 or more features the last
//    is the mouth: MOUTH_BOTTOM at the middle of its bottom row. With 4 or more the second-to-last
//    is the nose: NOSE_BASE at its centre. Ears are never found. Missing features, missing landmarks.
//  - a failure reading the pixels fails the task.
package com.google.mlkit.vision.face

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage

/** Finds faces and landmarks by the rule stated at the top of this file. */
class FaceDetector internal constructor(private val options: FaceDetectorOptions) {

    /** The faces in [image], as an already completed task. */
    fun process(image: InputImage): Task<List<Face>> =
        try {
            Tasks.forResult(detect(image.bitmap))
        } catch (e: Exception) {
            Tasks.forException(e)
        }

    private class Region(var minX: Int, var minY: Int, var maxX: Int, var maxY: Int, var area: Int = 0) {
        val centreX get() = (minX + maxX) / 2f
        val centreY get() = (minY + maxY) / 2f
    }

    private fun detect(bitmap: Bitmap): List<Face> {
        val w = bitmap.width
        val h = bitmap.height
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        val skin = BooleanArray(pixels.size) { isSkin(pixels[it]) }
        val dark = BooleanArray(pixels.size) { isDark(pixels[it]) }
        return regions(skin, w, 0, 0, w, h)
            .filter { it.area * 100L >= w.toLong() * h }
            .map { face(it, dark, w) }
    }

    private fun face(r: Region, dark: BooleanArray, w: Int): Face {
        val box = Rect(r.minX, r.minY, r.maxX + 1, r.maxY + 1)
        val minArea = maxOf(1L, box.width().toLong() * box.height() / 1000)
        val features = regions(dark, w, box.left, box.top, box.right, box.bottom)
            .filter { it.minX > box.left && it.minY > box.top && it.maxX < box.right - 1 && it.maxY < box.bottom - 1 }
            .filter { it.area >= minArea }
            .sortedWith(compareBy<Region>({ it.centreY }, { it.centreX }))
        val landmarks = mutableMapOf<Int, FaceLandmark>()
        if (features.size >= 2) {
            val (a, b) = features
            val (left, right) = if (a.centreX > b.centreX) a to b else b to a
            landmarks[FaceLandmark.LEFT_EYE] = FaceLandmark(PointF(left.centreX, left.centreY))
            landmarks[FaceLandmark.RIGHT_EYE] = FaceLandmark(PointF(right.centreX, right.centreY))
        }
        if (features.size >= 3) {
            val mouth = features.last()
            landmarks[FaceLandmark.MOUTH_BOTTOM] = FaceLandmark(PointF(mouth.centreX, mouth.maxY.toFloat()))
        }
        if (features.size >= 4) {
            val nose = features[features.size - 2]
            landmarks[FaceLandmark.NOSE_BASE] = FaceLandmark(PointF(nose.centreX, nose.centreY))
        }
        return Face(box, landmarks)
    }

    /** 4-connected regions of [mask] within columns x0 until x1 and rows y0 until y1, in scan order. */
    private fun regions(mask: BooleanArray, w: Int, x0: Int, y0: Int, x1: Int, y1: Int): List<Region> {
        val seen = BooleanArray(mask.size)
        val stack = IntArray((x1 - x0) * (y1 - y0))
        val out = mutableListOf<Region>()
        for (y in y0 until y1) for (x in x0 until x1) {
            val start = y * w + x
            if (!mask[start] || seen[start]) continue
            val r = Region(x, y, x, y)
            var top = 0
            fun push(px: Int, py: Int) {
                if (px < x0 || px >= x1 || py < y0 || py >= y1) return
                val q = py * w + px
                if (mask[q] && !seen[q]) { seen[q] = true; stack[top++] = q }
            }
            push(x, y)
            while (top > 0) {
                val p = stack[--top]
                val px = p % w
                val py = p / w
                r.area++
                r.minX = minOf(r.minX, px); r.maxX = maxOf(r.maxX, px)
                r.minY = minOf(r.minY, py); r.maxY = maxOf(r.maxY, py)
                push(px - 1, py); push(px + 1, py); push(px, py - 1); push(px, py + 1)
            }
            out += r
        }
        return out
    }

    private fun isSkin(c: Int): Boolean {
        val r = Color.red(c); val g = Color.green(c); val b = Color.blue(c)
        return r > 95 && r > g && g > b && r - b > 30
    }

    private fun isDark(c: Int): Boolean =
        (299 * Color.red(c) + 587 * Color.green(c) + 114 * Color.blue(c)) / 1000 < 60
}
