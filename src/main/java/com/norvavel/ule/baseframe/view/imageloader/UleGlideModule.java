package com.norvavel.ule.baseframe.view.imageloader;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module; Glide's annotation processor generates GlideApp from it in this
 * package.
 */
@GlideModule
public final class UleGlideModule extends AppGlideModule {

    /**
     * No Glide modules are declared in the manifest.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
