/*
 * Shows a list of titled links. At bind time each row builds its full address from the link's base
 * URL and query parameters. A tap opens that address through AppUtils.openUrl, using the adapter's
 * context and DialogNavigator.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import bg.telenor.mytelenor.R;

import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import app.core2.DialogNavigator;
import app.core2.AppUtils;

import details.InfoDetail;
import details.QueryParam;

import java.util.Iterator;
import java.util.List;

public class LinkAdapter extends RecyclerView.Adapter<LinkAdapter.LinkViewHolder> {
    private Context context;
    private DialogNavigator dialogManager;
    private List<InfoDetail> links;

    public class LinkViewHolder extends RecyclerView.ViewHolder {
        private CustomFontTextView linkTextView;

        public LinkViewHolder(View root) {
            super(root);
            this.linkTextView = root.findViewById(R.id.linkTextView);
        }
    }

    public LinkAdapter(List<InfoDetail> links, DialogNavigator dialogManager, Context context) {
        this.links = links;
        this.context = context;
        this.dialogManager = dialogManager;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public LinkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_link, parent, false);
        return new LinkViewHolder(view);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(LinkViewHolder holder, int position) {
        // Binds nothing for a position past the end of the list.
        if (position >= this.links.size()) {
            return;
        }
        InfoDetail item = this.links.get(position);
        // A null item is skipped and keeps the recycled row's old title and click target; a
        // non-null item must have a non-null getLink().
        if (item != null) {
            final StringBuilder urlBuilder = new StringBuilder(item.getLink().getUrl());
            // Append the link's parameters as a query string
            if (item.getLink().getParams() != null) {
                // Each parameter is written as key=value followed by an ampersand: a base with
                // parameters a=1 and b=2 becomes base?a=1&b=2&, and a non-null empty list gives
                // base?.
                urlBuilder.append("?");
                Iterator<QueryParam> it = item.getLink().getParams().iterator();
                while (it.hasNext()) {
                    QueryParam param = it.next();
                    urlBuilder.append(String.format("%s=%s&", new Object[]{param.getKey(), param.getValue()}));
                }
            }
            // Final, so the click listener captures the address built in this bind.
            final String url = urlBuilder.toString();
            holder.linkTextView.setText(item.getTitle());
            holder.linkTextView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    // Uses the context given to the constructor, not the context of the clicked
                    // view.
                    AppUtils.openUrl(LinkAdapter.this.context, url, LinkAdapter.this.dialogManager);
                }
            });
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.links.size();
    }
}
