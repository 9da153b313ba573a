/*
 * Mutable record for one saved point, listed by PoiListAdapter3 and PoiSimpleAdapter. Those
 * adapters display pageId, latitude and longitude, and pass dbId to their listeners as the POI id.
 * ConfirmDeleteListener, reached from PoiListAdapter3, uses that id to delete the database row and
 * its image. The row number the adapters display comes from the list position, not from sortIndex.
 * The remaining fields are only stored and returned.
 */
package com.bean;

public class PoiRecord {
    private int type;
    private int status;
    private String pageId;
    private String pageName;
    private int sortIndex;
    private double latitude;
    private double longitude;
    private String title;
    /**
     * Database key; the adapters read it with getDbId when binding rows.
     */
    private int dbId;
    private String address;
    private int category;

    public String getAddress() {
        return this.address;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getType() {
        return this.type;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setDbId(int dbId) {
        this.dbId = dbId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public int getDbId() {
        return this.dbId;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSortIndex() {
        return this.sortIndex;
    }

    public int getCategory() {
        return this.category;
    }

    public String getPageId() {
        return this.pageId;
    }

    public String getPageName() {
        return this.pageName;
    }

    public int getStatus() {
        return this.status;
    }

    public String getTitle() {
        return this.title;
    }
}
