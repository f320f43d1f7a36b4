/*
 * Image metadata; format, width and height may each be null.
 */
package com.obsalia.fanhandata.model.entity

data class ImageInfo(val format: String?, val width: Int?, val height: Int?)
