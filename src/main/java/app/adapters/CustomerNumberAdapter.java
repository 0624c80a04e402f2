/*
 * Lists a customer's numbers with their names and lets each row be renamed in place or deleted,
 * reporting both through a CustomerNumberCallBack. Each row has a display mode (number, name, edit
 * and delete buttons) and an edit mode (an input field). The edit button switches to edit mode,
 * and pressing Done or losing focus switches back. The holder remembers the text the field had
 * when it gained focus, so leaving without Done restores it, while Done reports the new name to
 * the callback and keeps it. The input method manager is fetched in onCreateViewHolder before each
 * holder is built, and every holder's listeners use that shared instance.
 */
package app.adapters;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.CustomerNumberCallBack;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.views.EditTextStateView;
import bg.telenor.mytelenor.ws.beans.CustomerInfo;

import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import java.util.List;

/**
 * Customer number adapter for displaying and editing customer numbers
 */
public class CustomerNumberAdapter extends RecyclerView.Adapter<CustomerNumberAdapter.CustomerNumberViewHolder>
{

    private Context context;

    private List<CustomerInfo> custNumList;

    private CustomerNumberCallBack custNumCallBack;

    /**
     * Assigned in onCreateViewHolder, so it is null until the first row is created. The holder
     * listeners only run after that point.
     */
    private InputMethodManager inputManager;

    /**
     * Constructor for Customer Number Adapter!
     *
     * @param context
     *         context used for inflating the views
     * @param customerNumList
     *         the customer numbers to be displayed
     * @param callBack
     *         callback for editing and deleting a customer number
     */
    public CustomerNumberAdapter (Context context, List<CustomerInfo> customerNumList, CustomerNumberCallBack callBack)
    {
        this.context = context;
        this.custNumList = customerNumList;
        this.custNumCallBack = callBack;
    }

    /**
     * item view holder for each customer number on list
     */
    class CustomerNumberViewHolder extends RecyclerView.ViewHolder
    {

        /**
         * The field's text when it last gained focus, or the value last confirmed with Done. It is
         * written back into the field whenever focus leaves it.
         */
        private String oldValue;

        private CustomFontTextView customerNumberText;

        private EditTextStateView customerNumberEditText;

        private CustomFontTextView customerNumberNameText;

        private ImageView editButton;

        private ImageView deleteButton;

        /**
         * Constructor of CustomerNumberViewHolder
         *
         * @param itemView
         *         item view of each customer number
         */
        public CustomerNumberViewHolder (final View itemView)
        {
            super(itemView);
            customerNumberText = itemView.findViewById(R.id.txt_Customer_Number);
            customerNumberNameText = itemView.findViewById(R.id.txt_Customer_Number_Name);
            editButton = itemView.findViewById(R.id.btn_edit_number);
            deleteButton = itemView.findViewById(R.id.btn_delete_number);
            customerNumberEditText = itemView.findViewById(R.id.et_customer_number);
            // Listeners are attached once per holder here, not on every bind. They read the row's
            // position only when they fire, so they stay correct after the holder is reused for
            // another entry.
            bindListeners();
        }

        /**
         * binds listeners
         */
        private void bindListeners ()
        {
            deleteButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick (View v)
                {
                    // The position is resolved at click time. NO_POSITION (row removed or not yet
                    // laid out) or a missing callback makes the tap do nothing.
                    final int position = getAdapterPosition();
                    if (custNumCallBack != null && position != RecyclerView.NO_POSITION)
                    {
                        custNumCallBack.onCustomerNumberDelete(custNumList.get(position));
                    }
                }
            });

            editButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick (View v)
                {
                    // Switches the row to edit mode: the input replaces the name and both buttons
                    // are hidden. The cursor is placed after the last character, so typing
                    // continues the current name.
                    customerNumberEditText.setVisibility(View.VISIBLE);
                    customerNumberNameText.setVisibility(View.GONE);
                    editButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.GONE);
                    customerNumberEditText.requestFocus();
                    customerNumberEditText.getEditTextView()
                            .setSelection(customerNumberEditText.getInputText().length());
                    inputManager.showSoftInput(customerNumberEditText, InputMethodManager.SHOW_IMPLICIT);
                }
            });

            customerNumberEditText.setOnInputFocusChangeListener(new View.OnFocusChangeListener()
            {
                @Override
                public void onFocusChange (View v, boolean hasFocus)
                {
                    // Gaining focus remembers the current text. Losing focus hides the keyboard,
                    // puts the remembered text back and returns to display mode, so typing and
                    // then tapping elsewhere discards the change.
                    if (hasFocus)
                    {
                        oldValue = customerNumberEditText.getInputText();
                    }
                    else
                    {
                        inputManager.hideSoftInputFromWindow(customerNumberEditText.getWindowToken(), 0);

                        customerNumberEditText.setInputText(oldValue);

                        customerNumberEditText.setVisibility(View.GONE);
                        customerNumberNameText.setVisibility(View.VISIBLE);
                        editButton.setVisibility(View.VISIBLE);
                        deleteButton.setVisibility(View.VISIBLE);
                    }
                }
            });

            customerNumberEditText.setOnEditorActionListener(new TextView.OnEditorActionListener()
            {
                @Override
                public boolean onEditorAction (TextView textView, int actionId, KeyEvent keyEvent)
                {
                    // Only the Done action is handled; any other action returns false so the
                    // editor processes it normally.
                    if (actionId == EditorInfo.IME_ACTION_DONE)
                    {
                        final int position = getAdapterPosition();
                        if (custNumCallBack != null && position != RecyclerView.NO_POSITION)
                        {
                            final String value = textView.getText().toString();
                            customerNumberNameText.setText(value);
                            // oldValue is updated before the field is hidden, so if the field
                            // later loses focus, the focus handler writes back the new value
                            // rather than the previous one. For example, when renaming "Home" to
                            // "Office", oldValue becomes "Office" and a later focus loss keeps
                            // "Office".
                            oldValue = value;
                            custNumCallBack.onCustomerNumberEdit(custNumList.get(position), value);
                        }
                        // Display mode is restored even when the callback is missing or the
                        // position is gone; in that case the typed text is not reported.
                        inputManager.hideSoftInputFromWindow(customerNumberEditText.getWindowToken(), 0);
                        customerNumberEditText.setVisibility(View.GONE);
                        customerNumberNameText.setVisibility(View.VISIBLE);
                        editButton.setVisibility(View.VISIBLE);
                        deleteButton.setVisibility(View.VISIBLE);
                        return true;
                    }
                    return false;
                }
            });

        }

    }

    @Override
    public CustomerNumberViewHolder onCreateViewHolder (ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.item_customer_number, parent, false);
        inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return new CustomerNumberViewHolder(view);
    }

    @Override
    public void onBindViewHolder (@NonNull CustomerNumberViewHolder holder, int position)
    {
        CustomerInfo customerInfo = custNumList.get(position);
        if (customerInfo == null)
        {
            return;
        }
        // The number is shown with a trailing " - " before the separate name view; for example,
        // number 12345 displays as "12345 - ".
        holder.customerNumberText.setText(String.format("%s - ", customerInfo.getCustomerNumber()));
        holder.customerNumberNameText.setText(customerInfo.getCustomerName());
        // The input is seeded with the current name, so editing starts from that name rather than
        // from an empty field.
        holder.customerNumberEditText.setInputText(customerInfo.getCustomerName());
    }

    @Override
    public int getItemCount ()
    {
        return custNumList.size();
    }
}
