package com.syneto.piceamobilesdk.ui.theme;

import androidx.compose.material3.Typography;

import androidx.compose.ui.text.TextStyle;

import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;

import T1.S_2;

import androidx.compose.ui.unit.TextUnitKt;

import org.jetbrains.annotations.NotNull;

public final class TypeKt {
    @NotNull
    private static final Typography Typography;

    static {
        // Of all text styles, only the tenth is given; the others are passed as null.
        S_2 fontFamily = FontFamily.Companion.b();
        FontWeight fontWeight = FontWeight.Companion.c();
        long fontSize = TextUnitKt.i(16);
        long lineHeight = TextUnitKt.i(24);
        // With 16 for size and 24 for line height, the line is 1.5 times the font size.
        long letterSpacing = TextUnitKt.g(0.5);
        // The single TextStyle takes only size, weight, family, letter spacing and line height
        // from the values above.
        Typography = new Typography(
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            new TextStyle(
                0L,
                fontSize,
                fontWeight,
                null,
                null,
                fontFamily,
                null,
                letterSpacing,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0,
                0,
                lineHeight,
                null,
                null,
                null,
                0,
                0,
                null,
                16645977,
                null
            ),
            null,
            null,
            null,
            null,
            null,
            32255,
            null
        );
    }

    @NotNull
    public static final Typography getTypography() {
        return Typography;
    }

}
