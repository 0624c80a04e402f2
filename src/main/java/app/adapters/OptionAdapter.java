/*
 * Shows selectable options, each sized to half the list's width, with a selected or default
 * background chosen from the option's own flag. A click first tells the OptionListener the
 * position. It then clears every option's flag, sets the clicked one's flag and redraws the whole
 * list, so after any click exactly one option is selected. The selection lives in the option
 * objects, so it lasts as long as the caller keeps the same list.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.ws.beans.DigitalServiceOption;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import app.core2.AppUtils;
import app.options.OptionListener;

public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionViewHolder> {
    private OptionListener listener;
    private List<DigitalServiceOption> options;

    public class OptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        FrameLayout background;
        TextView label;
        SimpleDraweeView image;

        OptionViewHolder(View itemView) {
            super(itemView);
            this.label = itemView.findViewById(R.id.tv_option_label);
            this.image = itemView.findViewById(R.id.sdv_option_image);
            this.background = itemView.findViewById(R.id.fl_item_background);
            itemView.setOnClickListener(this);
        }

        /**
         * The adapter position is NO_POSITION while the item is being removed or a data change is
         * waiting for layout, so such clicks are ignored.
         */
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Called before the flags change, so the listener still sees the old selection in the
            // list.
            OptionAdapter.this.listener.onOptionSelected(position);
            // Only the clicked option stays selected
            for (DigitalServiceOption option : OptionAdapter.this.options) {
                option.setSelected(false);
            }
            ((DigitalServiceOption) OptionAdapter.this.options.get(position)).setSelected(true);
            // Redraws every row because the option that was selected before can be anywhere in the
            // list.
            OptionAdapter.this.notifyDataSetChanged();
        }
    }

    public OptionAdapter(List<DigitalServiceOption> options, OptionListener listener) {
        this.options = options;
        this.listener = listener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        // Returns the default type, so all rows share one layout.
        return super.getItemViewType(position);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_option, parent, false);
        // Each item takes half of the parent's width, less its horizontal margins
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Example: a parent 1080 pixels wide with 16-pixel margins on each side gives 540 - 16 -
        // 16 = 508. The layout params exist because the parent was passed to inflate.
        params.width = (parent.getWidth() / 2) - params.leftMargin;
        params.width -= params.rightMargin;
        view.setLayoutParams(params);
        return new OptionViewHolder(view);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(OptionViewHolder holder, int position) {
        DigitalServiceOption option = this.options.get(position);
        holder.label.setText(option.getName());
        AppUtils.loadImage(holder.itemView.getContext(), option.getImageUrl(), holder.image);
        // A null selected flag counts as not selected.
        if (option.getSelected() != null && option.getSelected().booleanValue()) {
            holder.background.setBackgroundResource(R.drawable.selected_list_item_background);
        } else {
            holder.background.setBackgroundResource(R.drawable.default_list_item_background);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.options.size();
    }
}
