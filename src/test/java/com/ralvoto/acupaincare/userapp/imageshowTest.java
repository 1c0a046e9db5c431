/*
 * Builds imageshow directly with an "image" extra against the local server that Backend starts,
 * then waits on the main looper for Volley's reply. A name with a space shows that the encoded
 * request still reaches the right file. A name with no image file gets a 404, which the screen
 * reports only by a toast.
 */
package com.ralvoto.acupaincare.userapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** imageshow fetches the image named by its extra, or says why it can't. */
@RunWith(RobolectricTestRunner.class)
public class imageshowTest {

    @Before
    public void setUp() throws Exception {
        Backend.serve();
    }

    private imageshow show(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), imageshow.class).putExtra("image", name);
        return Robolectric.buildActivity(imageshow.class, intent).setup().get();
    }

    @Test
    public void showsTheNamedImage() throws Exception {
        // The space is sent as %20, and the server's URI.getPath decodes it back, so the file on
        // disk is named with the space.
        imageshow screen = show("DT Series");
        ImageView image = screen.findViewById(R.id.imagepoint);
        Backend.waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // 64 by 48 is the image file's own size; the request's max width and height of 0 leave it
        // unscaled.
        assertEquals(64, bitmap.getWidth());
        assertEquals(48, bitmap.getHeight());
        assertEquals(View.GONE, screen.findViewById(R.id.progressBarimage).getVisibility());
    }

    @Test
    public void missingImageShowsTheError() throws Exception {
        // No image file has this name, so the server answers 404 with an empty body.
        imageshow screen = show("Aching lower back.");
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(((ImageView) screen.findViewById(R.id.imagepoint)).getDrawable() instanceof BitmapDrawable);
        // The error listener only shows a toast, so the spinner stays VISIBLE and no bitmap is
        // set.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.progressBarimage).getVisibility());
    }
}
