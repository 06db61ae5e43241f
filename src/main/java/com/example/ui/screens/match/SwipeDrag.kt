/*
 * Moves the offset by each drag's horizontal amount at once, with no animation, and ignores
 * vertical movement.
 */
package com.example.ui.screens.match

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.geometry.Offset

internal suspend fun swipeDrag(offsetX: Animatable<Float, AnimationVector1D>, dragAmount: Offset) {
    offsetX.snapTo(offsetX.value + dragAmount.x)
}
