/*
 * A holder for one trail entry's name, phone, address, image URL, description, duration, category
 * and rank. It is filled through setters and read back through matching getters, with no checks or
 * conversion.
 */
package com.Jalnovex.Zip;

public class TrailBean {
    private String name;
    private String phone;
    private String address;
    private String imageUrl;
    private String description;
    /**
     * The int fields duration, category and rank read as 0, and the strings as null, until their
     * setters run.
     */
    private int duration;
    private int category;
    private int rank;
    public int getDuration(){ return duration;}
    public void setDuration(int duration){ this.duration = duration;}
    public void setName(String name){ this.name = name;}
    public int getRank(){ return rank;}
    public void setRank(int rank){ this.rank = rank;}
    public void setAddress(String address){ this.address = address;}
    public void setPhone(String phone){ this.phone = phone;}
    public String getName(){ return name;}
    public void setCategory(int category){ this.category = category;}
    public String getPhone(){
        return phone;
    }
    public String getAddress(){
        return address;
    }
    public void setImageUrl(String imageUrl){ this.imageUrl = imageUrl;}
    public void setDescription(String description){ this.description = description;}
    public int getCategory(){ return category;}
    public String getImageUrl(){return imageUrl;}
    public String getDescription(){return description;}
}
