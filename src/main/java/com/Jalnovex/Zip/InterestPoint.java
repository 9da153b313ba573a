/*
 * Holds one point of interest, filled through setters. The getters map onto fields as follows:
 * getTripName returns the name, getTripId the id, getTripDesc the address and getPointListName the
 * photo URL, while description and phone have setters only.
 */
package com.Jalnovex.Zip;

public class InterestPoint {
    private int id;
    private String name;
    private String address;
    private String photoUrl;
    private String description;
    private String phone;
    public String getTripName(){return name;}
    public void setId(int id){ this.id = id;}
    public void setName(String name){ this.name = name;}
    public String getTripDesc()
    {
        return address;
    }
    public void setAddress(String address){ this.address = address;}
    public int getTripId(){ return id;}

    public void setDescription(String description){this.description = description;}

    public String getPointListName(){return photoUrl;}
    public void setPhotoUrl(String photoUrl){this.photoUrl = photoUrl;}
    public void setPhone(String phone){this.phone = phone;}
}
