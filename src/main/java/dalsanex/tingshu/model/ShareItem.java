/*
 * Holds one share target as a name, a label and an int icon resource id, all set once in the
 * constructor.
 */
package dalsanex.tingshu.model;

/**
 * 分享平台：名称、显示的标签和图标。
 */
public final class ShareItem
{
	private String name;
	private String title;
	private int iconRes;

	public ShareItem(String name, String title, int iconRes)
	{
		this.name = name;
		this.title = title;
		this.iconRes = iconRes;
	}

	public String getTitle()
	{
		return title;
	}

	public int getIconRes()
	{
		return iconRes;
	}
}
