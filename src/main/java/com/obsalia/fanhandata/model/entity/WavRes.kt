/*
 * Pairs an optional QuestionResult list with an optional mutable WavItem list; either may be null.
 */
package com.obsalia.fanhandata.model.entity

data class WavRes(
    val wholeRes: List<QuestionResult>?,
    val wavItems: MutableList<WavItem>?,
)
