/*
 * Lets the user draw a signature on a SignView and saves it. The strokes live in the view's single
 * Path. save redraws that same Path with the same Paint onto a white bitmap, writes it as a PNG,
 * and only after a successful write stores the key-value flags and finishes. The clear button
 * empties the Path and resets the signed flag, so save refuses until the user touches the view
 * again.
 */
package com.nortalin.deathpig.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.nortalin.deathpig.R;
import com.nortalin.deathpig.callback.UploadUserInfoMessageEvent;
import com.nortalin.deathpig.utils.KvUtil;
import com.nortalin.deathpig.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Draws the e-signature. Saving writes it as a PNG, marks it present (KV_ISSIGNNAME "1",
 * KV_SIGNNAME_IMG the file) and posts UploadUserInfoMessageEvent for MineFragment.
 */
public class PaintMainActivity extends BaseActivity {
    /**
     * The one drawing surface; save reads its path, paint, size and signed flag directly.
     */
    private SignView signView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paint_main);
        setTitle("电子签名");
        // Created in code, not inflated, and added to the fl_sign frame, so its size comes from
        // that frame.
        signView = new SignView(this);
        ((FrameLayout) findViewById(R.id.fl_sign)).addView(signView);
        findViewById(R.id.btn_sign_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signView.clear();
            }
        });
        findViewById(R.id.btn_sign_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // signed becomes true only on a touch-down and goes false again on clear, so an untouched
        // or cleared pad is refused.
        if (!signView.signed) {
            ToastUtil.showError(mContext, "请先签名");
            return;
        }
        // createBitmap rejects a zero width or height. A view not yet laid out (0 by 0) therefore
        // yields a 1 by 1 bitmap instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(signView.getWidth(), 1), Math.max(signView.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // ARGB_8888 starts fully transparent, so painting it white makes the PNG show black
        // strokes on white, as on screen.
        canvas.drawColor(Color.WHITE);
        // Reusing the view's own path and paint keeps the stroke width, caps and pixel coordinates
        // identical to what was drawn.
        canvas.drawPath(signView.path, signView.paint);
        // The app-specific pictures folder needs no storage permission, and the millisecond
        // timestamp gives each save a new file name.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "sign_" + System.currentTimeMillis() + ".png");
        // try-with-resources closes the stream on success and on failure. If writing fails, the
        // method returns before any key-value entry changes.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            ToastUtil.showError(mContext, "签名保存失败");
            return;
        }
        // The flags are written before the event is posted, so subscribers that read them on the
        // event see the new values.
        KvUtil.put("KV_ISSIGNNAME", "1");
        KvUtil.put("KV_SIGNNAME_IMG", file.getAbsolutePath());
        EventBus.getDefault().post(new UploadUserInfoMessageEvent());
        ToastUtil.showSuccess(mContext, "签名保存成功");
        finish();
    }

    /**
     * Collects the finger's strokes in one Path.
     */
    static class SignView extends View {
        /**
         * Holds every stroke in view pixel coordinates; it is never cleared except by clear.
         */
        final Path path = new Path();
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Package-private so save can check it; it is set on a touch-down, not when a line is
         * drawn.
         */
        boolean signed;

        SignView(Context context) {
            super(context);
            setBackgroundColor(Color.WHITE);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(8);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        /**
         * invalidate makes onDraw run again and show the now empty path.
         */
        void clear() {
            path.reset();
            signed = false;
            invalidate();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                // moveTo starts a new sub-path, so separate strokes are not joined by a line from
                // the previous stroke's end.
                case MotionEvent.ACTION_DOWN:
                    path.moveTo(event.getX(), event.getY());
                    signed = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                // The lift point is added as well, so the last stretch of a stroke up to where the
                // finger left is drawn.
                case MotionEvent.ACTION_UP:
                    path.lineTo(event.getX(), event.getY());
                    break;
                default:
                    break;
            }
            invalidate();
            // Returning true claims the gesture, so the view keeps getting the MOVE and UP events
            // after DOWN.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Drawn after super.onDraw, which paints the white background, so the strokes appear
            // on top of it.
            canvas.drawPath(path, paint);
        }
    }
}
