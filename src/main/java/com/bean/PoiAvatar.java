/*
 * Plain data holder for one entry shown by TravelAdapter, which reads its name, uuid, page and
 * image URL. The coordinates can be set but have no getters, so nothing outside the class can read
 * them back.
 */
package com.bean;

public class PoiAvatar {
    private double lat;
    private double lng;
    private String name;
    private String imageUrl;
    private String uuid;
    private String page;

    public String getPage() {
        return this.page;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getName() {
        return this.name;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
