/*
 * Each group becomes one row holding its own vertical RecyclerView. Every bind builds a new
 * BundleListAdapter for that inner list and passes it the adapter's context and pin listener.
 * Before building it, the bind copies the group's type and colour onto each of the group's
 * bundles, which changes those model objects for good. The title and timestamp are hidden when
 * their text is missing.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.adapters.BundleListAdapter;
import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.ws.beans.BundleUsage;
import bg.telenor.mytelenor.ws.beans.BundleUsageGroup;
import listeners.PinBundleListener;

/**
 * The bundle usage of the balance and unpaid bills screens, one row per group: the group's title,
 * the time its figures were taken, and its bundles (a bundle can be pinned as the preferred one).
 */
public class BundleGroupAdapter extends RecyclerView.Adapter<BundleGroupAdapter.GroupViewHolder> {

    private final Context context;
    private final List<BundleUsageGroup> groups;
    /**
     * This same listener goes to every inner BundleListAdapter, so a pin made in any group reports
     * here.
     */
    private final PinBundleListener pinBundleListener;

    public BundleGroupAdapter(Context context, List<BundleUsageGroup> groups, PinBundleListener pinBundleListener) {
        this.context = context;
        // The list is kept as given. Items added later show only after the adapter is notified.
        this.groups = groups;
        this.pinBundleListener = pinBundleListener;
    }

    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_bundle_group, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
        BundleUsageGroup group = groups.get(position);
        bindText(holder.titleView, group.getGroupTitle());
        bindText(holder.timestampView, group.getReferenceTimestampLabel());
        List<BundleUsage> bundles = group.getBundleUsageList();
        // The bundles take the group's type and colour, which their rows show.
        if (bundles != null) {
            for (BundleUsage bundle : bundles) {
                // This overwrites any type or colour the bundle already had. The same BundleUsage
                // objects keep the group's values after the bind.
                bundle.setType(group.getType());
                bundle.setColor(group.getColor());
            }
        }
        // A new inner adapter is made on every bind, so a recycled row never shows the bundles of
        // its previous group. A null bundle list is passed through as it is.
        holder.bundlesView.setAdapter(new BundleListAdapter(context, bundles, false, pinBundleListener, null));
    }

    @Override
    public int getItemCount() {
        // A null group list gives an empty screen, not a crash.
        return groups == null ? 0 : groups.size();
    }

    private static void bindText(TextView view, String text) {
        view.setText(text);
        // The text is set first, then a null or empty value hides the view so it takes no space in
        // the row.
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final TextView timestampView;
        final RecyclerView bundlesView;

        GroupViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.bundle_group_title);
            timestampView = itemView.findViewById(R.id.bundle_group_timestamp);
            bundlesView = itemView.findViewById(R.id.bundle_group_list);
            // The layout manager is set once for each holder, not on each bind, because the holder
            // is reused.
            bundlesView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            // Nested scrolling is off, so the inner list moves with the outer list instead of
            // scrolling inside the row.
            bundlesView.setNestedScrollingEnabled(false);
        }
    }
}
