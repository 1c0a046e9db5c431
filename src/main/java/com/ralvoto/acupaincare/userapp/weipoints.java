/*
 * Shows the description and up to nineteen points for a disease chosen in wei, fetched from the
 * weipoints endpoint. onCreate reads the "weipoint" extra, encodes it, shows the spinner and an
 * info dialog, and then calls getData, which sends one Volley GET. The success callback passes the
 * body to showJSON, which builds the list and its click handler, while the error callback only
 * hides the spinner and shows a toast. onDestroy stops the queue that getData creates. Tapping any
 * row after the first opens imageshow with that row's text as its "image" extra.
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

public class weipoints extends AppCompatActivity {

    public static final String JSON_ARRAY = "result";
    public static final String KEY_NAME = "diseases";
    private Button button;
    TextView titleView;
    private TextView text;
    String id;
    ListView list;
    private ArrayAdapter<String> listAdapter ;
    String pointName;
    private ProgressBar spinner;
    RequestQueue requestQueue;
    String encodedName;
    Button newButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weipoints);

        // The extra comes from wei already stripped of the map wrapper.
        pointName = getIntent().getStringExtra("weipoint");

        list = (ListView) findViewById(R.id.lviewwei);
        spinner=(ProgressBar)findViewById(R.id.progressBarwei);
        // The name is escaped before it goes into the query string.
        encodedName=Uri.encode(pointName);
        System.out.print("helllllooooooo+"+encodedName);
        spinner.setVisibility(View.VISIBLE);
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setMessage("This are the Acupunture points..for viewing the images tap on the points..");
        builder1.setCancelable(true);

        builder1.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });



        AlertDialog alert11 = builder1.create();
        // show does not block, so getData runs while the dialog is still up and the spinner shows
        // behind it.
        alert11.show();
        getData();

    }

    //method to get the data
    private void getData() {

        // The encoded name is the only query parameter, so a name with spaces arrives with each
        // space written as %20.
        String url="http://acupoints.example/weipoints.php?diseases="+encodedName;

        //Creating a string request
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Volley calls this on the main thread, so showJSON can change the views
                        // without switching threads.
                        showJSON(response);
                    }


                },
                new Response.ErrorListener() {
                    // An error hides the spinner and is shown; no list appears.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        spinner.setVisibility(View.GONE);
                        Toast.makeText(weipoints.this,String.valueOf(error.getMessage()),Toast.LENGTH_LONG).show();
                    }
                });

        //Creating a request queue
        requestQueue = Volley.newRequestQueue(this);

        //Adding request to the queue
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // requestQueue was set in getData from onCreate, so it is non-null here; stop ends its
        // dispatcher threads.
        requestQueue.stop();
    }

    //this method will interpret the json data
    private void showJSON(String response) {
        // All twenty fields start empty, so any parse failure still leaves a full list of blank
        // strings instead of nulls.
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
        String point18="";
        String point19="";
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray result = jsonObject.getJSONArray(JSON_ARRAY);
            try {
                // Only the first result element is used; an empty array throws here, and the inner
                // catch leaves every field blank.
                JSONObject collegeData = result.getJSONObject(0);
                // The disease value is discarded, yet a missing key still throws before
                // description is read, which blanks every row.
                collegeData.getString(KEY_NAME);
                description=collegeData.getString("description");
                // Reads stop at the first missing key: if point8 is absent, point1 to point7 keep
                // their values and point8 to point19 stay empty.
                point1=collegeData.getString("point1");
                point2=collegeData.getString("point2");
                point3=collegeData.getString("point3");
                point4=collegeData.getString("point4");
                point5=collegeData.getString("point5");
                point6=collegeData.getString("point6");
                point7=collegeData.getString("point7");
                point8=collegeData.getString("point8");
                point9=collegeData.getString("point9");
                point10=collegeData.getString("point10");
                point11=collegeData.getString("point11");
                point12=collegeData.getString("point12");
                point13=collegeData.getString("point13");
                point14=collegeData.getString("point14");
                point15=collegeData.getString("point15");
                point16=collegeData.getString("point16");
                point17=collegeData.getString("point17");
                point18=collegeData.getString("point18");
                point19=collegeData.getString("point19");

            } catch (JSONException e) {
                e.printStackTrace();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        //Creating the ListAdapter

        spinner.setVisibility(View.GONE);

        // There are always twenty rows: position 0 is the description and positions 1 to 19 map to
        // point1 to point19, with missing points shown as empty rows.
        List<String> rows = Arrays.asList(description,point1,point2,point3,point4,point5,point6,point7,point8,point9,point10,point11,point12,point13,point14,point15,point16,point17,point18,point19);

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);

        list.setAdapter(arrayAdapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object o = parent.getAdapter().getItem(position);
                // row 0 is the description, not a point
                if (position == 0) {
                    return;
                }
                // The row text goes to imageshow unencoded, unlike pointlocation, which replaces
                // spaces first.
                String cid = o.toString();
                Intent openClassList = new Intent(weipoints.this, imageshow.class);
                openClassList.putExtra("image", cid);
                startActivity(openClassList);

            }
        });

    }
}
