/*
 * Shows Language items as data-bound text rows and turns a tap on a row into a language change. A
 * tap rebuilds the whole list so that only the tapped entry is marked selected, submits that list
 * for diffing, and then passes the entry's code to LanguageViewModel.callLanguageChange. The view
 * holder only binds a Language to the layout, and DiffCallback decides how old and new rows are
 * matched.
 */
package app.ui.language

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TextBinding
import app.language.Language
import language.LanguageViewModel

class LanguageListAdapter(private val viewModel: LanguageViewModel) :
    ListAdapter<Language, LanguageListAdapter.LanguageViewHolder>(LanguageListAdapter.DiffCallback()) {

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val language = getItem(position)
        holder.bind(language)
        // The position is captured when the row is bound, and selectLanguage uses that value
        // later.
        holder.itemView.setOnClickListener {
            selectLanguage(this, position, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        return LanguageViewHolder.create(parent)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    private fun selectLanguage(
        adapter: LanguageListAdapter,
        position: Int,
        view: View
    ) {
        // Builds new Language objects instead of editing the ones already shown, copying code and
        // name and setting isSelected to true only at the tapped index.
        val newList = adapter.currentList.mapIndexed { index, language ->
            Language().apply {
                isSelected = index == position
                code = language.code
                name = language.name
            }
        }
        adapter.submitList(newList)
        viewModel.callLanguageChange(adapter.getItem(position).code)
    }

    class LanguageViewHolder(private val binding: TextBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(availableLanguage: Language) {
            binding.textItem = availableLanguage
            binding.executePendingBindings()
        }

        companion object Factory {
            fun create(parent: ViewGroup): LanguageViewHolder {
                val binding = TextBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return LanguageViewHolder(binding)
            }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<Language>() {

        override fun areItemsTheSame(oldItem: Language, newItem: Language): Boolean {
            // Selection state is part of identity, so a row whose selection flips is matched as a
            // different item, not as a changed one.
            return oldItem.code == newItem.code && oldItem.isSelected == newItem.isSelected
        }

        override fun areContentsTheSame(oldItem: Language, newItem: Language): Boolean {
            return oldItem == newItem
        }
    }
}
