/*
 * Holds one spot's id, status, kind, level, day number and sort order as ints, plus name, address,
 * contact, media and tip texts. Each method sets or returns one field with no checks, so values
 * can be assigned in any order. Where a setter exists, its getter returns the setter's last value,
 * or 0 or null if unset.
 */
package com.Jalnovex.Zip;

public class SpotInfo {
	/**
	 * id accepts any int, and nothing here keeps ids unique across instances.
	 */
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * status is a bare int with no allowed set of values defined here.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

    private int status;
    private int kind;
    private int dayNumber;
    private String name;
    private String description;
    private String audio;
    // never assigned in this class
    private String video;
    private int level;
    private String address;
    private String website;
    private String email;
    private String memo;
    public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getMemo() {
		return memo;
	}

	/**
	 * sortOrder, dayNumber and priceLevel are independent ints; changing one never affects
	 * another.
	 */
	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	private String phone;
    /**
     * image holds whatever string is passed to setImage; nothing loads or checks it.
     */
    private String image;
    private String tipText;
    public void setTipText(String tipText)
    {
    	this.tipText = tipText;
    }

    public String getTipText() {
        return tipText;
    }

    public void setDayNumber(int value)
    {
    	this.dayNumber = value;
    }

    public void setPhone(String phone)
    {
    	this.phone = phone;
    }
    public String getPhone() {
        return phone;
    }
    private int sortOrder;
    /**
     * duration is stored as given; no unit or range is applied.
     */
    private int duration;
    public void setPriceLevel(int priceLevel) {
		this.priceLevel = priceLevel;
	}

	public void setEmail(String email)
    {
    	this.email = email;
    }

	public String getEmail()
    {
    	return email;
    }

	/**
	 * kind and level are separate ints, each with its own setter and getter.
	 */
	public void setKind(int kind)
    {
    	this.kind = kind;
    }
    public void setImage(String image)
    {
    	this.image = image;
    }
    public String getImage() {
        return image;
    }

    public void setDuration(int duration)
    {
    	this.duration = duration;
    }

	public void setAudio(String audio)
    {
    	this.audio = audio;
    }

	public String getAudio()
    {
    	return audio;
    }

	private int priceLevel;
    public void setLevel(int level)
    {
    	this.level = level;
    }
    public void setName(String name)
    {
    	this.name = name;
    }
    public String getVideo() {
        return video;
    }
    public void setAddress(String address)
    {
    	this.address = address;
    }
    public int getSortOrder() {
        return sortOrder;
    }

	public void setDescription(String description)
    {
    	this.description = description;
    }

	public int getDayNumber() {
        return dayNumber;
    }

	public void setWebsite(String website)
    {
    	this.website = website;
    }
  public int getPriceLevel() {
        return priceLevel;
    }

	public int getKind() {
        return kind;
    }

	public String getName() {
        return name;
    }

	public String getAddress() {
        return address;
    }

	public String getDescription() {
        return description;
    }

	public int getLevel() {
        return level;
    }

	public String getWebsite() {
        return website;
    }

	public int getDuration() {
        return duration;
    }
}
