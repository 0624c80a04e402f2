/*
 * Renders list rows from one of two raw lists: ConfigValue documents when a documents list was
 * given, otherwise SavedIdentity signers. Each row shows a name and a yes/no status string on
 * alternating background colours, and identity rows also show or hide a badge. Row views are
 * recycled through a ViewHolder kept in the view's tag.
 */
package app.signing;

import com.jalnevel.lib.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class DocumentAdapter extends ArrayAdapter
{
    private ArrayList documents;
    private ArrayList signers;
    private boolean   showDocuments;

    /**
     * Nothing goes into the superclass's own list; getCount and getView read the two lists kept
     * here instead.
     */
    public DocumentAdapter(Context context, ArrayList documents, ArrayList signers) {
        super(context, R.layout.status_list_item);

        this.documents = documents;
        this.signers = signers;

        // The mode is fixed here: a non-null documents list wins even when signers is also given,
        // and otherwise signers must be non-null for getCount to work.
        this.showDocuments = this.documents != null ? true : false;
    }

    @Override
    public int getCount() {
        if (this.showDocuments) {
            return documents.size();
        }
        return signers.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        ConfigValue document = null;
        SavedIdentity signer = null;

        if (this.showDocuments) {
            document = (ConfigValue) documents.get(position);
        } else {
            signer = (SavedIdentity) signers.get(position);
        }

        // A convert view is reused only if its tag is a ViewHolder, so the cast in the else branch
        // cannot fail; any other view is replaced by a fresh inflation.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.status_list_item, parent, false);

            holder = new ViewHolder();
            holder.rowContainer = convertView.findViewById(ViewIds.rowContainer);
            holder.nameText = convertView.findViewById(R.id.nameText);
            holder.statusText = convertView.findViewById(ViewIds.statusText);
            holder.badgeText = convertView.findViewById(R.id.badgeText);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Even positions take the even row colour and odd positions the odd one, so rows 0 and 2
        // match and row 1 differs.
        if (position % 2 == 0) {
            holder.rowContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rowBackgroundEven));
        } else {
            holder.rowContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rowBackgroundOdd));
        }

        if (this.showDocuments) {
            holder.nameText.setText(document.getText());
            if (document.isEnabled()) {
                holder.statusText.setText(R.string.statusYes);
            } else {
                holder.statusText.setText(R.string.statusNo);
            }
        } else {
            holder.nameText.setText(signer.getName());
            if (signer.isUploaded()) {
                holder.statusText.setText(R.string.statusYes);
            } else {
                holder.statusText.setText(R.string.statusNo);
            }
            // The badge needs an identity that is both uploaded and completed, plus more than one
            // scan result in the shared IdentityProfile; with exactly one scan result it stays
            // hidden.
            if (signer.isUploaded() && signer.isCompleted() && IdentityProfile.getInstance().getScanResults().size() > 1) {
                holder.badgeText.setVisibility(View.VISIBLE);
            } else {
                holder.badgeText.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    private static class ViewHolder {
        RelativeLayout rowContainer;
        TextView nameText;
        TextView statusText;
        TextView badgeText;
    }

}
