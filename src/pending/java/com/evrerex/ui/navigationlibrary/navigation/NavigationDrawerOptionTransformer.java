package com.evrerex.ui.navigationlibrary.navigation;

import java.util.List;

/**
 * Holds the options shown in the navigation drawer.
 */
public class NavigationDrawerOptionTransformer<E extends NavigationDrawerOption>
{
    private List<E> values;

    /**
     * Returns the held list itself, not a copy, so adapters see later edits.
     */
    public List<E> getValues()
    {
        return values;
    }
}
