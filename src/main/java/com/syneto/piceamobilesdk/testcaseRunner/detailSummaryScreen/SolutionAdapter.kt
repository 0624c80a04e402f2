/*
 * Turns each Solution into a list row showing its text and icon, using the list_item_solution
 * layout.
 */
package com.syneto.piceamobilesdk.testcaseRunner.detailSummaryScreen

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.testcaseRunner.detailSummaryScreen.data.Solution

@ExcludeGenerated
class SolutionAdapter(context: Context, private val solutions: ArrayList<Solution>) :
    ArrayAdapter<Solution>(context, 0, solutions) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses a recycled row when one is given. Otherwise it inflates without attaching, since
        // the list view adds the row itself.
        val view = convertView ?: LayoutInflater.from(context)
            .inflate(R.layout.list_item_solution, parent, false)

        // The safe call leaves out any view that the layout does not contain instead of crashing.
        view.findViewById<TextView>(R.id.solutionText)?.text =
            solutions[position].solutionText

        view.findViewById<ImageView>(R.id.solutionIcon)
            ?.setImageResource(solutions[position].imageSrc)

        return view
    }
}
