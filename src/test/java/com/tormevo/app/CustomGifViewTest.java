/*
 * Checks that a CustomGifView built from a context alone, with no movie loaded, reports a movie
 * width of 0.
 */
package com.tormevo.app;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomGifViewTest {

    @Test
    public void withoutAMovieTheViewIsEmpty() {
        CustomGifView gif = new CustomGifView(RuntimeEnvironment.getApplication());
        assertEquals(0, gif.getMovieWidth());
    }
}
