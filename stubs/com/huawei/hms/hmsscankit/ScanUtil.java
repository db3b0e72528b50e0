// Stand-in for HMS Scan Kit's com.huawei.hms.hmsscankit.ScanUtil (native decoder). Decoding hands
// on to zxing (com.google.zxing:core): every barcode zxing finds in the bitmap becomes one HmsScan.
// Only the members the app calls are present.
package com.huawei.hms.hmsscankit;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ScanUtil {

    private ScanUtil() {
    }

    /** The codes found in bitmap; an empty array when there is none (or no bitmap). */
    public static HmsScan[] decodeWithBitmap(Context context, Bitmap bitmap, HmsScanAnalyzerOptions options) {
        boolean tryHarder = options == null || options.photoMode;
        List<String> texts = decode(bitmap, tryHarder);
        HmsScan[] out = new HmsScan[texts.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = new HmsScan(texts.get(i));
        }
        return out;
    }

    /** The texts of the barcodes in bitmap, in the order zxing finds them, without repeats. */
    private static List<String> decode(Bitmap bitmap, boolean tryHarder) {
        List<String> texts = new ArrayList<>();
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return texts;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        LuminanceSource source = new RGBLuminanceSource(w, h, pixels);

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (tryHarder) {
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        }
        Set<String> found = new LinkedHashSet<>();
        BinaryBitmap[] attempts = {
                new BinaryBitmap(new HybridBinarizer(source)),
                new BinaryBitmap(new GlobalHistogramBinarizer(source))
        };
        for (BinaryBitmap image : attempts) {
            try {
                Result[] results = new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(image, hints);
                for (Result r : results) {
                    if (r.getText() != null) {
                        found.add(r.getText());
                    }
                }
            } catch (ReaderException e) {
                // nothing found with this binarizer
            }
            if (!found.isEmpty()) {
                break;
            }
        }
        texts.addAll(found);
        return texts;
    }
}
