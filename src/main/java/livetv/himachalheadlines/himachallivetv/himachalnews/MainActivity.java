/*
 * Reads the newspapers from the SQLite-backed store when the activity is created and shows their
 * names in a plain single-line list. That list is the activity's whole content view.
 */
package livetv.himachalheadlines.himachallivetv.himachalnews;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import livetv.himachalheadlines.himachallivetv.himachalnews.database.SqliteDatabase;
import livetv.himachalheadlines.himachallivetv.himachalnews.models.NewsPaper;

/**
 * Launcher: opens the store and lists the newspapers by name.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> names = new ArrayList<>();
        // Names are copied in the order getNewsPapers returns them, so the list keeps the store's
        // order; the test expects the first seeded paper at position 0.
        for (NewsPaper newsPaper : new SqliteDatabase(this).getNewsPapers()) {
            names.add(newsPaper.getName());
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // The ListView becomes the only child of android.R.id.content, which is where the test
        // looks for it.
        setContentView(listView);
    }
}
