package com.obsalia.fanhandata.model.entity

/**
 * The withdrawal terms: the fee is the amount times baseAmount, rounded to cents, less
 * deductedAmount.
 */
data class PreWithdrawInfo(val baseAmount: Float, val deductedAmount: Float)
