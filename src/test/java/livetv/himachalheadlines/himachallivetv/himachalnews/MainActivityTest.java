/*
 * Launches MainActivity under Robolectric through create, start and resume, then checks that the
 * list it shows matches the seeded newspapers.
 */
package livetv.himachalheadlines.himachallivetv.himachalnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherListsTheNewspapers() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("livetv.himachalheadlines.himachallivetv.himachalnews", activity.getPackageName());

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The list is child 0 of the content frame because setContentView placed it there
        // directly.
        ListAdapter adapter = ((ListView) content.getChildAt(0)).getAdapter();
        // 33 matches the count the store test expects from getNewsPapers, not the 37 seeded rows.
        assertEquals(33, adapter.getCount());
        assertEquals("Aajtak", adapter.getItem(0));
        // The loop checks that a paper the store test marks as having no web url never reaches the
        // list.
        for (int i = 0; i < adapter.getCount(); i++) {
            assertNotEquals("Himachal Dastak", adapter.getItem(i));
        }
    }
}
