/*
 * Keeps the app's list of news sites and live channels in a local SQLite database that Android
 * opens through SQLiteOpenHelper. On first open, onCreate builds three tables and seeds the
 * newspapers and livenews tables with fixed rows, and any version change drops all three and seeds
 * them again. Readers build lists of NewsPaper from cursor columns by position and filter on
 * whether the site or e-paper address is blank. Writers mark favourites in the status column and
 * set the is_new column by slug. The seed inserts use the database handle passed to them, while
 * the other methods ask the helper for a readable or writable handle.
 */
package livetv.himachalheadlines.himachallivetv.himachalnews.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import livetv.himachalheadlines.himachallivetv.himachalnews.models.News;
import livetv.himachalheadlines.himachallivetv.himachalnews.models.NewsPaper;

/**
 * Cursors are closed after each read, but the database handle the helper returns is left open for
 * later calls.
 */
public class SqliteDatabase extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;

    private static final String DATABASE_NAME = "himachalheadlines";

    /**
     * The news and livenews tables share one four-column shape, so both are built from the
     * NEWS_COLUMN_* names.
     */
    private static final String TABLE_NEWSPAPERS = "newspapers";
    private static final String TABLE_NEWS = "news";
    private static final String TABLE_LIVENEWS = "livenews";


    /**
     * The readers depend on this column order, which matches the CREATE statement: index 0 is _id,
     * 1 is name, 2 is url and so on up to 8 for is_new.
     */
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_URL = "url";
    private static final String COLUMN_STATUS = "status";
    private static final String COLUMN_IMAGE = "image";
    private static final String COLUMN_EPAPER_URL = "epaperurl";
    private static final String COLUMN_EPAPER_STATUS = "epaperstatus";
    private static final String COLUMN_SLUG = "slug";
    private static final String COLUMN_ISNEW = "is_new";

    // news table column names
    private static final String NEWS_COLUMN_ID = "_id";
    private static final String NEWS_COLUMN_TITLE = "title";
    private static final String NEWS_COLUMN_URL = "url";
    private static final String NEWS_COLUMN_STATUS = "status";


    /**
     * Opens at schema version 2. SQLiteOpenHelper calls onCreate when no database file exists and
     * onUpgrade when the stored version is lower, so raising this number wipes stored favourites
     * through onUpgrade.
     */
    public SqliteDatabase(Context context) {
        super(context, DATABASE_NAME, null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Declaring _id as INTEGER PRIMARY KEY makes it an alias of SQLite's rowid, so inserts
        // that leave it out get 1, 2, 3 and so on in insertion order on a fresh table. Every other
        // column is TEXT, including the flags.
        String CREATE_NEWPAPER_TABLE = "CREATE TABLE " + TABLE_NEWSPAPERS + "(" +
                COLUMN_ID + " INTEGER PRIMARY KEY," +
                COLUMN_NAME + " TEXT," +
                COLUMN_URL + " TEXT," +
                COLUMN_STATUS + " TEXT," +
                COLUMN_IMAGE + " TEXT," +
                COLUMN_EPAPER_URL + " TEXT," +
                COLUMN_EPAPER_STATUS + " TEXT," +
                COLUMN_SLUG + " TEXT," +
                COLUMN_ISNEW + " TEXT" + ")";

        String CREATE_NEWS_TABLE = "CREATE TABLE " + TABLE_NEWS + "(" +
                NEWS_COLUMN_ID + " INTEGER PRIMARY KEY," +
                NEWS_COLUMN_TITLE + " TEXT," +
                NEWS_COLUMN_URL + " TEXT," +
                NEWS_COLUMN_STATUS + " TEXT" + ")";

        // Same columns as the news table, but a separate table that only the live-channel methods
        // read and write.
        String CREATE_LIVENEWS_TABLE = "CREATE TABLE " + TABLE_LIVENEWS + "(" +
                NEWS_COLUMN_ID + " INTEGER PRIMARY KEY," +
                NEWS_COLUMN_TITLE + " TEXT," +
                NEWS_COLUMN_URL + " TEXT," +
                NEWS_COLUMN_STATUS + " TEXT" + ")";

        //running create table sql query
        db.execSQL(CREATE_NEWPAPER_TABLE);
        db.execSQL(CREATE_NEWS_TABLE);

        db.execSQL(CREATE_LIVENEWS_TABLE);

        // Seeding goes through the db handle passed to onCreate, because asking the helper for the
        // database again while it is still opening fails as a recursive call. On a fresh table
        // these 37 rows get _id 1 to 37 in this order, so the first row gets 1 and the Jagran row
        // gets 19.
        addNewsPaper(db, new NewsPaper("Aajtak", "https://aajtak.intoday.in/", "N", "ic_jagran", "", "A", "jagran", ""));
        addNewsPaper(db, new NewsPaper("News18", "https://hindi.news18.com/", "N", "ic_jagran", "", "A", "jagran", ""));
        addNewsPaper(db, new NewsPaper("ABP", "https://www.abplive.com/", "N", "ic_jagran", "", "A", "jagran", ""));
        addNewsPaper(db, new NewsPaper("Zee News", "https://zeenews.india.com/hindi", "N", "ic_jagran", "", "A", "jagran", ""));
        addNewsPaper(db, new NewsPaper("India TV", "https://www.indiatv.in/", "N", "ic_jagran", "", "A", "jagran", ""));
        addNewsPaper(db, new NewsPaper("R Bharat", "https://bharat.republicworld.com/", "N", "ic_jagran", "", "A", "jagran", ""));
        addNewsPaper(db, new NewsPaper("News 24", "https://hindi.news24online.com/", "N", "ic_jagran", "", "A", "jagran", ""));
        addNewsPaper(db, new NewsPaper("Divya Himachal", "https://www.divyahimachal.com/", "N", "ic_swatantraawaz", "https://epaper.divyahimachal.com/","A"));
        addNewsPaper(db, new NewsPaper("Punjab Kesari", "https://m.punjabkesari.in", "N", "ic_punjab_kesari", "http://epaper.punjabkesari.in", "A", "punjab_kesari", ""));
        addNewsPaper(db, new NewsPaper("Himachal Abhi Abhi", "https://himachalabhiabhi.com/", "N", "ic_punjab_kesari", "","A", "", ""));
        addNewsPaper(db, new NewsPaper("Ajit Samachar", "http://news.ajitsamachar.com/", "N", "ic_punjab_kesari", "https://epaper.ajitsamachar.com/","A", "", ""));
        addNewsPaper(db, new NewsPaper("Jag Marg", "http://jagmarg.com/", "N", "ic_punjab_kesari", "http://jagmarg.com/epaper/editions.aspx","A", "", ""));
        // A row with an empty url column is still stored. getNewsPapers and
        // getNewsPapersFavourites leave it out, and a row with an empty epaperurl column is left
        // out of getEPapers.
        addNewsPaper(db, new NewsPaper("Himachal Dastak", "", "N", "ic_punjab_kesari", "http://epaper.himachaldastak.com/","A", "", ""));
        addNewsPaper(db, new NewsPaper("Prabhat Khabar", "https://www.prabhatkhabar.com", "N", "ic_prabhat_khabar", "http://epaper.prabhatkhabar.com", "A", "prabhat_khabar", ""));
        addNewsPaper(db, new NewsPaper("Dainik Bhaskar", "https://www.bhaskar.com/", "N", "ic_ranchiexpress", "https://epaper.bhaskar.com/", "A"));
        addNewsPaper(db, new NewsPaper("Nav Bharat Times", "https://navbharattimes.indiatimes.com", "N", "ic_nbt", "http://epaper.navbharattimes.com", "A", "nav_bharat_times", ""));
        addNewsPaper(db, new NewsPaper("PATRIKA", "https://www.patrika.com/", "N", "ic_patrika", "http://epaper.patrika.com", "A"));
        addNewsPaper(db, new NewsPaper("NAI DUNIA", "http://naidunia.jagran.com", "N", "ic_naidunia", "https://epaper.naidunia.com/epaper/", "A"));
        addNewsPaper(db, new NewsPaper("Jagran", "https://m.jagran.com", "N", "ic_jagran", "http://epaper.jagran.com/homepage.aspx", "A", "jagran", ""));
        addNewsPaper(db, new NewsPaper("Amar Ujala", "https://www.amarujala.com", "N", "ic_amar_ujala", "http://epaper.amarujala.com/?format=img", "A", "amar_ujala", ""));
        addNewsPaper(db, new NewsPaper("Dainik NavaJyoti", "http://www.dainiknavajyoti.net", "N", "ic_dainic_navjyoti", "", "A", "dainik_navjyoti", ""));
        addNewsPaper(db, new NewsPaper("DESHBANDHU", "http://www.deshbandhu.co.in", "N", "ic_deshbandhu", "http://www.deshbandhu.co.in/epaper.aspx", "A"));

        addNewsPaper(db, new NewsPaper("PANCHJANYA", "http://www.panchjanya.com", "N", "ic_panchjanya", "", "NA"));
        addNewsPaper(db, new NewsPaper("BUSINESS STANDARD LINE", "http://hindi.business-standard.com", "N", "ic_bus_standad", "", "NA"));
        addNewsPaper(db, new NewsPaper("KHAS KHABAR", "http://www.khaskhabar.com", "N", "ic_khaskhabar", "", "A"));
        addNewsPaper(db, new NewsPaper("HINDI MILAP", "", "N", "ic_hindi_milap", "http://webmilap.com/", "A"));
        addNewsPaper(db, new NewsPaper("LOKMAT SAMACHAR", "", "N", "ic_lokmat", "http://epaperlokmat.in/lokmatsamachar", "A"));
        addNewsPaper(db, new NewsPaper("DESHDOOT", "http://www.deshdoot.com", "N", "ic_deshdoot", "", "NA"));
        addNewsPaper(db, new NewsPaper("KRISHAK JAGAT", "https://www.krishakjagat.org", "N", "ic_krishak", "", "A"));
        addNewsPaper(db, new NewsPaper("DABANG DUNIA", "http://dabangdunia.co", "N", "ic_dabang_dunia", "http://epaper.dabangdunia.co", "A"));
        addNewsPaper(db, new NewsPaper("DESHONNAT", "", "N", "ic_deshonnati", "http://deshonnati.digitaledition.in", "A"));
        addNewsPaper(db, new NewsPaper("TARUN MITRA", "https://www.tarunmitra.in", "N", "ic_tarunmitra", "https://epaper.tarunmitra.in/", "A"));
        addNewsPaper(db, new NewsPaper("WEB DUNIA", "http://hindi.webdunia.com", "N", "ic_webdunia", "", "A"));
        addNewsPaper(db, new NewsPaper("ONE INDIA HINDI", "https://hindi.oneindia.com", "N", "ic_oneindia", "", "A"));
        addNewsPaper(db, new NewsPaper("DAILY HINDI NEWS", "http://www.dailyhindinews.com", "N", "ic_dailyhindinews", "", "A"));
        addNewsPaper(db, new NewsPaper("IN KHABARA.COM", "http://www.inkhabar.com", "N", "ic_inkhabar", "", "A"));
        addNewsPaper(db, new NewsPaper("SWATANTRAAWAZ", "http://www.swatantraawaz.com", "N", "ic_swatantraawaz", "", "A"));


        /*----- LIVE NEWS -----*/
        addLiveNews(db, new NewsPaper("News18 Himachal", "https://www.youtube.com/channel/UC-crZTQNRzZgzyighTKF0nQ", "N"));
        // On a fresh table the 12 live rows get _id 1 to 12 in this order. Only title, url and
        // status are stored for them.
        addLiveNews(db, new NewsPaper("Divya Himachal", "https://www.youtube.com/channel/UCoS160xlXJBFc_MEReGA4yw/videos", "N"));
        addLiveNews(db, new NewsPaper("AAJTAK", "https://www.youtube.com/user/aajtaktv", "N"));
        addLiveNews(db, new NewsPaper("ABP NEWS", "https://www.youtube.com/user/abpnewstv", "N"));
        addLiveNews(db, new NewsPaper("ZEE NEWS", "https://www.youtube.com/user/zeenews", "N"));
        addLiveNews(db, new NewsPaper("INDIA TV", "https://www.youtube.com/user/IndiaTV", "N"));
        addLiveNews(db, new NewsPaper("NDTV", "https://www.youtube.com/user/ndtvindia", "N"));

        addLiveNews(db, new NewsPaper("NEWS24", "https://www.youtube.com/user/News24page", "N"));
        addLiveNews(db, new NewsPaper("NEWS NATION", "https://www.youtube.com/user/NewsNationTV", "N"));
        addLiveNews(db, new NewsPaper("R BHARAT", "https://www.youtube.com/channel/UC7wXt18f2iA3EDXeqAVuKng", "N"));
        addLiveNews(db, new NewsPaper("DD NEWS", "https://www.youtube.com/user/DDNewsofficial", "N"));
        addLiveNews(db, new NewsPaper("Samachar Plus", "https://www.youtube.com/user/samacharplusonline", "N"));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("onUpgrade", "On Upgrade Called. New version : " + newVersion);

        // All three tables are dropped whatever oldVersion is, then rebuilt and reseeded.
        // Favourites, is_new flags and rows added by addNews are therefore lost on every version
        // change. IF EXISTS lets this run even when a table is missing.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NEWSPAPERS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NEWS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LIVENEWS);

        /**
         * Creating tables again
         */
        onCreate(db);
    }

    // **** CRUD OPERATIONS

    //Get News Papers
    public List<NewsPaper> getNewsPapers() {
        // The helper keeps the opened database, so repeated calls reuse the same connection.
        SQLiteDatabase db = this.getReadableDatabase();
        List<NewsPaper> newsPaperList = new ArrayList<>();
        String query = "select * from " + TABLE_NEWSPAPERS;
        NewsPaper newsPaper = null;
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                // Columns are read by position from select *, following the CREATE order, and
                // index 6 (epaperstatus) is not read. The INTEGER _id is fetched as text and
                // parsed, so "19" becomes 19.
                int id = Integer.parseInt(cursor.getString(0));
                String name = cursor.getString(1);
                String url = cursor.getString(2);
                String status = cursor.getString(3);
                String image = cursor.getString(4);
                String epaperurl = cursor.getString(5);
                String slug = cursor.getString(7);
                String isNew = cursor.getString(8);
                // Logs every row at debug level, including those the filter below drops.
                Log.d("getData", id + ", " + name + ", " + url + ", " + status + ", " + image + ", " + epaperurl + ", slug : " + slug + ", isNew : " + isNew);

                // Only rows whose url has non-whitespace characters are returned, and url must be
                // non-null because trim is called on it. For example, a url of "  " has length 0
                // after trim, so that row is skipped.
                if (url.trim().length() > 0) {
                    newsPaper = new NewsPaper(id, name, url, status, image, epaperurl, slug, isNew);
                    newsPaperList.add(newsPaper);
                }
            } while (cursor.moveToNext());
        }
        // Closing the cursor frees its result window. The database itself stays open.
        cursor.close();   // Dont forget to close cursor
        return newsPaperList;
    }

    //Get News Papers Favourites
    public List<NewsPaper> getNewsPapersFavourites() {
        SQLiteDatabase db = this.getReadableDatabase();
        List<NewsPaper> newsPaperList = new ArrayList<>();
        // 'F' is the value addFavourite writes, and removeFavourite writes an empty string, so
        // only rows currently marked favourite match.
        String query = "select * from " + TABLE_NEWSPAPERS + " WHERE " + COLUMN_STATUS + " = 'F'";
        NewsPaper newsPaper = null;
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                int id = Integer.parseInt(cursor.getString(0));
                String name = cursor.getString(1);
                String url = cursor.getString(2);
                String status = cursor.getString(3);
                String image = cursor.getString(4);
                String epaperurl = cursor.getString(5);
                String slug = cursor.getString(7);
                String isNew = cursor.getString(8);

                // Same blank-url filter as getNewsPapers, so a favourite with an empty url is
                // still not returned.
                if (url.trim().length() > 0) {
                    newsPaper = new NewsPaper(id, name, url, status, image, epaperurl, slug, isNew);
                    newsPaperList.add(newsPaper);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();   // Dont forget to close cursor
        return newsPaperList;
    }

    //Get e-paper
    public List<NewsPaper> getEPapers() {
        SQLiteDatabase db = this.getReadableDatabase();
        List<NewsPaper> newsPaperList = new ArrayList<>();
        String query = "select * from " + TABLE_NEWSPAPERS;
        NewsPaper newsPaper = null;
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                int id = Integer.parseInt(cursor.getString(0));
                String name = cursor.getString(1);
                String url = cursor.getString(2);
                String status = cursor.getString(3);
                String image = cursor.getString(4);
                String epaperurl = cursor.getString(5);
                String slug = cursor.getString(7);
                String isNew = cursor.getString(8);

                // Filters on epaperurl instead of url, so a row with no site address but a filled
                // e-paper address appears only in this list.
                if (epaperurl.trim().length() > 0) {
                    // epaperurl goes in the third argument, where the other readers pass url, as
                    // well as in its own sixth position.
                    newsPaper = new NewsPaper(id, name, epaperurl, status, image, epaperurl, slug, isNew);
                    newsPaperList.add(newsPaper);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();   // Dont forget to close cursor
        return newsPaperList;
    }

    //Add News Paper
    public void addNewsPaper(SQLiteDatabase db, NewsPaper newsPaper) {
        // _id is not put, so SQLite assigns the next rowid. Insert reports failure by returning -1
        // rather than throwing, and the return value is not used here.
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME, newsPaper.getName());
        values.put(COLUMN_URL, newsPaper.getUrl());
        values.put(COLUMN_STATUS, newsPaper.getStatus());
        values.put(COLUMN_IMAGE, newsPaper.getImage());
        values.put(COLUMN_EPAPER_URL, newsPaper.getEpaperurl());
        values.put(COLUMN_EPAPER_STATUS, newsPaper.getEpaperstatus());
        values.put(COLUMN_SLUG, newsPaper.getSlug());
        values.put(COLUMN_ISNEW, newsPaper.getIs_new());
        db.insert(TABLE_NEWSPAPERS, null, values);
    }

    //Add Live News
    public void addLiveNews(SQLiteDatabase db, NewsPaper newsPaper) {
        ContentValues values = new ContentValues();
        // The NewsPaper name is stored in the title column, and getNews reads it back from
        // position 1.
        values.put(NEWS_COLUMN_TITLE, newsPaper.getName());
        values.put(NEWS_COLUMN_URL, newsPaper.getUrl());
        values.put(NEWS_COLUMN_STATUS, newsPaper.getStatus());
        db.insert(TABLE_LIVENEWS, null, values);
    }

    public List<NewsPaper> getNews() {
        SQLiteDatabase db = this.getReadableDatabase();
        List<NewsPaper> newsPaperList = new ArrayList<>();
        // Reads the livenews table, which addLiveNews fills. Rows added by addNews go to the news
        // table and are not read here.
        String query = "select * from " + TABLE_LIVENEWS;
        NewsPaper newsPaper = null;
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                // Uses columns 1 to 3 (title, url, status) and leaves out _id. There is no
                // filtering, so every live row is returned in the order the cursor yields them.
                newsPaper = new NewsPaper(cursor.getString(1), cursor.getString(2), cursor.getString(3));
                newsPaperList.add(newsPaper);
            } while (cursor.moveToNext());
        }
        cursor.close();   // Dont forget to close cursor
        return newsPaperList;
    }


    public void addNews(News news) {
        ContentValues values = new ContentValues();
        values.put(NEWS_COLUMN_TITLE, news.getTitle());
        values.put(NEWS_COLUMN_URL, news.getUrl());
        values.put(NEWS_COLUMN_STATUS, news.getStatus());
        // Unlike the seed helpers, this method asks the helper for a writable handle itself, so it
        // must not be called from inside onCreate or onUpgrade.
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert(TABLE_NEWS, null, values);
    }

    //Add Favourite News Paper
    public void addFavourite(int id) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_STATUS, "F");
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches on _id, and an id with no row updates nothing without raising an error. The id
        // is bound as a string, and SQLite converts it to an integer to compare with the INTEGER
        // column.
        db.update(TABLE_NEWSPAPERS, values, COLUMN_ID + " = ?", new String[]{String.valueOf(id)});
    }

    //Remove Favourite News Paper
    public void removeFavourite(int id) {
        ContentValues values = new ContentValues();
        // An empty string, not NULL, is written here, which is enough to drop the row from the 'F'
        // query.
        values.put(COLUMN_STATUS, "");
        SQLiteDatabase db = this.getWritableDatabase();
        db.update(TABLE_NEWSPAPERS, values, COLUMN_ID + " = ?", new String[]{String.valueOf(id)});
    }

    //Set News Paper new flag
    public void setNewFlag(String flag) {
        ContentValues values = new ContentValues();
        // The argument is the slug to match, not the value written. Every row whose slug equals it
        // gets is_new 'Y', so rows sharing a slug change together, and an unmatched slug updates
        // nothing.
        values.put(COLUMN_ISNEW, "Y");
        SQLiteDatabase db = this.getWritableDatabase();
        db.update(TABLE_NEWSPAPERS, values, COLUMN_SLUG + " = ?", new String[]{flag});
    }


    //Set remove News Paper new flag
    public void setRemoveNewFlag(String flag) {
        ContentValues values = new ContentValues();
        // The counterpart of setNewFlag: writes 'N' to the same slug-matched rows.
        values.put(COLUMN_ISNEW, "N");
        SQLiteDatabase db = this.getWritableDatabase();
        db.update(TABLE_NEWSPAPERS, values, COLUMN_SLUG + " = ?", new String[]{flag});
    }

}
