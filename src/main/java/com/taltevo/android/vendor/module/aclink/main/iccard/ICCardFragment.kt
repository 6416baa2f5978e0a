/*
 * Shows the first door-access IC card returned by the repository: the holder's name, a masked card
 * number, and a button that opens that card's door authorizations. ICCardViewModel supplies two
 * streams that onActivityCreated observes: the card list and the raw request result. UiProgress is
 * attached in onViewCreated and starts in the loading state. Those two observers then switch it to
 * success, empty, no-network, blocked or error. onResume and the blocked-network retry both call
 * refresh, so the list is fetched again each time the screen returns to the foreground.
 */
package com.taltevo.android.vendor.module.aclink.main.iccard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.viewModels

import com.bumptech.glide.load.HttpException
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.iccard.viewmodel.ICCardViewModel
import com.google.android.material.button.MaterialButton

import timber.log.Timber

/**
 * @Description: A simple [Fragment] subclass
 */
class ICCardFragment : BaseFragment(), UiProgress.Callback {

    /**
     * Set in onViewCreated, which runs before onActivityCreated registers the observers that call
     * it.
     */
    private lateinit var uiProgress: UiProgress
    private val viewModel by viewModels<ICCardViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.aclink_fragment_ic_card, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(R.string.aclink_title_iccard)
        setupUiProgress()
    }

    /**
     * Attaches UiProgress to top_layout and content_container and starts it in loading, which
     * stays until one of the observers below switches the state.
     */
    private fun setupUiProgress() {
        uiProgress = UiProgress(context, this).attach(
            requireView().findViewById<FrameLayout>(R.id.top_layout),
            requireView().findViewById<LinearLayout>(R.id.content_container)
        ).also {
            it.loading()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Only the first card is displayed. A null or empty list shows the empty hint instead, and
        // the view model also emits an empty list after a failed request.
        viewModel.getCards().observe(viewLifecycleOwner) {
            if (!it.isNullOrEmpty()) {
                Timber.i(it.toString())
                val card = it[0]
                requireView().findViewById<TextView>(R.id.tv_user_name).text = card.userName
                // Only the last four characters reach the placeholder string, e.g. card number
                // 123456789 becomes "6789"; a number shorter than four characters is shown whole.
                card.cardNo.toString().also { cardNo ->
                    requireView().findViewById<TextView>(R.id.tv_card_no).text =
                        getString(
                            R.string.aclink_password_hidden_placeholder, cardNo.takeLast(4)
                        )
                }

                requireView().findViewById<MaterialButton>(R.id.btn_show_door_auths)
                    .setOnClickListener(object : MildClickListener() {
                        override fun onMildClick(v: View?) {
                            // Hands this card's id and sync status to the authorization screen
                            // opened by the button.
                            ICCardAuthActivity.actionActivity(requireContext(), card.id, card.syncStatus)
                        }
                    })

                uiProgress.loadingSuccess()
            } else {
                uiProgress.loadingSuccessButEmpty(getString(R.string.aclink_ic_card_empty_hint))
            }
        }

        viewModel.result.observe(viewLifecycleOwner) {
            if (it.isFailure) {
                val throwable = it.exceptionOrNull()
                Timber.i("%s, %s", throwable?.message, throwable?.cause?.message)

                if (throwable != null && throwable is HttpException) {
                    // Status -1 shows the no-network state and -3 the blocked-network state; any
                    // other HttpException code shows the generic load error.
                    when (throwable.statusCode) {
                        -1 -> {
                            uiProgress.networkNo()
                        }

                        -3 -> {
                            uiProgress.networkblocked()
                        }

                        else -> {
                            uiProgress.error(getString(R.string.load_data_error_2))
                        }
                    }
                }
            }
        }
    }

    override fun todoAfterEmpty() {

    }

    override fun todoAfterError() {

    }

    /**
     * Retrying from the blocked-network state reruns the same fetch that onResume starts.
     */
    override fun todoAfterNetworkBlocked() {
        viewModel.refresh(true)
    }

    override fun onResume() {
        super.onResume()
        // Refetches on every resume, so coming back from the authorization screen shows freshly
        // loaded card data.
        viewModel.refresh(true)
    }

    companion object {

        @JvmStatic
        fun newInstance() = ICCardFragment()
    }
}
