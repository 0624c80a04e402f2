/*
 * Abstract RecyclerView holder for one TasBaseItem subtype; each subclass fills its views in bind
 * from the item and its adapter position.
 */
package bg.telenor.mytelenor.adapters.daldaVex.viewHolders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import bg.telenor.mytelenor.ws.beans.daldaVex.TasBaseItem;

public abstract class BaseDaldaVexViewHolder<E extends TasBaseItem> extends RecyclerView.ViewHolder {

    BaseDaldaVexViewHolder(View item) {
        super(item);
    }

    public abstract void bind(int position, E data);
}
