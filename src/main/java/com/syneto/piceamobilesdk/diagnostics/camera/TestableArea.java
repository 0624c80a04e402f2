package com.syneto.piceamobilesdk.diagnostics.camera;

import android.graphics.Rect;
import android.widget.ImageView;

import androidx.annotation.Keep;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Keep
public interface TestableArea<T extends Object> {

    @NotNull
    Rect getArea();

    boolean isPassed();

    void setPassed(boolean passed);

    int getIconActive();

    @NotNull
    ImageView getImageView();

    /**
     * The passed list may be null.
     */
    boolean check(@Nullable List<? extends T> passed);
}
