/*
 * Renders each SigningSession of a held list into a list_item_policy row for a ListView-style
 * adapter. getCount and getView read the held list, not the ArrayAdapter's own storage, which the
 * constructor leaves empty. Row views are reused through a ViewHolder kept in the view's tag. Each
 * bind sets an alternating background, type icon and label, signer name, signature id, one date
 * line picked by certificate status, coverage text, the verified badge and a fixed note.
 */
package app.signing;

import com.jalnevel.lib.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Date;

public class PolicyListAdapter extends ArrayAdapter {
    /**
     * Only the reference is kept, so changes to the caller's list appear at the next getCount or
     * getView call.
     */
    private ArrayList items;

    public PolicyListAdapter(Context context, ArrayList items) {
        super(context, R.layout.list_item_policy);
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if its tag is this ViewHolder; any other view is replaced
        // by a fresh inflation.
        if(convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = LayoutInflater.from(this.getContext()).inflate(R.layout.list_item_policy, parent, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.container = convertView.findViewById(ViewIds.rowContainer);
            viewHolder.icon = convertView.findViewById(R.id.rowIcon);
            viewHolder.title = convertView.findViewById(R.id.rowTitle);
            viewHolder.subtitle = convertView.findViewById(R.id.rowSubtitle);
            viewHolder.status = convertView.findViewById(R.id.rowStatus);
            viewHolder.deadline = convertView.findViewById(R.id.rowDeadline);
            viewHolder.coverage = convertView.findViewById(R.id.rowCoverage);
            viewHolder.badge = convertView.findViewById(R.id.rowBadge);
            viewHolder.note = convertView.findViewById(ViewIds.statusText);
            convertView.setTag(viewHolder);
        }

        ViewHolder viewHolder = (ViewHolder)convertView.getTag();
        // Position parity picks the color. Rows 0 and 2 get rowBackgroundEven, rows 1 and 3 get
        // rowBackgroundOdd, so the stripe pattern holds after recycling.
        if(position % 2 == 0) {
            viewHolder.container.setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.rowBackgroundEven));
        }
        else {
            viewHolder.container.setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.rowBackgroundOdd));
        }

        SigningSession session = (SigningSession)this.items.get(position);
        viewHolder.icon.setImageResource(session.getSignatureType().getIconResId());
        viewHolder.title.setText(session.getSignatureType().getLabel());
        viewHolder.subtitle.setText(session.getSignerInfo().getName());
        viewHolder.status.setText(session.getSignatureId());
        // Shows the valid-until date unless the status is PENDING or the session is ACTIVE and
        // consented. Example: ACTIVE with consent shows valid-from; ACTIVE without consent shows
        // valid-until; PENDING shows valid-from.
        if(session.getCertificateStatus() != SigningSession.CertificateStatus.PENDING
                && (session.getCertificateStatus() != SigningSession.CertificateStatus.ACTIVE || !session.getConsented())) {
            TextView deadlineView = viewHolder.deadline;
            // getValidUntil is passed to new Date, so it is read as epoch milliseconds.
            Object[] args = new Object[]{this.getContext().getString(R.string.validUntilLabel), DateUtils.formatDateTime(new Date(session.getValidUntil()))};
            deadlineView.setText(String.format("%s %s", args));
        }
        else {
            TextView deadlineView = viewHolder.deadline;
            Object[] args = new Object[]{this.getContext().getString(R.string.validFromLabel), DateUtils.formatDateTime(new Date(session.getValidFrom()))};
            deadlineView.setText(String.format("%s %s", args));
        }

        // The unlimited limit gets a fixed word. Any other limit formats its numeric code with the
        // coverage unit through QuantityFormatter.
        if(session.getCoverageLimit() == SigningSession.CoverageLimit.COVERAGE_UNLIMITED) {
            viewHolder.coverage.setText(String.format("%s - %s", this.getContext().getString(R.string.coverageLabel), this.getContext().getString(R.string.coverageUnlimited)));
        }
        else {
            viewHolder.coverage.setText(String.format("%s - %s", this.getContext().getString(R.string.coverageLabel), QuantityFormatter.formatQuantity(session.getCoverageLimit().getCode(), this.getContext().getString(R.string.coverageUnit))));
        }

        // Visibility is set in both branches so a recycled row never keeps a badge from its
        // previous session.
        if(session.getVerified()) {
            viewHolder.badge.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.badge.setVisibility(View.GONE);
        }

        viewHolder.note.setText(R.string.policyNote);
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row, not on every bind.
     */
    private static class ViewHolder {
        TextView badge;
        RelativeLayout container;
        TextView coverage;
        TextView deadline;
        ImageView icon;
        TextView note;
        TextView status;
        TextView subtitle;
        TextView title;
    }

}
