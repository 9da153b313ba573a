/*
 * Holds one stop of a plan. It keeps the plan and poi ids, order and day, place data such as
 * coordinates and address parts, and visit data such as times, cost and ticket text. Every field
 * has its own setter and getter with no checks. As a Parcelable, writeToParcel flattens part of
 * the fields, and CREATOR, a PoiCreator, is what Android calls to read the object back.
 */
package com.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A point of interest plus its place in a day plan. Only the fields from order to arrivalTime go
 * into a Parcel.
 */
public class Plan_Poi implements Parcelable{
	/**
	 * These fields are package-private, so other classes in com.bean can read them directly
	 * without the getters.
	 */
	int order;
	String planId;
	String poiId;
	String comment;
	String phone;
	String province;
	String rating;
	String description;
	/**
	 * setLatitude and setLongitude accept any double, NaN included.
	 */
	double latitude;
	double longitude;
	String imageUrl;
	String district;
	String city;
	String country;
	String website;
	String arrivalTime;
	
	/**
	 * writeToParcel writes none of these private fields, including categoryId and dayIndex, even
	 * though getCategoryId and getDay expose them.
	 */
	private String street;
	private String thumbnailUrl;
	/**
	 * Boxed, so getCategoryId may return null, and unboxing it will throw.
	 */
	private Integer categoryId;
	private String startTime;
	private String photoUrl;
	private String ticketInfo;
	private String priceRange;
	private String duration;
	private String cost;
	private String openingHours;
	/**
	 * Reached through setDay and getDay, not through accessors named after the field.
	 */
	private int dayIndex;
	private String departureTime;
	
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
	public void setDistrict(String b)
	{
		district = b;
	}
	public void setCity(String b)
	{
		city = b;
	}
	public void setCountry(String b)
	{
		country = b;
	}
	public void setOrder(int b)
	{
		order = b;
	}
	public void setPoiId(String b)
	{
		poiId = b;
	}
	public void setComment(String b)
	{
		comment = b;
	}
	public void setPhone(String b)
	{
		phone = b;
	}
	public void setProvince(String b)
	{
		province = b;
	}
	public void setRating(String b)
	{
		rating = b;
	}
	public void setDescription(String b)
	{
		description = b;
	}
	public void setImageUrl(String  b)
	{
		imageUrl = b;
	}
	public void setThumbnailUrl(String b)
	{
		thumbnailUrl = b;
	}
	public void setStreet(String b)
	{
		street = b;
	}
	public void setArrivalTime(String b)
	{
		arrivalTime = b;
	}
	public void setDuration(String b)
	{
		duration = b;
	}
	public void setPriceRange(String b)
	{
		priceRange = b;
	}
	public void setTicketInfo(String b)
	{
		ticketInfo = b;
	}
	public void setPhotoUrl(String b)
	{
		photoUrl = b;
	}
	public void setStartTime(String b)
	{
		startTime = b;
	}
	public void setCategoryId(Integer b)
	{
		categoryId = b;
	}
	public void setPlanId(String b)
	{
		planId = b;
	}
	public void setCost(String b)
	{
		cost = b;
	}
	public void setOpeningHours(String b)
	{
		openingHours = b;
	}
	public void setDay(int b)
	{
		dayIndex = b;
	}
	public void setDepartureTime(String b)
	{
		departureTime = b;
	}
	public void setWebsite(String b)
	{
		website = b;
	}
	public String getOpeningHours()
	{
		return openingHours;
	}
	public int getDay()
	{
		return dayIndex;
	}
	public String getDepartureTime()
	{
		return departureTime;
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
	public String getArrivalTime()
	{
		return arrivalTime;
	}

	public String getWebsite()
	{
		return website;
	}

	public String getDistrict()
	{
		return district;
	}
	public int getOrder()
	{
		return order;
	}
	public String getPlanId()
	{
		return planId;
	}
	public String getPoiId()
	{
		return poiId;
	}
	public String getComment()
	{
		return comment;
	}
	public String getPhone()
	{
		return phone;
	}
	public String getProvince()
	{
		return province;
	}
	public String getRating()
	{
		return rating;
	}
	public String getDescription()
	{
		return description;
	}

	public Integer getCategoryId()
		{
			return categoryId;
		}
		public String getStreet()
		{
			return street;
		}
	public String getThumbnailUrl()
	{
		return thumbnailUrl;
	}
	
	public String getCost()
	{
		return cost;
	}
	public String getStartTime()
	{
		return startTime;
	}
	public String getPhotoUrl()
	{
		return photoUrl;
	}
	public String getTicketInfo()
	{
		return ticketInfo;
	}
	public String getPriceRange()
	{
		return priceRange;
	}
	public String getDuration()
	{
		return duration;
	}



	/**
	 * Returning 0 declares that the parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * flags is not read; the output depends only on the fields.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// PoiCreator must read in exactly this order. Here district comes before imageUrl and
		// country before city, which differs from the declaration order.
		dest.writeInt(order);
		// writeString accepts null, so unset strings are written as null.
		dest.writeString(planId);
		dest.writeString(poiId);
		dest.writeString(comment);
		dest.writeString(phone);
		dest.writeString(province);
		dest.writeString(rating);
		dest.writeString(description);
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeString(district);
		dest.writeString(imageUrl);
		dest.writeString(country);
		dest.writeString(city);
		dest.writeString(website);
		dest.writeString(arrivalTime);
	}
	
	/**
	 * The Parcelable contract finds this field by the exact name CREATOR, so renaming it stops the
	 * object from being read back.
	 */
	public static final Parcelable.Creator CREATOR = new PoiCreator();
	
	
}
