/*
 * Builds the work tab: an image carousel at the top and a grid of menu tiles below it, each tile
 * opening its own screen. initView binds the grid and carousel, then MyAsyn asks a web service for
 * the user's menus and fills the grid from the reply. A Timer thread advances the carousel every
 * four seconds by posting to the Handler, which moves the ViewPager. The shared currentItem is
 * written by both the timer and the page listener. The timer is cancelled when the view is
 * destroyed.
 */
package com.mirilix.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mirilix.app.R;
import com.mirilix.app.adapter.ViewPageURLAdapter;
import com.mirilix.app.adapter.WorkingGridViewAdapter;
import com.mirilix.app.eneity.KeyMapBean;
import com.mirilix.app.eneity.WorkingGridViewEntity;
import com.mirilix.app.eneity.WorkingMenuEntity;
import com.mirilix.app.net.AsyncTask;
import com.mirilix.app.ui.customer.FragmentCustomerMainActivity;
import com.mirilix.app.ui.documentcenter.DocumentCenterActivity;
import com.mirilix.app.ui.presentation.FragmentPresentationMainActivity;
import com.mirilix.app.ui.working.WorkingAffairActivity;
import com.mirilix.app.ui.working.WorkingEmailActivity;
import com.mirilix.app.ui.working.WorkingNewAffairActivity;
import com.mirilix.app.ui.working.WorkingNewsActivity;
import com.mirilix.app.ui.working.WorkingTelBookActivity;
import com.mirilix.app.ui.working.sign.fragment.FragmentSignMainActivity;
import com.mirilix.app.util.AppException;
import com.mirilix.app.util.BaseApplication;
import com.mirilix.app.util.PreferenceHelper;
import com.mirilix.app.util.StringUtils;
import com.mirilix.app.widget.LineGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 工作
 *
 */
public class WorkingFragment extends Fragment implements View.OnClickListener {

	/**
	 * Six carousel image URLs, filled in initViewPage; its size sets both the number of dots and
	 * the index where the timer wraps.
	 */
	List<String> list = new ArrayList<String>();
	private LineGridView gridview;
	private WorkingGridViewAdapter adapter;

	LinearLayout layoutPoint;
	ViewPageURLAdapter viepageAdapter;
	ViewPager viewPage;
	private Timer timer;
	/**
	 * Index of the page to show next; showPoint(0) in createPointView resets it to 0, and every
	 * page selection overwrites it.
	 */
	private int currentItem = 1;
	
	Context context;
	/**
	 * Message code the timer sends and the Handler matches to move the carousel.
	 */
	protected static final int INIT_LIST = 0;
	
	Map<String, String> paramers;
	/**
	 * Server address prefix for the image URLs; it stays empty when no usable server setting
	 * exists, so the paths then start with "/images/".
	 */
	String Url = ""; 
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 布局
		return inflater.inflate(R.layout.layout_working, container,false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// 初始化控件
		initView();
		// Runs after initView because onResult uses context and gridview, which initView sets.
		new MyAsyn().execute();
	}

	private void initData() {
		// 一个格栅
		List<WorkingGridViewEntity> list = new ArrayList<WorkingGridViewEntity>();
		// 格栅放入10个数据
		list.add(new WorkingGridViewEntity("0", "新闻", R.drawable.working_main_new));
		list.add(new WorkingGridViewEntity("1", "待办事务", R.drawable.working_main_need));
		list.add(new WorkingGridViewEntity("2", "新建事务", R.drawable.working_main_add));
		list.add(new WorkingGridViewEntity("3", "已办事务", R.drawable.working_main_over));
		list.add(new WorkingGridViewEntity("4", "邮件", R.drawable.working_main_emil));
		list.add(new WorkingGridViewEntity("5", "报告", R.drawable.working_main_report));
		list.add(new WorkingGridViewEntity("6", "通讯录", R.drawable.working_main_phone));
		list.add(new WorkingGridViewEntity("7", "签到", R.drawable.working_main_sign));
		list.add(new WorkingGridViewEntity("8", "客户", R.drawable.working_customer));
		list.add(new WorkingGridViewEntity("9", "文档", R.drawable.working_file));

		adapter = new WorkingGridViewAdapter(context, list);
		
		gridview.setAdapter(adapter);
	}

	private void initOnclick() {
		// Each if is tested in turn, so a later match replaces an earlier intent; a tile that
		// matches none launches nothing. Server-built tiles carry the plain menu name as their
		// name, so they match by name or by menu id.
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			// 根据菜单名称或编号，跳转不同界面
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String wname = adapter.getItem(position).getName().toString();
				String wid = adapter.getItem(position).getId().toString();
				Intent intent = null;
				//如果是信息中心
				if(StringUtils.isEquals(wname, "信息中心")||StringUtils.isEquals(wid, "infoMag")){
					 intent = new Intent(context, WorkingNewsActivity.class);
				}
				//待办流程
				if(StringUtils.isEquals(wname, "待办流程")||StringUtils.isEquals(wid, "myHandleTask")){
					 intent = new Intent(context, WorkingAffairActivity.class);
				}
				
				//新建流程
				if(StringUtils.isEquals(wname, "新建流程")||StringUtils.isEquals(wid, "psnStartFlow")){
					 intent = new Intent(context, WorkingNewAffairActivity.class);
				}
				
				//已办流程
				if(StringUtils.isEquals(wname, "已办流程")||StringUtils.isEquals(wid, "listFlow")){
					 // Same target and same plain intent as the pending-flow tile, so both tiles
					 // open an identical screen.
					 intent = new Intent(context, WorkingAffairActivity.class);
				}
				//邮件
				if(StringUtils.isEquals(wname, "邮件")||StringUtils.isEquals(wid, "imailManage")){
					 intent = new Intent(context, WorkingEmailActivity.class);
				}
				//报告
				if(StringUtils.isEquals(wname, "报告")||StringUtils.isEquals(wid, "planReportMag")){
					 intent = new Intent(context, FragmentPresentationMainActivity.class);

				}
				//通讯录
				if(StringUtils.isEquals(wname, "通讯录")||StringUtils.isEquals(wid, "contact")){
					 intent = new Intent(context, WorkingTelBookActivity.class);
				}
				//签到
				if(StringUtils.isEquals(wname, "签到")||StringUtils.isEquals(wid, "myAttend")){
					 intent = new Intent(context, FragmentSignMainActivity.class);
				}
				//客户
				if(StringUtils.isEquals(wname, "客户管理")||StringUtils.isEquals(wid, "crmManage")){
					 intent = new Intent(context, FragmentCustomerMainActivity.class);
				}
				//文档
				if(StringUtils.isEquals(wid, "文档中心")||StringUtils.isEquals(wid, "docInfoMag")){
					 intent = new Intent(context, DocumentCenterActivity.class);
				}
				// Null means no rule matched this tile, so there is nothing to start.
				if(intent!=null){
				startActivity(intent);
				}
				
			}
		});
	}

	/**
	 * Builds the image URLs from stored server settings, binds the pager, starts the auto-advance
	 * timer, hooks the page listener and draws the dots.
	 */
	private void initViewPage() {
		// viewpage
		// 从Preference取到服务器连接地址
		paramers = PreferenceHelper.getParameter(getActivity());
				// 连接地址不为空的情况下
				if (!StringUtils.isNullOrEmpty(paramers.get("isNetTyep"))) {
					// 判断是外网还是内网（1是内网，2是外网）
					if (StringUtils.isEquals(paramers.get("isNetTyep"), "1")) {
						// 内网的情况下判断服务器IP还有端口号
						if (!StringUtils.isNullOrEmpty(paramers.get("url"))
								&& !StringUtils.isNullOrEmpty(paramers
										.get("port"))) {
							Url = paramers.get("url") + ":"
									+ paramers.get("port");
						}
					} else if (StringUtils.isEquals(paramers.get("isNetTyep"),
							"2")) {
						// 外网的情况下判断服务器IP还有端口号
						if (!StringUtils.isNullOrEmpty(paramers.get("eurl"))
								&& !StringUtils.isNullOrEmpty(paramers
										.get("eport"))) {
							// 外网地址
							Url = paramers.get("eurl") + ":"
									+ paramers.get("eport");
						}
					}
				}
				// 显示6个页面
				// A view made again starts from an empty list. The dot count and the timer wrap both
				// follow list.size().
				list.clear();
				list.add(Url + "/images/AppImages/logo_01.jpg");
				list.add(Url + "/images/AppImages/logo_02.jpg");
				list.add(Url + "/images/AppImages/logo_03.jpg");
				list.add(Url + "/images/AppImages/logo_04.jpg");
				list.add(Url + "/images/AppImages/logo_05.jpg");
				list.add(Url + "/images/AppImages/logo_06.jpg");
				
				//绑定控件
				viewPage=(ViewPager) getActivity().findViewById(R.id.viewpage);
				layoutPoint=(LinearLayout) getActivity().findViewById(R.id.mainFragment_layoutPoint);
				// 设置viewpage的datainfo
				viepageAdapter = new ViewPageURLAdapter(getActivity(),list);
				viewPage.setAdapter(viepageAdapter);
				  // 实例化Timer类，立即开始，每4秒执行一次
				timer = new Timer();
				// The first run is immediate (delay 0), then it repeats every 4000 ms on the
				// timer's own thread, which only updates currentItem and posts a message instead
				// of touching the ViewPager.
				timer.schedule(new TimerTask() {
					public void run() {
						synchronized (viewPage) {
							Message msg = handler.obtainMessage(); 
					         msg.what = INIT_LIST; 
					         currentItem++;
							// 如果到最后一个就返回到第一个
					         if(currentItem > list.size()-1) { 
					                currentItem = 0; 
					            } 
					            // Delivered to the Handler, which moves the pager on the thread
					            // that owns it.
					            msg.sendToTarget(); 
						}
					}

				}, 0, 4000);
				
				// Any selection, by swipe or by the timer, goes through showPoint, which also
				// stores the index, so auto-advance resumes from the page the user swiped to.
				viewPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int index) {
						// 当viewpage发生状态改变时执行
						// 重新定义点击点背景显示
						showPoint(index);
					}
					
					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
						
					}

					@Override
					public void onPageScrollStateChanged(int state) {
						
					}
				});
				
				//根据图片数量创建点个数
				createPointView();
	}

	private void initView() {
		context = getActivity();
		// 绑定控件
		gridview = (LineGridView) getActivity().findViewById(R.id.gridview);
		// gridview的事件处理
		initOnclick();
		//viewpage的初始化
		initViewPage();

	}
	/**
	 * A no-argument Handler is bound to the looper of the thread that creates the fragment, so the
	 * ViewPager is changed there rather than on the timer thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case INIT_LIST:
				viewPage.setCurrentItem(currentItem);
				break;

			default:
				break;
			}
		}

	};
	
	
	/**
	 * 创建点view
	 */
	private void createPointView(){
		// Clears old dots so a repeat call does not add a second row.
		layoutPoint.removeAllViews();
		//动态添加
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(5, 5, 5, 5);
		//按图片数量添加
		for (int i = 0; i < list.size(); i++) {
			ImageView tv=new ImageView(context);
			tv.setImageResource(R.drawable.ico_point_default);
			layoutPoint.addView(tv, params);
		}
		// Marks the first dot and resets currentItem to 0.
		showPoint(0);
	}
	
	/**
	 * 设置点变化
	 */
	private void showPoint(int index){
		// Stores the index for the timer, whose next tick advances from here.
		currentItem=index;
		//当发生状态改变时，重新定义点的背景图片
		for (int i = 0; i < layoutPoint.getChildCount(); i++) {
			ImageView tv=(ImageView) layoutPoint.getChildAt(i);
			if(i==index){
				tv.setImageResource(R.drawable.ico_point_enter);
			}else{
				tv.setImageResource(R.drawable.ico_point_default);
			}
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The timer goes with the view; initViewPage starts a new one when the view is made again.
		timer.cancel();
	}

	/**
	 * Fetches the user's menu list in the background and rebuilds the grid from it on result.
	 */
	class MyAsyn extends AsyncTask<String, Object>{
		
		/**
		 * 需要UI端完成的任务
		 */
		@Override
		protected void onPreExecute(int what) {
			super.onPreExecute(what);
		
		}
			
		@Override
		protected Object doInBackground(int what, String... params) throws AppException {
			List<KeyMapBean> list = new ArrayList<KeyMapBean>();
			// The user id and hash are read from preferences and sent as the two request
			// parameters.
			list.add(new KeyMapBean("userid",PreferenceHelper.getUserID(WorkingFragment.this.context)));
			list.add(new KeyMapBean("hash",PreferenceHelper.getHash(WorkingFragment.this.context)));
			
			// The entity class's simple name is passed along with the method name "getMyMenus";
			// the result comes back as a Result of WorkingMenuEntity, which onResult casts to.
			return BaseApplication.mApplication.task.CommonWebService("getMyMenus", list, WorkingMenuEntity.class.getSimpleName());
		}
		
		@Override
		protected void onResult(int what, Object result) {
			super.onResult(what, result);
			com.mirilix.app.net.Result<WorkingMenuEntity> re = (com.mirilix.app.net.Result<WorkingMenuEntity>) result;
			
			// Type 0 with at least one entry builds a new grid; any other reply leaves the grid as
			// it is.
			if(re.getType()==0 && re.list.size()>0 ){
				// 一个格栅
				List<WorkingGridViewEntity> Glist = new ArrayList<WorkingGridViewEntity>();
				// 按返回的菜单放入数据
				for (int i = 0; i < re.list.size(); i++) {
					
					
					 // The label adds the count only when it is real: name "邮件" with num "3" gives
					 // "邮件(3)", while num null, "0", "null" or "" gives just "邮件".
					 String menuName = "";
					//有数量时显示“菜单名(数量)”，数量为空、0或null时只显示菜单名
					if(re.list.get(i).getNum() != null
							&& !StringUtils.isEquals(re.list.get(i).getNum(), "0")
							&& !StringUtils.isEquals(re.list.get(i).getNum(), "null")
							&& !StringUtils.isEquals(re.list.get(i).getNum(), "")){
						// 显示“菜单名(数量)”
						menuName = re.list.get(i).getMenuName() +"("+re.list.get(i).getNum()+")";
					} else {
						//只显示菜单名
						menuName = re.list.get(i).getMenuName() ;
					}
					//通讯录
					if(StringUtils.isEquals(re.list.get(i).getMenuId(), "contact")){
						// A tile is made only for the ten known menu ids, each with a fixed icon,
						// in the order the server sends them; other ids are dropped. The plain
						// menu name goes in as the name and the labelled one as the last argument.
						Glist.add(new WorkingGridViewEntity(re.list.get(i).getMenuId(), re.list.get(i).getMenuName(), R.drawable.working_main_phone,re.list.get(i).getNum(),menuName));
					}
					//文档
					if(StringUtils.isEquals(re.list.get(i).getMenuId(), "docInfoMag")){
						Glist.add(new WorkingGridViewEntity(re.list.get(i).getMenuId(), re.list.get(i).getMenuName(), R.drawable.working_file,re.list.get(i).getNum(),menuName));
					}
					//邮件
					if(StringUtils.isEquals(re.list.get(i).getMenuId(), "imailManage")){
						Glist.add(new WorkingGridViewEntity(re.list.get(i).getMenuId(), re.list.get(i).getMenuName(), R.drawable.working_main_emil,re.list.get(i).getNum(),menuName));
					}
					//新闻
					if(StringUtils.isEquals(re.list.get(i).getMenuId(), "infoMag")){
						Glist.add(new WorkingGridViewEntity(re.list.get(i).getMenuId(), re.list.get(i).getMenuName(), R.drawable.working_main_new,re.list.get(i).getNum(),menuName));
					}
					//已办流程
					if(StringUtils.isEquals(re.list.get(i).getMenuId(), "listFlow")){
						Glist.add(new WorkingGridViewEntity(re.list.get(i).getMenuId(), re.list.get(i).getMenuName(), R.drawable.working_main_over,re.list.get(i).getNum(),menuName));
					}
					//待办流程
					if(StringUtils.isEquals(re.list.get(i).getMenuId(), "myHandleTask")){
						Glist.add(new WorkingGridViewEntity(re.list.get(i).getMenuId(), re.list.get(i).getMenuName(), R.drawable.working_main_need,re.list.get(i).getNum(),menuName));
					}
					//新建流程
					if(StringUtils.isEquals(re.list.get(i).getMenuId(), "psnStartFlow")){
						Glist.add(new WorkingGridViewEntity(re.list.get(i).getMenuId(), re.list.get(i).getMenuName(), R.drawable.working_main_add,re.list.get(i).getNum(),menuName));
					}
					
					//签到
					if(StringUtils.isEquals(re.list.get(i).getMenuId(), "myAttend")){
						Glist.add(new WorkingGridViewEntity(re.list.get(i).getMenuId(), re.list.get(i).getMenuName(), R.drawable.working_main_sign,re.list.get(i).getNum(),menuName));
					}
					
					//工作报告
					if(StringUtils.isEquals(re.list.get(i).getMenuId(), "planReportMag")){
						Glist.add(new WorkingGridViewEntity(re.list.get(i).getMenuId(), re.list.get(i).getMenuName(), R.drawable.working_main_report,re.list.get(i).getNum(),menuName));
					}
					//客户
					if(StringUtils.isEquals(re.list.get(i).getMenuId(), "crmManage")){
						Glist.add(new WorkingGridViewEntity(re.list.get(i).getMenuId(), re.list.get(i).getMenuName(), R.drawable.working_customer,re.list.get(i).getNum(),menuName));
					}
						
				}
					// A new adapter replaces any earlier one, so the grid shows exactly the tiles
					// from this reply.
					adapter = new WorkingGridViewAdapter(context, Glist);
					// 把数据绑定到GridView上面
					gridview.setAdapter(adapter);
				
			}
			
		}

		@Override
		protected void onPreResult(boolean isSuccess, int what) {
			super.onPreResult(isSuccess, what);
		}
	}
}
