/*
 * Checks the customer's eligibility for temporary activation and then loads and shows that
 * feature's page. onCreateView binds the views and starts onPrepareData, whose eligibility call
 * goes on to loadTemporaryActivationPage whatever its outcome. The page response fills the title,
 * info card, radio options, details list and action button. radioItems is shared state:
 * bindPaymentMethod fills it, onRadioItemSelected changes which item is checked, and
 * updateActionButton reads it to set up the button. The button either calls
 * activateTemporaryActivation, which clears cached entries on success and shows a message that
 * leads home, or navigates to the item's action.
 */
package app.eligibility

import errors.ApiError
import errors.ServerError
import tasks.ApiCallback
import tasks.Task
import messages.MessageType
import app.analytics.AnalyticsTracker
import app.core2.AppUtils
import app.core2.CacheClearer
import app.core2.ErrorHandler
import app.core2.PageNavigator
import app.model2.NavigationTarget
import app.daldavex.activation.Button
import app.daldavex.activation.TemporaryActivationPageDetail
import app.daldavex.activation.TemporaryActivationPageInfo
import app.daldavex.activation.TemporaryActivationPageRadioGroup
import app.daldavex.activation.TemporaryActivationPageRadioItem
import app.daldavex.activation.TemporaryActivationPageResponse
import app.ui.common.ButtonStyler
import app.web.FragmentCallback
import app.ws.TelenorApi
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import auth.AuthStatusResponse
import barcode.bounds.ResponseMessageResolver
import bg.telenor.mytelenor.R
import bg.telenor.mytelenor.activities.BaseActivity
import bg.telenor.mytelenor.activities.MainActivity
import bg.telenor.mytelenor.application.BaseApplication
import bg.telenor.mytelenor.fragments.BaseFragment
import bg.telenor.mytelenor.views.NoDataView
import bg.telenor.mytelenor.ws.beans.EligibilityResponse
import bg.telenor.mytelenor.ws.beans.FeatureEligibility
import bg.telenor.mytelenor.ws.beans.SimpleActionItem
import com.facebook.drawee.view.SimpleDraweeView
import com.evrerex.ui.uilibrary.views.CustomFontButton
import com.evrerex.ui.uilibrary.views.CustomFontTextView
import adapters.DetailsAdapter
import adapters.SelectionAdapter
import app.ui.LoadingOverlay.setText
import javax.inject.Inject
import tasks.BackgroundTask

class CustomerEligibilityFragment : BaseFragment(){
    private lateinit var paymentMethodTextView: CustomFontTextView
    private lateinit var optionsRecyclerView: RecyclerView
    private lateinit var dataView: RelativeLayout
    private lateinit var noDataView: NoDataView
    private lateinit var actionButton: CustomFontButton
    private var radioButtonAdapter: SelectionAdapter? = null
    /**
     * Kept so onDestroy can cancel the request if it is still running.
     */
    private var customerEligibilityAsyncTask: BackgroundTask<*>? = null
    /**
     * Built once by buildEligibilityParameters and reused by clearCachedEntries, so the request
     * and the cache key use the same list.
     */
    private var eligibilityParameters: ArrayList<String>? = null
    /**
     * Non-null only when the eligibility response marks temporaryActivation as not eligible; the
     * page callbacks show it in place of the generic error handling.
     */
    private var noEligibilityReason: String? = null

    @Inject
    lateinit var backendFacade: TelenorApi

    @Inject
    lateinit var errorManager: ErrorHandler

    @Inject
    lateinit var cacheManager: CacheClearer

    /**
     * Time of the last accepted action-button click, used to ignore repeat taps.
     */
    private var mLastClickTime: Long = 0

    private lateinit var infoCard: ConstraintLayout
    private lateinit var infoTextView: CustomFontTextView
    private lateinit var infoImageView: SimpleDraweeView
    private lateinit var detailsRecView: RecyclerView
    private var temporaryActivationPageAsyncTask: BackgroundTask<*>? = null
    private var temporaryActivateAsyncTask: BackgroundTask<*>? = null
    /**
     * Stays empty until the page response supplies a name, so getTitle falls back to the string
     * resource.
     */
    private var screenName : String = ""

    init {
        // Fills the @Inject fields at construction, before onCreateView or any request can use
        // them.
        BaseApplication.getInstance().baseComponent.inject(this)
    }

    override fun getTitle(): String {
        return if (TextUtils.isEmpty(screenName)) getString(R.string.screen_title_temporary_activation) else screenName
    }

    override fun isRootScreen(): Boolean {
        return true
    }

    override fun onPrepareData() {
        object : Task() {
            override fun execute() {
                // All three outcomes call loadTemporaryActivationPage, so an eligibility failure
                // never stops the page from loading; on errors noEligibilityReason simply stays
                // null.
                customerEligibilityAsyncTask = backendFacade.getCustomerEligibility(buildEligibilityParameters(), object : ApiCallback<EligibilityResponse>(this, context, navigationHandler, errorManager) {

                    override fun onSuccess(result: EligibilityResponse) {
                        super.onSuccess(result)
                        if (result.result?.eligibleStatus?.isNotEmpty() == true) {
                            findNoEligibilityReason(result.result.eligibleStatus)
                        }
                        loadTemporaryActivationPage()
                    }

                    // super is not called, so an eligibility error shows no dialog of its own.
                    override fun onApiError(error: ApiError) {
                        loadTemporaryActivationPage()
                    }

                    override fun onServerError(error: ServerError) {
                        loadTemporaryActivationPage()
                    }
                })
            }
        }.execute()
    }

    private fun loadTemporaryActivationPage() {
        object : Task() {
            override fun execute() {
                temporaryActivationPageAsyncTask = backendFacade.getTemporaryActivationPage(object : ApiCallback<TemporaryActivationPageResponse>(this, context, navigationHandler, errorManager, false) {
                    override fun onSuccess(result: TemporaryActivationPageResponse) {
                        super.onSuccess(result)
                        val radioGroup = result.result?.radioGroup
                        val items = radioGroup?.radioItems
                        // A page with no radio items shows the no-data view, with the
                        // ineligibility reason if one was found, or null otherwise.
                        if (result.result == null || radioGroup == null || items == null || items.isEmpty()) {
                            showNoData(noEligibilityReason)
                            return
                        }

                        result.result.screenName?.let { screenName = it }
                        result.result.info?.let { bindInfoCard(it) }
                        // bindPaymentMethod has to run before updateActionButton, because it fills
                        // radioItems, which the button setup reads.
                        result.result.radioGroup?.let { bindPaymentMethod(it) }
                        updateActionButton()
                        result.result.details?.let {
                            // An empty details list is skipped, so the details view keeps its
                            // layout visibility.
                            if (it.isNotEmpty()) bindDetailsList(it)
                        }
                    }

                    // A known ineligibility reason is shown instead of the generic error handling
                    override fun onApiError(error: ApiError) {
                        if (noEligibilityReason == null) {
                            super.onApiError(error)
                        } else {
                            showNoData(noEligibilityReason)
                        }
                    }

                    override fun onServerError(error: ServerError) {
                        if (noEligibilityReason == null) {
                            super.onServerError(error)
                        } else {
                            showNoData(noEligibilityReason)
                        }
                    }
                })

            }
        }.execute()
    }

    /**
     * Every matching ineligible item overwrites the reason, so if two temporaryActivation entries
     * are ineligible, the later one's reason is kept; eligible entries never clear it.
     */
    private fun findNoEligibilityReason(eligibilityItems: List<FeatureEligibility>){
        eligibilityItems.forEach {
            if(it.name == "temporaryActivation" && !it.isEligible()){
                noEligibilityReason = it.reason
            }
        }
    }

    private fun bindPaymentMethod(paymentOptionResult: TemporaryActivationPageRadioGroup) {
        dataView.visibility = VISIBLE
        if (!paymentOptionResult.title.isNullOrEmpty()) {
            paymentMethodTextView.text = paymentOptionResult.title
        }
        // A null item list becomes empty, so selection and button updates do nothing.
        radioItems = paymentOptionResult.radioItems ?: emptyList()
        radioButtonAdapter = SelectionAdapter { item -> onRadioItemSelected(item) }
        radioButtonAdapter?.setItems(radioItems)
        // Item animations are turned off because the whole list is set again on every selection.
        optionsRecyclerView.itemAnimator = null
        optionsRecyclerView.adapter = radioButtonAdapter
    }

    private fun showNoData(noData: String?) {
        noDataView.setNoDataMessage(noData)
        noDataView.visibility = VISIBLE
        dataView.visibility = GONE
    }

    private var radioItems: List<TemporaryActivationPageRadioItem> = ArrayList()
    private fun onRadioItemSelected(item: TemporaryActivationPageRadioItem) {
        radioItems.forEach {
            // Single choice: only items whose id equals the tapped id stay checked. With ids 1, 2,
            // 3 and a tap on 2, only 2 is checked, but two items sharing an id would both be
            // checked.
            it.isChecked = item.id == it.id
        }
        updateActionButton()
        // The same list, now changed, is passed to the adapter again so the radio states redraw.
        radioButtonAdapter?.setItems(radioItems)
    }

    private fun updateActionButton() {
        //bind temporary ACTIVATION button data
        for (radioItem in radioItems) {
            if (radioItem.button != null && radioItem.isChecked) {
                val button: Button? = radioItem.button
                if (button?.label != null) actionButton.text = button.label
                actionButton.isEnabled = button?.isActive == true
                if (button?.style != null) {
                    ButtonStyler.applyStyle(button.style, actionButton)
                    actionButton.visibility = VISIBLE
                }
                actionButton.setOnClickListener {
                    // Taps within 1000 ms of the last accepted tap are ignored. With an accepted
                    // tap at 5000 ms, a tap at 5600 is dropped and one at 6100 goes through and
                    // resets the timer.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return@setOnClickListener
                    }
                    mLastClickTime = SystemClock.elapsedRealtime()
                    // A missing analytics name is logged as an empty string.
                    AnalyticsTracker.logClickEventWithParam("temporary_activation_btn", "action", radioItem.analyticsName ?: "")
                    handleTravelAction(button)
                }
            }
        }

    }
    private fun buildEligibilityParameters(): List<String> {
        // Built only on the first call and then reused: always ["temporaryActivation",
        // "createBillPayment"] in that order.
        if (eligibilityParameters == null) {
            eligibilityParameters = ArrayList()
            eligibilityParameters!!.add("temporaryActivation")
            eligibilityParameters?.add("createBillPayment")
        }
        return eligibilityParameters ?: emptyList()
    }
    private fun bindViews(root: View) {
        paymentMethodTextView = root.findViewById(R.id.paymentMethodTextView)
        optionsRecyclerView = root.findViewById(R.id.optionsRecyclerView)
        actionButton = root.findViewById(R.id.actionButton)
        noDataView = root.findViewById(R.id.noDataView)
        dataView = root.findViewById(R.id.dataRoot)
        infoCard = root.findViewById(R.id.infoCard)
        infoTextView = root.findViewById(R.id.infoTextView)
        infoImageView = root.findViewById(R.id.infoImageView)
        detailsRecView = root.findViewById(R.id.serviceDescriptionRecView)
    }

    private fun handleTravelAction(button: Button?) {
        // Only this action type calls the activation request; any other type, including a null
        // button or action item, goes to PageNavigator.
        if ("temporaryActivationActivate" == button?.actionItem?.type) {
            activateTemporaryActivation()
        } else {
            // If the activity is not a MainActivity, null is passed as the activity.
            PageNavigator.navigate((activity as? MainActivity), SimpleActionItem(button?.actionItem?.type, button?.actionItem?.action))
        }
    }


    private fun bindDetailsList(body: List<TemporaryActivationPageDetail>) {
        val detailsAdapter = DetailsAdapter(body)
        detailsRecView?.adapter = detailsAdapter
        detailsRecView?.visibility = VISIBLE
    }

    private fun bindInfoCard(info: TemporaryActivationPageInfo) {
        // Without text the card keeps its layout visibility. The icon still loads into
        // infoImageView, even if the card stays hidden.
        if (info.text != null) {
            setText(infoTextView, info.text)
            infoCard.visibility = VISIBLE
            infoTextView.visibility = VISIBLE
        }
        if (info.icon != null) {
            AppUtils.loadImage(context, info.icon, infoImageView)
        }
    }

    private fun clearCachedEntries() {
        val eligibilityParameters = StringBuilder()
        buildEligibilityParameters().forEach {
            eligibilityParameters.append(it)
        }
        // Parameters are joined with no separator, so the key becomes
        // "customerEligibility-param-temporaryActivationcreateBillPayment".
        var operation = String.format("%s-param-%s", "customerEligibility", eligibilityParameters.toString())
        cacheManager.deleteByOperation(operation)
        // Gives the key "temporaryActivationPage-param-temporaryActivationPage".
        operation = String.format("%s-param-%s", "temporaryActivationPage", "temporaryActivationPage")
        cacheManager.deleteByOperation(operation)
        cacheManager.deleteByOperation("offers")
        cacheManager.deleteByOperation("getUserProfile")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.temp_activation_eligibility_layout, container, false)
        // When content should not load, the root is returned without binding the views or starting
        // requests, so the lateinit views stay unset.
        if (!shouldLoadContent()) return root
        bindViews(root)
        onPrepareData()
        return root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the hosting activity is not a BaseActivity. The
        // dialog manager it returns is used by every ApiCallback and by the success message.
        navigationHandler = (context as BaseActivity).dialogManager
        try {
            // A failed cast is thrown again with a message that names the activity.
            navigationListener = activity as FragmentCallback?
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement CustomFragmentManager")
        }

    }

    override fun onDestroy() {
        // All three pending requests are cancelled so that no callback touches the fragment after
        // it is destroyed.
        customerEligibilityAsyncTask?.cancel(true)
        temporaryActivationPageAsyncTask?.cancel(true)
        temporaryActivateAsyncTask?.cancel(true)
        super.onDestroy()
    }

    private fun activateTemporaryActivation() {
        object : Task() {
            override fun execute() {
                temporaryActivateAsyncTask = backendFacade.activateTemporaryActivation(object : ApiCallback<AuthStatusResponse>(this, context, navigationHandler, errorManager, false) {
                    override fun onSuccess(result: AuthStatusResponse?) {
                        super.onSuccess(result)
                        // The cache entries are cleared before the message is shown, so screens
                        // opened next do not reuse the pre-activation eligibility, page, offers or
                        // profile data.
                        clearCachedEntries()
                        // The string resource is used when no message comes out of the result.
                        val message = ResponseMessageResolver.resolve(result) { getString(R.string.success_offer_title) }
                        navigationHandler.showMessageBackLeadingHome(context, message, getString(R.string.label_temporary_activation), getString(R.string.success_response), MessageType.SUCCESS, NavigationTarget.HOME, true)
                    }
                })
            }
        }.execute()
    }

    override fun getScreenName(): String {
        return getString(R.string.screen_name_temporary_activation)
    }
}
