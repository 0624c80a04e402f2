/*
 * Runs a bottom sheet that lists every app able to receive plain text and offers close, share and
 * copy buttons. The constructor binds the given view and gets its sheet behavior. show stores the
 * URL and title; if the sheet is not expanded, populate rebuilds the content before the sheet
 * expands, and if it is already expanded, the sheet collapses instead. With a null view nothing is
 * bound, and show does nothing.
 */
package share

import android.app.Activity
import android.content.Intent
import android.view.View
import app.R
import app.databinding.ScreenBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior

class ShareBottomSheet(
    view: View?,
    private val activity: Activity?,
    private val clickListener: ShareClickListener?
) {

    /**
     * This is set only when the view is non-null, so reading it otherwise throws.
     */
    lateinit var binding: ScreenBinding
    /**
     * This stays null without a view, which turns show and collapseSheet into no-ops.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private lateinit var appsAdapter: AppsAdapter
    private var url: String? = null
    private var title: String? = null

    init {
        setupView(view)
    }

    private fun setupView(view: View?) {
        if (view != null) {
            binding = ScreenBinding.bind(view)
            bottomSheetBehavior = BottomSheetBehavior.from(binding.rootLayout)
            addBottomSheetCallback()
        }
    }

    private fun collapseSheet() {
        if (bottomSheetBehavior != null) {
            val state = bottomSheetBehavior!!.state
            if (state == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }

    /**
     * loadApps reads url for EXTRA_TEXT, so this must run after show has set url.
     */
    private fun populate() {
        loadApps()
        updateTitle()
        updateUrl()
        setupButtons()
    }

    private fun loadApps() {
        if (activity == null) return

        // the list of all apps that can handle the send intent
        val appList: MutableList<ShareAppItem> = ArrayList()
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, url)
        sendIntent.type = "text/plain"
        // Each matching activity becomes its own row, so a package with two matching activities
        // gives two rows.
        val infoList = activity.packageManager.queryIntentActivities(sendIntent, 0)
        for (info in infoList) {
            appList.add(
                    ShareAppItem(
                            info.loadLabel(
                                    activity.packageManager
                            ).toString(),
                            info.loadIcon(activity.packageManager),
                            info.activityInfo.packageName
                    )
            )
        }

        // A new adapter is made on each populate, and every row shares the single sendIntent built
        // above.
        appsAdapter = AppsAdapter() { launchApp(sendIntent, this, it) }
        binding.recyclerView.adapter = appsAdapter
        appsAdapter.submitList(appList)
    }

    private fun launchApp(sendIntent: Intent, sheet: ShareBottomSheet, appItem: ShareAppItem): Unit {
        // Setting the package sends the shared intent only to the tapped app, and it stays set on
        // that intent for later taps.
        sendIntent.setPackage(appItem.packageName)
        // Activity is non-null here because loadApps returns early without one.
        sheet.activity!!.startActivity(sendIntent)
    }

    private fun setupButtons() {
        binding.imageView.setOnClickListener(this::onCloseClick)
        binding.primaryButton.text = activity?.getString(R.string.share)
        binding.primaryButton.setOnClickListener(this::onShareClick)
        binding.secondaryButton.text = activity?.getString(R.string.copy)
        binding.secondaryButton.setOnClickListener(this::onCopyClick)
    }

    private fun onCloseClick(view: View) {
        collapseSheet()
    }

    private fun onShareClick(view: View) {
        if (!url.isNullOrEmpty()) {
            clickListener?.onShare(url!!)
        }
        // Share collapses the sheet, but copy leaves it open.
        collapseSheet()
    }

    private fun onCopyClick(view: View) {
        if (!url.isNullOrEmpty()) {
            clickListener?.onCopy(url!!)
        }
    }

    private fun updateUrl() {
        if (url.isNullOrEmpty()) {
            // titleView shows the URL, not the title.
            binding.titleView.visibility = View.GONE
        } else {
            binding.titleView.text = url
            binding.titleView.visibility = View.VISIBLE
        }
    }

    private fun updateTitle() {
        // The subtitle is hidden when it would repeat the URL; for example, url "x" and title "x"
        // show only "x".
        if (title.isNullOrEmpty() || url == title) {
            binding.subtitleView.visibility = View.GONE
        } else {
            binding.subtitleView.text = title
            binding.subtitleView.visibility = View.VISIBLE
        }
    }

    private fun addBottomSheetCallback() {
        bottomSheetBehavior?.addBottomSheetCallback(ShareSheetCallback())
    }

    fun show(url: String, title: String?) {
        this.url = url
        this.title = title
        if (bottomSheetBehavior != null) {
            val state = bottomSheetBehavior!!.state
            // A second call while expanded collapses the sheet and skips populate, although url
            // and title were already overwritten.
            if (state != BottomSheetBehavior.STATE_EXPANDED) {
                populate()
                bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
            } else {
                bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }

    /**
     * Both callbacks are empty, so state changes and sliding trigger nothing.
     */
    class ShareSheetCallback : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(
                view: View,
                newState: Int
        ) {
        }

        override fun onSlide(
                view: View,
                slideOffset: Float
        ) {
        }
    }

}
