/*
 * Shrinks and reorients Android bitmaps. compressByQaAndSize first scales an oversized image down
 * proportionally through scaleToOneMaxSize so it fits a width and height box. It then re-encodes
 * the image as JPEG through compressByQuality, choosing the quality from the ratio of the target
 * kilobyte size to the full-quality size. rotateBitmapByExif reads the orientation tag of the
 * image file and rotates the bitmap to match. Whenever quality compression or rotation produces a
 * new bitmap, the bitmap that was passed in is recycled through recycleBitmap, so callers must
 * switch to the returned one; the two scaling methods leave their input untouched.
 */
package com.brinotia.poemxxx.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.brinotia.base.util.L;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BaseImageCompressUtil {
    private static  final String TAG = BaseImageCompressUtil.class.getSimpleName();
    /**
     * 尺寸和质量的压缩， 先尺寸压缩，再质量压缩
     * */
    public static Bitmap compressByQaAndSize(Bitmap imageSrc,int nJPMaxWidth,int nJPMaxHeight,int nJPMaxSize){
        // A null bitmap or any non-positive limit turns the whole call into a no-op that returns
        // the input as is.
        if (imageSrc == null ||nJPMaxHeight <= 0||nJPMaxWidth <= 0|| nJPMaxSize <=0){
            return imageSrc;
        }
        int width = imageSrc.getWidth();
        int height = imageSrc.getHeight();
        L.d(TAG + " compressByQaAndSize befor width="+width+" height="+height+" MaxSize="+nJPMaxSize);
        Bitmap newBitmap = imageSrc;
        // Scaling happens only when a side is over its limit, so small images are never enlarged
        // here.
        if (width > nJPMaxWidth || height > nJPMaxHeight){
            newBitmap = scaleToOneMaxSize( imageSrc,nJPMaxWidth,nJPMaxHeight);
        }
        // When no scaling took place, newBitmap is still imageSrc, so this call may recycle the
        // caller's own bitmap and return a decoded replacement.
        newBitmap = compressByQuality(newBitmap,nJPMaxSize);
        width = newBitmap.getWidth();
        height = newBitmap.getHeight();
        L.d(TAG + " compressByQaAndSize after width="+width+" height="+height);
        return newBitmap;
    }
    public static Bitmap scaleToSize(Bitmap bitmap, int dstWidth, int dstHeight) {
        if(bitmap == null){
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Each axis gets its own factor, so the aspect ratio is not kept; for example, 400x200
        // into 100x100 gives factors 0.25 and 0.5.
        float scaleWidht = ((float) dstWidth / width);
        float scaleHeight = ((float) dstHeight / height);
        matrix.postScale(scaleWidht, scaleHeight);
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        L.d(TAG + " scaleToSize oldWidth="+width+" oldHeight="+height);
        L.d(TAG + " scaleToSize afterWidth="+newbmp.getWidth()+" afterHeight="+newbmp.getHeight());
        return newbmp;
    }
    /**
     * 保持图片宽高最大值，只做等比例压缩
     * @param bitmap
     * @param dstWidth
     * @param dstHeight
     * @return
     */
    public static Bitmap scaleToOneMaxSize(Bitmap bitmap, int dstWidth, int dstHeight) {
        if(bitmap == null){
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scale = 0;
        // The smaller of the two ratios is chosen below so that both sides fit; for example,
        // 4000x3000 into 1280x1280 gives 0.32 and about 0.427, and 0.32 yields 1280x960.
        float scaleWidht = (float) dstWidth / width;
        float scaleHeight = (float) dstHeight / height;
        if(scaleWidht > scaleHeight){
            scale = scaleHeight;
        }else{
            scale = scaleWidht;
        }
        matrix.postScale(scale, scale);
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        L.d(TAG + " compressByOneMaxSize oldWidth="+width+" oldHeight="+height);
        L.d(TAG + " compressByOneMaxSize afterWidth="+newbmp.getWidth()+" afterHeight="+newbmp.getHeight());
        return newbmp;
    }

    public static Bitmap compressByQuality(Bitmap bitmap, int maxSize) {
        if (bitmap == null){
            L.d(TAG + " compressByQuality bitmap == null ");
            return bitmap;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // This first encode at quality 100 is only a measurement of the full-quality size in
        // kilobytes.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int quality = 100;
        boolean bNeedCompress = false;
        double sizeBefor = (baos.toByteArray().length/1024.0);
        L.d(TAG + " compressByQuality compress befor size："+sizeBefor+"KB maxsize is "+maxSize);
        if(sizeBefor > maxSize) {
            //当小于目标大小不压缩
            double percent = (maxSize/sizeBefor)*100;
            quality = (int) percent;
            L.d(TAG + " compressByQuality quality=="+quality+" "+percent);
            // Large ratios truncate to 0; for example, 5000 KB against 40 KB gives 0.8, which
            // becomes 0. Such values are raised to 1, the lowest quality used.
            if(quality < 1){
                quality = 1;
            }
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            bNeedCompress = true;
        }
        L.d(TAG + " compressByQuality compress end size："+(baos.toByteArray().length/1024) + " KB");
        if(bNeedCompress){
            // Decoding the re-encoded bytes gives a bitmap that carries the JPEG loss. The source
            // bitmap is then recycled because the new one replaces it.
            Bitmap newBitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length);//把压缩后的数据生成图片
            recycleBitmap(bitmap);
            return newBitmap;
        }else {
            return bitmap;
        }

    }

    public static void recycleBitmap(Bitmap bitmap){
        if(bitmap != null && !bitmap.isRecycled()){
            bitmap.recycle();
            // A garbage collection request follows each recycle of a not-yet-recycled bitmap.
            System.gc();
        }
    }

    /**
     * 根据图片EXIF调整旋转角度
     *
     * @param path
     * @param bitmap
     * @return
     */
    public static Bitmap rotateBitmapByExif(String path, Bitmap bitmap) {
        ExifInterface exif;
        Bitmap newBitmap = null;
        int digree = 0;
        try {
            // If reading the file throws IOException, digree stays 0 and the bitmap is returned
            // unrotated.
            exif = new ExifInterface(path);
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotation values are mapped. Normal, flipped and transposed
            // orientations leave digree at 0.
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    digree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    digree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    digree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (digree != 0) {
            Matrix m = new Matrix();
            m.postRotate(digree);
            newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), m, true);
            // The rotated copy replaces the input, which is recycled here. The bitmap must be
            // non-null whenever the tag calls for a rotation, because its width is read above.
            recycleBitmap(bitmap);
            return newBitmap;
        }
        return bitmap;
    }
}
