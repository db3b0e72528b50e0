// Stand-in for Umeng's com.umeng.socialize.media.UMImage (an image attached to a share). It keeps
// the image address. Only the members the app calls are present.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
