/*
 * Shows home elements as key/value rows in a RecyclerView. The adapter inflates one row layout for
 * each holder, and each holder writes an element's key and value into two text views, reading the
 * elements by position.
 */
package app.ui.keyvalue

import bg.telenor.mytelenor.R
import home.HomeModel.HomeElement
import views.applyText
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evrerex.ui.uilibrary.views.CustomFontTextView

class KeyValueAdapter(private val items: List<HomeElement>) : RecyclerView.Adapter<KeyValueAdapter.KeyValueViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeyValueViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_key_value_pair, parent, false)
        return KeyValueViewHolder(view)
    }

    override fun onBindViewHolder(holder: KeyValueViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int = items.size

    class KeyValueViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each view is looked up on first use and then cached; requireViewById throws if the row
         * layout lacks that id.
         */
        private val keyTextView by lazy { itemView.requireViewById<CustomFontTextView>(R.id.txtKey) }
        private val valueTextView by lazy { itemView.requireViewById<CustomFontTextView>(R.id.txtValue) }

        fun bind(item: HomeElement) {
            // Holders are reused, so both texts are cleared first; otherwise a null key or value
            // would leave the previous row's text showing.
            keyTextView.text = null
            valueTextView.text = null
            item.key?.let { applyText(keyTextView, it) }
            item.value?.let { applyText(valueTextView, it) }
        }
    }
}
