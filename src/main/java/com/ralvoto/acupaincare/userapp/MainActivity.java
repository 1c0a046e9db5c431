/*
 * Sets up the main screen. Each of eight buttons starts its own section screen through open, and a
 * fixed four-row list of body parts starts painpoints with the tapped row's text. Both paths only
 * build an explicit intent and call startActivity; nothing is fetched here.
 */
package com.ralvoto.acupaincare.userapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

/**
 * Main screen: a button for each section, and the body parts whose pain points painpoints shows.
 */
public class MainActivity extends AppCompatActivity {

    ListView list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // open must run after setContentView, because findViewById searches the layout set there;
        // an id missing from that layout gives a null button, and setOnClickListener then throws.
        open(R.id.bacupunture, acupunture.class);
        open(R.id.bgynae, Gynaecology.class);
        open(R.id.bmacan, Macan.class);
        open(R.id.bneuro, neuro.class);
        open(R.id.bopthal, opthal.class);
        open(R.id.bwei, wei.class);
        open(R.id.bpointlocation, pointlocation.class);
        open(R.id.bdisclaimer, disclaimer.class);

        list=(ListView)findViewById(R.id.listbody);
        // Row order is fixed: position 3 is "Lower back", which the tests tap by index.
        List<String> rows=Arrays.asList("Head","Neck","Shoulder","Lower back");

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);

        list.setAdapter(arrayAdapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter holds the row strings themselves, so toString gives the label; for
                // example, position 3 gives "Lower back".
                Object o = parent.getAdapter().getItem(position);
                Intent openClassList = new Intent(MainActivity.this, painpoints.class);
                // painpoints reads the body part under the "imp" key.
                openClassList.putExtra("imp", o.toString());
                startActivity(openClassList);

            }
        });
    }

    /**
     * Gives the button with buttonId a click listener that starts screen. The parameter is final
     * so that the anonymous listener can capture it.
     */
    private void open(int buttonId, final Class<?> screen) {
        Button button=(Button)findViewById(buttonId);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent openClassList = new Intent(MainActivity.this, screen);
                startActivity(openClassList);
            }
        });
    }
}
