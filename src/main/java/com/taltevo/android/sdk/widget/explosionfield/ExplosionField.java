/*
 * attach2Window adds a full-size field to the activity's content view. explode snapshots the
 * target view into a bitmap, builds a 15 by 15 grid of colored pieces from it and runs a
 * one-second animator whose progress drives onDraw. Several explosions can run at once. Each stays
 * in mExplosions until its animator ends, and then its bitmap is recycled and the view's scale and
 * alpha are restored.
 */
package com.taltevo.android.sdk.widget.explosionfield;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A transparent layer over an activity's window that blows a view apart: the view shrinks away
 * while pieces of its picture fly out and fade; the callback runs when it is over.
 */
public class ExplosionField extends View {

    private static final long DURATION = 1000;
    private static final int PIECES = 15;

    /**
     * The explosions now animating; onDraw paints all of them on every frame.
     */
    private final List<Explosion> mExplosions = new ArrayList<>();
    private final Paint mPaint = new Paint();
    private final Random mRandom = new Random();

    public ExplosionField(Context context) {
        super(context);
    }

    /** A field laid over the whole window of the activity (the context must be an Activity). */
    public static ExplosionField attach2Window(Context context) {
        // The cast throws ClassCastException when the context is not an Activity.
        Activity activity = (Activity) context;
        ViewGroup root = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
        ExplosionField field = new ExplosionField(activity);
        // Added after the content view's other children, so it draws above them.
        root.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return field;
    }

    public void explode(View view, Runnable onEnd) {
        // Adapts the Runnable to the callback interface; null stays null.
        explode(view, onEnd == null ? null : (ExplosionCallback) onEnd::run);
    }

    public void explode(final View view, final ExplosionCallback callback) {
        Rect bounds = new Rect();
        view.getGlobalVisibleRect(bounds);
        int[] location = new int[2];
        getLocationOnScreen(location);
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        // Moves the visible rectangle to the view's top-left in this field's coordinates, keeping
        // the visible width and height. A view at (300, 500) and a field at (0, 80) on screen give
        // a rect starting at (300, 420).
        bounds.offsetTo(viewLocation[0] - location[0], viewLocation[1] - location[1]);

        // The snapshot is taken before the view starts shrinking, so the pieces show it at full
        // size.
        final Explosion explosion = new Explosion(bounds, snapshot(view));
        mExplosions.add(explosion);
        // The view shrinks and fades within 150 ms while the pieces animate for the full 1000 ms.
        view.animate().setDuration(150).scaleX(0f).scaleY(0f).alpha(0f).start();

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            explosion.progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                mExplosions.remove(explosion);
                // The bitmap is null when the view had no size. Otherwise it is recycled only
                // after the explosion has left the list, so onDraw no longer reads it.
                if (explosion.bitmap != null) {
                    explosion.bitmap.recycle();
                }
                invalidate();
                if (callback != null) {
                    callback.onExplosionEnd();
                }
                // The view is given back its look once its place has been laid out again.
                view.post(() -> {
                    view.setScaleX(1f);
                    view.setScaleY(1f);
                    view.setAlpha(1f);
                });
            }
        });
        animator.start();
    }

    private static Bitmap snapshot(View view) {
        // A view that has no size yet yields no bitmap, and its pieces are then grey.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Explosion explosion : mExplosions) {
            explosion.draw(canvas, mPaint);
        }
    }

    private class Explosion {
        final Rect bounds;
        final Bitmap bitmap;
        final float[][] pieces;
        final int[] colors;
        float progress;

        Explosion(Rect bounds, Bitmap bitmap) {
            this.bounds = bounds;
            this.bitmap = bitmap;
            pieces = new float[PIECES * PIECES][];
            colors = new int[PIECES * PIECES];
            float w = bounds.width() / (float) PIECES;
            float h = bounds.height() / (float) PIECES;
            // Piece i, j starts at its cell's top-left. Its x speed is random within plus or minus
            // the width. Its y speed is (r - 0.8) times twice the height, from 1.6 heights up to
            // 0.4 down, so most pieces fly upward.
            for (int i = 0; i < PIECES; i++) {
                for (int j = 0; j < PIECES; j++) {
                    // Opaque grey, used when there is no snapshot.
                    int color = 0xFF888888;
                    if (bitmap != null) {
                        // Samples the center of each cell, clamped into the bitmap: a 300 px wide
                        // view has 20 px cells and samples x = 10, 30, up to 290.
                        int x = Math.min((int) (i * w + w / 2), bitmap.getWidth() - 1);
                        int y = Math.min((int) (j * h + h / 2), bitmap.getHeight() - 1);
                        color = bitmap.getPixel(Math.max(x, 0), Math.max(y, 0));
                    }
                    // start x, start y, x speed, y speed
                    pieces[i * PIECES + j] = new float[]{bounds.left + i * w, bounds.top + j * h,
                            (mRandom.nextFloat() - 0.5f) * bounds.width() * 2, (mRandom.nextFloat() - 0.8f) * bounds.height() * 2};
                    colors[i * PIECES + j] = color;
                }
            }
        }

        void draw(Canvas canvas, Paint paint) {
            // Pieces are at least 2 px and shrink to half size by the end.
            float size = Math.max(bounds.width() / (float) PIECES, 2f) * (1 - progress * 0.5f);
            for (int k = 0; k < pieces.length; k++) {
                float[] piece = pieces[k];
                int color = colors[k];
                // Fully transparent pixels give no piece.
                if ((color >>> 24) == 0) {
                    continue;
                }
                paint.setColor(color);
                // Alpha fades evenly from 255 to 0 and replaces the sampled color's own alpha.
                paint.setAlpha((int) (255 * (1 - progress)));
                float x = piece[0] + piece[2] * progress;
                // Position is start plus speed times progress, with a downward pull of twice the
                // height times progress squared. At progress 1 a piece has moved its full speed
                // plus two view heights down.
                float y = piece[1] + piece[3] * progress + bounds.height() * 2 * progress * progress;
                canvas.drawRect(x, y, x + size, y + size, paint);
            }
        }
    }
}
