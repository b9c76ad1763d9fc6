package com.synetec.tbn.popup;

import com.bumptech.glide.request.RequestOptions;

/**
 * Glide's generated options type for this app's module (GlideRequests stores its defaults as it);
 * the module adds no options of its own.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
