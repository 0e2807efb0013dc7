/*
 * Holds one advert entry as filled by AdvertCache.fetchAdverts from the server JSON: id, name,
 * text, owner, url, icon and action each have a setter.
 */
package dalsanex.tingshu.data;

public final class AdvertItem
{
  private String id;
  private String name;
  private String owner;
  private String text;
  /**
   * extraText and extraInfo are never assigned in this class, so their getters return null; owner
   * has a setter but no getter.
   */
  private String extraText;
  private String action;
  private String url;
  private String extraInfo;
  private String icon;

  public final String getId()
  {
    return this.id;
  }

  public final void setId(String id)
  {
    this.id = id;
  }

  public final String getName()
  {
    return this.name;
  }

  public final void setName(String name)
  {
    this.name = name;
  }

  public final String getText()
  {
    return this.text;
  }

  public final void setOwner(String owner)
  {
    this.owner = owner;
  }

  public final String getExtraText()
  {
    return this.extraText;
  }

  public final void setText(String text)
  {
    this.text = text;
  }

  public final String getAction()
  {
    return this.action;
  }

  public final void setAction(String action)
  {
    this.action = action;
  }

  public final String getUrl()
  {
    return this.url;
  }

  public final void setUrl(String url)
  {
    this.url = url;
  }

  public final String getExtraInfo()
  {
    return this.extraInfo;
  }

  public final void setIcon(String contenturl)
  {
    this.icon = contenturl;
  }

  public final String getIcon()
  {
    return this.icon;
  }
}
