/*
 * Image view that draws its bitmap as a circle centred in the view, ringed by up to two borders.
 * Border width and the inner and outer colours come from styleable attributes, and a colour left
 * at noColor skips its ring. Each draw copies the drawable's bitmap, derives a radius from the
 * smaller side less the borders, strokes the rings and then draws the bitmap cropped and masked by
 * toRoundBitmap; nine-patch drawables draw nothing.
 */
package com.liu.swithcer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.Mivaro.Trip.Styleable;

public class RoundImageView extends ImageView {
	
	private int borderWidth = 0;
	/**
	 * Sentinel for an unset colour, used as the getColor default.
	 */
	private int noColor = -1;
	private int outerColor = 0;
	private int innerColor= 0;
	/**
	 * Filled from getWidth and getHeight on the first draw and kept after that.
	 */
	private int viewWidth= 0;
	private int viewHeight = 0;

	private Context context;
	
	public RoundImageView(Context context) {
		super(context);
		this.context = context;
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setCustomAttributes(attrs);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		setCustomAttributes(attrs);
	}

	private void drawBorder(Canvas canvas,int radius,int color)
    {
		Paint paint=new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        // The stroke straddles the radius, half the border width on each side.
        canvas.drawCircle(viewWidth/2, viewHeight/2, radius, paint);
    }
	
	
	private void setCustomAttributes(AttributeSet attrs) 
	{
		TypedArray a = context.obtainStyledAttributes(attrs, Styleable.roundedimageview);
        // Index 0 is the border width, 1 the inner colour and 2 the outer colour.
        borderWidth = a.getDimensionPixelSize(0, 0);
        outerColor  = a.getColor(2, noColor);
        innerColor  = a.getColor(1, noColor);
        a.recycle();
        
    }
	/***
	 * 获取圆形位图的方法
	 * @param bitmap 需要转化成圆形的位图
	 * @param radius 圆的半径
	 * @return 处理后的圆形位图
	 */
	public Bitmap toRoundBitmap(Bitmap bitmap,int radius) 
	{
		int newWidth = 2*radius;		
	    int width = bitmap.getWidth();
	    int height = bitmap.getHeight();
	    Bitmap newBitmap = null;
	    Bitmap roundBitmap = null;
	    // Crops the centred square: a 100x160 bitmap gives a 100x100 crop starting at y = 30.
	    if(height>width)
	    {
	    	newBitmap = Bitmap.createBitmap(bitmap, 0, (height-width)/2, width, width);
	    }
	    else if(height<width)
	    {
	    	newBitmap = Bitmap.createBitmap(bitmap, (width-height)/2, 0, height, height);
	    }
	    else
	    {
	    	newBitmap = bitmap;
	    }
	    // Scaling is skipped when the square already matches the diameter, e.g. 100x100 for radius
	    // 50.
	    if(newBitmap.getWidth() == newWidth && newBitmap.getHeight() == newWidth)
	    {
	    	roundBitmap = newBitmap;
	    }
	    else
	    {
	    	roundBitmap = Bitmap.createScaledBitmap(newBitmap, newWidth, newWidth, true);
	    }
	    Bitmap output = Bitmap.createBitmap(roundBitmap.getWidth(),
	    		roundBitmap.getHeight(), Bitmap.Config.ARGB_8888);
	    Canvas canvas = new Canvas(output);
	    Paint paint = new Paint();
	    final Rect rect = new Rect(0, 0, roundBitmap.getWidth(), roundBitmap.getHeight());
	    paint.setAntiAlias(true);
	    paint.setFilterBitmap(true);
	    paint.setDither(true);
	    // Transparent start, so pixels outside the circle stay empty.
	    canvas.drawARGB(0, 0, 0, 0);
	    canvas.drawCircle(roundBitmap.getWidth() / 2, roundBitmap.getHeight() / 2,
	    		roundBitmap.getWidth() / 2, paint);
	    // SRC_IN keeps the bitmap only where the circle was drawn, giving the round mask.
	    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	    canvas.drawBitmap(roundBitmap, rect, rect, paint);
	    // Free the native object associated with this bitmap.
	    bitmap.recycle();
	    // newBitmap and roundBitmap can be the input itself; only output survives.
	    newBitmap.recycle();
	    roundBitmap.recycle();
	    return output;
	}	

	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		if(drawable!=null && getWidth()!=0 && getHeight()!=0)
		{
			measure(0, 0);
			// Exact class match, so a nine-patch returns before anything is drawn.
			if (drawable.getClass() == NinePatchDrawable.class)
				
				return;
			Bitmap b = ((BitmapDrawable) drawable).getBitmap();
			// A copy, since toRoundBitmap recycles its input and the drawable's own bitmap must
			// stay usable.
			Bitmap bitmap = b.copy(Bitmap.Config.ARGB_8888, true);
			
			int radius ;
			if(viewWidth == 0)
			{
				viewWidth = getWidth();
		    }
			if(viewHeight == 0)
			{
				viewHeight = getHeight();
		    }
			//如果有边框
			if(innerColor != noColor && outerColor != noColor)
			{
				// For a 200x300 view with border 10: radius 100 - 20 = 80, the inner ring at 85
				// spans 80 to 90 and the outer at 95 spans 90 to 100, reaching the edge.
				int smallSide = viewWidth<viewHeight?viewWidth:viewHeight;
				radius = smallSide/2 - 2 * borderWidth;
				drawBorder(canvas, radius + borderWidth / 2, innerColor);
				drawBorder(canvas, radius + borderWidth + borderWidth/2, outerColor);
			}
			else if(innerColor != noColor && outerColor == noColor)
			{
				int smallSide = viewWidth<viewHeight?viewWidth:viewHeight;
				// One ring: radius 90, and the ring at 95 spans 90 to 100.
				radius = smallSide/2 - borderWidth ;
				drawBorder(canvas, radius + borderWidth / 2, innerColor);
			}
			else if(innerColor == noColor && outerColor != noColor)
			{
				int smallSide = viewWidth<viewHeight?viewWidth:viewHeight;
				radius = smallSide/2 - borderWidth;
				drawBorder(canvas, radius + borderWidth / 2, outerColor);
			}
			else
			{
				int smallSide = viewWidth<viewHeight?viewWidth:viewHeight;
				radius = smallSide/2;
			}
			Bitmap roundBitmap = toRoundBitmap(bitmap, radius);

			// Offsets centre the circle: a 200x300 view with radius 80 draws at (20, 70).
			canvas.drawBitmap(roundBitmap, viewWidth / 2 - radius, viewHeight / 2 - radius, null);
		}
	}

}
