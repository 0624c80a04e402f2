package app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import app.core2.AppUtils;
import app.invoices.AccountInfo;
import app.invoices.AccountSummary;

import bg.telenor.mytelenor.R;

import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import java.util.List;

/**
 * Pager adapter showing the account cards, which is extending {@link PagerAdapter}.
 */

public class CardPagerAdapter extends PagerAdapter
{

    /**
     * This interface is used to handle clicks on the pager items.
     */
    public interface OnItemClickListener
    {
        /**
         * method used to get the clicked item position in the pager.
         *
         * @param position
         *         the clicked item position in the pager.
         */
        void onItemClick (int position);
    }

    private Context mContext;

    private List<AccountSummary> mItems;

    private int mItemsCount;

    /**
     * Page count used when there are more than two items: the list is repeated three times, so 4
     * items give 12 pages.
     */
    private int tripleItemsCount;

    private static final float FULL_PAGE_WIDTH = 1F;

    private static final float HALF_PAGE_WIDTH = 0.5F;

    private OnItemClickListener mListener;

    /**
     * adapter constructor.
     *
     * @param context
     *         the context used for inflating the views.
     * @param listener
     *         the listener for user interaction.
     * @param items
     *         the items to be displayed.
     */
    public CardPagerAdapter (Context context, OnItemClickListener listener,
            List<AccountSummary> items)
    {
        mContext = context;
        mListener = listener;
        mItems = items;
        // The size is read only here, so later changes to the list are not reflected in
        // getCount().
        mItemsCount = items.size();
        tripleItemsCount = 3 * mItemsCount;
    }

    /**
     * helper method used to track the item clicked by the user.
     *
     * @param position
     *         the position of the clicked item.
     * @param view
     *         the selected view.
     */
    private void notifyItemClicked (int position, View view)
    {
        mListener.onItemClick(position);
    }

    @Override
    public void destroyItem (ViewGroup container, int position, Object object)
    {
        // The object is the view that instantiateItem added and returned, so removing it undoes
        // that call.
        container.removeView((View) object);
    }

    @Override
    public int getCount ()
    {
        // More than two items give three copies of the list. One or two items are shown once, and
        // an empty list gives no pages.
        return mItemsCount > 2 ? tripleItemsCount : mItemsCount;
    }

    @Override
    public int getItemPosition (@NonNull Object object)
    {
        return super.getItemPosition(object);
    }

    @Override
    public float getPageWidth (int position)
    {
        // with exactly two items each page takes half of the pager width
        return mItemsCount == 2 ? HALF_PAGE_WIDTH : FULL_PAGE_WIDTH;
    }

    /**
     * Builds one card. The position can be up to 3 × count − 1 and is mapped to an item with
     * position % count. For example, with 4 items, page 9 shows item 1.
     */
    @Override
    public Object instantiateItem (@NonNull ViewGroup container, int position)
    {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_accounts, container, false);

        RelativeLayout cardHolder = view.findViewById(R.id.account_card_holder);
        CustomFontTextView customerName = view.findViewById(2131362053);

        // when the pager shows the items three times, the position wraps around the item list
        AccountSummary accountSummary = mItems.get(
                position % mItemsCount);

        AccountInfo accountInfo = accountSummary.getClientNumber();

        // Shows the account name, or the account number when the name is null or empty.
        customerName.setText(TextUtils.isEmpty(accountInfo.getName())
                ? accountInfo.getNumber()
                : accountInfo.getName());
        // Every card starts unselected. A null color leaves the card background unchanged.
        styleItemView(customerName, false, AppUtils.parseRgbColor(accountSummary.getBadgeColor()));

        // The listener gets the pager position, not the item index. With a tripled list it can
        // receive values up to 3 × count − 1.
        cardHolder.setOnClickListener(view1 -> CardPagerAdapter.this.notifyItemClicked(position, view1));

        container.addView(view);

        // The tag holds the pager position, not the item index.
        view.setTag(position);

        return view;
    }

    @Override
    public boolean isViewFromObject (@NonNull View view, @NonNull Object object)
    {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == object;
    }

    /**
     * This method sets the style of the current selected view.
     *
     * @param titleTextView
     *         the customer number field.
     * @param isSelected
     *         the selection item status.
     * @param color
     *         the background color, or null to keep the current one.
     */
    public void styleItemView (CustomFontTextView titleTextView, boolean isSelected,
            Integer color)
    {
        // Only a LayerDrawable background is styled; any other background leaves the view
        // untouched. Both layers are expected to be GradientDrawables, or the casts fail.
        if (titleTextView.getBackground() != null
                && titleTextView.getBackground() instanceof LayerDrawable)
        {
            LayerDrawable layerDrawable = (LayerDrawable) titleTextView.getBackground();

            GradientDrawable background = (GradientDrawable) layerDrawable
                    .findDrawableByLayerId(R.id.main_drawable);

            GradientDrawable stroke = (GradientDrawable) layerDrawable
                    .findDrawableByLayerId(R.id.stroke_drawable);
            if (color != null)
            {
                background.setColor(color);
            }
            // The stroke and text colors follow the selection state on every call, so a card can
            // be switched back and forth.
            stroke.setColor(
                    ContextCompat.getColor(mContext, isSelected ? R.color.primaryColor
                            : R.color.tabInactiveColor));

            titleTextView.setTextColor(
                    ContextCompat.getColor(mContext, isSelected ? R.color.whiteColor : R.color.textColor));

            // Keeps the current font family and only toggles bold.
            int style = isSelected ? Typeface.BOLD : Typeface.NORMAL;
            titleTextView.setTypeface(Typeface.create(titleTextView.getTypeface(), style), style);
        }
    }

}
