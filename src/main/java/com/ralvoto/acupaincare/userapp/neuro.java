/*
 * Fetches a list of disease names from a web service, shows them in a searchable list and opens
 * neuropoints for the tapped name. onCreate shows the spinner and calls getData, which queues one
 * Volley string request. On success the body goes to showJSON, which parses the "result" array
 * into one single-key map per entry, installs a SimpleAdapter, and only then wires the item click
 * and the search box filter. The queue made in getData is kept in a field so onDestroy can stop
 * it.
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

public class neuro extends AppCompatActivity {

    /**
     * The response is expected to look like {"result":[{"diseases":"Migraine"}, ...]}: JSON_ARRAY
     * names the top-level array and KEY_DISEASES the field read from each element.
     */
    public static final String JSON_ARRAY = "result";
    public static final String KEY_DISEASES = "diseases";


    String id;
    ListView list;
    private Button actionButton;
    /**
     * Assigned only in showJSON, and the search box watcher that uses it is attached in the same
     * method, so typing before the data arrives does not reach a null adapter.
     */
    SimpleAdapter listAdapter;
    EditText searchBox;
    TextView text;
    public ProgressBar spin;
    RequestQueue requestQueue;

    String selectedCategory;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_neuro);
        list=(ListView)findViewById(R.id.listneuro);
        searchBox=(EditText)findViewById(R.id.searchneuro);

        spin=(ProgressBar)findViewById(R.id.progress2);
        // The spinner stays visible until showJSON or the error listener hides it.
        spin.setVisibility(View.VISIBLE);

        getData();



    }

    /**
     * Volley delivers both listeners on the main thread, so they may touch views directly. On
     * failure String.valueOf turns a null error message into the text "null" rather than throwing
     * inside Toast.
     */
    private void getData()
    {
        String url="http://acupoints.example/neurodi.php";
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response)
            {
                showJSON(response);
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        spin.setVisibility(View.INVISIBLE);
                        Toast.makeText(neuro.this,String.valueOf(error.getMessage()),Toast.LENGTH_LONG).show(); //to show the error message (error is object of volley Error Listener)
                    }
                });
        // A new queue is created for each call and stored so onDestroy can stop it.
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // requestQueue is assigned by getData, which onCreate calls before returning.
        requestQueue.stop();
    }
    /**
     * Turns the response body into list rows and sets up row clicks and search filtering.
     */
    private void showJSON(String response){
        System.out.print("hello"+response);
        ArrayList<HashMap<String,String>> values = new ArrayList<HashMap<String, String>>();
        // If the body is not valid JSON or lacks "result", the catch keeps whatever rows were
        // added before the failure. The list is then shown empty or partial, and the spinner is
        // still hidden.
        try {
            JSONObject jsonObject=new JSONObject(response);
            JSONArray result =jsonObject.getJSONArray(JSON_ARRAY);

            for(int i=0;i<result.length();i++)
            {
                JSONObject jo = result.getJSONObject(i);
                String diseases =jo.getString(KEY_DISEASES);

                HashMap<String,String> hmap = new HashMap<String,String>();

                // The single key "diseases" matches the adapter's from-array, which binds its
                // value to the R.id.cid view in the viewall row layout.
                hmap.put("diseases",diseases);
                values.add(hmap);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        listAdapter = new SimpleAdapter(neuro.this,values,R.layout.viewall,new String[] {"diseases"},new int[]
                {R.id.cid});
        spin.setVisibility(View.INVISIBLE);
        list.setAdapter(listAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Going through the adapter rather than the values list keeps the lookup right
                // after a filter has narrowed the rows.
                Object o= parent.getAdapter().getItem(position);
                // For a one-key HashMap the text is like "{diseases=Migraine}", 19 characters; the
                // next step's substring(10, 18) keeps "Migraine".
                String cid=o.toString();

                // strip the "{diseases=" prefix and the closing "}" of the map's text
                String send=cid.substring(10,cid.length()-1);
                Intent openClassList = new Intent(neuro.this, neuropoints.class);
                // neuropoints reads the name back under this "neuro" key.
                openClassList.putExtra("neuro", send);
                startActivity(openClassList);

            }
        });


        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs asynchronously, and the adapter refreshes the list once the
                // filtered results are published.
                listAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }
}
