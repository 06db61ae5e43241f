/*
 * Defines the app's Material 3 type scale as one TextStyle per role, all in the platform
 * sans-serif family. Most roles carry an explicit color from the Text palette, so text drawn with
 * them keeps that color instead of taking the surrounding content color.
 */
package com.example.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Roles left out here (displaySmall, headlineSmall, titleSmall) keep Material 3's defaults.
 * labelLarge sets no color, so its color stays Unspecified and Text falls back to
 * LocalContentColor, which inside a filled Button is the button's content color, such as
 * onPrimary. Font sizes range from 10sp to 36sp, and each lineHeight is larger than its fontSize;
 * for example, bodyLarge at 15sp gets a 22sp line, about 1.47 times its size. The two display
 * roles use negative letterSpacing, down to -0.5sp at 36sp, to tighten large headings.
 */
val Typography = Typography(
    displayLarge = TextStyle(
        fontSize = 36.sp,
        fontWeight = FontWeight.Black,
        fontFamily = FontFamily.SansSerif,
        color = TextPrimary,
        letterSpacing = (-0.5).sp,
        lineHeight = 44.sp,
    ),
    displayMedium = TextStyle(
        fontSize = 28.sp,
        fontWeight = FontWeight.ExtraBold,
        fontFamily = FontFamily.SansSerif,
        color = TextPrimary,
        letterSpacing = (-0.25).sp,
        lineHeight = 34.sp,
    ),
    headlineLarge = TextStyle(
        fontSize = 22.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily.SansSerif,
        color = TextPrimary,
        letterSpacing = 0.sp,
        lineHeight = 28.sp,
    ),
    headlineMedium = TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = FontFamily.SansSerif,
        color = TextPrimary,
        letterSpacing = 0.15.sp,
        lineHeight = 24.sp,
    ),
    titleLarge = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = FontFamily.SansSerif,
        color = TextPrimary,
        letterSpacing = 0.15.sp,
        lineHeight = 22.sp,
    ),
    titleMedium = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = FontFamily.SansSerif,
        color = TextPrimary,
        letterSpacing = 0.1.sp,
        lineHeight = 20.sp,
    ),
    bodyLarge = TextStyle(
        fontSize = 15.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily.SansSerif,
        color = TextPrimary,
        letterSpacing = 0.25.sp,
        lineHeight = 22.sp,
    ),
    bodyMedium = TextStyle(
        fontSize = 13.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily.SansSerif,
        color = TextSecondary,
        letterSpacing = 0.2.sp,
        lineHeight = 18.sp,
    ),
    bodySmall = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily.SansSerif,
        color = TextTertiary,
        letterSpacing = 0.4.sp,
        lineHeight = 16.sp,
    ),
    labelLarge = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily.SansSerif,
        letterSpacing = 0.5.sp,
        lineHeight = 20.sp,
    ),
    labelMedium = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = FontFamily.SansSerif,
        color = TextSecondary,
        letterSpacing = 0.5.sp,
        lineHeight = 16.sp,
    ),
    labelSmall = TextStyle(
        fontSize = 10.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = FontFamily.SansSerif,
        color = TextTertiary,
        letterSpacing = 0.5.sp,
        lineHeight = 14.sp,
    ),
)
