package com.example.ui.theme

import androidx.compose.ui.graphics.Color

// Core backgrounds
val DarkBg = Color(0xFF000000)              // Deep black base
/**
 * Surfaces rise in brightness from DarkBg: 0x0A, 0x14, 0x1E, 0x2A are 10, 20, 30, 42 per channel.
 */
val DarkSurface = Color(0xFF0A0A0A)          // Dark charcoal surface
val DarkSurfaceElevated = Color(0xFF141414)   // Elevated card surface
val DarkSurfaceHighlight = Color(0xFF1E1E1E)  // Highlight surface
val DarkBorder = Color(0xFF2A2A2A)            // Subtle borders

// Accent colors
val ElectricCyan = Color(0xFFFFFFFF)          // Pure white
val ElectricCyanLight = Color(0xFFF5F5F5)    // Soft white variant
val ElectricCyanDark = Color(0xFFE0E0E0)      // Deep white variant

// Supporting accent colors
val AcidGreen = Color(0xFF39FF14)            // Electric acid green
val VibrantTeal = Color(0xFFCCCCCC)          // Light gray
val ElectricIndigo = Color(0xFF999999)       // Mid gray
val WarmAmber = Color(0xFF777777)            // Dark gray

// Text
val TextPrimary = Color(0xFFFFFFFF)          // Pure white
/**
 * Text greys step down from white: 0xB0 is 176 and 0x70 is 112 per channel.
 */
val TextSecondary = Color(0xFFB0B0B0)        // Light gray
val TextTertiary = Color(0xFF707070)         // Muted
/**
 * Black gives contrast on the white ElectricCyan fills.
 */
val TextOnAccent = Color(0xFF000000)         // Black

// Status
val ConnectGreen = Color(0xFF39FF14)         // Same as AcidGreen
val PassGray = Color(0xFF555555)             // Muted gray
val WarningRed = Color(0xFFFF4444)           // Red

// Glow accents
val GlowCyan = Color(0x33FFFFFF)             // 20% alpha glow
/**
 * Alpha 0x33 is 51, and 51/255 gives the 0.2 opacity.
 */
val GlowGreen = Color(0x33FFFFFF)            // 20% alpha glow
