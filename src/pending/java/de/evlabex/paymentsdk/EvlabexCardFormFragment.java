package de.evlabex.paymentsdk;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.evlabex.paymentsdk.api.models.CardBundle;
import de.evlabex.paymentsdk.helpers.card.CardType;
import de.evlabex.paymentsdk.helpers.card.CardTypeUtil;
import de.evlabex.paymentsdk.models.EvlabexExtendedCardPayment;
import de.evlabex.paymentsdk.ui.widgets.cardform.singleline.CardFormComponent;

import java.io.Serializable;
import java.util.Set;

/**
 * Card Form UI.</br>
 * </br>
 * Use a {@link EvlabexCardFormFragment.Builder} to initialize it properly.
 */
public class EvlabexCardFormFragment extends Fragment
{
    /** Value for if no attribute is specified to be set. **/
    public static final int INPUT_UNSPECIFIED = -1;

    /**
     * Keys shared by Builder, newInstance and the state handling. The values travel in the
     * fragment arguments, which the framework restores when it recreates the fragment.
     */
    private static final String KEY_TEXT_SIZE = "KEY_TEXT_SIZE";

    private static final String KEY_TEXT_COLOR = "KEY_TEXT_COLOR";

    private static final String KEY_HINT_COLOR = "KEY_HINT_COLOR";

    private static final String KEY_LOCALE = "KEY_LOCALE";

    private static final String KEY_PAYMENT = "KEY_PAYMENT";

    private static final String KEY_CARD_BRAND = "KEY_CARD_BRAND";

    private static final String KEY_EXP_DATE = "KEY_EXP_DATE";

    private static final String KEY_SUPPORTED_CARD_BRANDS = "KEY_SUPPORTED_CARD_BRANDS";

    private static final String KEY_REQUEST_FOCUS = "KEY_REQUEST_FOCUS";

    private static final String KEY_HIDE_CARD_ICON = "KEY_HIDE_CARD_ICON";

    private EvlabexExtendedCardPayment payment;

    private CardFormComponent cardFormComponent;

    private String locale;

    /**
     * Helper class to create a {@link EvlabexCardFormFragment} via Builder pattern.</br>
     * <code>
     *      EvlabexCardFormFragment cardFormFragment = new Builder(payment)
     *                                                        .setSupportedCardBrands(supportedCards)
     *                                                        .setExpirationDate(myExpDate)
     *                                                        .setCardBrand(myCardBrand)
     *                                                        .setHintColorID(R.color.myColor)
     *                                                        .setTextColorID(myColor)
     *                                                        .setTextSize(18)
     *                                                        .build();
     * </code>
     */
    public static class Builder
    {
        /**
         * Handed to the fragment as its arguments in build. The payment is stored serialized, so
         * it survives recreation.
         */
        private Bundle bundle;

        /**
         * Creates the builder for the given payment.
         *
         * @param payment
         *            Payment with token set.
         * @throws EvlabexException
         *             if the payment is null.
         */
        public Builder( EvlabexExtendedCardPayment payment )
                throws EvlabexException
        {
            // The payment is required; code -2 is also used for the other argument errors.
            if(payment == null)
            {
                throw new EvlabexException( -2, "Card payment object cannot be null." );
            }
            bundle = new Bundle();
            bundle.putSerializable( KEY_PAYMENT, payment );
        }

        /**
         * Builds and returns a {@link EvlabexCardFormFragment} object.
         * 
         * @return Returns {@link EvlabexCardFormFragment} object.
         */
        public EvlabexCardFormFragment build()
        {
            EvlabexCardFormFragment fragment = new EvlabexCardFormFragment();
            fragment.setArguments( bundle );
            return fragment;
        }

        /**
         * Sets card brand being used.
         *
         * @param brand
         *            Card brand.
         * @return Returns the {@link Builder} object with brand configured in it.
         */
        public Builder setCardBrand( CardBrand brand )
        {
            // Only the brand name is stored; a null brand fails here.
            bundle.putString( KEY_CARD_BRAND, brand.getName() );
            return this;
        }

        /**
         * Sets the card expiration date.
         *
         * @param expDate
         *            Expiration date of tokenized card in format "mmYY".
         * @return Returns the {@link Builder} object with the expiration date configured in it.
         * @throws EvlabexException
         *             if the expiration date is wrong formatted.
         */
        public Builder setExpirationDate( String expDate )
                throws EvlabexException
        {
            // Only the length is checked. "1225" passes, "12/25" is rejected, and an empty string
            // is accepted as no date. A null date fails on isEmpty.
            if(expDate.isEmpty() || expDate.length() == 4)
            {
                bundle.putString( KEY_EXP_DATE, expDate );
            }
            else
            {
                throw new EvlabexException( -2,
                        "Expiration date is not in \"mmYY\" format." );
            }
            return this;
        }

        /**
         * Indicates if card icons should be hidden.
         *
         * @param hideCardIcon
         *            True if the card icon should be hidden, false otherwise.
         * @return Returns the {@link Builder} object with indicator that the card icon should be hidden.
         */
        public Builder setHideCardIcon( boolean hideCardIcon )
        {
            bundle.putBoolean( KEY_HIDE_CARD_ICON, hideCardIcon );
            return this;
        }

        /**
         * Sets EditText hint color.
         *
         * @param hintColor
         *            color to use for hint color.
         * @return Returns the {@link Builder} object with hint color configured in it.
         */
        public Builder setHintColorID( int hintColor )
        {
            bundle.putInt( KEY_HINT_COLOR, hintColor );
            return this;
        }

        /**
         * Sets language for input form.
         *
         * @param locale
         *            Locale that should be set to the form.
         * @return Returns the {@link Builder} object with locale configured in it.
         */
        public Builder setLocale( String locale )
        {
            bundle.putString( KEY_LOCALE, locale );
            return this;
        }

        /**
         * Indicates if the card form fragment should request focus.
         *
         * @param hasFocus
         *            True if the fragment should be focused, false otherwise.
         * @return Returns the {@link Builder} object with indicator to request focus configured in it.
         */
        public Builder setRequestFocus( boolean hasFocus )
        {
            bundle.putBoolean( KEY_REQUEST_FOCUS, hasFocus );
            return this;
        }

        /**
         * Sets supported card brands.
         *
         * @param cardBrands
         *            Set of card brands.
         * @return Returns the {@link Builder} object with supported card brands configured in it.
         */
        public Builder setSupportedCardBrands( Set<CardBrand> cardBrands )
        {
            // The set must be a Serializable implementation such as HashSet, or this cast throws
            // ClassCastException.
            bundle.putSerializable( KEY_SUPPORTED_CARD_BRANDS, (Serializable) cardBrands );
            return this;
        }

        /**
         * Sets EditText text color.
         *
         * @param textColor
         *            color to use for text color.
         * @return Returns the {@link Builder} object with text color configured in it.
         */
        public Builder setTextColorID( int textColor )
        {
            bundle.putInt( KEY_TEXT_COLOR, textColor );
            return this;
        }

        /**
         * Sets EditText text size.
         *
         * @param textSize
         *            Text size.
         * @return Returns the {@link Builder} object with text size configured in it.
         */
        public Builder setTextSize( int textSize )
        {
            bundle.putInt( KEY_TEXT_SIZE, textSize );
            return this;
        }
    }

    /**
     * Fills the given payment in place and returns it. Invalid card data leave it untouched, so a
     * card bundle from an earlier call stays. Throws when called before onViewCreated.
     */
    private EvlabexExtendedCardPayment populatePayment( EvlabexExtendedCardPayment payment )
            throws EvlabexException
    {
        if(cardFormComponent == null)
        {
            throw new EvlabexException( -1,
                    "Card form UI not initialized yet." );
        }
        if(cardFormComponent.areCardDataValid())
        {
            CardBundle cardBundle = new CardBundle();
            cardBundle.setCardSecurityCode( cardFormComponent.getCardSecurityCode() );
            // In security-code-only mode the bundle carries just the code.
            if(!cardFormComponent.isSecurityCodeOnly())
            {
                // The year is taken as two digits: month "12" and year "25" give "12/2025".
                String expDate = cardFormComponent.getCardExpirationMonth() + "/20"
                        + cardFormComponent.getCardExpirationYear();
                String cardNumber = cardFormComponent.getCardNumber();
                // Spaces are stripped only from the stored number, so "1234 5678" becomes
                // "12345678". Brand detection still gets the raw text.
                cardBundle.setCardNumber( cardNumber.trim().replace( " ", "" ) );
                cardBundle.setCardDate( expDate );
                String cardBrand = CardTypeUtil.detectCard( cardNumber, null ).getName();
                cardBundle.setCardBrand( cardBrand );
            }
            payment.setCardBundle( cardBundle );
        }
        return payment;
    }

    /**
     * Use {@link EvlabexCardFormFragment.Builder} for more customization options.
     *
     * @param textSize
     *            Text size of EditText elements in the card form UI.
     * @param textColorId
     *            Text color ID of EditText elements in the card form UI.
     * @param hintColorId
     *            Hint color ID of EditText elements in the card form UI.
     *
     * @return Returns the fragment with text size, color and hint color configured in it.
     */
    @Deprecated
    public static EvlabexCardFormFragment newInstance( int textSize, int textColorId, int hintColorId )
    {
        // Stores no payment, so a fragment made here has a null payment and no token.
        Bundle bundle = new Bundle();

        bundle.putInt( KEY_TEXT_SIZE, textSize );
        bundle.putInt( KEY_TEXT_COLOR, textColorId );
        bundle.putInt( KEY_HINT_COLOR, hintColorId );

        EvlabexCardFormFragment fragment = new EvlabexCardFormFragment();
        fragment.setArguments( bundle );

        return fragment;
    }

    /**
     * Call this method in case you want to clear all the fields.
     */
    public void clearAllFields()
    {
        if(cardFormComponent != null)
        {
            cardFormComponent.clearAllFields();
        }
    }

    /**
     * Returns card brand recognized by the fragment.
     * 
     * @return Returns card brand detected in the fragment.
     */
    public String getCardBrand()
    {
        if(cardFormComponent != null)
        {
            return cardFormComponent.getCardBrand();
        }
        else
        {
            return null;
        }
    }

    /**
     * Returns Locale being used.
     *
     * @return Locale in String format for the fragment.
     */
    public String getLocale()
    {
        return locale;
    }

    /**
     * Provides filled payment based on the form.
     *
     * @throws EvlabexException
     *             is thrown if fragment UI is not initialized yet.
     * @return extended payment with card bundle set when the card data are valid.
     */
    public EvlabexExtendedCardPayment getEvlabexExtendedCardPayment()
            throws EvlabexException
    {
        return populatePayment( payment );
    }

    /**
     * Checks if the data in the form is valid.
     *
     * @return true if the data in the form is valid, false otherwise.
     */
    public boolean isCardValid()
    {
        return cardFormComponent != null && cardFormComponent.areCardDataValid();
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        return inflater.inflate( R.layout.paymentsdk_f_card_form, container, false );
    }

    @Override
    public void onSaveInstanceState( Bundle outState )
    {
        // Only a non-null locale is saved. onViewCreated reads it back when the arguments carry
        // none.
        if(locale != null)
        {
            outState.putString( KEY_LOCALE, locale );
        }
        super.onSaveInstanceState( outState );
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );

        String tokenId = null;
        String maskedAccountNumber = null;

        boolean isLocaleSet = false;
        Set<CardType> supportedCardTypes = null;
        String expirationDate = null;
        String cardBrand = null;
        boolean requestFocus = false;
        boolean hideCardIcon = false;

        // Arguments may be absent, for example after the default constructor; every option then
        // keeps its default.
        if(getArguments() != null)
        {
            payment = (EvlabexExtendedCardPayment) getArguments().getSerializable( KEY_PAYMENT );
            if(payment != null && payment.getCardToken() != null)
            {
                tokenId = payment.getCardToken().getTokenId();
                maskedAccountNumber = payment.getCardToken().getMaskedAccountNumber();
            }
            expirationDate = getArguments().getString( KEY_EXP_DATE );
            cardBrand = getArguments().getString( KEY_CARD_BRAND );
            requestFocus = getArguments().getBoolean( KEY_REQUEST_FOCUS );
            hideCardIcon = getArguments().getBoolean( KEY_HIDE_CARD_ICON );

            supportedCardTypes = CardTypeUtil.convertCardBrandsToCardTypes(
                    (Set<CardBrand>) getArguments().getSerializable( KEY_SUPPORTED_CARD_BRANDS ) );
        }

        // A stored card token needs its brand. The exception is thrown from an override that
        // declares none, so its type must be unchecked.
        if(!TextUtils.isEmpty( tokenId ) && TextUtils.isEmpty( cardBrand ))
        {
            throw new EvlabexException( -2,
                    "Card brand cannot be null when token is set." );
        }

        cardFormComponent = new CardFormComponent( getContext(), supportedCardTypes, requestFocus,
                tokenId, maskedAccountNumber,
                expirationDate, cardBrand, hideCardIcon );
        cardFormComponent.setId( R.id.card_form_id );
        // The root of paymentsdk_f_card_form must be a LinearLayout for this cast.
        LinearLayout cardFormComponentLayout = (LinearLayout) view;
        cardFormComponentLayout.addView( cardFormComponent );

        // Styling and locale are applied only after the component exists, since setLocale forwards
        // to the component only when it is non-null.
        if(getArguments() != null)
        {
            // INPUT_UNSPECIFIED (-1) marks an option never set; such options keep the component
            // defaults.
            int textSize = getArguments().getInt( KEY_TEXT_SIZE, INPUT_UNSPECIFIED );
            int textColor = getArguments().getInt( KEY_TEXT_COLOR, INPUT_UNSPECIFIED );
            int hintColor = getArguments().getInt( KEY_HINT_COLOR, INPUT_UNSPECIFIED );
            // This local hides the field, hence this.locale below.
            String locale = getArguments().getString( KEY_LOCALE );

            if(textSize != INPUT_UNSPECIFIED)
            {
                cardFormComponent.setCustomTextSize( textSize );
            }

            if(textColor != INPUT_UNSPECIFIED)
            {
                cardFormComponent.setCustomTextColor( textColor );
            }

            if(hintColor != INPUT_UNSPECIFIED)
            {
                cardFormComponent.setCustomHintColor( hintColor );
            }

            if(locale != null)
            {
                this.locale = locale;
                setLocale( locale );
                isLocaleSet = true;
            }
        }

        // Without an argument locale, a locale already held in the field is applied, then the
        // saved one, which wins when both exist.
        if(!isLocaleSet)
        {
            if(locale != null)
            {
                setLocale( locale );
            }

            if(savedInstanceState != null)
            {
                String savedLocale = savedInstanceState.getString( KEY_LOCALE );
                if(savedLocale != null)
                {
                    setLocale( savedLocale );
                }
            }
        }
    }


    /**
     * Request focus for the card form fragment. Focus will be requested on the field where the user should enter
     * information.
     */
    public void requestFocus()
    {
        if(cardFormComponent != null)
        {
            cardFormComponent.getFocus();
        }
    }

    /**
     * Sets locale in String format and persists it('s configurations).
     *
     * @param locale
     *            Locale in String format for the fragment.
     */
    public void setLocale( String locale )
    {
        // A null locale is ignored and the current one is kept.
        if(locale == null)
        {
            return;
        }
        this.locale = locale;

        // Written into the arguments so the locale survives recreation and wins in onViewCreated.
        if(getArguments() != null)
        {
            getArguments().putString( KEY_LOCALE, locale );
        }

        // Before the view exists only the field and arguments change; onViewCreated applies them
        // to the component.
        if(cardFormComponent != null)
        {
            cardFormComponent.setLocale( locale );
        }
    }
}
