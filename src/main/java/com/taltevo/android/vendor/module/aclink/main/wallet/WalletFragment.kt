/*
 * Shows the user's card number and a button that adds the wallet pass, driven entirely by
 * WalletViewModel's LiveData. The button stays disabled until the view model reports that the pass
 * can be added. Pressing it asks for the signed pass; when a non-empty pass arrives, it goes back
 * to the view model with this fragment so the wallet app can open. The wallet's result arrives in
 * onActivityResult, where a success is confirmed to the server. A confirmed add updates the number
 * and disables the button, and refresh starts the flow once the view exists.
 */
package com.taltevo.android.vendor.module.aclink.main.wallet

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.vendor.module.aclink.R

/**
 * 华为钱包: the door card of the user as a Huawei Wallet pass. Shows the card number; when the
 * wallet can take the pass, a button adds it (the wallet app opens with the signed pass) and a
 * successful add is confirmed to the server.
 */
class WalletFragment : BaseFragment() {

    private val viewModel by viewModels<WalletViewModel>()
    private lateinit var cardNo: TextView
    private lateinit var addButton: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        cardNo = TextView(context)
        addButton = Button(context).apply {
            setText(R.string.aclink_wallet_add)
            // Starts disabled, so a press can't come before the view model has said the pass can
            // be added.
            isEnabled = false
            setOnClickListener { viewModel.addPass(true) }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(cardNo)
            addView(addButton)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.getCardNo().observe(viewLifecycleOwner) { cardNo.text = it ?: "" }
        // A null value counts as false and keeps the button disabled.
        viewModel.getCanAddPass().observe(viewLifecycleOwner) { addButton.isEnabled = it == true }
        // The signed pass opens the wallet app; its answer comes back under request code 888.
        viewModel.getJwe().observe(viewLifecycleOwner) { jwe ->
            if (!jwe.isNullOrEmpty()) viewModel.addPass(this, jwe)
        }
        viewModel.getAddCardSuccessNo().observe(viewLifecycleOwner) {
            if (!it.isNullOrEmpty()) cardNo.text = it
            // The button is disabled on every emission, while the number is replaced only by a
            // non-empty one.
            addButton.isEnabled = false
        }
        viewModel.refresh(true)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result under request code 888 is confirmed. A cancelled return leaves the
        // button as it was.
        if (requestCode == 888 && resultCode == Activity.RESULT_OK) {
            viewModel.confirmInstanceAddSuccess(true)
        }
    }
}
