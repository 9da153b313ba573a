/*
 * Holds attribute id arrays for styled views with matching index constants. Each index picks a
 * position in its array, so MapView_DisableControl = 2 selects the third MapView entry, and the
 * same index reads that attribute from a TypedArray obtained with the array.
 */
package com.Mivaro.Trip;

public final class Styleable {
	
	public static final int[] MapView = {
		0x7f010000, 	   // attr: ScaleBarVisible
		0x7f010001, 	   // attr: SideInOutButtons
		0x7f010002, 	   // attr: DisableControl
	};
	public static final int MapView_DisableControl = 2;
	public static final int MapView_ScaleBarVisible = 0;
	public static final int MapView_SideInOutButtons = 1;
	
	public static final int[] roundedimageview = {
		//自定义属性
		0x7f010003, 	   // attr: border_thickness
		0x7f010004, 	   // attr: border_inside_color
		0x7f010005, 	   // attr: border_outside_color
	};
	public static final int roundedimageview_border_thickness = 0;
	public static final int roundedimageview_border_inside_color = 1;
	public static final int roundedimageview_border_outside_color = 2;

	public static final int[] Gallery = {
		16842828//galleryItemBackground 
	};
	public static final int Gallery_android_galleryItemBackground = 0;
}
