package com.synetec.tbn.popup;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide's generated API.
 *
 * <p>Glide's generated API allows applications to extend {@link
 * com.bumptech.glide.request.RequestOptions}, {@link com.bumptech.glide.RequestBuilder} and
 * {@link com.bumptech.glide.RequestManager} to include their own methods in a single unified
 * interface.
 */
@com.bumptech.glide.annotation.GlideModule
public final class MyAppGlideModule extends AppGlideModule {
}
