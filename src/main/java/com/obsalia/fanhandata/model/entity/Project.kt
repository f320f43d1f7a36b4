/*
 * Declares INVALID_INT, a shared -1 constant for invalid integer values.
 */
package com.obsalia.fanhandata.model.entity

const val INVALID_INT = -1
