// Stand-in for bm's PhotoView (com.bm.library.PhotoView; not served): an ImageView that can be
// zoomed by touch. The stand-in shows the image; enable() only records that zooming is allowed
// (no touch gestures are handled here). Only the members the app calls are present.
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private boolean zoomEnabled;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enable() {
        zoomEnabled = true;
    }
}
