/*
 * Builds one editable text row per form field for traveler details and validates what the user
 * types. The row count comes from the form field list. When a list of existing attribute items is
 * given, it is read at the same positions to prefill values and editability, so it must be at
 * least as long. Each holder's single text watcher reads the position it is currently bound to and
 * checks dates and names. It stores text back into the form fields and reports validity and title
 * visibility to the change listener.
 */
package bg.telenor.mytelenor.adapters.daldaVex;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.views.EditTextStateView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import listeners.CustomerChangeListener;

import app.model3.AttributeItem;
import app.model3.FormFieldConfig;

public class DaldaVexTravelerInfoAdapter extends RecyclerView.Adapter<DaldaVexTravelerInfoAdapter.TravelerInfoViewHolder> {

    private Context mContext;

    /**
     * Optional; null means there is nothing to prefill, and every bind then reports the form as
     * invalid.
     */
    private List<AttributeItem> mInfoItems;

    /**
     * Returns the same list that holders write entered values into, so callers read the user's
     * input from it.
     */
    public List<FormFieldConfig> getFormItems() {
        return mFormItems;
    }

    private List<FormFieldConfig> mFormItems;

    private CustomerChangeListener mInvalidArgumentsListener;

    public DaldaVexTravelerInfoAdapter(final Context context, final List<AttributeItem> items,
                                               final List<FormFieldConfig> formItems, final CustomerChangeListener invalidArgumentsListener) {
        mContext = context;
        mInfoItems = items;
        mFormItems = formItems;
        mInvalidArgumentsListener = invalidArgumentsListener;
    }

    @Override
    public DaldaVexTravelerInfoAdapter.TravelerInfoViewHolder onCreateViewHolder(final ViewGroup parent,
                                                                                         final int viewType) {
        View view = LayoutInflater.from(mContext).inflate(2131558684, parent, false);
        return new DaldaVexTravelerInfoAdapter.TravelerInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DaldaVexTravelerInfoAdapter.TravelerInfoViewHolder holder,
                                 final int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mFormItems.size();
    }

    class TravelerInfoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.etInfo)
        EditTextStateView mEtInfo;

        private int mBoundPosition = RecyclerView.NO_POSITION;

        private TextWatcher mTextWatcher;

        TravelerInfoViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void validateDate(final int position, final String date, final boolean shouldDisplayErrorModal) {
            DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
            try {
                // Lenient mode is off, so impossible dates such as 31.02.2000 throw instead of
                // rolling over. Any exception here, including one from parsing the min and max
                // strings, ends in the invalid format message.
                formatter.setLenient(false);
                Date minDate = formatter.parse(mFormItems.get(position).getMinDate());
                Date maxDate = formatter.parse(mFormItems.get(position).getMaxDate());
                Date enteredDate = formatter.parse(date);
                // Bounds are inclusive because after and before are strict: with a max of
                // 31.12.2005, entering 31.12.2005 is accepted and 01.01.2006 gets the after-max
                // text. Only an in-range date is saved into the form field.
                if (enteredDate.after(maxDate)) {
                    mEtInfo.setErrorText(mFormItems.get(position).getAfterMaxDateText());
                    mInvalidArgumentsListener.setArgumentsValid(false, shouldDisplayErrorModal);
                } else if (enteredDate.before(minDate)) {
                    mEtInfo.setErrorText(mFormItems.get(position).getBeforeMinDateText());
                    mInvalidArgumentsListener.setArgumentsValid(false, shouldDisplayErrorModal);
                } else {
                    mInvalidArgumentsListener.setArgumentsValid(true, shouldDisplayErrorModal);
                    mFormItems.get(position).setValue(date);
                    mEtInfo.setErrorText(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mEtInfo.setErrorText(mFormItems.get(position).getInvalidFormatText());
                mInvalidArgumentsListener.setArgumentsValid(false, shouldDisplayErrorModal);
            }
        }

        void bind(int position) {
            // Cleared first so that setInputText below does not run the typing checks against a
            // half-bound row when a recycled holder already has its watcher attached.
            mBoundPosition = RecyclerView.NO_POSITION;
            // The name is the default hint and title; birthdate rows replace both with the
            // placeholder below.
            mEtInfo.setHintText(mFormItems.get(position).getName());
            mEtInfo.setTitleText(mFormItems.get(position).getName());
            if (mInfoItems != null) {
                mEtInfo.setIsEditable(mInfoItems.get(position).isEditable());
            } else {
                mEtInfo.setIsEditable(mFormItems.get(position).getEditable());
            }
            if (mFormItems.get(position).getType().equals("birthdate")) {
                mEtInfo.setInputMode(16);
                mEtInfo.setHintText(mFormItems.get(position).getPlaceholder());
                mEtInfo.setTitleText(mFormItems.get(position).getPlaceholder());
                mEtInfo.setImeOptions2(6);
            } else {
                mEtInfo.setInputMode(1);
            }

            // Prefilled birthdates are validated without the error modal; other prefilled values
            // are copied straight into the form field.
            if (mInfoItems != null) {
                mEtInfo.setInputText(mInfoItems.get(position).getValue());
                if (mFormItems.get(position).getType().equals("birthdate")) {
                    validateDate(position, mInfoItems.get(position).getValue(), false);
                } else {
                    mFormItems.get(position).setValue(mInfoItems.get(position).getValue());
                }
            } else {
                // With no data to prefill, the form starts out invalid.
                mInvalidArgumentsListener.setArgumentsValid(false, true);
            }
            // Set only after prefilling, so from here on text changes are treated as user input
            // for this row.
            mBoundPosition = position;
            // The watcher is created and attached once per holder; on later binds it is reused and
            // picks up the new row through mBoundPosition.
            if (mTextWatcher != null) {
                return;
            }
            mTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    final int position = mBoundPosition;
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (mFormItems.get(position).getFieldType().equals("date")) {
                        // A full dd.MM.yyyy value is 10 characters, e.g. 01.02.1990; anything
                        // shorter is flagged as invalid format straight away.
                        if (s.length() == 10) {
                            validateDate(position, s.toString(), true);
                        } else {
                            mEtInfo.setErrorText(mFormItems.get(position).getInvalidFormatText());
                            mInvalidArgumentsListener.setArgumentsValid(false, true);
                        }
                    } else if (mFormItems.get(position).getFieldType().equals("name")) {
                        // Cyrillic or Latin letters and hyphens only
                        String nameRegex = "[А-Яа-яA-Za-z-]+";

                        // Names must also be at most 100 characters; for example ab-cd passes,
                        // while ab cd fails because of the space.
                        if (Pattern.compile(nameRegex).matcher(s).matches() && s.length() <= 100) {
                            mEtInfo.setErrorText(null);
                            mInvalidArgumentsListener.setArgumentsValid(true, true);
                        } else {
                            mEtInfo.setErrorText(mFormItems.get(position).getInvalidFormatText());
                            mInvalidArgumentsListener.setArgumentsValid(false, true);
                        }
                    }
                    // Text equal to the prefilled value is not written back, and the title shows
                    // only if that value matches the name pattern. Any other text is stored as
                    // typed, and validity is reported separately through the listener above.
                    if (mInfoItems != null) {
                        if (mInfoItems.get(position).getValue().equals(s.toString())) {
                            if (Pattern.compile("[А-Яа-яA-Za-z-]+").matcher(s).matches() && s.length() <= 100) {
                                mInvalidArgumentsListener.updateTitleVisibility(true);
                            } else {
                                mInvalidArgumentsListener.updateTitleVisibility(false);
                            }
                        } else {
                            mInvalidArgumentsListener.updateTitleVisibility(true);
                            mFormItems.get(position).setValue(s.toString());
                        }
                    } else {
                        mInvalidArgumentsListener.updateTitleVisibility(true);
                        mFormItems.get(position).setValue(s.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            mEtInfo.addTextWatcher(mTextWatcher);

        }
    }
}
