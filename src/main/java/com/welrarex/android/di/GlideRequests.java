/*
 * Narrows Glide's request manager so that the builders it hands out are the app's GlideRequest
 * type and the default options it stores are the app's GlideOptions type. Builders are created in
 * one place, as(Class); the inherited typed entry points (asBitmap, the load overloads, the
 * download variants) are expected to reach it, and each override here only casts the inherited
 * result to the narrower type. Default options take the opposite path: applyDefaultRequestOptions
 * or setDefaultRequestOptions pass them to setRequestOptions, which converts them before they are
 * stored. Callers can then chain app-specific builder methods without casting.
 */
package com.welrarex.android.di;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * This {@link RequestManager} implementation returns {@link GlideRequest} builders and keeps its
 * request options as {@link GlideOptions}.
 *
 * <p>Public API:
 *
 * <ul>
 *   <li>{@link #as(Class)} -> {@link GlideRequest}
 *   <li>{@link #asBitmap()} -> {@link GlideRequest}
 *   <li>{@link #asGif()} -> {@link GlideRequest}
 *   <li>{@link #asDrawable()} -> {@link GlideRequest}
 *   <li>{@link #load(Bitmap)} -> {@link GlideRequest}
 *   <li>{@link #load(Drawable)} -> {@link GlideRequest}
 *   <li>{@link #load(String)} -> {@link GlideRequest}
 *   <li>{@link #load(Uri)} -> {@link GlideRequest}
 *   <li>{@link #load(File)} -> {@link GlideRequest}
 *   <li>{@link #load(Integer)} -> {@link GlideRequest}
 *   <li>{@link #load(URL)} -> {@link GlideRequest}
 *   <li>{@link #load(byte[])} -> {@link GlideRequest}
 *   <li>{@link #load(Object)} -> {@link GlideRequest}
 * </ul>
 */
public class GlideRequests extends RequestManager {

    /**
     * Adds no state of its own. All four arguments go straight to RequestManager, so this class
     * holds nothing beyond what the superclass keeps.
     */
    public GlideRequests(
            @NonNull Glide glide,
            @NonNull Lifecycle lifecycle,
            @NonNull RequestManagerTreeNode treeNode,
            @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    public GlideRequests addDefaultRequestListener(RequestListener<Object> listener) {
        // The superclass returns the same manager instance, so this cast only widens what the
        // caller can chain afterwards.
        return (GlideRequests) super.addDefaultRequestListener(listener);
    }

    @NonNull
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Builds each request from this manager and the inherited glide and context fields. For
        // example, as(Bitmap.class) yields a GlideRequest<Bitmap>.
        return new GlideRequest<ResourceType>(glide, this, resourceClass, context);
    }

    @NonNull
    @Override
    public GlideRequest<Bitmap> asBitmap() {
        // The cast depends on the inherited asBitmap building its request through the overridden
        // as(Class), so the object is already a GlideRequest. The same dependence holds for asGif,
        // asDrawable and the load and download methods below.
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @NonNull
    @Override
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    @NonNull
    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
        // The load overloads differ only in the model type passed to the superclass. Each yields a
        // Drawable request, so a Bitmap passed here is still delivered as a Drawable.
        return (GlideRequest<Drawable>) super.load(bitmap);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable String url) {
        return (GlideRequest<Drawable>) super.load(url);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable File file) {
        return (GlideRequest<Drawable>) super.load(file);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@DrawableRes @RawRes Integer resourceId) {
        // The annotations accept either a drawable or a raw resource id. Like the other overloads,
        // this one returns a Drawable request.
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    @Deprecated
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable URL url) {
        // Marked deprecated, but it still narrows its result the same way as the other overloads.
        return (GlideRequest<Drawable>) super.load(url);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable byte[] model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable Object model) {
        // Catches any model type that has no dedicated overload. Whether such a model can load
        // depends on the loaders registered with Glide.
        return (GlideRequest<Drawable>) super.load(model);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public GlideRequest<File> downloadOnly() {
        // The three File-returning methods produce requests whose resource is a file on disk
        // rather than a decoded image. download(model) also sets the model in the same step.
        return (GlideRequest<File>) super.downloadOnly();
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public GlideRequest<File> download(@Nullable Object model) {
        return (GlideRequest<File>) super.download(model);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.asFile();
    }

    @NonNull
    @Override
    public synchronized GlideRequests applyDefaultRequestOptions(
            @NonNull RequestOptions requestOptions) {
        // Synchronized on this manager, as the inherited method is. apply merges the given options
        // into the current defaults, while set below replaces them, and both store their result
        // through setRequestOptions.
        return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
    }

    @NonNull
    @Override
    public synchronized GlideRequests setDefaultRequestOptions(
            @NonNull RequestOptions requestOptions) {
        return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
    }

    @Override
    protected void setRequestOptions(@NonNull RequestOptions toSet) {
        // Options that are already GlideOptions are stored as given. Any other RequestOptions,
        // such as a plain RequestOptions from a caller, is applied onto a fresh GlideOptions, and
        // that copy is stored, so the defaults end up as GlideOptions either way.
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }
}
