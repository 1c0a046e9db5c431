/*
 * Downloads the full list of disease names, shows them in a searchable list and opens weipoints
 * for the tapped disease. onCreate shows the spinner and calls getData, whose Volley success
 * callback passes the body to showJSON. showJSON builds the adapter, the click handler and the
 * search-box filter together, so none of them exist until a response arrives. When the request
 * fails, the spinner is hidden, a toast shows the error, and the list and search box stay inert.
 */
package com.ralvoto.acupaincare.userapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class wei extends AppCompatActivity {

    public static final String JSON_ARRAY = "result";
    public static final String KEY_DISEASES = "diseases";
    private Button button;
    EditText searchBox;
    TextView text;
    String id;
    ListView list;
    /**
     * Created in showJSON; the search listener filters through it, which is why that listener is
     * attached only after the adapter exists.
     */
    SimpleAdapter listAdapter;
    public ProgressBar spin;
    RequestQueue requestQueue;
    String label;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wei);
        list = (ListView) findViewById(R.id.listwei);
        searchBox=(EditText) findViewById(R.id.searchwei);
        spin=(ProgressBar)findViewById(R.id.progresswei);
        spin.setVisibility(View.VISIBLE);
        getData();

    }


    private void getData() {


        // No parameters are sent; the server returns every disease in one response.
        String url ="http://acupoints.example/wei.php";

        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        showJSON(response);
                    }


                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        spin.setVisibility(View.INVISIBLE);
                        Toast.makeText(wei.this, String.valueOf(error.getMessage()), Toast.LENGTH_LONG).show();
                    }
                });

        //Creating a request queue
        requestQueue = Volley.newRequestQueue(wei.this);

        //Adding request to the queue
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // requestQueue is set by getData during onCreate, so it is never null here.
        requestQueue.stop();
    }

    //this method will interpret the json data
    private void showJSON(String response) {
        System.out.print("hello" + response);
        //the rows handed to the list adapter
        ArrayList<HashMap<String, String>> values = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray result = jsonObject.getJSONArray(JSON_ARRAY);
            // Each element becomes one single-key map. An element lacking diseases throws and ends
            // the loop, and the rows already added are kept.
            for (int i = 0; i < result.length(); i++) {
                JSONObject collegeData = result.getJSONObject(i);
                String diseases = collegeData.getString(KEY_DISEASES);
                //adding the disease to array list

                HashMap<String,String>hmap = new HashMap<>() ;
                hmap.put(KEY_DISEASES, diseases) ;
                values.add(hmap);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        //Creating the ListAdapter
        listAdapter = new SimpleAdapter(wei.this,values,
                R.layout.viewall , new String[] {KEY_DISEASES }, new int[] {R.id.cid}) ;
        spin.setVisibility(View.INVISIBLE);
        //Adding the adapter to listview
        list.setAdapter(listAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem returns the row's HashMap, taken from the filtered rows while a search
                // is active, so its toString is the single-entry map text.
                Object o = parent.getAdapter().getItem(position);
                String cid = o.toString();

                // strip the "{diseases=" prefix and the closing brace of the map's text
                String send = cid.substring(10, cid.length() - 1);

                Intent openClassList = new Intent(wei.this, weipoints.class);
                openClassList.putExtra("weipoint", send);
                startActivity(openClassList);

            }
        });
        //setting filter
        searchBox.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke re-filters the rows through SimpleAdapter's own filter on the
                // bound disease text, and clearing the box brings all rows back.
                listAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }
}
