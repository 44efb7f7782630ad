/*
 * Loads an image file off the UI thread as a Bitmap shrunk to roughly fit a maximum width and
 * height, then passes it to a handler on the UI thread. The background step first decodes only the
 * image bounds and picks a power-of-two sample size from them. It then opens the file again to
 * decode the pixels at that size. A missing file or any failure gives null, which is still passed
 * to the handler.
 */
package com.teldebex.util.thedaysex.v2.app.func;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import com.teldebex.util.thedaysex.v2.zframework.libs.ZDataHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class TDImageLoaderTask extends AsyncTask<File, Void, Bitmap> {

    private ZDataHandler<Bitmap> mAfterHandler;
    private Context mContext;
    private int mMaxWidth;
    private int mMaxHeight;

    public TDImageLoaderTask(Context context, int maxWidth, int maxHeight, ZDataHandler<Bitmap> handler) {
        mContext = context;
        mAfterHandler = handler;
        mMaxWidth = maxWidth;
        mMaxHeight = maxHeight;
    }

    @Override
    protected Bitmap doInBackground(File... args) {

        // Only the first file is used. With no arguments or a file that does not exist, the task
        // skips to returning null.
        if(args.length > 0 && args[0].exists()) {

            Uri imageUri = Uri.fromFile(args[0]);

            try {

                int[] bitmapSize = GetBitmapDimensions(mContext, imageUri);
                int sampleSize = calculateSampleSize(bitmapSize[0], bitmapSize[1], mMaxWidth, mMaxHeight);

                return downsampleBitmap(mContext, imageUri, sampleSize);

            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // Runs after every completed task, with null when loading failed, so the handler has to
        // accept a null bitmap.
        mAfterHandler.act(bitmap);
    }

    private Bitmap downsampleBitmap(Context context, Uri imageUri, int sampleSizeInput)
            throws FileNotFoundException, IOException {

        final BitmapFactory.Options options = new BitmapFactory.Options();

        // With inJustDecodeBounds set to false the pixels are actually decoded, unlike the
        // bounds-only pass in GetBitmapDimensions. inSampleSize keeps one pixel in every
        // sampleSize along each axis.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSizeInput;

        InputStream is = context.getContentResolver().openInputStream(imageUri);
        Bitmap bit = BitmapFactory.decodeStream(is, null, options);

        is.close();
        return bit;
    }

    public static int[] GetBitmapDimensions(Context context, Uri imageUri) throws IOException {

        BitmapFactory.Options options = new BitmapFactory.Options();
        // With bounds-only decoding, decodeStream fills outWidth and outHeight without allocating
        // pixels, so the real size is known before any memory is spent on it.
        options.inJustDecodeBounds = true;

        InputStream is = context.getContentResolver().openInputStream(imageUri);
        BitmapFactory.decodeStream(is, null, options);
        is.close();

        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * Halves both dimensions until both fit, doubling the factor each time, so the result is
     * always a power of two. For example, 4000x3000 with limits of 1080x1920 first becomes
     * 2000x1500, where the width is still too large, then 1000x750, which fits, so the result is
     * 4.
     */
    public int calculateSampleSize(int widthInput, int heightInput, int maxWidth, int maxHeight) {

        int sampleSize = 1;
        int height = heightInput;
        int width = widthInput;

        while((height > maxHeight || width > maxWidth)) {

            sampleSize = sampleSize * 2;
            height /= 2;
            width /= 2;
        }

        return sampleSize;
    }
}
