/*
 * Runs Robolectric tests against the store. Each test opens the store lazily on its first query
 * and closes it afterwards. The tests check the seed counts of the three tables and that a
 * version-1 file is replaced at version 2. They also check which rows each list query returns and
 * in what order, and how favourites, new flags and added rows change those results.
 */
package livetv.himachalheadlines.himachallivetv.himachalnews.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import livetv.himachalheadlines.himachallivetv.himachalnews.models.News;
import livetv.himachalheadlines.himachallivetv.himachalnews.models.NewsPaper;

@RunWith(RobolectricTestRunner.class)
public class SqliteDatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Built as a field, so each test instance gets its own store over the application Robolectric
     * sets up for that test.
     */
    private final SqliteDatabase store = new SqliteDatabase(context);

    @After
    public void closeStore() {
        store.close();
    }

    private long count(String table) {
        // queryNumEntries counts every row of the table and applies no filter the list queries
        // use. That is why newspapers counts 37 here while getNewsPapers gives 33.
        return DatabaseUtils.queryNumEntries(store.getReadableDatabase(), table);
    }

    private static List<String> names(List<NewsPaper> newsPapers) {
        List<String> names = new ArrayList<>();
        for (NewsPaper newsPaper : newsPapers) {
            names.add(newsPaper.getName());
        }
        return names;
    }

    @Test
    public void firstOpenCreatesAndSeedsTheTables() {
        assertEquals(37, count("newspapers"));
        assertEquals(12, count("livenews"));
        // The news table starts empty; only addNews writes to it.
        assertEquals(0, count("news"));
    }

    @Test
    public void anOlderFileIsDroppedAndSeededAgain() {
        // Creates a version-1 file under the same database name before the store's first open. The
        // first getReadableDatabase below then has to upgrade it.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("himachalheadlines"), null);
        old.execSQL("CREATE TABLE newspapers(_id INTEGER PRIMARY KEY, name TEXT)");
        old.execSQL("INSERT INTO newspapers(name) VALUES ('Old')");
        old.setVersion(1);
        old.close();

        // After the upgrade the version is 2 and the single old row is gone: 37 seeded rows remain
        // and the first one is a seed row.
        assertEquals(2, store.getReadableDatabase().getVersion());
        assertEquals(37, count("newspapers"));
        assertEquals("Aajtak", store.getNewsPapers().get(0).getName());
    }

    @Test
    public void newspapersAreTheRowsWithAWebUrlInOrder() {
        List<NewsPaper> newsPapers = store.getNewsPapers();
        assertEquals(33, newsPapers.size());
        assertEquals("Aajtak", newsPapers.get(0).getName());
        assertEquals(1, newsPapers.get(0).getId());
        assertEquals("https://aajtak.intoday.in/", newsPapers.get(0).getUrl());
        // Index 12 has id 14 while index 0 has id 1. So one seeded row, id 13, is skipped for
        // lacking a web url, as the favourites test states.
        assertEquals(14, newsPapers.get(12).getId());
        assertEquals("Prabhat Khabar", newsPapers.get(12).getName());
        for (NewsPaper newsPaper : newsPapers) {
            // Every returned row has a url that is non-blank after trimming.
            assertTrue(newsPaper.getName(), newsPaper.getUrl().trim().length() > 0);
        }
    }

    @Test
    public void ePapersCarryTheEPaperAddressAsTheirUrl() {
        List<NewsPaper> ePapers = store.getEPapers();
        assertEquals(18, ePapers.size());
        assertTrue(names(ePapers).contains("Himachal Dastak"));
        assertFalse(names(ePapers).contains("Aajtak"));
        for (NewsPaper ePaper : ePapers) {
            // Each e-paper's url equals its epaperurl, so this list puts the e-paper address in
            // the url field.
            assertEquals(ePaper.getEpaperurl(), ePaper.getUrl());
        }
        assertEquals("http://epaper.himachaldastak.com/", ePapers.get(4).getUrl());
    }

    @Test
    public void liveNewsListsTheChannels() {
        // getNews reads the seeded channels and not the news table. The addNews test shows this:
        // it still expects 12 after writing a news row.
        List<NewsPaper> channels = store.getNews();
        assertEquals(12, channels.size());
        NewsPaper first = channels.get(0);
        assertEquals("News18 Himachal", first.getName());
        assertEquals("https://www.youtube.com/channel/UC-crZTQNRzZgzyighTKF0nQ", first.getUrl());
        assertEquals("N", first.getStatus());
        assertEquals("Samachar Plus", channels.get(11).getName());
    }

    @Test
    public void favouritesAreAddedAndRemovedById() {
        int abp = store.getNewsPapers().get(2).getId();
        store.addFavourite(abp);
        // Id 13 is marked too but never appears in the favourites, so that list filters out rows
        // without a web url as well.
        store.addFavourite(13); // Himachal Dastak has no web url
        List<NewsPaper> favourites = store.getNewsPapersFavourites();
        assertEquals(List.of("ABP"), names(favourites));
        assertEquals("F", favourites.get(0).getStatus());

        store.removeFavourite(abp);
        assertTrue(store.getNewsPapersFavourites().isEmpty());
        // After removal, status reads back as an empty string, not null.
        assertEquals("", store.getNewsPapers().get(2).getStatus());
    }

    @Test
    public void newFlagsAreSetAndClearedOnEveryRowOfTheSlug() {
        // One slug marks eight rows, listed here in getNewsPapers order.
        List<String> jagran = List.of("Aajtak", "News18", "ABP", "Zee News", "India TV", "R Bharat", "News 24", "Jagran");
        store.setNewFlag("jagran");
        assertEquals(jagran, flagged("Y"));

        store.setRemoveNewFlag("jagran");
        assertTrue(flagged("Y").isEmpty());
        // Clearing sets the flag to "N" rather than null, so the same eight rows still carry a
        // value.
        assertEquals(jagran, flagged("N"));
    }

    /**
     * Filters getNewsPapers, so only rows with a web url are ever counted here.
     */
    private List<String> flagged(String isNew) {
        List<String> names = new ArrayList<>();
        for (NewsPaper newsPaper : store.getNewsPapers()) {
            if (isNew.equals(newsPaper.getIs_new())) {
                names.add(newsPaper.getName());
            }
        }
        return names;
    }

    @Test
    public void addNewsWritesARowToNews() {
        store.addNews(new News("Headline", "https://example.org/a", "N"));
        Cursor cursor = store.getReadableDatabase().rawQuery("select title, url, status from news", null);
        assertTrue(cursor.moveToFirst());
        assertEquals("Headline", cursor.getString(0));
        assertEquals("https://example.org/a", cursor.getString(1));
        assertEquals("N", cursor.getString(2));
        assertEquals(1, cursor.getCount());
        cursor.close();
        // The channel count stays at 12 after a news row is added.
        assertEquals(12, store.getNews().size());
    }

    @Test
    public void addedNewspapersAndChannelsShowInTheLists() {
        // Both add methods take the writable database from the caller.
        SQLiteDatabase db = store.getWritableDatabase();
        store.addNewsPaper(db, new NewsPaper("Local Daily", "https://local.example/", "N", "ic_local", "https://epaper.local.example/", "A", "local", "Y"));
        store.addLiveNews(db, new NewsPaper("Local Live", "https://live.example/", "N"));

        NewsPaper added = store.getNewsPapers().get(33);
        assertEquals("Local Daily", added.getName());
        // The added paper is appended at index 33 with id 38, the next id after the 37 seeded
        // rows.
        assertEquals(38, added.getId());
        assertEquals("local", added.getSlug());
        assertEquals("Y", added.getIs_new());
        // The e-paper list grows from 18 to 19, with the new entry at index 18.
        assertEquals("https://epaper.local.example/", store.getEPapers().get(18).getUrl());
        assertEquals("Local Live", store.getNews().get(12).getName());
    }
}
