/*
 * Plays a timed intro animation and then calls a completion callback once. Remembered Animatable
 * values hold every moving property, and the layout reads them on each frame: canvases draw fixed
 * grid lines and a sweeping scan line, a column shows the logo, title, tagline and a progress bar,
 * and a white overlay sits on top. One LaunchedEffect runs the phases in a fixed order because
 * each animateTo suspends until it ends. A second effect fills the progress bar on its own clock,
 * and the remembered `done` flag limits the callback to one call.
 */
package com.example.ui.screens.intro

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.R
import kotlinx.coroutines.delay
import kotlin.random.Random

/**
 * Shared palette: Stitch colours the grid lines, Glow and Red tint the scan line, and all five
 * feed the text and the progress bar gradient.
 */
private val Bg     = Color(0xFF06060A)
private val Stitch = Color(0xFF1A1A22)
private val Glow   = Color(0xFF35E0FF)
private val Red    = Color(0xFFFF2244)
private val White  = Color(0xFFF0F0F5)

/**
 * Calls onFinish after the sequence ends, about 4.46 s after first composition. If the screen
 * leaves composition first, the effect is cancelled and onFinish is never called.
 */
@Composable
fun TrailerIntroScreen(onFinish: () -> Unit) {

    // Starts at -0.1 and ends at 1.1 of the height, so the scan line enters and leaves outside the
    // visible area.
    val scanY      = remember { Animatable(-0.1f) }
    val logoAlpha  = remember { Animatable(0f) }
    // The logo shrinks from three times its size down to its normal size.
    val logoScale  = remember { Animatable(3.0f) }
    // Starts at 0.8, so the white overlay almost hides the screen until phase 2 fades it out.
    val flashAlpha = remember { Animatable(0.8f) }
    val titleAlpha = remember { Animatable(0f) }
    val titleScale = remember { Animatable(0.7f) }
    val tagAlpha   = remember { Animatable(0f) }

    // Stays remembered across recompositions, so onFinish can only fire once while this screen is
    // composed.
    var done by remember { mutableStateOf(false) }

    val hStitch = remember {
        // The seeded generator and remember give the same grid on every launch and keep it fixed
        // across recompositions.
        val rng = Random(42)
        // Each line gets a fraction in [0,1) for its position, a value from 0.5 to 2.0 and one
        // from 0.04 to 0.14.
        List(18) { StitchLine(rng.nextFloat(), true, 0.5f + rng.nextFloat() * 1.5f, 0.04f + rng.nextFloat() * 0.10f, rng.nextInt(600)) }
    }
    val vStitch = remember {
        val rng = Random(99)
        List(12) { StitchLine(rng.nextFloat(), false, 0.5f + rng.nextFloat() * 1.5f, 0.03f + rng.nextFloat() * 0.08f, rng.nextInt(600)) }
    }

    // Times add up in order: 800 + 100 + 60 + 500 + 400 + 100 + 400 + (200 + 300) + 1600 = 4460 ms
    // before onFinish.
    LaunchedEffect(Unit) {
        // Phase 1 — scan sweeps top to bottom
        scanY.animateTo(1.1f, tween(800, easing = LinearEasing))
        delay(100)
        // Phase 2 — logo snaps in, flash fades out
        logoAlpha.animateTo(1f, tween(60))
        logoScale.animateTo(1f, tween(500, easing = FastOutSlowInEasing))
        flashAlpha.animateTo(0f, tween(400, easing = LinearEasing))
        // Phase 3 — title and tagline appear
        titleAlpha.animateTo(1f, tween(100))
        titleScale.animateTo(1f, tween(400, easing = FastOutSlowInEasing))
        // delayMillis holds the tagline hidden for 200 ms after the title finishes scaling.
        tagAlpha.animateTo(1f, tween(300, delayMillis = 200))

        delay(1600)
        if (!done) { done = true; onFinish() }
    }

    Box(Modifier.fillMaxSize().background(Bg)) {

        // Fabric stitch lines
        Canvas(Modifier.fillMaxSize()) {
            for (s in hStitch) {
                // pos is a fraction, so the lines scale with the canvas. For example, 0.25 on an
                // 800 px height draws at y = 200.
                val y = s.pos * size.height
                drawLine(Stitch.copy(alpha = s.alpha),
                    Offset(0f, y), Offset(size.width, y),
                    s.thick, cap = StrokeCap.Round)
            }
            for (s in vStitch) {
                val x = s.pos * size.width
                drawLine(Stitch.copy(alpha = s.alpha),
                    Offset(x, 0f), Offset(x, size.height),
                    s.thick, cap = StrokeCap.Round)
            }
        }

        // Scan line
        Canvas(Modifier.fillMaxSize()) {
            // Reading scanY.value inside the draw block redraws this canvas on every animation
            // frame.
            val y = scanY.value * size.height
            drawLine(
                brush = Brush.horizontalGradient(
                    listOf(Color.Transparent, Glow.copy(0.5f), Glow, Glow.copy(0.5f), Color.Transparent)
                ),
                start = Offset(0f, y), end = Offset(size.width, y),
                strokeWidth = 2f, cap = StrokeCap.Round
            )
            // A faint red line sits 3 px below the glow line.
            drawLine(
                brush = Brush.horizontalGradient(
                    listOf(Color.Transparent, Red.copy(0.25f), Color.Transparent)
                ),
                start = Offset(0f, y + 3f), end = Offset(size.width, y + 3f),
                strokeWidth = 1f, cap = StrokeCap.Round
            )
        }

        // Logo & text
        Column(
            Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // This weighted spacer and the one before the bar share the free height, so the logo
            // block stays centred and the bar is pushed to the bottom.
            Spacer(Modifier.weight(1f))

            Box(contentAlignment = Alignment.Center) {
                Box(
                    Modifier.size(120.dp).alpha(logoAlpha.value).scale(logoScale.value)
                        .clip(RoundedCornerShape(20.dp)).background(Color(0xFF0C0C14)),
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter            = painterResource(R.drawable.brand_logo),
                        contentDescription = "Logo",
                        modifier           = Modifier.size(96.dp)
                    )
                }
            }

            Spacer(Modifier.height(28.dp))

            Text(
                "HangIn!?",
                Modifier.alpha(titleAlpha.value).graphicsLayer {
                    scaleX = titleScale.value; scaleY = titleScale.value
                },
                color         = White,
                fontSize      = 48.sp,
                fontWeight    = FontWeight.Black,
                letterSpacing = 4.sp,
                textAlign     = TextAlign.Center
            )

            Spacer(Modifier.height(8.dp))

            Text("the app that gets you", Modifier.alpha(tagAlpha.value),
                color = Color(0xFF666680), fontSize = 14.sp,
                fontWeight = FontWeight.Medium, letterSpacing = 4.sp,
                textAlign = TextAlign.Center)

            Text("out of the app", Modifier.alpha(tagAlpha.value),
                color = Glow, fontSize = 14.sp,
                fontWeight = FontWeight.Bold, letterSpacing = 4.sp,
                textAlign = TextAlign.Center)

            Spacer(Modifier.weight(1f))

            // Because this is remembered in the Column, it runs on its own 2400 ms timeline from
            // first composition, separate from the main sequence.
            val barFill = remember { Animatable(0f) }
            LaunchedEffect(Unit) { barFill.animateTo(1f, tween(2400, easing = LinearEasing)) }
            Box(
                Modifier.padding(horizontal = 48.dp).padding(bottom = 48.dp)
                    .height(2.dp).clip(RoundedCornerShape(1.dp))
                    .background(Color.White.copy(0.06f)).fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // The fraction 0..1 sets the filled width. At 0.5 it covers half of the track
                // inside the 48 dp side padding.
                Box(Modifier.fillMaxWidth(barFill.value).height(2.dp)
                    .clip(RoundedCornerShape(1.dp))
                    .background(Brush.horizontalGradient(listOf(Red, White, Glow))))
            }
        }

        // Flash
        if (flashAlpha.value > 0.01f) {
            Box(Modifier.fillMaxSize().alpha(flashAlpha.value).background(Color.White))
        }
    }
}
