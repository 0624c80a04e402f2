/*
 * Feeds a RecyclerView of drawer options. getItemViewType maps each option's item type to a view
 * type, and createNavigationViewHolder picks a layout for it, with a vertical variant for
 * navigation items chosen by contentOrientation. bindNavigationViewHolder then fills in the title,
 * the image and the alpha. Every holder looks up all three child views whatever its layout, so
 * views absent from a layout stay null and binding checks for them. Clicks go to
 * baseNavigationDrawer.selectItem, which, like layoutInflater and the option list, must be set
 * first.
 */
package com.evrerex.ui.navigationlibrary.navigation;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import library.navigation.drawer.generated.resources.R;

/**
 * Adapter for options in the navigation drawer
 */
public class NavigationDrawerRecyclerAdapter extends RecyclerView.Adapter
{
    /**
     * These are the values compared with contentOrientation; any value other than
     * VERTICAL_ORIENTATION gets the horizontal row layout.
     */
    public static int VERTICAL_ORIENTATION = 1;

    public static int HORIZONTAL_ORIENTATION = 0;

    private static final int ALPHA_FULL_VISIBLE = 255;

    /**
     * LayoutInflater necessary to inflate the XML layouts
     */
    protected static LayoutInflater layoutInflater;

    private List<? extends NavigationDrawerOption> navDrawerOptionsList;

    private BaseNavigationDrawer baseNavigationDrawer;

    private int inactiveItemAlpha;

    private int contentOrientation;

    /**
     * Zero means no tint; any other value becomes a SRC_ATOP color filter on each holder's image.
     */
    private int tintColor;

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position )
    {
        // The cast holds because onCreateViewHolder returns a NavigationViewHolder for every view
        // type.
        bindNavigationViewHolder( (NavigationViewHolder) holder, position );
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType )
    {
        return createNavigationViewHolder( parent, viewType );
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.support.v7.widget.RecyclerView.Adapter#getItemViewType(int)
     */
    @Override
    public int getItemViewType( int position )
    {
        NavigationDrawerOption drawerOption = navDrawerOptionsList.get( position );
        // This int is what onCreateViewHolder later receives as viewType.
        return drawerOption.getItemType().getViewType();
    }

    public NavigationViewHolder createNavigationViewHolder( ViewGroup parent, int viewType )
    {
        // -1 marks a view type that none of the four item types matches.
        int resource = -1;
        if (viewType == NavigationItemType.TEXT_SEPARATOR.getViewType())
        {
            resource = R.layout.separator_navigation_item;
        }
        else if (viewType == NavigationItemType.NAVIGATION_ITEM.getViewType())
        {
            if (contentOrientation == VERTICAL_ORIENTATION)
            {
                resource = R.layout.row_item_navigation_drawer_vertical;
            }
            else
            {
                resource = R.layout.row_item_navigation_drawer;
            }
        }
        else if (viewType == NavigationItemType.LINE_SEPARATOR.getViewType())
        {
            resource = R.layout.separator_line_item;
        }
        else if (viewType == NavigationItemType.NAVIGATION_TITLE.getViewType())
        {
            resource = R.layout.row_title_navigation_drawer;
        }

        // Unknown view types get no layout
        View convertView = resource != -1 ? layoutInflater.inflate( resource, parent, false ) : null;
        return new NavigationViewHolder( convertView );
    }

    public void bindNavigationViewHolder( NavigationViewHolder holder, int position )
    {
        // Each field is filled only if the holder's layout contains the matching view; absent
        // views are skipped.
        NavigationDrawerOption drawerOption = navDrawerOptionsList.get( position );
        switch (drawerOption.getItemType())
        {
            case TEXT_SEPARATOR:
                if (holder.separatorTextView != null)
                {
                    // A non-null custom title takes precedence over the plain title.
                    if (drawerOption.getCustomTitle() != null)
                    {
                        holder.separatorTextView.setText( drawerOption.getCustomTitle() );
                    }
                    else
                    {
                        holder.separatorTextView.setText( drawerOption.getTitle() );
                    }
                }
                break;
            case NAVIGATION_ITEM:
                if (holder.navigationItemTitle != null)
                {
                    if (drawerOption.getCustomTitle() != null)
                    {
                        holder.navigationItemTitle.setText( drawerOption.getCustomTitle() );
                    }
                    else
                    {
                        holder.navigationItemTitle.setText( drawerOption.getTitle() );
                    }
                }

                if (holder.navigationItemImageView != null)
                {
                    Uri uri;
                    // Prefers the image URL; otherwise builds a res-scheme URI whose path is the
                    // resource id as decimal text, for the drawee view to load.
                    if (drawerOption.getImageUrl() != null)
                    {
                        uri = Uri.parse( drawerOption.getImageUrl() );
                    }
                    else
                    {
                        uri = new Uri.Builder().scheme( "res" )
                                .path( String.valueOf( drawerOption.getImageResource() ) ).build();
                    }
                    holder.navigationItemImageView.setImageURI( uri );
                    // Alpha is applied to the whole row, and only inside this image-view branch.
                    if (drawerOption.isActive())
                    {
                        holder.itemView.setAlpha( 1.0f );
                    }
                    else
                    {
                        // For example, inactiveItemAlpha 51 gives 51 / 255 = 0.2, so inactive rows
                        // are drawn at 20% opacity.
                        float alphaPercent = (float) inactiveItemAlpha / ALPHA_FULL_VISIBLE;
                        holder.itemView.setAlpha( alphaPercent );
                    }
                }
                break;
            case LINE_SEPARATOR:
                break;
            case NAVIGATION_TITLE:
                break;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.support.v7.widget.RecyclerView.Adapter#getItemCount()
     */
    @Override
    public int getItemCount()
    {
        // A null list counts as empty, so no rows are shown until the list is set.
        return navDrawerOptionsList == null ? 0 : navDrawerOptionsList.size();
    }

    /**
     * Inner, non-static class, so the constructor can read tintColor and the click handler can
     * reach baseNavigationDrawer of the enclosing adapter.
     */
    public class NavigationViewHolder extends RecyclerView.ViewHolder
    {

        private TextView navigationItemTitle;

        private SimpleDraweeView navigationItemImageView;

        private TextView separatorTextView;

        private View itemView;

        public NavigationViewHolder( View convertView )
        {
            super( convertView );
            // findViewById returns null for ids missing from the inflated layout, which is why
            // binding checks each view.
            navigationItemTitle = convertView.findViewById( R.id.navigation_item_text );
            navigationItemImageView = convertView.findViewById( R.id.navigation_item_image );
            separatorTextView = convertView.findViewById( R.id.navigation_separator_id );
            itemView = convertView;

            // The hierarchy is built once, when the holder is created, so a tintColor set later
            // affects only holders created after that.
            if (tintColor != 0)
            {
                PorterDuffColorFilter filter = new PorterDuffColorFilter( tintColor, PorterDuff.Mode.SRC_ATOP );
                navigationItemImageView.setHierarchy( new GenericDraweeHierarchyBuilder( convertView.getResources() )
                        .setActualImageColorFilter( filter ).build() );
            }

            // The listener sits on the title's parent view, so the clickable area is that
            // container rather than the text alone.
            View parent = (View) navigationItemTitle.getParent();
            parent.setOnClickListener( new View.OnClickListener()
            {                
                @Override
                public void onClick( View v )
                {
                    // getAdapterPosition is read at click time, so it reflects moves made since
                    // binding; it is -1 (RecyclerView.NO_POSITION) if the item has been removed.
                    baseNavigationDrawer.selectItem( getAdapterPosition() );
                }
            } );
        }

    }
}
