/*
 * Finds the teach_<N>.txt files in assets, sorts them by the number N, and reads each one's title
 * to fill a plain text list. Two lists are kept aligned: tags holds each N as text, titles holds
 * the title shown for it. A tapped row looks up its position in tags to choose which tutorial
 * TeachDetailActivity opens. Loading finishes before the adapter is attached.
 */
package com.cyvono.uojfwrg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.cyvono.uojfwrg.util.MiscUtils;
import com.jalvino.BaseActivity;
import com.cyvono.uojfwrg.listener.DebouncedClickListener;

import org.json.JSONArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the tutorials in assets/teach (teach_&lt;N&gt;.txt, in the order of N) by their TITLE entry;
 * a row opens TeachDetailActivity with "TEACH_TAG" = N.
 */
public class TeachListActivity extends BaseActivity {

    /**
     * Index i of tags and of titles belong to the same tutorial. The adapter shows titles, and the
     * click handler reads tags at the same index.
     */
    private final List<String> tags = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teach_list);

        ImageView backButton = findViewById(R.id.imgBack);
        ListView teachList = findViewById(R.id.lvTeach);

        loadTutorials();
        teachList.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, titles));
        teachList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, TeachDetailActivity.class);
                intent.putExtra("TEACH_TAG", tags.get(position));
                startActivity(intent);
            }
        });
        backButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });
    }

    private void loadTutorials() {
        try {
            String[] files = getAssets().list("teach");
            List<Integer> numbers = new ArrayList<>();
            for (String file : files) {
                if (file.matches("teach_\\d+\\.txt")) {
                    // Characters 6 to length-4 are the digits between "teach_" and ".txt". For
                    // example, "teach_12.txt" becomes "12", which parses to 12.
                    numbers.add(Integer.parseInt(file.substring(6, file.length() - 4)));
                }
            }
            Integer[] sorted = numbers.toArray(new Integer[0]);
            // The sort is numeric, so teach_10 comes after teach_2; a sort on the text would put
            // it before.
            Arrays.sort(sorted);
            for (Integer n : sorted) {
                tags.add(String.valueOf(n));
                titles.add(readTitle("teach/teach_" + n + ".txt"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The text of the file's TITLE entry (after "TITLE" and its separator).
     */
    private String readTitle(String fileName) throws IOException, org.json.JSONException {
        JSONArray jsonArray = new JSONArray(new String(MiscUtils.readAll(getAssets().open(fileName)), "utf-8"));
        for (int i = 0; i < jsonArray.length(); i++) {
            String ele = jsonArray.getString(i);
            if (ele.startsWith("TITLE")) {
                // Drops the five letters of "TITLE" and one separator character, so "TITLE:Intro"
                // gives "Intro".
                return ele.substring(6);
            }
        }
        return "";
    }
}
