/*
 * Names four states (loading, success, error, empty) that carry no extra data.
 */
package com.obsalia.fanhandata.model.entity

enum class Status {
    LOADING,
    SUCCESS,
    ERROR,
    EMPTY
}
