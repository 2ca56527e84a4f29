/*
 * Feeds a ViewPager one DragImageView per entry of a string list, treating entries as image URLs
 * when type is "url" or as input to convertToBitmap when type is "bmp". Each page is created on
 * demand in instantiateItem, added to the container and returned as its own key, so
 * isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.mirilix.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import com.mirilix.app.util.BaseActivity;
import com.mirilix.app.util.BaseApplication;
import com.mirilix.app.util.StringUtils;

import java.util.List;

public class ImageBigAdapter extends PagerAdapter{

	private final List<String> photoList;
	Context context;
	private int window_width,window_height;
	/**
	 * Shared by all pages: the first layout callback copies BaseActivity.state_height into it, and
	 * once that value is nonzero, later pages' listeners no longer set their screen size.
	 */
	private int state_height;
	private ViewTreeObserver viewTreeObserver ;
	Bitmap bm;
	private String type;
	
	public ImageBigAdapter(List<String> photoList,Context context,String type){
		this.photoList=photoList;
		this.context=context;
		this.type=type;
	}
	@Override
	public int getCount() {
		return photoList.size();
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.setBackgroundColor(Color.BLACK);
		final DragImageView dragImageView = new DragImageView(context);
		
        dragImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);   
        window_width = wm.getDefaultDisplay().getWidth(); 
        window_height = wm.getDefaultDisplay().getHeight(); 
        
        // Any other type leaves the page without an image.
        if(StringUtils.isEquals(type, "url")){
        	BaseApplication.mApplication.imageLoader.displayImage(photoList.get(position),dragImageView);
        }else if(StringUtils.isEquals(type, "bmp")){
        	// The field is cleared right after use, so the adapter keeps no reference to the last
        	// decoded bitmap.
        	bm = StringUtils.convertToBitmap(photoList.get(position), 256, 256);
        	dragImageView.setImageBitmap(bm);
        	bm = null;
        }
        
        dragImageView.setmActivity(context);
        
        viewTreeObserver = dragImageView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// size the view to the window minus the status bar once it is known
				if (state_height == 0) {
					 state_height = BaseActivity.state_height;
					 // For a 1920-pixel window and a 60-pixel status bar, the view's height
					 // becomes 1920 − 60 = 1860.
					 dragImageView.setScreen_H(window_height - state_height);
					 dragImageView.setScreen_W(window_width); 
				}
			}
        	
		}); 
		container.addView(dragImageView);
		return dragImageView;
 
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) 
	{
		container.removeView((ImageView)object);
	}

}
