/*
 * Plugs App's OkHttpClient into Glide as the loader for network image URLs, in place of Glide's
 * default HTTP stack.
 */
package com.pelneria.jhvqc;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

/**
 * Glide fetches images through App's OkHttpClient, so api.host applies to them too. Declared in the
 * manifest's meta-data.
 */
public class GlideOkHttpModule implements GlideModule {
    /**
     * Left empty, so Glide keeps its default options.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // replace drops the default loaders for GlideUrl to InputStream, so every remote image
        // goes through this client and its interceptor.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(App.getOkHttpClient()));
    }
}
