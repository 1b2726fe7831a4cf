/*
 * Holds a newspaper or a live channel, built through chained constructors: each wider one
 * delegates to a narrower one, then sets its own extra fields. Any field the chosen constructor
 * doesn't take keeps its default value, which is null for the strings and 0 for id.
 */
package livetv.himachalheadlines.himachallivetv.himachalnews.models;

/**
 * A row of the newspapers table, or a live-news channel (name, url, status only).
 */
public class NewsPaper {

    /**
     * Stays 0 unless the id-taking constructor is used; the store test expects ids from 1 on rows
     * read back.
     */
    private int id;
    private String name;
    private String url;
    private String status;
    private String image;
    private String epaperurl;
    private String epaperstatus;
    private String slug;
    private String is_new;

    /**
     * The three-field form used for channels leaves image, the e-paper fields, slug and is_new
     * null.
     */
    public NewsPaper(String name, String url, String status) {
        this.name = name;
        this.url = url;
        this.status = status;
    }

    public NewsPaper(String name, String url, String status, String image, String epaperurl, String epaperstatus) {
        this(name, url, status);
        this.image = image;
        this.epaperurl = epaperurl;
        this.epaperstatus = epaperstatus;
    }

    public NewsPaper(String name, String url, String status, String image, String epaperurl, String epaperstatus, String slug, String is_new) {
        this(name, url, status, image, epaperurl, epaperstatus);
        this.slug = slug;
        this.is_new = is_new;
    }

    /**
     * Passes null for epaperstatus, so an object built this way never carries one. It sets id only
     * after delegating, because no narrower constructor takes it.
     */
    public NewsPaper(int id, String name, String url, String status, String image, String epaperurl, String slug, String is_new) {
        this(name, url, status, image, epaperurl, null, slug, is_new);
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getStatus() {
        return status;
    }

    public String getImage() {
        return image;
    }

    public String getEpaperurl() {
        return epaperurl;
    }

    public String getEpaperstatus() {
        return epaperstatus;
    }

    public String getSlug() {
        return slug;
    }

    public String getIs_new() {
        return is_new;
    }
}
