/*
 * Holds one intro stitch line's position, orientation, thickness, opacity and start delay.
 */
package com.example.ui.screens.intro

internal data class StitchLine(
    val pos: Float,
    val horizontal: Boolean,
    val thick: Float,
    val alpha: Float,
    val delay: Int,
)
