/*
 * Shows the image list passed in the intent in a full-screen pager, starting at the given index,
 * with an "n/total" title. Each page change resets the screen size of the page left behind, and a
 * touch that ends close to where it began closes the activity.
 */
package com.mirilix.app;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mirilix.app.util.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ImageViewPageActivity extends BaseActivity{
    public static final String TAG_IMAGE = "image"; //图标标记
	public static final String TAG_IMAGELIST= "imagelist";
	public static final String TAG = "lastPositon";
	private ViewPager viewPage;
	private RelativeLayout layout;
    private ImageView img_layout;
    private float start_mapX,end_mapX;
    private float start_mapY,end_mapY;
    /**
     * lastPositon holds the page last selected and starts at 0, matching the pager's first item.
     */
    private int index,lastPositon;
    String type ="";
    List<String> imageList = new ArrayList<String>();
	private ImageBigAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_imagebigviewpage);
		// The extras and the list must be present; a missing list makes the size call below throw.
		index = getIntent().getExtras().getInt(TAG);
		type = getIntent().getStringExtra("type");
		imageList = getIntent().getStringArrayListExtra(TAG_IMAGELIST);
		// The title starts at 1 even for a later index; setCurrentItem at the end of initView
		// fires onPageSelected, which corrects it whenever index is not 0.
		SetTitle("1/"+imageList.size());
        initView();

    }

    private void initView(){
    	layout = (RelativeLayout) findViewById(R.id.layout);
    	img_layout = (ImageView) findViewById(R.id.img_layout);
    	
        viewPage = (ViewPager) findViewById(R.id.imageBig_viewpage);
  
        adapter = new ImageBigAdapter(imageList,this,type);
        viewPage.setAdapter(adapter);
        viewPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {//用户切换页面时触发

				if(position!=lastPositon)
		    	{
					// Looks for the view tagged with the previous page's string; when none is
					// found, or it has no drawable, the reset is skipped.
					Object object = viewPage.findViewWithTag(imageList.get(lastPositon));
					DragImageView bigView = null;
					if(object!=null)
						bigView = (DragImageView) object;
	            	if(bigView!=null&&bigView.getDrawable()!=null)
	            	{
	            		// For example, a display height of 1920 with a 60-pixel status bar gives
	            		// 1860.
	            		bigView.setScreen_H(BaseActivity.displayHeight-BaseActivity.state_height);
	            		bigView.setScreen_W(BaseActivity.displayWidth);
	            	}
	            	lastPositon = position;
	            	SetTitle((lastPositon+1)+"/"+imageList.size());
		    			    			
		    	}
				Log.i("-----", "1");
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				Log.i("-----", "2");
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				Log.i("-----", "3");
			}
		});
        viewPage.setCurrentItem(index);
    }
    
    @Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(ev.getAction() == MotionEvent.ACTION_DOWN)
    	{
    		Log.i("---------", "");
    		start_mapX = ev.getX();
    		start_mapY = ev.getY();

    	}

    	if(ev.getAction() == MotionEvent.ACTION_UP)
    	{

    		end_mapX = ev.getX();
    		end_mapY = ev.getY();

			
    	}

    	if(ev.getAction() == MotionEvent.ACTION_UP)
    	{
    		Log.i("---------", "");

    		// A release within 10 pixels of the press on both axes counts as a tap, e.g. down at
    		// (100, 200) and up at (105, 195); a move of 10 or more on either axis does not. The
    		// event is still passed on below either way.
    		if(Math.abs(end_mapX - start_mapX)<10 && Math.abs(end_mapY - start_mapY)<10)
    		{
    			finish();
    		}

    	}
		
		
		return super.dispatchTouchEvent(ev);
	}
    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onPause(){
        super.onPause();
    }
  
}
