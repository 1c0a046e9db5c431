/*
 * Shows the acupuncture points for one condition chosen in Macan and opens an image screen for a
 * tapped point. The name arrives as the "macan" extra, is URL-escaped and sent as the diseases
 * query parameter by getData. showJSON reads the first result row's description and point1 to
 * point31 into a fixed 32-row list. A header showing the name is added first, so positions shift
 * by one: 0 is the header, 1 the description, and 2 onward the points. An info dialog shows while
 * the request runs, and onDestroy stops the queue.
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

public class Macanpoints extends AppCompatActivity {
    private Button actionButton;
    ListView list;
    private ArrayAdapter<String> listadapter;
    /**
     * diseaseName holds the raw name from the intent. encodedName is its URL-escaped form, used
     * only in getData.
     */
    String id,diseaseName,encodedName;
    Button bnew1;
    private ProgressBar spinner;
    RequestQueue requestQueue;
    public static final String JSON_ARRAY = "result";
    public static final String KEY_NAME = "diseases";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_macanpoints);
        Intent intent = getIntent();
        // Macan always supplies the name under "macan".
        diseaseName= intent.getStringExtra("macan");
        list=(ListView)findViewById(R.id.lviewmac);
        TextView text = new TextView(this);
        // The header shows the condition name and takes list position 0, shifting every data row
        // down by one.
        text.setText(diseaseName);
        list.addHeaderView(text);
        spinner=(ProgressBar)findViewById(R.id.progressBarmac);
        // The name is escaped for the query, for example "Back pain" becomes "Back%20pain".
        encodedName=Uri.encode(diseaseName);
        System.out.print("helllllooooooo+"+encodedName);
        spinner.setVisibility(View.VISIBLE);
        // The dialog is shown at once and does not hold up the request started below. Because it
        // is cancelable, either back or OK dismisses it.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(Macanpoints.this);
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
        alert11.show();
        getData();
    }
    private void getData() {
        // encodedName is appended unchanged, so the escaping done in onCreate is what keeps spaces
        // or & in a name from breaking the query.
        String url = "http://acuserver.example/macpoints.php?diseases="+encodedName;
        //Creating a string request
        StringRequest stringRequest = new StringRequest (url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                showJSON(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // GONE here and in showJSON, so the hidden spinner takes no layout space. A null
                // error message shows as "null" through String.valueOf.
                spinner.setVisibility(View.GONE);
                Toast.makeText(Macanpoints.this,String.valueOf(error.getMessage()),Toast.LENGTH_LONG).show();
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
        // Stops the queue created in getData. onCreate always calls getData, so the field is set.
        requestQueue.stop();
    }



    private void showJSON(String response){
        // Every value starts as "", so after a JSON error the unread ones show as blank rows
        // rather than null.
        String description = "";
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
        String point20="";
        String point21="";
        String point22="";
        String point23="";
        String point24="";
        String point25="";
        String point26="";
        String point27="";
        String point28="";
        String point29="";
        String point30="";
        String point31="";
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray result = jsonObject.getJSONArray(JSON_ARRAY);
            // Only the first row is used. An empty result array throws here, and every row stays
            // blank.
            JSONObject collegeData = result.getJSONObject(0);
            // The value is discarded, but a missing "diseases" key throws and skips all the fields
            // below.
            collegeData.getString(KEY_NAME);
            description = collegeData.getString("description");
            // Keys are read in order and the first missing one throws. For example, if point20 is
            // absent, point1 to point19 keep their values and point20 to point31 stay blank.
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
            point20=collegeData.getString("point20");
            point21=collegeData.getString("point21");
            point22=collegeData.getString("point22");
            point23=collegeData.getString("point23");
            point24=collegeData.getString("point24");
            point25=collegeData.getString("point25");
            point26=collegeData.getString("point26");
            point27=collegeData.getString("point27");
            point28=collegeData.getString("point28");
            point29=collegeData.getString("point29");
            point30=collegeData.getString("point30");
            point31=collegeData.getString("point31");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This runs only on success; the error listener hides the spinner itself.
        spinner.setVisibility(View.GONE);
        // 32 rows: the description first, then point1 to point31. With the header, the description
        // is position 1 and point1 position 2.
        List<String> rows = Arrays.asList(description,point1, point2,point3,point4,point5,point6,
                point7,point8,point9,point10,point11,point12,point13,
                point14,point15,point16,point17,point18,point19,point20,point21,
                point22,point23,point24,point25,point26,point27,point28,point29,point30,point31);

        // simple_list_item_1 shows each string in one TextView. Blank strings still take a row and
        // can be tapped.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, rows);
        list.setAdapter(arrayAdapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // getItem goes through the header-aware adapter, so position 0 yields the header's
                // null data.
                Object o = parent.getAdapter().getItem(position);
                // the header view carries no data, and the description below it is not a point
                if (o == null || position == 1) {
                    return;
                }
                // The row's text itself, for example point1's value, is passed on as the "image"
                // extra. A blank row sends "".
                String cid = o.toString();

                Intent openClassList = new Intent(Macanpoints.this, imageshow.class);
                openClassList.putExtra("image",cid);
                startActivity(openClassList);



            }
        });

    }
}
