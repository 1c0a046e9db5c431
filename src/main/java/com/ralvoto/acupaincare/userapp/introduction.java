/*
 * Shows a startup screen with a permissions dialog and two routes on to the main screen. The
 * dialog's "Change Now" button opens the system settings page for this app's package. Its "OK"
 * button and the start button both launch the main screen through an action string. The start
 * button is hidden at first and is shown two seconds after onCreate by a runnable posted to a
 * Handler.
 */
package com.ralvoto.acupaincare.userapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class introduction extends AppCompatActivity {

    Button startButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);

        // The dialog is built and shown before the layout's button is looked up, so it appears
        // over the screen while the two-second timer below runs behind it.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setMessage("Allow all the permissions for this app in permission control of your phone to run this app..Go to Setting >> Permissions > Enable all the permissions for Acupaincare");
        // Cancelable means back or an outside tap closes the dialog without running either
        // button's listener, leaving the start button as the way on.
        builder1.setCancelable(true);

        builder1.setPositiveButton("Change Now", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();

                Intent i = new Intent();
                // The application-details action together with a "package:" URI built from this
                // app's own package name makes the settings screen open on this app, not on the
                // general settings list.
                i.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                i.setData(uri);
                startActivity(i);

            }
        });

        builder1.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();

                // The main screen is started by an implicit action rather than by class, so it
                // only resolves if an activity declares this action in the manifest; otherwise
                // startActivity throws ActivityNotFoundException.
                Intent output=new Intent("com.ralvoto.acupaincare.userapp.MainActivity");
                startActivity(output);



            }
        });

        AlertDialog alert11 = builder1.create();
        alert11.show();



        startButton=(Button)findViewById(R.id.b123);

        // INVISIBLE keeps the button's space in the layout, so nothing shifts when it becomes
        // visible.
        startButton.setVisibility(View.INVISIBLE);

        // show the button after a short delay

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // The Handler was created on the main thread in onCreate, so this runs on the UI
                // thread 2000 ms later and may change the view directly.
                startButton.setVisibility(View.VISIBLE);

            }
        },2000);




        // Same action string as the dialog's "OK" button, so both routes lead to the same screen.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent output=new Intent("com.ralvoto.acupaincare.userapp.MainActivity");
                startActivity(output);

            }
        });
    }
}
