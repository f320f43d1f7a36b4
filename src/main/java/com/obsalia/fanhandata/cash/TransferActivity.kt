/*
 * Lets the user turn points into a withdrawal. It shows the derived amount, service fee and net
 * amount through data-binding observables and submits the request through TransferViewModel.
 * onCreate reads the intent extras, binds the observables, attaches an AmountTextWatcher built
 * from this activity and observes two view-model streams. Both recalculation and submission wait
 * until the pre-withdraw state is SUCCESS. A successful result ends the activity with RESULT_OK.
 */
package com.obsalia.fanhandata.cash

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.databinding.ObservableFloat
import androidx.databinding.ObservableLong
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.app.core.databinding.ActivityTransferBinding
import com.app.core.transfer.AmountTextWatcher
import com.app.core.transfer.TransferCallback
import com.app.core.transfer.TransferViewModel
import com.app.core.util.MoneyUtils
import com.blankj.utilcode.util.ToastUtils
import com.obsalia.fanhandata.util.StatusBarHelper
import com.obsalia.fanhandata.R
import com.obsalia.fanhandata.model.entity.WithDrawRequest
import core.common.app.network.state.LoadState

class TransferActivity : AppCompatActivity(), View.OnClickListener {
    companion object {
        @JvmStatic
        fun onAmountChanged(activity: TransferActivity, seq: CharSequence) {

            val viewModel = activity.viewModel
            if (viewModel.preWithdrawState().value == LoadState.SUCCESS) {
                var point: Long = 0
                try {
                    if (seq.isNotEmpty()) point = seq.toString().toLong()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                    ToastUtils.showShort(R.string.invalie_number)
                }
                if (point != activity.points.get()) {
                    activity.points.set(point)
                }
                // 100 points make one unit of amount
                val amount = point / 100f
                activity.amount.set(amount)
                // The fee is the amount times the base amount, rounded to cents, minus the deducted
                // amount. For example, 250 points give an amount of 2.5, and netAmount is 2.5
                // minus that fee.
                val serviceFee = MoneyUtils.round(amount * viewModel.baseAmount()) - viewModel.deductedAmount()
                activity.serviceFee.set(serviceFee)
                // Nothing clamps the fee, so if deductedAmount exceeds the rounded product the fee
                // is negative and netAmount exceeds amount.
                activity.netAmount.set(amount - serviceFee)
            }
        }
    }

    private lateinit var binding: ActivityTransferBinding

    /**
     * Assigned in onCreate; onAmountChanged reaches it through the activity instance.
     */
    private lateinit var viewModel: TransferViewModel

    /**
     * Filled from the "TransferType" and "Balance" intent extras, staying 0 when they are absent.
     */
    private var transferType: Int = 0
    private var balance = 0.0f
    /**
     * Bound to the layout in onCreate; the companion's onAmountChanged writes points, amount,
     * serviceFee and netAmount.
     */
    private val title = ObservableField<String>()
    private val points = ObservableLong()
    private val amount = ObservableFloat()
    private val serviceFee = ObservableFloat()
    private val netAmount = ObservableFloat()
    private var delegate: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_transfer)
        StatusBarHelper.setStatusBarColor(this, resources.getColor(R.color.cash_actvity_toolbar))
        val intent = intent
        if (intent != null) {
            transferType = intent.getIntExtra("TransferType", 0)
            balance = intent.getFloatExtra("Balance", 0.0f)
        }

        binding.setTransferType(transferType)
        // The balance reaches the layout as text, so 12.5f is shown as "12.5".
        binding.setBalance(balance.toString())
        binding.setTitle(title)
        binding.setPoints(points)
        binding.setAmount(amount)
        binding.setServiceFee(serviceFee)
        binding.setNetAmount(netAmount)
        title.set(getString(R.string.cash))

        binding.back.setOnClickListener(this)
        binding.transfer.setOnClickListener(this)

        binding.points.addTextChangedListener(AmountTextWatcher(this))
        viewModel = ViewModelProviders.of(this).get(TransferViewModel::class.java)
        viewModel.withdrawResult().observe(this, Observer { result ->
            if (result.success) {
                setResult(RESULT_OK)
                finish()
            } else {
                ToastUtils.showShort(result.message ?: "")
            }
        })
        // The load starts only when the state is PREPARED, and its callback wraps this activity.
        viewModel.preWithdrawState().observe(this, Observer { state ->
            if (state == LoadState.PREPARED) viewModel.loadPreWithdrawInfo(TransferCallback(this))
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.back -> onBackPressed()
            R.id.transfer -> {
                // A null state is ignored. PREPARED means the info is missing, LOADING requests it
                // again, and states not listed do nothing.
                val state = viewModel.preWithdrawState().value
                if (state != null) {
                    when (state) {
                        LoadState.SUCCESS -> submitWithdraw()
                        LoadState.PREPARED -> ToastUtils.showShort(R.string.no_pre_with_draw_info)
                        LoadState.LOADING -> viewModel.loadPreWithdrawInfo(TransferCallback(this))
                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the points field directly instead of the points observable, so the request uses the
     * current trimmed text.
     */
    private fun submitWithdraw() {
        var points: Long
        try {
            points = binding.points.text.toString().trim().toLong()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            ToastUtils.showShort(R.string.invalie_number)
            return
        }

        // Below 100 points the withdrawal would be under one unit of amount, so it is refused.
        if (points < 100) {
            ToastUtils.showShort(R.string.points_too_low)
            return
        }
        val account = binding.account.text.toString().trim()
        val name = binding.name.text.toString().trim()
        // The fee is truncated toward zero by toLong, so a fee of 0.75 is sent as 0.
        viewModel.withdraw(WithDrawRequest(account, name, points, serviceFee.get().toLong()))
    }

}
