package com.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A point of interest plus its place in a day plan. Only the fields from poiId to tips go into a
 * Parcel.
 */
public class Plan_Poi implements Parcelable{
	int poiId;
	String name;
	String englishName;
	String address;
	String phone;
	String openTime;
	String ticketPrice;
	String description;
	double latitude;
	double longitude;
	String imageUrl;
	String category;
	String city;
	String country;
	String website;
	String tips;
	
	/**
	 * The day-plan fields below are not written by writeToParcel, so they are lost after
	 * parceling.
	 */
	private String dayTitle;
	private String dayDate;
	/**
	 * Boxed, so getSequence may return null, and unboxing it will throw.
	 */
	private Integer sequence;
	private String startTime;
	private String endTime;
	private String transport;
	private String note;
	private String duration;
	private String cost;
	private String currency;
	private int dayIndex;
	private String remark;
	
	public Plan_Poi()
	{
		
	}
	
	
	public double getLatitude()
	{
		return latitude;
	}
	public double getLongitude()
	{
		return longitude;
	}

	

	public void setLatitude(double b)
	{
		latitude = b;
	}
	public void setLongitude(double b)
	{
		longitude = b;
	}
	public void setCategory(String b)
	{
		category = b;
	}
	public void setCity(String b)
	{
		city = b;
	}
	public void setCountry(String b)
	{
		country = b;
	}
	public void setPoiId(int b)
	{
		poiId = b;
	}
	public void setEnglishName(String b)
	{
		englishName = b;
	}
	public void setAddress(String b)
	{
		address = b;
	}
	public void setPhone(String b)
	{
		phone = b;
	}
	public void setOpenTime(String b)
	{
		openTime = b;
	}
	public void setTicketPrice(String b)
	{
		ticketPrice = b;
	}
	public void setDescription(String b)
	{
		description = b;
	}
	public void setImageUrl(String  b)
	{
		imageUrl = b;
	}
	public void setDayDate(String b)
	{
		dayDate = b;
	}
	public void setDayTitle(String b)
	{
		dayTitle = b;
	}
	public void setTips(String b)
	{
		tips = b;
	}
	public void setDuration(String b)
	{
		duration = b;
	}
	public void setNote(String b)
	{
		note = b;
	}
	public void setTransport(String b)
	{
		transport = b;
	}
	public void setEndTime(String b)
	{
		endTime = b;
	}
	public void setStartTime(String b)
	{
		startTime = b;
	}
	public void setSequence(Integer b)
	{
		sequence = b;
	}
	public void setName(String b)
	{
		name = b;
	}
	public void setCost(String b)
	{
		cost = b;
	}
	public void setCurrency(String b)
	{
		currency = b;
	}
	public void setDayIndex(int b)
	{
		dayIndex = b;
	}
	public void setRemark(String b)
	{
		remark = b;
	}
	public void setWebsite(String b)
	{
		website = b;
	}
	public String getCurrency()
	{
		return currency;
	}
	public int getDayIndex()
	{
		return dayIndex;
	}
	public String getRemark()
	{
		return remark;
	}
	public String getCountry()
	{
		return country;
	}
	public String getCity()
	{
		return city;
	}
	public String getImageUrl()
	{
		return imageUrl;
	}
	public String getTips()
	{
		return tips;
	}

	public String getWebsite()
	{
		return website;
	}

	public String getCategory()
	{
		return category;
	}
	public int getPoiId()
	{
		return poiId;
	}
	public String getName()
	{
		return name;
	}
	public String getEnglishName()
	{
		return englishName;
	}
	public String getAddress()
	{
		return address;
	}
	public String getPhone()
	{
		return phone;
	}
	public String getOpenTime()
	{
		return openTime;
	}
	public String getTicketPrice()
	{
		return ticketPrice;
	}
	public String getDescription()
	{
		return description;
	}

	public Integer getSequence()
		{
			return sequence;
		}
		public String getDayTitle()
		{
			return dayTitle;
		}
	public String getDayDate()
	{
		return dayDate;
	}
	
	public String getCost()
	{
		return cost;
	}
	public String getStartTime()
	{
		return startTime;
	}
	public String getEndTime()
	{
		return endTime;
	}
	public String getTransport()
	{
		return transport;
	}
	public String getNote()
	{
		return note;
	}
	public String getDuration()
	{
		return duration;
	}



	@Override
	public int describeContents() {
		// Zero means no file descriptors are carried.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// PoiCreator must read in exactly this order. Here category comes before imageUrl and
		// country before city, which differs from the declaration order.
		dest.writeInt(poiId);
		dest.writeString(name);
		dest.writeString(englishName);
		dest.writeString(address);
		dest.writeString(phone);
		dest.writeString(openTime);
		dest.writeString(ticketPrice);
		dest.writeString(description);
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeString(category);
		dest.writeString(imageUrl);
		dest.writeString(country);
		dest.writeString(city);
		dest.writeString(website);
		dest.writeString(tips);
	}
	
	/**
	 * Android finds this static field by the name CREATOR when it unparcels.
	 */
	public static final Parcelable.Creator CREATOR = new PoiCreator();
	
	
}
