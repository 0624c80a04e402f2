/*
 * Holds fourteen final references to the views of a carousel screen. CarouselScreenBindingImpl
 * finds the views with mapBindings and passes them to the protected constructor. That constructor
 * hands the component, root and local field count to ViewDataBinding, then stores each view once.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import bg.telenor.mytelenor.views.CarouselViewPager;
import bg.telenor.mytelenor.views.PagerIndicatorLayout;

import com.evrerex.ui.uilibrary.views.CustomFontButton;
import com.evrerex.ui.uilibrary.views.CustomFontTextView;

public abstract class CarouselScreenBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Set from bindings[0], the root of the mapped view tree. It is the only view whose tag the
     * Impl constructor clears.
     */
    public final CoordinatorLayout rootLayout;
    public final LinearLayout headerLayout;
    public final AppCompatImageView backImage;
    public final CustomFontTextView titleText;
    public final FrameLayout toolbarLayout;
    public final LinearLayout bottomLayout;
    public final CustomFontButton actionButton;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final ScrollView scrollView;
    public final CustomFontButton skipButton;
    public final PagerIndicatorLayout pagerIndicator;
    public final CarouselViewPager carouselPager;
    public final ConstraintLayout contentLayout;
    /**
     * Arguments are matched by position only. headerLayout and bottomLayout are both LinearLayout,
     * and actionButton and skipButton are both CustomFontButton, so swapping either pair still
     * compiles but stores the wrong view in each field.
     */
    protected CarouselScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CoordinatorLayout rootLayout
        , LinearLayout headerLayout
        , AppCompatImageView backImage
        , CustomFontTextView titleText
        , FrameLayout toolbarLayout
        , LinearLayout bottomLayout
        , CustomFontButton actionButton
        , ProgressBar progressBar
        , RecyclerView recyclerView
        , ScrollView scrollView
        , CustomFontButton skipButton
        , PagerIndicatorLayout pagerIndicator
        , CarouselViewPager carouselPager
        , ConstraintLayout contentLayout
    ) {
        // Must run before any field is assigned, as Java requires. The Impl passes 0 as the local
        // field count, so ViewDataBinding tracks no observable fields for this layout.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.backImage = backImage;
        this.titleText = titleText;
        this.toolbarLayout = toolbarLayout;
        this.bottomLayout = bottomLayout;
        this.actionButton = actionButton;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.skipButton = skipButton;
        this.pagerIndicator = pagerIndicator;
        this.carouselPager = carouselPager;
        this.contentLayout = contentLayout;
    }
}
