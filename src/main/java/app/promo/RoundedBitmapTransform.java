/*
 * Glide transformation that crops the centre of the source to the target aspect ratio and paints
 * that crop with rounded corners. The crop keeps the source resolution instead of resizing to
 * outWidth by outHeight, and the corner radius is scaled to match. The output bitmap comes from
 * Glide's pool when one of that size and config is available.
 */
package app.promo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

public class RoundedBitmapTransform implements Transformation<Bitmap> {

    public BitmapPool bitmapPool;
    public float radius;

    public RoundedBitmapTransform(Context context, float radius) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap bitmap = resource.get();

        int width = 0;
        int height = 0;

        // 判断是横图还是竖图
        if (outWidth > outHeight) { // 横图
            // 计算图片的取图片的实际高度
            width = bitmap.getWidth();
            // A wider target first keeps the full source width and derives the height from the
            // target ratio. If that height is taller than the source, it uses the full height
            // instead. For example, source 600x200 with target 400x200 gives height 300, which is
            // too tall, so the crop becomes 400x200.
            height = (int) (bitmap.getWidth() * (((float) outHeight) / (float) outWidth));
            if (height > bitmap.getHeight()) {
                height = bitmap.getHeight();
                width = (int) (bitmap.getHeight() * (((float) outWidth) / (float) outHeight));
            }
        } else if (outWidth < outHeight) { // 竖图
            // A taller target mirrors the wide case: it tries the full height first and falls back
            // to the full width when the derived width is too wide.
            width = (int) (bitmap.getHeight() * (((float) outWidth) / (float) outHeight));
            height = bitmap.getHeight();
            if (width > bitmap.getWidth()) {
                width = bitmap.getWidth();
                height = (int) (bitmap.getWidth() * (((float) outHeight) / (float) outWidth));
            }
        } else { // 正方形
            width = Math.min(bitmap.getWidth(), bitmap.getHeight());
            height = width;
        }

        // 按裁剪高度与目标高度的比例缩放圆角半径
        float scaledRadius = ((float) height / (float) outHeight) * this.radius;

        // 先尝试从缓冲池中拿bitmap
        Bitmap result = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader1 = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // 计算偏移位置
        int offsetX = (bitmap.getWidth() - width) / 2;
        // These offsets centre the crop. Source 1000x800 cropped to 1000x500 gives offsetY 150,
        // and translating the shader by -150 makes source row 150 the top row.
        int offsetY = (bitmap.getHeight() - height) / 2;
        if (offsetX != 0 || offsetY != 0) {
            // 设置偏移位置
            Matrix matrix = new Matrix();
            matrix.setTranslate(-offsetX, -offsetY);
            shader1.setLocalMatrix(matrix);
        }

        paint.setShader(shader1);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
        canvas.drawRoundRect(rectF, scaledRadius, scaledRadius, paint);
        return BitmapResource.obtain(result, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }

}
