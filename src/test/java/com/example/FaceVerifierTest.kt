package com.example

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.data.remote.FaceVerifier
import com.example.data.remote.FaceVerifier.MatchResult
import com.example.data.remote.FaceVerifier.Result
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * Faces drawn for the ML Kit stand-in: a skin-coloured box with two black eyes (6x6) and a black
 * mouth (20x4), so FaceVerifier's ratios come out as eye gap : box width : box height : drop from
 * the eyes to the mouth's bottom (all in pixels, at [s] = 1).
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FaceVerifierTest {

    private fun image(size: Int = 200, draw: Canvas.() -> Unit = {}): Bitmap =
        Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).also { Canvas(it).apply { drawColor(Color.WHITE); draw() } }

    private fun Canvas.face(x: Int, y: Int, w: Int, h: Int, eyeGap: Int = 40, eyeY: Int = 40, mouthBottom: Int = 100, s: Int = 1) {
        val skin = Paint().apply { color = Color.rgb(224, 172, 105) }
        val dark = Paint().apply { color = Color.BLACK }
        val cx = x + w * s / 2f
        drawRect(x.toFloat(), y.toFloat(), (x + w * s).toFloat(), (y + h * s).toFloat(), skin)
        for (ex in listOf(cx - eyeGap * s / 2f, cx + eyeGap * s / 2f)) {
            drawRect(ex - 3 * s, y + eyeY * s - 3f * s, ex + 3 * s, y + eyeY * s + 3f * s, dark)
        }
        drawRect(cx - 10 * s, y + mouthBottom * s - 4f * s, cx + 10 * s, (y + mouthBottom * s).toFloat(), dark)
    }

    private fun verify(bitmap: Bitmap) = runBlocking { FaceVerifier.verify(bitmap) }

    private val adult get() = image { face(50, 30, 100, 140) }
    private val child get() = image { face(20, 60, 160, 70, eyeY = 20, mouthBottom = 45) }

    @Test
    fun verifyRejectsPicturesWithoutExactlyOneFace() {
        assertEquals(Result.NoFace, verify(image()))
        assertEquals(Result.MultipleFaces, verify(image { face(10, 10, 60, 60, eyeY = 20, mouthBottom = 50); face(120, 120, 60, 60, eyeY = 20, mouthBottom = 50) }))
    }

    @Test
    fun verifyPassesAnAdultFaceAndOneChildlikeSignAlone() {
        // eyes-to-mouth 1.4, width 2.5, height 3.5 eye gaps: no sign
        assertEquals(Result.AdultOk, verify(adult))
        // width 4 eye gaps is one sign only
        assertEquals(Result.AdultOk, verify(image { face(20, 30, 160, 140) }))
    }

    @Test
    fun verifySuspectsAChildByHowManySignsHold() {
        // eyes-to-mouth 0.55, width 4, height 1.75 eye gaps: all three signs
        assertEquals(Result.ChildSuspected("high"), verify(child))
        // eyes-to-mouth 0.9 eye gaps: width and height only
        assertEquals(Result.ChildSuspected("medium"), verify(image { face(20, 60, 160, 70, eyeY = 20, mouthBottom = 60) }))
    }

    @Test
    fun matchFaceTakesTheBestOfTheUploadsAtAnySize() = runBlocking {
        val adultTwiceAsLarge = image(400) { face(60, 80, 100, 140, s = 2) }
        assertEquals(MatchResult.Matched, FaceVerifier.matchFace(adult, listOf(adultTwiceAsLarge, child)))
        assertEquals(MatchResult.Matched, FaceVerifier.matchFace(adult, emptyList()))
    }

    @Test
    fun matchFaceRejectsAnotherFaceAndErrsWithoutASelfieFace() = runBlocking {
        assertEquals(MatchResult.NoMatch, FaceVerifier.matchFace(adult, listOf(child, image())))
        assertEquals(MatchResult.Error, FaceVerifier.matchFace(image(), listOf(adult)))
    }
}
