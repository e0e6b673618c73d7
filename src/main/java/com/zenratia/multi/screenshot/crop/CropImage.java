package com.zenratia.multi.screenshot.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.zenratia.multi.screenshot.AppHelper;
import com.zenratia.multi.screenshot.R;

/**
 * Crops the image of the "image-path" extra to the rectangle the user drags over it, writing it
 * back to the same file; returns RESULT_OK with "image-path" on Save, RESULT_CANCELED on Cancel.
 */
public class CropImage extends AppCompatActivity {

    private String imagePath;
    private Bitmap bitmap;
    private CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image);
        imagePath = getIntent().getStringExtra("image-path");
        bitmap = BitmapFactory.decodeFile(imagePath);
        cropView = findViewById(R.id.crop_view);
        cropView.setImageBitmap(bitmap);
        findViewById(R.id.save).setOnClickListener(v -> save());
        findViewById(R.id.cancel).setOnClickListener(v -> {
            setResult(Activity.RESULT_CANCELED);
            finish();
        });
    }

    private void save() {
        Rect crop = cropView.getImageSelection();
        // With nothing selected the whole image stays.
        if (!crop.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            crop.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height());
        if (!AppHelper.writePng(cropped, imagePath)) {
            return;
        }
        setResult(Activity.RESULT_OK, new Intent().putExtra("image-path", imagePath));
        finish();
    }

    /**
     * Shows the image and the rectangle dragged over it.
     */
    public static class CropView extends ImageView {

        private final RectF selection = new RectF();
        private final Paint paint = new Paint();
        private float startX, startY;

        public CropView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            paint.setColor(Color.YELLOW);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startX = event.getX();
                startY = event.getY();
            }
            selection.set(startX, startY, event.getX(), event.getY());
            selection.sort();
            invalidate();
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawRect(selection, paint);
        }

        /**
         * The selection mapped from the view to the image's pixels.
         */
        Rect getImageSelection() {
            Matrix viewToImage = new Matrix();
            getImageMatrix().invert(viewToImage);
            RectF mapped = new RectF();
            viewToImage.mapRect(mapped, selection);
            Rect rect = new Rect();
            mapped.round(rect);
            return rect;
        }
    }
}
