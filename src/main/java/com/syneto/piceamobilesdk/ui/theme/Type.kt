package com.syneto.piceamobilesdk.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// Of all text styles, only bodyLarge is given; the others keep Material's defaults.
val Typography = Typography(
    bodyLarge = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        // With 16 for size and 24 for line height, the line is 1.5 times the font size.
        lineHeight = 24.sp,
        letterSpacing = 0.5.sp
    )
)
