/*
 * Plays an animation decoded with android.graphics.Movie at the movie's own pixel size. Every
 * constructor runs init, which decodes from the gifInputStream field and keeps the width, height
 * and duration when a movie results. onMeasure reports that kept size, and onDraw picks a frame
 * from the elapsed uptime and then asks to be drawn again.
 */
package com.tormevo.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

public class CustomGifView extends View {

    private InputStream gifInputStream;
    private Movie gifMovie;
    private int movieWidth, movieHeight;
    private long movieDuration;
    private long mMovieStart;

    public CustomGifView(Context context) {
        super(context);
        init(context);
    }

    public CustomGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomGifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setFocusable(true);
        // Nothing assigns gifInputStream, so no movie is decoded and the view stays empty.
        gifMovie = Movie.decodeStream(gifInputStream);
        if (gifMovie != null) {
            movieWidth = gifMovie.width();
            movieHeight = gifMovie.height();
            movieDuration = gifMovie.duration();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs; without a movie both sizes are still 0, so the view
        // has zero size.
        setMeasuredDimension(movieWidth, movieHeight);
    }

    public int getMovieWidth() {
        return movieWidth;
    }

    public int getMovieHeight() {
        return movieHeight;
    }
    public long getMovieDuration() {
        return movieDuration;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        long now = SystemClock.uptimeMillis();
        if (mMovieStart == 0) { // first time
            mMovieStart = now;
        }

        if (gifMovie != null) {

            int dur = gifMovie.duration();
            // A duration of 0 becomes 1000 so that the modulo below never divides by zero.
            if (dur == 0) {
                dur = 1000;
            }
            // Position inside the loop: started at 5000 ms, now 7300 ms, duration 1000 gives 2300
            // % 1000 = 300 ms.
            int relTime = (int)((now - mMovieStart) % dur);

            gifMovie.setTime(relTime);

            gifMovie.draw(canvas, 0, 0);
            // Schedules the next onDraw, so frames keep advancing as long as a movie exists.
            invalidate();
        }
    }
}
