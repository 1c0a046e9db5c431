/*
 * Shows a fixed list of eleven series names. Tapping a row opens imageshow with the chosen name as
 * its "image" extra. The rows are built once in onCreate, and nothing is fetched or kept between
 * taps.
 */
package com.ralvoto.acupaincare.userapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

public class pointlocation extends AppCompatActivity {

    ListView list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pointlocation);
        list=(ListView)findViewById(R.id.listpoints1);
        // The text of each row is what gets passed on, so changing a label changes what imageshow
        // receives.
        List<String> rows=Arrays.asList("11 Series","22 Series","33 Series","44 Series","55 Series","66 Series","77 Series","88 Series","99 Series","1010 Series","DT Series");

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);

        list.setAdapter(arrayAdapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object o = parent.getAdapter().getItem(position);
                // Spaces become %20 before the name is handed on, so "1010 Series" is sent as
                // "1010%20Series"; all other characters pass through unchanged.
                String cid = o.toString().replaceAll(" ","%20");
                Intent openClassList = new Intent(pointlocation.this, imageshow.class);
                openClassList.putExtra("image", cid);
                startActivity(openClassList);

            }
        });
    }
}
