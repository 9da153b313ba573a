/*
 * Holds a guide section's three untyped lists. Headers are read as GuideHeader, gallery goes to
 * GuideGalleryAdapter and photos go to TravelAdapter. Any of them may be null until set.
 */
package com.bean;

import java.util.List;

public class GuideSection {

	private List headers;
	private List photos;
	private List gallery;
	
	public List getHeaders() {
		return headers;
	}
	public void setHeaders(List headers) {
		this.headers = headers;
	}
	public List getPhotos() {
		return photos;
	}
	public void setPhotos(List photos) {
		this.photos = photos;
	}
	public List getGallery() {
		return gallery;
	}
	public void setGallery(List gallery) {
		this.gallery = gallery;
	}
	
}
