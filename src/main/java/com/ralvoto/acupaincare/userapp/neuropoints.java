/*
 * Shows the description and acupuncture points for one disease and opens imageshow for a tapped
 * point. onCreate reads and URL-escapes the name, shows the spinner and an info dialog, then
 * getData sends one Volley request with the name as the "diseases" query parameter. showJSON reads
 * only the first element of the response's "result" array and takes its "description" and "point1"
 * to "point17" strings. It lists them in that order through a plain ArrayAdapter, so list position
 * n holds point n. The request queue is stopped in onDestroy.
 */
package com.ralvoto.acupaincare.userapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class neuropoints extends AppCompatActivity {

    public static final String JSON_ARRAY = "result";
    public static final String KEY_NAME = "diseases";


    String id;
    String diseaseName;
    String encodedName;
    private Button actionButton;
    Button bnew1;

    ListView list;
    private ArrayAdapter<String> listAdapter;
    private ProgressBar spinner;
    RequestQueue requestQueue;
    private TextView text;
    TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_neuropoints);

        // The extra is named "neuro" by the sending screen.
        diseaseName=getIntent().getStringExtra("neuro");

        list = (ListView)findViewById(R.id.lviewneuro);
        spinner=(ProgressBar)findViewById(R.id.progressBarneuro);

        // The name is escaped for the query string; "Back pain" becomes "Back%20pain".
        encodedName=Uri.encode(diseaseName);
        System.out.print("helllllooooooo+"+encodedName);


        spinner.setVisibility(View.VISIBLE);

        // The dialog is only informational; the request below is sent at once, so loading goes on
        // behind it.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setMessage("This are the Acupunture points..for viewing the images tap on the points..");
        builder1.setCancelable(true);

        builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();

            }

        });

        AlertDialog alert11 = builder1.create();
        alert11.show();


        getData();

    }

    private void getData() {
        // The escaped name is appended as it stands, which is why onCreate encodes it first: a raw
        // space or "&" would break the query string.
        String url="http://acupoints.example/neuropoints.php?diseases="+encodedName;
        StringRequest stringRequest = new StringRequest(url,new Response.Listener<String>() {
            @Override
            public void onResponse(String response)
            {
                showJSON(response);
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // GONE here, whereas the list screens use INVISIBLE; either way the
                        // spinner no longer shows after a failure.
                        spinner.setVisibility(View.GONE);
                        Toast.makeText(neuropoints.this,String.valueOf(error.getMessage()),Toast.LENGTH_LONG).show();
                    }
                });
        // Kept in the field so onDestroy can stop this queue.
        requestQueue= Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }

    /**
     * Builds the row list from the first result element and makes each point row open imageshow.
     */
    private void showJSON(String response)
    {

        // Every value starts as "", so a parse failure still yields 18 non-null rows, with blank
        // text from the first missing field onward.
        String description="";
        String point1="";
        String point2="";
        String point3="";
        String point4="";
        String point5="";
        String point6="";
        String point7="";
        String point8="";
        String point9="";
        String point10="";
        String point11="";
        String point12="";
        String point13="";
        String point14="";
        String point15="";
        String point16="";
        String point17="";

        try {
            JSONObject jsonObject=new JSONObject(response);  // creating varaible parse it to an object type
            JSONArray result =jsonObject.getJSONArray(JSON_ARRAY); //creating us another variable and passing the JSON array
            // Only index 0 is read, and any further elements are ignored. An empty array makes
            // getJSONObject throw JSONException, which the catch below absorbs.
            JSONObject collegeData = result.getJSONObject(0);
            //Getting data
            String diseases = collegeData.getString(KEY_NAME);
            // getString throws when a key is absent, so the fields after a missing one keep their
            // "" default.
            description = collegeData.getString("description");
            point1 = collegeData.getString("point1"); //to get the data whats in it
            point2 = collegeData.getString("point2"); //to get the data whats in it
            point3 = collegeData.getString("point3"); //to get the data whats in it
            point4 = collegeData.getString("point4"); //to get the data whats in it
            point5 = collegeData.getString("point5"); //to get the data whats in it
            point6 = collegeData.getString("point6"); //to get the data whats in it
            point7 = collegeData.getString("point7"); //to get the data whats in it
            point8 = collegeData.getString("point8"); //to get the data whats in it
            point9 = collegeData.getString("point9");
            point10 = collegeData.getString("point10");
            point11 = collegeData.getString("point11");
            point12 = collegeData.getString("point12");
            point13 = collegeData.getString("point13");
            point14 = collegeData.getString("point14");
            point15 = collegeData.getString("point15");
            point16 = collegeData.getString("point16");
            point17 = collegeData.getString("point17");
        } catch (JSONException e) {

            e.printStackTrace();
        }

        // This comes after the catch, so the spinner is hidden on both a good and a malformed
        // response.
        spinner.setVisibility(View.GONE);


        // The order here fixes the positions: 0 is the description and n is point n, so tapping
        // position 3 sends point3's text. Arrays.asList gives a fixed-size list backed by these
        // values.
        List<String> rows = Arrays.asList(description,point1, point2, point3, point4, point5, point6, point7, point8,point9,point10,point11,point12,point13,point14,point15,point16,point17);

        // simple_list_item_1 shows each string in a single text view.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, rows);

        list.setAdapter(arrayAdapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object o= parent.getAdapter().getItem(position);
                // row 0 is the description, not a point
                if (position == 0) {
                    return;
                }
                // Each row's item is its String, so toString returns the point text unchanged. A
                // row left as "" still opens imageshow with an empty "image" extra.
                String cid=o.toString();

                Intent openClassList = new Intent(neuropoints.this, imageshow.class);
                openClassList.putExtra("image", cid);
                startActivity(openClassList);

            }
        });

    }
}
