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

/**
 * Lists disease names from the server, filters them as the user types, and opens points for the
 * tapped name.
 */
public class acupunture extends AppCompatActivity {
    private Button actionButton;
    ListView list;
    SimpleAdapter listAdapter;
    TextView text;
    EditText searchBox;
    public ProgressBar spin;
    RequestQueue requestQueue;
    String id,book,selectedName;
    public static final String JSON_ARRAY = "result";
    public static final String KEY_DISEASES = "diseases";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acupunture);
        list = (ListView) findViewById (R.id.list);
        searchBox = (EditText) findViewById (R.id.search);
       
        spin=(ProgressBar)findViewById(R.id.progress1);
        // The spinner is hidden in showJSON, or on a request error, which the user sees as a toast.
        spin.setVisibility(View.VISIBLE);

        getData();

    }
    /**
     * Fetches the list once for each onCreate. Volley runs the callbacks on the main thread.
     */
    private void getData() {
        String url = "http://acuserver.example/getdi.php";
        //Creating a string request
        StringRequest stringRequest = new StringRequest (url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                showJSON(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                spin.setVisibility(View.INVISIBLE);
                Toast toast = Toast.makeText(acupunture.this, String.valueOf(error.getMessage()),
                        Toast.LENGTH_LONG);
                toast.show();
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
        requestQueue.stop();
    }



    /**
     * Expects {"result":[{"diseases":"..."},...]}. Each row becomes a one-entry map keyed by
     * KEY_DISEASES, which holds "diseases". Rows parsed before a JSON error are kept, and an
     * unparsable response gives an empty list.
     */
    private void showJSON(String response){
        System.out.print("hello"+response);
        ArrayList<HashMap<String, String>> values = new ArrayList<HashMap<String, String>>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray result = jsonObject.getJSONArray("result");

            // Set the JSON Array into the values array
            for(int i = 0; i < result.length(); i++){
                // KEY_DISEASES is "diseases". The 10-character "{diseases=" prefix cut off in the
                // click handler depends on this key.
                String diseases = result.getJSONObject(i).getString(KEY_DISEASES);


               
                HashMap<String, String> hmap = new HashMap<String, String>();
                hmap.put(KEY_DISEASES, diseases);
                

                values.add(hmap);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        listAdapter = new SimpleAdapter(
                acupunture.this,
                values,
                R.layout.viewall,
                new String[]{KEY_DISEASES},
                new int[]{R.id.cid});
        spin.setVisibility(View.INVISIBLE);
       
        list.setAdapter(listAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The row's map prints as "{diseases=NAME}", so substring(10, length-1) leaves
                // just NAME.
                Object o = parent.getAdapter().getItem(position);
                String cid = o.toString();

                // strip the "{diseases=" prefix and the closing brace from the map's text
                String send = cid.substring(10, cid.length()-1);
                Intent openClassList = new Intent(acupunture.this, points.class);
                // points reads the name under the "pointname" key, so both sides must use the same
                // key.
                openClassList.putExtra("pointname",send);
                startActivity(openClassList);
                

            }
        });

        // The watcher is attached only once the adapter exists, so text typed before the response
        // is ignored by the list.
        searchBox.addTextChangedListener (new TextWatcher(){
            @Override
            public void afterTextChanged (Editable arg0) {
            }

            @Override
            public void beforeTextChanged (CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged (CharSequence cs, int arg1, int arg2, int arg3) {
// When user changed the Text
                acupunture.this.listAdapter.getFilter ().filter (cs);
            }
        });
    }
}
