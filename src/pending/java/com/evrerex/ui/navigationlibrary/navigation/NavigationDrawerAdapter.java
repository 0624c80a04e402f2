/*
 * Supplies the rows of a drawer list from the option list held by optionTransformer. Count, item
 * and enabled state are all read from that list by position, and getView picks one of four layouts
 * by the option's item type. Only NAVIGATION_ITEM rows are enabled, so separators and titles
 * cannot be selected. Both layoutInflater and optionTransformer must be set before the list asks
 * for rows.
 */
package com.evrerex.ui.navigationlibrary.navigation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import library.navigation.drawer.generated.resources.R;

/**
 * Adapter for options in the navigation drawer
 */
public class NavigationDrawerAdapter extends BaseAdapter
{

    /**
     * LayoutInflater necessary to inflate the XML layouts
     */
    protected static LayoutInflater layoutInflater;

    /**
     * Option transformer that supplies the navigation drawer options
     */
    protected NavigationDrawerOptionTransformer<?> optionTransformer;

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount()
    {
        // The list is read again on each call, so the count follows changes made to it; a null
        // transformer or list throws NullPointerException.
        return optionTransformer.getValues().size();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem( int position )
    {
        return optionTransformer.getValues().get( position );
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId( int position )
    {
        // The position doubles as the id, so ids shift when options are inserted or removed ahead
        // of a row.
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {
        NavigationDrawerOption drawerOption = optionTransformer.getValues().get( position );
        // A fresh view is inflated on every call and the convertView offered by the list is
        // overwritten, not reused. For an item type that no case names, the convertView passed in
        // is returned as is, which may be null.
        switch (drawerOption.getItemType())
        {
            case TEXT_SEPARATOR:
                convertView = layoutInflater.inflate(R.layout.separator_navigation_item, parent, false);
                ((TextView) convertView.findViewById(R.id.navigation_separator_id)).setText(drawerOption.getTitle());
                break;
            case NAVIGATION_ITEM:
                // Only navigation items get an icon, taken from the option's image resource.
                convertView = layoutInflater.inflate(R.layout.row_item_navigation_drawer, parent, false);
                ((TextView) convertView.findViewById(R.id.navigation_item_text)).setText(drawerOption.getTitle());
                ((ImageView) convertView.findViewById(R.id.navigation_item_image)).setImageResource(drawerOption.getImageResource());
                break;
            // Line separators and titles take nothing from the option; they show only what their
            // layout holds.
            case LINE_SEPARATOR:
                convertView = layoutInflater.inflate(R.layout.separator_line_item, parent, false);
                break;
            case NAVIGATION_TITLE:
                convertView = layoutInflater.inflate(R.layout.row_title_navigation_drawer, parent, false);
                break;
        }
        return convertView;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.BaseAdapter#isEnabled(int)
     */
    @Override
    public boolean isEnabled( int position )
    {
        // Only NAVIGATION_ITEM rows are enabled, so the list ignores taps on separators and
        // titles.
        NavigationDrawerOption navDrawerOption = optionTransformer.getValues().get( position );
        switch (navDrawerOption.getItemType())
        {
            case TEXT_SEPARATOR:
                return false;
            case NAVIGATION_ITEM:
                return true;
            case LINE_SEPARATOR:
                return false;
            case NAVIGATION_TITLE:
                return false;
        }
        // Reached only for an item type that no case names, which is treated as disabled.
        return false;
    }
}
