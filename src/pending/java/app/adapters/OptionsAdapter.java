package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import listeners.PageListener;
import app.model.Option;
import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.ws.beans.SimpleActionItem;
import com.evrerex.ui.uilibrary.views.CustomFontButton;

import java.util.List;

/**
 * Adapter for dissertation options.
 */
public class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.OptionViewHolder> {

    private List<Option> options;
    private PageListener pageListener;

    public OptionsAdapter(List<Option> options, PageListener pageListener) {
        this.options = options;
        this.pageListener = pageListener;
    }

    @NonNull
    @Override
    public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create view with R.layout.item_dissertation_option XML
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View optionItem = inflater.inflate(R.layout.item_dissertation_option, parent, false);

        return new OptionViewHolder(optionItem);
    }


    @Override
    public void onBindViewHolder(@NonNull OptionViewHolder holder, int position) {
        // get option data for the specified position
        Option option = options.get(position);

        // skip entry if there isn't any data provided
        if (option == null) {
            holder.getButton().setText("");
            holder.getButton().setTag(null);
            return;
        }

        // set title to its view and keep the position as tag
        holder.getButton().setText(option.getTitle());
        // The tag carries the bound position for onClick. It is rewritten on every bind because
        // holders are recycled across positions.
        holder.getButton().setTag(position);

    }

    @Override
    public int getItemCount() {
        // The list must not be null; this count is used directly.
        return options.size();
    }


    /**
     * ViewHolder class for the dissertation options
     */
    public class OptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private CustomFontButton button;

        public OptionViewHolder(View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.dissertation_option_button);
            // The holder itself handles clicks, so there is exactly one listener per button.
            button.setOnClickListener(this);
        }

        private CustomFontButton getButton() {
            return button;
        }

        @Override
        public void onClick(View view) {
            // The tag holds the position stored at bind time and is unboxed back to an index into
            // the options list.
            Object tag = view.getTag();
            if (tag == null) {
                return;
            }
            int itemPosition = (int) tag;
            // get option from options list by given item position
            Option optionItem = getOptions().get(itemPosition);

            // Only the option's id and action go to the listener; the title is not passed on.
            SimpleActionItem actionItem = new SimpleActionItem(optionItem.getId(), optionItem.getAction());
            // if there is page listener set pass action item data to it
            if (getPageListener() != null) {
                // An empty string is passed as the second argument for every option.
                getPageListener().onActionClick(actionItem, "");
            }
        }
    }

    private List<Option> getOptions() {
        return options;
    }

    private PageListener getPageListener() {
        return pageListener;
    }

}
