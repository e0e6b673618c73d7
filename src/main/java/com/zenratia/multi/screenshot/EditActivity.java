package com.zenratia.multi.screenshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.zenratia.multi.screenshot.colorpicker.ColorChooserDialog;

/**
 * Lets a finger draw lines over the image of the "imgPath" extra, in the pen colour picked from
 * ColorChooserDialog; Save writes the image back to the same file.
 */
public class EditActivity extends AppCompatActivity {

    private String imagePath;
    DrawView drawView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        imagePath = getIntent().getStringExtra("imgPath");
        drawView = findViewById(R.id.draw_view);
        drawView.setImage(BitmapFactory.decodeFile(imagePath).copy(Bitmap.Config.ARGB_8888, true));
        findViewById(R.id.colour).setOnClickListener(v -> {
            ColorChooserDialog dialog = new ColorChooserDialog(this);
            dialog.setColorListener((view, color, colorName) -> drawView.pen.setColor(color));
            dialog.show();
        });
        findViewById(R.id.save).setOnClickListener(v -> {
            if (AppHelper.writePng(drawView.image, imagePath)) {
                finish();
            }
        });
    }

    /**
     * Shows the image; a finger's moves are drawn on it as lines, in the image's own pixels.
     */
    public static class DrawView extends ImageView {

        final Paint pen = new Paint();
        Bitmap image;
        private Canvas canvas;
        private final float[] last = new float[2];

        public DrawView(Context context, AttributeSet attrs) {
            super(context, attrs);
            pen.setColor(Color.RED);
            pen.setStrokeWidth(6);
            pen.setStrokeCap(Paint.Cap.ROUND);
        }

        void setImage(Bitmap image) {
            this.image = image;
            canvas = new Canvas(image);
            setImageBitmap(image);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float[] point = {event.getX(), event.getY()};
            Matrix viewToImage = new Matrix();
            getImageMatrix().invert(viewToImage);
            viewToImage.mapPoints(point);
            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                canvas.drawLine(last[0], last[1], point[0], point[1], pen);
                invalidate();
            }
            System.arraycopy(point, 0, last, 0, 2);
            return true;
        }
    }
}
