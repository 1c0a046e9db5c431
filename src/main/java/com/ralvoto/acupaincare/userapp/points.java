/*
 * Shows the description and up to twelve acupuncture points for one disease, fetched from a web
 * service. onCreate reads the "pointname" extra, URL-encodes it, shows the spinner and an info
 * dialog, and then calls getData. getData queues one Volley GET. The success callback hands the
 * body to showJSON, which builds the list and its click handler, while the error callback only
 * hides the spinner and shows a toast. onDestroy stops the queue that getData creates, and tapping
 * a point row opens imageshow with that row's text.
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
import android.widget.ListAdapter;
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

public class points extends AppCompatActivity {

    public static final String JSON_ARRAY = "result";
    public static final String KEY_NAME = "diseases";
    Button button;
    TextView titleView;
    private TextView text;
    String id;
    ListView list;
    ListAdapter listAdapter;
    String pointName;
    private ProgressBar spinner;
    RequestQueue requestQueue;
    String encodedName;
    Button backButton;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points);
        pointName = getIntent().getStringExtra("pointname");
        list = (ListView) findViewById(R.id.lview2);
        spinner=(ProgressBar)findViewById(R.id.progressBarr123);
        // Uri.encode escapes spaces and reserved characters, so a name such as "Back pain" goes
        // into the query as "Back%20pain".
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
        // show does not block, so the request starts while the dialog is still on screen.
        alert11.show();
        getData();
    }

    //method to get the data
    private void getData() {

        String url="http://acupoints.example/getpoint.php?diseases="+encodedName;

        //Creating a string request
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Volley delivers this callback on the main thread, so showJSON may update
                        // the views directly.
                        showJSON(response);
                    }


                },
                new Response.ErrorListener() {
                    // A failed request hides the spinner and shows the error; the list stays empty.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        spinner.setVisibility(View.GONE);
                        Toast.makeText(points.this,String.valueOf(error.getMessage()),Toast.LENGTH_LONG).show();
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
        // requestQueue is assigned in getData, which onCreate always calls, so it is set by now;
        // stop ends the queue's dispatcher threads.
        requestQueue.stop();
    }

    //this method will interpret the json data
    private void showJSON(String response) {
        // Every field starts empty, so a failed parse still yields blank rows rather than nulls.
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
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray result = jsonObject.getJSONArray(JSON_ARRAY);
            try {
                // Only the first element of result is read; an empty array throws here, and the
                // inner catch leaves every field blank.
                JSONObject collegeData = result.getJSONObject(0);
                // The disease value is not kept, but a missing key still throws here and skips
                // every read after it.
                collegeData.getString(KEY_NAME);
                description=collegeData.getString("description");
                // Reads run in order and stop at the first missing key. For example, without
                // point5, point1 to point4 keep their values and point5 to point12 stay empty.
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

            } catch (JSONException e) {
                e.printStackTrace();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        //Creating the ListAdapter

        spinner.setVisibility(View.GONE);

        // The list always has thirteen rows: row 0 is the description and rows 1 to 12 are point1
        // to point12, so blank points still appear as empty rows.
        List<String> rows=Arrays.asList(description,point1,point2,point3,point4,point5,point6,point7,point8,point9,point10,point11,point12);

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);

        list.setAdapter(arrayAdapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object o = parent.getAdapter().getItem(position);
                // row 0 is the description, not a point
                if (position == 0) {
                    return;
                }
                // The point text is passed as it is, without the space replacement used in
                // pointlocation.
                String cid = o.toString();
                Intent openClassList = new Intent(points.this, imageshow.class);
                openClassList.putExtra("image", cid);
                startActivity(openClassList);

            }
        });

    }
}
