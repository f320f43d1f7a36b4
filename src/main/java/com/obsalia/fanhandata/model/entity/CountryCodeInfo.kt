/*
 * Holds a country entry as three mutable strings.
 */
package com.obsalia.fanhandata.model.entity

data class CountryCodeInfo(
    var name: String,
    var label: String,
    var value: String
)
