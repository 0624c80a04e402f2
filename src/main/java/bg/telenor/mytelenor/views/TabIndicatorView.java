/*
 * Inflates the tab layout into itself as a vertical stack and sets the icon resource and title
 * given at construction.
 */
package bg.telenor.mytelenor.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bg.telenor.mytelenor.R;

/**
 * The indicator of one main tab: its icon above its title.
 */
public class TabIndicatorView extends LinearLayout {

    public TabIndicatorView(Context context, String title, int icon) {
        super(context);
        setOrientation(VERTICAL);
        // Attaching to this layout lets findViewById just below find the inflated children.
        LayoutInflater.from(context).inflate(R.layout.view_tab_indicator, this, true);
        ((ImageView) findViewById(R.id.tab_icon)).setImageResource(icon);
        ((TextView) findViewById(R.id.tab_title)).setText(title);
    }
}
