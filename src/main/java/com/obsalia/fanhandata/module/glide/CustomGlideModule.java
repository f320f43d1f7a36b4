/*
 * Extends Glide's AppGlideModule without overriding any of its hooks.
 */
package com.obsalia.fanhandata.module.glide;

import com.bumptech.glide.module.AppGlideModule;

public class CustomGlideModule extends AppGlideModule {
}
