/*
 * Holds a titled group of entries with a cover and a description. The items list starts empty, so
 * getItems returns null only after setItems(null). Callers get the same list object, not a copy,
 * so changes they make to it show up in this collection.
 */
package dalsanex.tingshu.model;

import java.util.ArrayList;

public final class BookCollection
{
    private String cover;
    private String description;
    private ArrayList items = new ArrayList();
    private String title;

    public final String getCover()
    {
        return this.cover;
    }

    public final String getDescription()
    {
        return this.description;
    }

    public final ArrayList getItems()
    {
        return this.items;
    }

    public final String getTitle()
    {
        return this.title;
    }

    public final void setCover(String cover)
    {
        this.cover = cover;
    }

    public final void setDescription(String description)
    {
        this.description = description;
    }

    public final void setItems(ArrayList items)
    {
        this.items = items;
    }

    public final void setTitle(String title)
    {
        this.title = title;
    }
}
