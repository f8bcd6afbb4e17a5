/*
 * Lists by name the listed apps that the model's search returns for the keyword extra. It shows
 * the keyword above the list and shows a no-match message when the result is empty.
 */
package com.elnenex.sandbox.ui.search;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elnenex.sandbox.R;
import com.elnenex.sandbox.model.X8DataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps whose names match extra keyword.
 */
public class SearchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        String keyword = getIntent().getStringExtra("keyword");
        setTitle(R.string.search_title);
        ((TextView) findViewById(R.id.keyword)).setText(keyword);
        // Only names are kept, because the adapter shows each item with the standard one-line list
        // row.
        List<String> names = new ArrayList<>();
        for (X8DataModel.AppDataModel app : X8DataModel.getInstance(this).searchListedApps(keyword)) {
            names.add(app.app_name);
        }
        TextView empty = findViewById(R.id.empty);
        // Null clears the message, so it appears only when nothing matched.
        empty.setText(names.isEmpty() ? getString(R.string.search_no_match) : null);
        ((ListView) findViewById(R.id.list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
