/*
 * Holds the text and number properties of one card in private fields. Each field is written
 * through its own setter, and many are read back through a matching getter. No method touches more
 * than one field, so properties can be set in any order and none depends on another.
 */
package com.Jalnovex.Zip;

/**
 * A new instance has null in every String field and 0 in every int field. Nothing validates input,
 * so a getter returns exactly what its setter last stored, including null and empty strings.
 */
public class CardInfo {
	private String title;
    public String getTitle()
	{
	  return this.title;
	}
    public void setLevel(int level)
    {
    	this.level = level;
    }
    private int level;
    public void setTitle(String title)
	{
	  this.title = title;
	}
    /**
     * Returns the last value given to setCount, or 0 if setCount was never called.
     */
    public int getCount()
    {
     return count;
    }

    public void setCount(int count)
    {
    	this.count = count;
    }
    public void setRemark(String remark)
    {
    	this.remark = remark;
    }

    /**
     * Returns whatever setRemark last stored, or null before the first call.
     */
    public String getRemark()
    {
     return this.remark;
    }
    /**
     * Any int is accepted, including negatives and repeats; nothing here compares cards, so two
     * cards may share a sequence.
     */
    public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	private String tooltip;
    public void setTooltip(String tooltip)
	{
	  this.tooltip = tooltip;
	}

	public String getTooltip()
	{
	  return this.tooltip;
	}
	/**
	 * sortIndex and sequence are separate fields: setting one leaves the other unchanged, and each
	 * has its own getter.
	 */
	public void setSortIndex(int sortIndex) {
		this.sortIndex = sortIndex;
	}

	private String summary;
    public void setSummary(String summary)
	{
	  this.summary = summary;
	}

	public String getSummary()
	{
	  return this.summary;
	}
	public void setTagLine(String tagLine) {
		this.tagLine = tagLine;
	}

	private String hint;
    public String getHint()
	{
	  return this.hint;
	}

	public void setSubHeader(String subHeader)
	{
	  this.subHeader = subHeader;
	}

	private String label;
    public String getLabel()
	{
	  return this.label;
	}

	public void setFootnote(String footnote)
	{
	  this.footnote = footnote;
	}

	private String icon;
    public String getIcon()
	{
	  return this.icon;
	}

	public void setEmblem(String emblem)
	{
	  this.emblem = emblem;
	}

	private String badge;
    public String getBadge()
	{
	  return this.badge;
	}

	public void setWatermark(String watermark)
	{
	  this.watermark = watermark;
	}

	private int sequence;
    public int getSequence()
	{
	  return this.sequence;
	}

	public void setOverlay(String overlay)
	{
	  this.overlay = overlay;
	}

	private int sortIndex;
    public int getSortIndex()
	{
	  return this.sortIndex;
	}

	public void setHint(String hint)
	{
	  this.hint = hint;
	}

	private String name;
    public String getName()
	{
	  return this.name;
	}

	public void setLabel(String label)
	{
	  this.label = label;
	}

	private String header;
    public String getHeader()
	{
	  return this.header;
	}

	public void setIcon(String icon)
	{
	  this.icon = icon;
	}

	private String body;
    public String getBody()
	{
	  return this.body;
	}

	public void setBadge(String badge)
	{
	  this.badge = badge;
	}

	private String footer;
    public String getFooter()
	{
	  return this.footer;
	}

	public void setName(String name)
	{
	  this.name = name;
	}

	private String caption;
    public String getCaption()
	{
	  return this.caption;
	}

	public void setHeader(String header)
	{
	  this.header = header;
	}

	public void setBody(String body)
	{
	  this.body = body;
	}

	public void setFooter(String footer)
	{
	  this.footer = footer;
	}

	public void setCaption(String caption)
	{
	  this.caption = caption;
	}

	// the following fields are only ever written, never read back
	private String subHeader;
	private String footnote;
	private String emblem;
	private String watermark;
	private String overlay;
	private int count;
	private String remark;
	private String tagLine;
}
