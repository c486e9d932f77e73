/*
 * Wraps Glide's RequestBuilder so every fluent option keeps the GlideRequest type, letting a
 * caller chain settings and a load call without losing the subclass. Each override delegates to
 * the superclass and casts its result back; the cast holds because the superclass returns either
 * this builder or, once autoClone is on, a copy made through clone, which keeps the runtime class.
 * Callers must continue the chain from the returned value, since with autoClone the receiver
 * itself is left unchanged.
 */
package com.welrarex.android.di;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;
import java.util.List;

public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Builds a request for a new transcode type that takes over the Glide instance, request
     * manager, model and options of other; getDownloadOnlyRequest relies on this to switch to
     * File.
     */
    GlideRequest(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Starts an empty request bound to a Glide instance and request manager; being
     * package-private, only code in this package can create one this way.
     */
    GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Copies this request into a File request and then applies the library's download-only
     * options, which put the source data in the disk cache at low priority and skip the memory
     * cache.
     */
    @NonNull
    @Override
    protected GlideRequest<File> getDownloadOnlyRequest() {
        return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    /**
     * Scales the loaded size relative to the target: 0.5 with a 200 by 100 view decodes about 100
     * by 50; values outside 0 to 1 make the superclass throw an IllegalArgumentException.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        return ((GlideRequest<TranscodeType>) (super.sizeMultiplier(sizeMultiplier)));
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
        return ((GlideRequest<TranscodeType>) (super.useUnlimitedSourceGeneratorsPool(flag)));
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
        return ((GlideRequest<TranscodeType>) (super.useAnimationPool(flag)));
    }

    /**
     * When true the load fails instead of going to the source if the resource is in neither the
     * memory nor the disk cache.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean flag) {
        return ((GlideRequest<TranscodeType>) (super.onlyRetrieveFromCache(flag)));
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return ((GlideRequest<TranscodeType>) (super.diskCacheStrategy(strategy)));
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
        return ((GlideRequest<TranscodeType>) (super.priority(priority)));
    }

    /**
     * Shown while the load runs; setting a drawable and a resource id in turn means the later call
     * wins.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> placeholder(@Nullable Drawable drawable) {
        return ((GlideRequest<TranscodeType>) (super.placeholder(drawable)));
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> placeholder(int resourceId) {
        return ((GlideRequest<TranscodeType>) (super.placeholder(resourceId)));
    }

    /**
     * Shown when the model is null; without a fallback that case shows the error image instead.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> fallback(@Nullable Drawable drawable) {
        return ((GlideRequest<TranscodeType>) (super.fallback(drawable)));
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> fallback(int resourceId) {
        return ((GlideRequest<TranscodeType>) (super.fallback(resourceId)));
    }

    /**
     * Shown when the load fails.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> error(@Nullable Drawable drawable) {
        return ((GlideRequest<TranscodeType>) (super.error(drawable)));
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
        return ((GlideRequest<TranscodeType>) (super.error(resourceId)));
    }

    /**
     * Theme used to resolve drawable resource ids for this request.
     */
    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> theme(@Nullable Resources.Theme theme) {
        return ((GlideRequest<TranscodeType>) (super.theme(theme)));
    }

    /**
     * true bypasses the in-memory cache for both lookup and storage, leaving disk caching to
     * diskCacheStrategy.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
        return ((GlideRequest<TranscodeType>) (super.skipMemoryCache(skip)));
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> override(int width, int height) {
        return ((GlideRequest<TranscodeType>) (super.override(width, height)));
    }

    /**
     * Uses the same value for both sides, so override(64) equals override(64, 64); either form
     * replaces measuring the target.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> override(int size) {
        return ((GlideRequest<TranscodeType>) (super.override(size)));
    }

    /**
     * Becomes part of the cache key, so a new key makes the same model load again instead of
     * reusing earlier cached data.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> signature(@NonNull Key key) {
        return ((GlideRequest<TranscodeType>) (super.signature(key)));
    }

    /**
     * A second call with the same option replaces the first value.
     */
    @NonNull
    @Override
    public <Y> GlideRequest<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y y) {
        return ((GlideRequest<TranscodeType>) (super.set(option, y)));
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> decode(@NonNull Class<?> resourceClass) {
        return ((GlideRequest<TranscodeType>) (super.decode(resourceClass)));
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat compressFormat) {
        return ((GlideRequest<TranscodeType>) (super.encodeFormat(compressFormat)));
    }

    /**
     * Quality used when Bitmaps are encoded for the cache in the format chosen by encodeFormat.
     */
    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> encodeQuality(int quality) {
        return ((GlideRequest<TranscodeType>) (super.encodeQuality(quality)));
    }

    /**
     * Time in microseconds of the frame taken when the model is a video.
     */
    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> frame(long frameTimeMicros) {
        return ((GlideRequest<TranscodeType>) (super.frame(frameTimeMicros)));
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> format(@NonNull DecodeFormat format) {
        return ((GlideRequest<TranscodeType>) (super.format(format)));
    }

    /**
     * Stops decoding into hardware bitmaps, needed when pixels must be read or drawn in software.
     */
    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> disallowHardwareConfig() {
        return ((GlideRequest<TranscodeType>) (super.disallowHardwareConfig()));
    }

    /**
     * The shape methods below such as centerCrop set this together with their transformation, so a
     * later call here overrides their sampling choice.
     */
    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        return ((GlideRequest<TranscodeType>) (super.downsample(strategy)));
    }

    /**
     * Timeout in milliseconds for network loads of the model.
     */
    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> timeout(int timeout) {
        return ((GlideRequest<TranscodeType>) (super.timeout(timeout)));
    }

    /**
     * Optional variants apply only to resource types that have a matching transformation and leave
     * others untouched; the plain variants such as centerCrop make the load fail when the decoded
     * type cannot be transformed.
     */
    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        return ((GlideRequest<TranscodeType>) (super.optionalCenterCrop()));
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> centerCrop() {
        return ((GlideRequest<TranscodeType>) (super.centerCrop()));
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> optionalFitCenter() {
        return ((GlideRequest<TranscodeType>) (super.optionalFitCenter()));
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> fitCenter() {
        return ((GlideRequest<TranscodeType>) (super.fitCenter()));
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> optionalCenterInside() {
        return ((GlideRequest<TranscodeType>) (super.optionalCenterInside()));
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> centerInside() {
        return ((GlideRequest<TranscodeType>) (super.centerInside()));
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> optionalCircleCrop() {
        return ((GlideRequest<TranscodeType>) (super.optionalCircleCrop()));
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> circleCrop() {
        return ((GlideRequest<TranscodeType>) (super.circleCrop()));
    }

    /**
     * Replaces any earlier Bitmap transformation, such as one set by centerCrop; it is required,
     * so an untransformable result fails the load.
     */
    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        return ((GlideRequest<TranscodeType>) (super.transform(transformation)));
    }

    /**
     * With two or more items they run in order as one combined transformation; with exactly one
     * this matches transform(transformation).
     */
    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> transform(Transformation<Bitmap>... transformations) {
        return ((GlideRequest<TranscodeType>) (super.transform(transformations)));
    }

    /**
     * Deprecated alias of the varargs transform above.
     */
    @NonNull
    @Override
    @CheckResult
    @Deprecated
    public GlideRequest<TranscodeType> transforms(Transformation<Bitmap>... transformations) {
        return ((GlideRequest<TranscodeType>) (super.transforms(transformations)));
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        return ((GlideRequest<TranscodeType>) (super.optionalTransform(transformation)));
    }

    /**
     * Registers the transformation only for resourceClass, so other decoded types are not touched.
     */
    @NonNull
    @Override
    @CheckResult
    public <Y> GlideRequest<TranscodeType> optionalTransform(Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return ((GlideRequest<TranscodeType>) (super.optionalTransform(resourceClass, transformation)));
    }

    @NonNull
    @Override
    @CheckResult
    public <Y> GlideRequest<TranscodeType> transform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return ((GlideRequest<TranscodeType>) (super.transform(resourceClass, transformation)));
    }

    /**
     * Removes every transformation set so far, including those added by the shape methods.
     */
    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> dontTransform() {
        return ((GlideRequest<TranscodeType>) (super.dontTransform()));
    }

    /**
     * Turns off animation of animated GIF results.
     */
    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> dontAnimate() {
        return ((GlideRequest<TranscodeType>) (super.dontAnimate()));
    }

    /**
     * Freezes these options so any later change throws an IllegalStateException, which keeps
     * shared defaults from being altered in place.
     */
    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> lock() {
        return ((GlideRequest<TranscodeType>) (super.lock()));
    }

    /**
     * Locks this builder and makes each later change land on a copy that the method returns;
     * ignoring that return value drops the change.
     */
    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> autoClone() {
        return ((GlideRequest<TranscodeType>) (super.autoClone()));
    }

    /**
     * Merges requestOptions into this builder; values set in requestOptions take precedence over
     * those already here.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> requestOptions) {
        return ((GlideRequest<TranscodeType>) (super.apply(requestOptions)));
    }

    /**
     * Sets how the finished resource is shown, for example a cross-fade; the type bound ties the
     * options to TranscodeType.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return ((GlideRequest<TranscodeType>) (super.transition(transitionOptions)));
    }

    /**
     * Replaces all listeners with this one and clears them when given null; addListener below
     * appends instead.
     */
    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
        return ((GlideRequest<TranscodeType>) (super.listener(requestListener)));
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> addListener(@NonNull RequestListener<TranscodeType> toAdd) {
        return ((GlideRequest<TranscodeType>) (super.addListener(toAdd)));
    }

    /**
     * This separate request starts only if the primary load fails.
     */
    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> error) {
        return ((GlideRequest<TranscodeType>) (super.error(error)));
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> error(@Nullable Object model) {
        return ((GlideRequest<TranscodeType>) (super.error(model)));
    }

    /**
     * The thumbnail request loads alongside the main one and is shown until the full result
     * arrives; a later thumbnail call replaces it.
     */
    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> thumbnail) {
        return ((GlideRequest<TranscodeType>) (super.thumbnail(thumbnail)));
    }

    /**
     * Declared final because Java allows SafeVarargs only on methods that cannot be overridden.
     */
    @NonNull
    @Override
    @CheckResult
    @SafeVarargs
    public final GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType>... thumbnails) {
        return ((GlideRequest<TranscodeType>) (super.thumbnail(thumbnails)));
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> thumbnail(@Nullable List<RequestBuilder<TranscodeType>> thumbnails) {
        return ((GlideRequest<TranscodeType>) (super.thumbnail(thumbnails)));
    }

    /**
     * Deprecated: loads the same model at sizeMultiplier of the target size as a preview, so 0.25
     * gives a quarter-size image.
     */
    @NonNull
    @Override
    @CheckResult
    @Deprecated
    public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
        return ((GlideRequest<TranscodeType>) (super.thumbnail(sizeMultiplier)));
    }

    /**
     * Accepts any model a registered loader can handle; the typed overloads below narrow the
     * argument type.
     */
    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable Object model) {
        return ((GlideRequest<TranscodeType>) (super.load(model)));
    }

    /**
     * A Bitmap or Drawable model is already decoded in memory, so the superclass turns off disk
     * caching for it.
     */
    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable Bitmap bitmap) {
        return ((GlideRequest<TranscodeType>) (super.load(bitmap)));
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable Drawable drawable) {
        return ((GlideRequest<TranscodeType>) (super.load(drawable)));
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable String string) {
        return ((GlideRequest<TranscodeType>) (super.load(string)));
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
        return ((GlideRequest<TranscodeType>) (super.load(uri)));
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable File file) {
        return ((GlideRequest<TranscodeType>) (super.load(file)));
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> load(@RawRes @DrawableRes @Nullable Integer resourceId) {
        return ((GlideRequest<TranscodeType>) (super.load(resourceId)));
    }

    @NonNull
    @Override
    @CheckResult
    @Deprecated
    public GlideRequest<TranscodeType> load(@Nullable URL url) {
        return ((GlideRequest<TranscodeType>) (super.load(url)));
    }

    /**
     * Disk and memory caching are turned off for byte arrays unless they were set explicitly
     * earlier on this builder.
     */
    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable byte[] bytes) {
        return ((GlideRequest<TranscodeType>) (super.load(bytes)));
    }

    /**
     * Copies the builder so further changes leave the original untouched; the narrowed return type
     * lets a chain continue on the copy.
     */
    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> clone() {
        return ((GlideRequest<TranscodeType>) (super.clone()));
    }
}
