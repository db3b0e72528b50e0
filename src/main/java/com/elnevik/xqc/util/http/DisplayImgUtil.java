/*
 * Loads an image into an ImageView through Glide, from a string source, a resource id or a local
 * file. The three short overloads pass station_defaultimg as both the loading image and the error
 * image. Each full overload builds the same Glide request and differs only in the type handed to
 * load.
 */
package com.elnevik.xqc.util.http;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.elnevik.xqc.R;

import java.io.File;

/**
 * 类功能： 网络图片加载工具类
 **/

public class DisplayImgUtil {

    /**
     * 图片加载
     *
     * @params context，iv，imgSrc
     */
    public static void displayImg(Context context, ImageView iv, String imgSrc) {
        // The same default image serves as placeholder and as error image, so a failed load looks
        // the same as one still loading.
        displayImg(context, iv, imgSrc, R.mipmap.station_defaultimg, R.mipmap.station_defaultimg);
    }

    /**
     * 图片加载
     *
     * @params context，iv，imgSrc
     */
    public static void displayImg(Context context, ImageView iv, int imgSrc) {
        displayImg(context, iv, imgSrc, R.mipmap.station_defaultimg, R.mipmap.station_defaultimg);
    }

    /**
     * 图片加载
     *
     * @params context，iv，imgSrc
     */
    public static void displayImg(Context context, ImageView iv, File imgSrc) {
        displayImg(context, iv, imgSrc, R.mipmap.station_defaultimg, R.mipmap.station_defaultimg);
    }

    /**
     * 图片加载
     *
     * @params context，iv，imgSrc，loadingImgSrcID，errorImgSrcID
     * @des    调用glide第三方实现
     */
    public static void displayImg(Context context, ImageView iv, String imgSrc, int loadingImgSrcID, int errorImgSrcID) {
        // Glide.with(context) ties the request to that context's lifecycle. A zero-duration
        // cross-fade swaps in the image without visible animation. fitCenter scales the image to
        // fit inside the view and keeps its aspect ratio. DiskCacheStrategy.DATA caches the
        // fetched source data rather than the resized result.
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
     * 图片加载
     *
     * @params context，iv，imgSrc，loadingImgSrcID，errorImgSrcID
     * @des    调用glide第三方实现
     */
    public static void displayImg(Context context, ImageView iv, int imgSrc, int loadingImgSrcID, int errorImgSrcID) {
        // Here imgSrc is a drawable or mipmap resource id, not a remote address.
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
     * 图片加载
     *
     * @params context，iv，imgSrc，loadingImgSrcID，errorImgSrcID
     * @des    调用glide第三方实现
     */
    public static void displayImg(Context context, ImageView iv, File imgSrc, int loadingImgSrcID, int errorImgSrcID) {
        // Loads a local file; the request options match the string overload.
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
