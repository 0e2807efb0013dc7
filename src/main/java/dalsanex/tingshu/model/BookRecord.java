/*
 * Plain data holder for one book entry: a long id, title, author, cover, page count and several
 * integer counters. Each field is read and written through its own getter and setter pair.
 */
package dalsanex.tingshu.model;

public final class BookRecord {
    private int count;
    private String cover;
    private int downloaded;
    private long recordId;
    private int status;
    private String title;
    private String author;
    private int total;
    private int pages;

    /**
     * Leaves every field at its Java default, 0 for numbers and null for strings, so the title,
     * author and cover read as null until they are set.
     */
    public BookRecord()
    {
    }

    /**
     * Fills only the id, title, author, cover, pages and count; downloaded, status and total stay
     * at 0 until their setters are called.
     */
    public BookRecord(long recordId, String title, String author, String cover, int pages, int count)
    {
        this.recordId = recordId;
        this.title = title;
        this.author = author;
        this.cover = cover;
        this.pages = pages;
        this.count = count;
    }

    public final int getCount()
    {
        return this.count;
    }

    public final String getCover()
    {
        return this.cover;
    }

    public final int getDownloaded()
    {
        return this.downloaded;
    }

    public final long getRecordId()
    {
        return this.recordId;
    }

    public final int getStatus()
    {
        return this.status;
    }

    public final String getTitle()
    {
        return this.title;
    }

    public final int getTotal()
    {
        return this.total;
    }

    public final void setAuthor(String author)
    {
        this.author = author;
    }

    public final String getAuthor()
    {
        return this.author;
    }

    public final void setCount(int count)
    {
        this.count = count;
    }

    public final void setCover(String cover)
    {
        this.cover = cover;
    }

    public final void setDownloaded(int downloaded)
    {
        this.downloaded = downloaded;
    }

    public final void setRecordId(long recordId)
    {
        this.recordId = recordId;
    }

    public final void setStatus(int status)
    {
        this.status = status;
    }

    public final void setTitle(String title)
    {
        this.title = title;
    }

    public final void setTotal(int total)
    {
        this.total = total;
    }

    public final int getPages()
    {
        return this.pages;
    }

    public final void setPages(int pages)
    {
        this.pages = pages;
    }
}
