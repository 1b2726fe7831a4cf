/*
 * Holds one news item's title, url and status, which are set only in the constructor. The store
 * test writes one into the news table through addNews.
 */
package livetv.himachalheadlines.himachallivetv.himachalnews.models;

/**
 * A row of the news table.
 */
public class News {

    private String title;
    private String url;
    private String status;

    public News(String title, String url, String status) {
        this.title = title;
        this.url = url;
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getStatus() {
        return status;
    }
}
