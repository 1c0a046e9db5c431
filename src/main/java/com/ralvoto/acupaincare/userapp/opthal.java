/*
 * Fetches a list of eye-condition names from a web service, shows them in a searchable list and
 * opens opthalpoints for the tapped name. onCreate shows the spinner and calls getData, which
 * queues one Volley string request whose success callback passes the body to showJSON. showJSON
 * parses the "result" array into one-key maps, sets a SimpleAdapter on the list, then attaches the
 * row click and the search box filter that both need that adapter. onDestroy stops the queue
 * created in getData.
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

public class opthal extends AppCompatActivity {

    /**
     * Expected shape: {"result":[{"diseases":"Dry eye"}, ...]}, with JSON_ARRAY naming the array
     * and KEY_DISEASES the per-element field.
     */
    public static final String JSON_ARRAY = "result";
    public static final String KEY_DISEASES = "diseases";


    String id;
    ListView list;
    private Button b;
    /**
     * Set only in showJSON, which also attaches the search watcher, so the filter never runs on a
     * null adapter.
     */
    SimpleAdapter listAdapter;
    EditText searchBox;
    TextView text;
    public ProgressBar spin;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opthal);

        list=(ListView)findViewById(R.id.listopthal);
        searchBox=(EditText)findViewById(R.id.searchopthal);

        spin=(ProgressBar)findViewById(R.id.progress3);
        // Visible until the response or error listener hides it.
        spin.setVisibility(View.VISIBLE);

        getData();



    }
    /**
     * Volley runs both listeners on the main thread. On error String.valueOf shows "null" instead
     * of throwing when the message is null.
     */
    private void getData()
    {
        String url="http://acupoints.example/opthaldi.php";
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
                        Toast.makeText(opthal.this,String.valueOf(error.getMessage()),Toast.LENGTH_LONG).show(); //to show the error message (error is object of volley Error Listener)
                    }
                });
        // One queue per call, stored so onDestroy can stop it.
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // getData, called from onCreate, has assigned requestQueue before this can run.
        requestQueue.stop();
    }
    /**
     * Parses the names into list rows and wires clicking and filtering.
     */
    private void showJSON(String response){
        System.out.print("hello"+response);
        ArrayList<HashMap<String,String>> values = new ArrayList<HashMap<String, String>>();
        // On malformed JSON or a missing "result" key, the rows added before the failure are kept
        // and the list is still shown, possibly empty.
        try {
            JSONObject jsonObject=new JSONObject(response);
            JSONArray result =jsonObject.getJSONArray(JSON_ARRAY);

            for(int i=0;i<result.length();i++)
            {
                JSONObject jo = result.getJSONObject(i);
                String diseases =jo.getString(KEY_DISEASES);

                HashMap<String,String> hmap = new HashMap<String,String>();

                // The key must match the adapter's from-array entry "diseases" to be bound to
                // R.id.cid in the viewall row.
                hmap.put("diseases",diseases);
                values.add(hmap);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        listAdapter = new SimpleAdapter(opthal.this,values,R.layout.viewall,new String[] {"diseases"},new int[]
                {R.id.cid});
        spin.setVisibility(View.INVISIBLE);
        list.setAdapter(listAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's getItem follows the filtered order, so after a search the tapped
                // position still maps to the right row.
                Object o= parent.getAdapter().getItem(position);
                // For a one-key map the text is like "{diseases=Dry eye}", 18 characters;
                // substring(10, 17) keeps "Dry eye".
                String cid=o.toString();

                // strip the "{diseases=" prefix and the closing "}" of the map's text
                String send=cid.substring(10,cid.length()-1);
                Intent openClassList = new Intent(opthal.this, opthalpoints.class);
                // The key is "neuro" here as well, and opthalpoints reads it under that name.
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
                // Filtering is asynchronous; the list updates when the adapter publishes the
                // filtered results.
                listAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }
}
