/*
 * Loads one PNG from the image server and shows it. onCreate reads the "image" extra, encodes its
 * spaces, shows the spinner and calls getData, which queues a Volley ImageRequest. On success the
 * listener hides the spinner and sets the bitmap; on failure it only toasts the error message, so
 * the spinner stays visible. The queue is kept in a field so that onDestroy can stop it.
 */
package com.ralvoto.acupaincare.userapp;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

/**
 * Shows the image of the point or series named by the "image" extra, fetched from the server.
 */
public class imageshow extends AppCompatActivity {

    ImageView image;
    private ProgressBar spinner;
    /**
     * The extra with each space turned into %20; for example, "DT Series" becomes "DT%20Series",
     * and a name that already holds %20 passes through unchanged.
     */
    String encodedName;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageshow);
        image=(ImageView)findViewById(R.id.imagepoint);
        spinner=(ProgressBar)findViewById(R.id.progressBarimage);
        // pointlocation already sends %20; the points screens send the row text with its spaces.
        encodedName=getIntent().getStringExtra("image").replaceAll(" ","%20");
        spinner.setVisibility(View.VISIBLE);
        getData();
    }

    private void getData() {
        // The encoded name is the file name under images/ with .png added; for example,
        // "DT%20Series" asks for images/DT%20Series.png.
        String url="http://acupoints.example/images/"+encodedName+".png";
        // A max width and height of 0 tell Volley not to scale the decoded bitmap down, so it
        // keeps the file's own size.
        ImageRequest imageRequest = new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                spinner.setVisibility(View.GONE);
                image.setImageBitmap(response);
            }
        }, 0, 0, ImageView.ScaleType.FIT_CENTER, Bitmap.Config.ARGB_8888,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // String.valueOf gives the text "null" when the error carries no message.
                        Toast.makeText(imageshow.this,String.valueOf(error.getMessage()),Toast.LENGTH_LONG).show();
                    }
                });
        // Volley runs the request on its own threads and delivers the reply on the main thread,
        // which is why the listeners may touch the views.
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(imageRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // getData assigns requestQueue during onCreate, so it is set by the time the screen is
        // destroyed.
        requestQueue.stop();
    }
}
