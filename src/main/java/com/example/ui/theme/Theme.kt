/*
 * Builds a single Material 3 dark color scheme from the palette values in Color.kt and applies it,
 * together with the Typography from Type.kt, through MaterialTheme. Composables placed inside
 * MyApplicationTheme read these colors and text styles through MaterialTheme.colorScheme and
 * MaterialTheme.typography.
 */
package com.example.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** Roles not named here keep Material 3's dark defaults. */
private val DarkColorScheme = darkColorScheme(
    // Primary
    primary = ElectricCyan,
    onPrimary = DarkBg,
    primaryContainer = ElectricCyanDark,
    onPrimaryContainer = Color.Black,

    // Secondary
    secondary = VibrantTeal,
    onSecondary = DarkBg,
    secondaryContainer = DarkSurfaceHighlight,
    onSecondaryContainer = Color.White,

    // Tertiary
    tertiary = Color.White,
    onTertiary = DarkBg,

    // Error
    error = WarningRed,
    onError = Color.White,

    // Background & Surface
    background = DarkBg,
    onBackground = TextPrimary,
    surface = DarkSurface,
    onSurface = TextPrimary,
    surfaceVariant = DarkSurfaceElevated,
    onSurfaceVariant = TextSecondary,

    // Outline & Borders
    outline = DarkBorder,
    outlineVariant = DarkSurfaceHighlight,
)

/**
 * Typography here resolves to the same-package val in Type.kt, because this file imports no
 * Typography, so edits there change every text style read under this theme.
 */
@Composable
fun MyApplicationTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // Always uses the dark color scheme
    MaterialTheme(
        colorScheme = DarkColorScheme,
        typography = Typography,
        content = content
    )
}
