package com.example.ui.screens.match

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

// Flings the card off-screen once it is dragged past the threshold, otherwise returns it to the centre.
internal suspend fun swipeRelease(
    offsetX: Animatable<Float, AnimationVector1D>,
    onConnect: () -> Unit,
    onPass: () -> Unit,
) {
    // Strictly greater: a drag of exactly 150 springs back to centre.
    val threshold = 150f
    when {
        offsetX.value > threshold -> {
            // The callback fires only after the fling finishes; cancellation skips it.
            offsetX.animateTo(1000f, tween(300))
            onConnect()
        }
        offsetX.value < -threshold -> {
            offsetX.animateTo(-1000f, tween(300))
            onPass()
        }
        else -> offsetX.animateTo(0f, tween(300))
    }
}
