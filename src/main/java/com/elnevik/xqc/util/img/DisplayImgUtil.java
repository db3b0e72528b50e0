/*
 * Static helpers that load an image from a string, an int resource or a File into an ImageView
 * through Glide. The three short overloads pass the loading drawable as both placeholder and error
 * image to the matching full overload. All three full versions build the same request:
 * placeholder, zero-length cross-fade, fitCenter scaling, DATA disk caching and an error image, so
 * changing one means changing all three to keep them alike.
 */
package com.elnevik.xqc.util.img;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.elnevik.xqc.R;

import java.io.File;

public class DisplayImgUtil {
    /**
     * A failed load keeps showing the loading drawable, since it is reused as the error image.
     */
    public static void displayImg(Context context, ImageView iv, String imgSrc) {
        displayImg(context, iv, imgSrc, R.drawable.loading, R.drawable.loading);
    }

    /**
     * The int is a drawable resource id, not a pixel value.
     */
    public static void displayImg(Context context, ImageView iv, int imgSrc) {
        displayImg(context, iv, imgSrc, R.drawable.loading, R.drawable.loading);
    }

    public static void displayImg(Context context, ImageView iv, File imgSrc) {
        displayImg(context, iv, imgSrc, R.drawable.loading, R.drawable.loading);
    }

    /**
     * fitCenter scales the image to fit inside the view while keeping its aspect ratio.
     */
    public static void displayImg(Context context, ImageView iv, String imgSrc, int loadingImgSrcID, int errorImgSrcID) {
        // withCrossFade(0) gives a zero-length fade. DATA caches only the original data, so one disk
        // entry serves every target size.
        Glide.with(context)
                .load(imgSrc)
                .placeholder(loadingImgSrcID)
                .transition(DrawableTransitionOptions.withCrossFade(0))
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .error(errorImgSrcID)
                .into(iv);
    }

    /**
     * Glide treats the int argument as a resource id to load; the request options match the string
     * overload.
     */
    public static void displayImg(Context context, ImageView iv, int imgSrc, int loadingImgSrcID, int errorImgSrcID) {
        Glide.with(context)
                .load(imgSrc)
                .placeholder(loadingImgSrcID)
                .transition(DrawableTransitionOptions.withCrossFade(0))
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .error(errorImgSrcID)
                .into(iv);
    }

    /**
     * Same request chain as the other two full overloads, but reading from a local file.
     */
    public static void displayImg(Context context, ImageView iv, File imgSrc, int loadingImgSrcID, int errorImgSrcID) {
        Glide.with(context)
                .load(imgSrc)
                .placeholder(loadingImgSrcID)
                .transition(DrawableTransitionOptions.withCrossFade(0))
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .error(errorImgSrcID)
                .into(iv);
    }

}
