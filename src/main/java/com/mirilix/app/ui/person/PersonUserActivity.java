/*
 * Shows and edits the user's profile held in preferences. onCreate binds the views, fills each
 * text row from a preference-backed map and adds a title-bar save action. Tapping a row opens one
 * of four things: the shared edit dialog built by ShowDialog, a PopupWindows picker answered
 * through MyHandler, the photo screen, or the change-password screen. Edits only change the
 * on-screen TextViews; saving runs MyAsyn with UpPerson, which sends those texts to the web
 * service and, on success, copies them into preferences and closes. A picked photo is
 * Base64-encoded and uploaded through MyAsyn with PHOTO, and the returned attachment id is stored
 * and displayed.
 */
package com.mirilix.app.ui.person;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirilix.app.R;
import com.mirilix.app.calendarweight.PopupWindows;
import com.mirilix.app.eneity.KeyMapBean;
import com.mirilix.app.eneity.UserEntity;
import com.mirilix.app.net.AsyncTask;
import com.mirilix.app.net.Result;
import com.mirilix.app.util.AppException;
import com.mirilix.app.util.BaseActivity;
import com.mirilix.app.util.BaseApplication;
import com.mirilix.app.util.PreferenceHelper;
import com.mirilix.app.util.StringUtils;
import com.mirilix.app.widget.Base64Util;
import com.mirilix.app.widget.RoundImageView;
import com.mirilix.app.widget.SetPhotoActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 人员详情
 */
public class PersonUserActivity extends BaseActivity {


	/**
	 * PHOTO is used twice: as the request code for SetPhotoActivity and as the MyAsyn selector for
	 * the upload. onActivityResult, doInBackground and onResult must all agree on it.
	 */
	private static final int PHOTO = 7;
	/**
	 * Task selector for saving the text fields. It is never used as an activity request code, so
	 * it cannot collide with the PHOTO or 51 cases in onActivityResult.
	 */
	private static final int UpPerson = 56;

	@Bind(R.id.person_imgbig)
	RoundImageView personImgbig;
	@Bind(R.id.ll_01)
	LinearLayout ll01;
	@Bind(R.id.person_rl_img)
	RelativeLayout personRlImg;
	@Bind(R.id.tv_nickname)
	TextView tvNickname;
	@Bind(R.id.person_rl_nick)
	RelativeLayout personRlNick;
	@Bind(R.id.tv_sex)
	TextView tvSex;
	@Bind(R.id.person_rl_sex)
	RelativeLayout personRlSex;
	@Bind(R.id.tv_telphone)
	TextView tvTelphone;
	@Bind(R.id.person_rl_telphone)
	RelativeLayout personRlTelphone;
	@Bind(R.id.tv_email)
	TextView tvEmail;
	@Bind(R.id.person_rl_emile)
	RelativeLayout personRlEmile;
	@Bind(R.id.tv_person_sr)
	TextView tvPersonSr;
	@Bind(R.id.person_rl_sr)
	RelativeLayout personRlSr;
	@Bind(R.id.tv_person_cz)
	TextView tvPersonCz;
	@Bind(R.id.person_rl_cz)
	RelativeLayout personRlCz;
	@Bind(R.id.tv_person_dh)
	TextView tvPersonDh;
	@Bind(R.id.person_rl_dh)
	RelativeLayout personRlDh;
	@Bind(R.id.tv_person_qq)
	TextView tvPersonQq;
	@Bind(R.id.person_rl_qq)
	RelativeLayout personRlQq;
	@Bind(R.id.tv_person_dz)
	TextView tvPersonDz;
	@Bind(R.id.person_rl_dz)
	RelativeLayout personRlDz;
	@Bind(R.id.tv_person_gzdh)
	TextView tvPersonGzdh;
	@Bind(R.id.person_rl_gzdh)
	RelativeLayout personRlGzdh;
	@Bind(R.id.tv_person_jtdh)
	TextView tvPersonJtdh;
	@Bind(R.id.person_rl_jtdh)
	RelativeLayout personRlJtdh;
	@Bind(R.id.person_rl_changepwd)
	RelativeLayout personRlChangepwd;
    /**
     * Snapshot returned by PreferenceHelper.getParameter in onCreate. initData and initPhoto read
     * from it, including the url and port used for image links. onResult writes through
     * PreferenceHelper.saveOne, not into this map.
     */
    Map<String, String> paramers;
	File file = null;
	/**
	 * pathString holds the last picked photo path and myheadbitmap its URL-encoded Base64 text.
	 * The background task reads myheadbitmap as a field rather than as a parameter, so it must be
	 * set before MyAsyn(PHOTO) starts.
	 */
	String pathString = "";
	String myheadbitmap = "";
	/**
	 * fileName and fileType are cut from pathString in onActivityResult and passed to the upload
	 * task as its string parameters.
	 */
	private String fileName;
	private String fileType;
	private String userImg;
	/**
	 * One dialog field shared by every edit row. ShowDialog replaces it on each call, and the
	 * widget fields below always point into the newest dialog, which the sure-button listener
	 * reads.
	 */
	Dialog mDialog;
	ImageView ivTwoDelete; 
	TextView tvChangename;
	EditText edChange;
	Button myBtnSure;
	Button myBtnCancel;
	RadioGroup rbSex;
	RadioButton rbMan;
	RadioButton rbWoman;
	LinearLayout llName;
	/**
	 * Created while the activity is constructed, so the no-argument Handler binds to the main
	 * thread's Looper and handleMessage may update tvPersonSr directly.
	 */
	MyHandler handler = new MyHandler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_person_user);
		// Must follow setContentView, because the binder searches the inflated layout and fails on
		// any missing id.
		ButterKnife.bind(this);
		SetTitle("我的资料");
		paramers = PreferenceHelper.getParameter(this);
		// Runs after paramers is loaded, because initData reads from it.
		initData();
		SetRightTitleAndListener("保存"	, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each save creates a new MyAsyn. No string parameters are passed because UpPerson
				// reads its values from the TextViews.
				new MyAsyn().execute(UpPerson);			
			}
		});
		
	}

	/**
	 * All 13 clickable rows reach this method through the generated binder. person_rl_nick has no
	 * case below and falls to default, so tapping the nickname row does nothing here.
	 */
	@OnClick({ R.id.person_rl_img, R.id.person_rl_nick, R.id.person_rl_changepwd,R.id.person_rl_sex,R.id.person_rl_telphone,R.id.person_rl_emile,R.id.person_rl_sr,R.id.person_rl_cz,R.id.person_rl_dh,R.id.person_rl_qq,R.id.person_rl_dz,R.id.person_rl_gzdh,R.id.person_rl_jtdh })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.person_rl_img:
			Intent intent = new Intent(this, SetPhotoActivity.class);
			intent.putExtra("type", "1");
			// The chosen path comes back through onActivityResult under request code PHOTO.
			startActivityForResult(intent, PHOTO);
			break;
		case R.id.person_rl_sex:
			// Closes any dialog still showing before ShowDialog overwrites mDialog; otherwise the
			// old dialog would stay on screen with no field referring to it.
			if(mDialog!=null&&mDialog.isShowing()){
				mDialog.dismiss();
			}
			// The type code picks the dialog mode and which TextView the sure button updates. The
			// current text pre-fills the dialog.
			ShowDialog("xb","性别",tvSex.getText().toString());
			break;
			
		case R.id.person_rl_telphone:
			if(mDialog!=null&&mDialog.isShowing()){
				mDialog.dismiss();
			}
			ShowDialog("sj","电话",tvTelphone.getText().toString());
			break;
		case R.id.person_rl_emile:
			if(mDialog!=null&&mDialog.isShowing()){
				mDialog.dismiss();
			}
			ShowDialog("yx","邮箱",tvEmail.getText().toString());
			break;
		case R.id.person_rl_sr:
			// The birthday row uses a popup instead of the dialog. The handler and the tag "sr"
			// let MyHandler recognise the reply.
			new PopupWindows(this, tvPersonSr,handler,"sr");			
			break;
		case R.id.person_rl_cz:
			if(mDialog!=null&&mDialog.isShowing()){
				mDialog.dismiss();
			}
			ShowDialog("cz","传真",tvPersonCz.getText().toString());
			break;
		case R.id.person_rl_dh:
			if(mDialog!=null&&mDialog.isShowing()){
				mDialog.dismiss();
			}
			ShowDialog("dh","短号",tvPersonDh.getText().toString());
			break;
		case R.id.person_rl_qq:
			if(mDialog!=null&&mDialog.isShowing()){
				mDialog.dismiss();
			}
			ShowDialog("qq","QQ",tvPersonQq.getText().toString());
			break;
		case R.id.person_rl_dz:
			if(mDialog!=null&&mDialog.isShowing()){
				mDialog.dismiss();
			}
			ShowDialog("dz","地址",tvPersonDz.getText().toString());
			break;
		case R.id.person_rl_gzdh:
			if(mDialog!=null&&mDialog.isShowing()){
				mDialog.dismiss();
			}
			ShowDialog("gzdh","工作电话",tvPersonGzdh.getText().toString());
			break;
		case R.id.person_rl_jtdh:
			if(mDialog!=null&&mDialog.isShowing()){
				mDialog.dismiss();
			}
			ShowDialog("jtdh","家庭电话",tvPersonJtdh.getText().toString());
			break;
		case R.id.person_rl_changepwd:
			startActivity(new Intent(this,ChangePwdActivity.class));
			break;
		default:
			break;
		}
	}
	/**
	 * A missing key gives null from the map, and setText(null) shows an empty row. The avatar is
	 * requested only when an icon id is stored.
	 */
	private void initData() {
		tvNickname.setText(paramers.get("userName"));
		tvSex.setText(paramers.get("sex"));
		tvTelphone.setText(paramers.get("mobile"));
		tvEmail.setText(paramers.get("email"));
		tvPersonSr.setText(paramers.get("birthday"));
		tvPersonCz.setText(paramers.get("fax"));
		tvPersonDh.setText(paramers.get("shortCode"));
		tvPersonQq.setText(paramers.get("qq"));
		tvPersonDz.setText(paramers.get("address"));
		tvPersonGzdh.setText(paramers.get("workPhone"));
		tvPersonJtdh.setText(paramers.get("homePhone"));
		if(!StringUtils.isNullOrEmpty(paramers.get("icon"))){
			initPhoto(paramers.get("icon"));
		}
	}
	private void initPhoto(String userImg) {
		// Builds the link as url + ":" + port + "/attach.download?objId=" + id from the cached
		// map. For example, url h, port 80 and id 12 give h:80/attach.download?objId=12, which the
		// application's image loader puts into personImgbig.
		BaseApplication.mApplication.imageLoader.displayImage(
				paramers.get("url") + ":" + paramers.get("port")	 
						+ "/attach.download?objId=" + userImg, personImgbig);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case PHOTO:
			// data is null when the photo screen returns without a result, and then nothing is
			// uploaded.
			if (data != null) {
				pathString = data.getStringExtra("photo_path");
				// Appending "" turns a missing photo_path extra into the string "null", so
				// substring does not throw.
				String fName = pathString + "";
				// lastIndexOf returns -1 when the character is absent, so +1 gives 0 and the whole
				// string is kept. For example, /a/b/p.jpg gives fileName p.jpg and fileType jpg,
				// while a path without a dot gives the whole path as fileType.
				fileName = fName.substring(fName.lastIndexOf("/") + 1);
				fileType = fName.substring(fName.lastIndexOf(".") + 1);
				// decodeFile returns null when the file cannot be decoded.
				Bitmap bm = BitmapFactory.decodeFile(pathString);
				try {
					// The Base64 text is URL-encoded as UTF-8 before being sent as a request
					// value. UTF-8 support is guaranteed in Java, so the catch below only logs.
					myheadbitmap = URLEncoder.encode(
							Base64Util.Bitmap2StrByBase64(bm), "utf-8");
					Log.e("personBase64", myheadbitmap);
					// Starts only after myheadbitmap is assigned, since doInBackground reads that
					// field. fileType and fileName follow PHOTO in this order and arrive as
					// params[0] and params[1].
					new MyAsyn().execute(PHOTO, fileType, fileName);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					
				}
			}
			break;
		// Request code 51 refills the rows from paramers, the map loaded in onCreate. The map is
		// not reloaded here.
		case 51:
			initData();
		default:
			break;
		}
	
	}
	/**
	 * Builds a new bottom-style dialog on every call and rewires the widget fields to it. type
	 * "xb" shows the sex radio group; every other code shows the text field, with name as its
	 * label and str as its initial text.
	 */
	private void ShowDialog(final String type,String name, String str) {
		mDialog  = new Dialog(this, R.style.MyDialogStyleBottom);
		mDialog.setContentView(R.layout.layout_model_dialog);
		ivTwoDelete = (ImageView) mDialog.findViewById(R.id.iv_two_delete);
		tvChangename = (TextView) mDialog.findViewById(R.id.tv_changename);
		edChange = (EditText) mDialog.findViewById(R.id.ed_change);
		llName = (LinearLayout)mDialog.findViewById(R.id.ll_name);
		rbMan = (RadioButton)mDialog.findViewById(R.id.rb_man);
		rbWoman = (RadioButton)mDialog.findViewById(R.id.rb_woman);
		rbSex = (RadioGroup)mDialog.findViewById(R.id.rb_sex);
		myBtnSure = (Button) mDialog.findViewById(R.id.my_btn_sure);
		myBtnCancel = (Button) mDialog.findViewById(R.id.my_btn_cancel);
		if(StringUtils.isEquals(type,"xb")){
			llName.setVisibility(View.GONE);
			rbSex.setVisibility(View.VISIBLE);
			// An empty current value leaves both radio buttons unchecked, and so does any value
			// other than 男 or 女.
			if(StringUtils.isNullOrEmpty(str)){
			}else{
				if(StringUtils.isEquals(str,"男")){
					rbMan.setChecked(true);
				}else if(StringUtils.isEquals(str,"女")){
					rbWoman.setChecked(true);
				}
			}
		}else{
			llName.setVisibility(View.VISIBLE);
			rbSex.setVisibility(View.GONE);
			tvChangename.setText(name);
			edChange.setText(str);
		}
		// The close icon and the cancel button both only dismiss, leaving the TextViews as they
		// were.
		ivTwoDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();

			}
		});
		// Validates the input and copies it into the matching TextView only; nothing is sent or
		// saved until the title-bar save runs. When validation fails, a toast is shown and the
		// dialog stays open so the value can be corrected.
		myBtnSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StringUtils.isEquals(type,"xb")) {
					// With neither button checked, tvSex keeps its old text but the dialog still
					// closes.
					if(rbMan.isChecked()){
						tvSex.setText("男");
					}else if(rbWoman.isChecked()){
						tvSex.setText("女");
					}
					mDialog.dismiss();
				}
				if (StringUtils.isEquals(type,"sj")) {
					// sj needs non-empty text that also passes isPhoneNumberValid. yx below uses
					// isEmail the same way, and the remaining codes only need non-empty text.
					if(!StringUtils.isNullOrEmpty(edChange.getText().toString())&&StringUtils.isPhoneNumberValid(edChange.getText().toString())){
						tvTelphone.setText(edChange.getText().toString());

						mDialog.dismiss();
					}else{
					showText("请填写正确的电话号码");
				}
				}
				if (StringUtils.isEquals(type,"yx")) {
					if(!StringUtils.isNullOrEmpty(edChange.getText().toString())&&StringUtils.isEmail(edChange.getText().toString())){
						tvEmail.setText(edChange.getText().toString());
						mDialog.dismiss();
					}else{
						showText("请填写正确的邮箱号码");
					}
				}
				if (StringUtils.isEquals(type,"cz")) {
					if(!StringUtils.isNullOrEmpty(edChange.getText().toString())){
						tvPersonCz.setText(edChange.getText().toString());
						mDialog.dismiss();
					}else{
						showText("请填写传真号码");
					}
				}
				if (StringUtils.isEquals(type,"dh")) {
					if(!StringUtils.isNullOrEmpty(edChange.getText().toString())){
						tvPersonDh.setText(edChange.getText().toString());
						mDialog.dismiss();
					}else{
						showText("请填写短号号码");
					}
				}
				if (StringUtils.isEquals(type,"qq")) {
					if(!StringUtils.isNullOrEmpty(edChange.getText().toString())){
						tvPersonQq.setText(edChange.getText().toString());
						mDialog.dismiss();
					}else{
						showText("请填写QQ号码");
					}
				}
				if (StringUtils.isEquals(type,"dz")) {
					if(!StringUtils.isNullOrEmpty(edChange.getText().toString())){
						tvPersonDz.setText(edChange.getText().toString());
						mDialog.dismiss();
					}else{
						showText("请填详细地址");
					}
				}
				if (StringUtils.isEquals(type,"gzdh")) {
					if(!StringUtils.isNullOrEmpty(edChange.getText().toString())){
						tvPersonGzdh.setText(edChange.getText().toString());
						mDialog.dismiss();
					}else{
						showText("请填写工作电话");
					}
					
				}
				if (StringUtils.isEquals(type,"jtdh")) {
					if(!StringUtils.isNullOrEmpty(edChange.getText().toString())){
						tvPersonJtdh.setText(edChange.getText().toString());
						mDialog.dismiss();
					}else{
						showText("请填写家庭电话");
					}				
				}
			}
		});
		myBtnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDialog.dismiss();				
			}
		});
		mDialog.show();
	}
	
	class MyHandler extends Handler {
		
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				// Only messages with what == 1 and a "btn" extra of "sr" are applied. The "time"
				// string from the same bundle becomes the birthday text.
				if (msg.what==1) {
					if(StringUtils.isEquals(msg.getData().getString("btn"),"sr")){
						tvPersonSr.setText(msg.getData().getString("time"));						
					}
				}
			}
	}
		
	/**
	 * Built on the app's own AsyncTask, which routes each run by the int what. doInBackground
	 * builds and sends the request and onResult handles the returned Result. The progress dialog
	 * is shown in onPreExecute and hidden in onPreResult.
	 */
	class MyAsyn extends AsyncTask<String, Object> {

		@Override
		protected void onPreExecute(int what) {
			super.onPreExecute(what);
			showProgressDialog(PersonUserActivity.this);
		}

		@SuppressWarnings("rawtypes")
		@Override
		protected Object doInBackground(int what, String... params)
				throws AppException {
			// Stays null for any what without a case.
			Object object = null;
			switch (what) {
			case UpPerson:
				// Reads the current TextView texts, so the values sent are exactly what the
				// dialogs left on screen. Prefixing "" turns each CharSequence into a String.
				List<KeyMapBean> infoList = new ArrayList<KeyMapBean>();
				infoList.add(new KeyMapBean("sex", ""+tvSex.getText()));
				infoList.add(new KeyMapBean("mobile", ""+tvTelphone.getText()));
				// The request field is named mail, while onResult saves the same value under the
				// preference key email. The nickname is not part of this request.
				infoList.add(new KeyMapBean("mail", ""+tvEmail.getText()));
				infoList.add(new KeyMapBean("birthday", ""+tvPersonSr.getText()));
				infoList.add(new KeyMapBean("fax", ""+tvPersonCz.getText()));
				infoList.add(new KeyMapBean("shortCode", ""+tvPersonDh.getText()));
				infoList.add(new KeyMapBean("qq", ""+tvPersonQq.getText()));
				infoList.add(new KeyMapBean("address", ""+tvPersonDz.getText()));
				infoList.add(new KeyMapBean("workPhone", ""+tvPersonGzdh.getText()));
				infoList.add(new KeyMapBean("homePhone", ""+tvPersonJtdh.getText()));
				// userid and hash come from preferences and are added after the profile fields.
				infoList.add(new KeyMapBean("userid", PreferenceHelper
						.getUserID(PersonUserActivity.this)));
				infoList.add(new KeyMapBean("hash", PreferenceHelper
						.getHash(PersonUserActivity.this)));
				object = BaseApplication.mApplication.task.CommonWebService(
						"modifybaseinfo", infoList,
						UserEntity.class.getSimpleName());
				break;
			case PHOTO:
				List<KeyMapBean> picList = new ArrayList<KeyMapBean>();
				// image is the text prepared in onActivityResult. params[1] is the file name and
				// params[0] the extension, matching the order given to execute. This request
				// carries userid but no hash.
				picList.add(new KeyMapBean("image", myheadbitmap));
				picList.add(new KeyMapBean("filename", params[1]));
				picList.add(new KeyMapBean("suffix", params[0]));
				picList.add(new KeyMapBean("userid", PreferenceHelper
						.getUserID(PersonUserActivity.this)));

				object = BaseApplication.mApplication.task.CommonWebService(
						"modifypic", picList, UserEntity.class
								.getSimpleName());
			default:
				break;
			}
			return object;
		}

		@SuppressWarnings({"rawtypes", "unchecked"})
		@Override
		protected void onResult(int what, Object t) {
			super.onResult(what, t);
			switch (what) {
			case UpPerson:
				Result<UserEntity> result = (Result<UserEntity>) t;	
				// On success, the values that were sent are written to preferences one key at a
				// time, the server message is shown and the activity closes. On failure only the
				// message is shown, and the edits stay on screen.
				if(result.getType()==0){
					PreferenceHelper.saveOne(PersonUserActivity.this, "sex", tvSex.getText()+"");
					PreferenceHelper.saveOne(PersonUserActivity.this, "mobile", tvTelphone.getText()+"");
					PreferenceHelper.saveOne(PersonUserActivity.this, "email",tvEmail.getText()+"");
					PreferenceHelper.saveOne(PersonUserActivity.this, "birthday", tvPersonSr.getText()+"");
					PreferenceHelper.saveOne(PersonUserActivity.this, "fax",tvPersonCz.getText()+"");
					PreferenceHelper.saveOne(PersonUserActivity.this, "shortCode", tvPersonDh.getText()+"");
					PreferenceHelper.saveOne(PersonUserActivity.this, "qq",tvPersonQq.getText()+"");
					PreferenceHelper.saveOne(PersonUserActivity.this, "address", tvPersonDz.getText()+"");
					PreferenceHelper.saveOne(PersonUserActivity.this, "workPhone",tvPersonGzdh.getText()+"");
					PreferenceHelper.saveOne(PersonUserActivity.this, "homePhone", tvPersonJtdh.getText()+"");
					showText(result.getMsg());
					PersonUserActivity.this.finish();

				}else{
					showText(result.getMsg());
				}
				break;
			case PHOTO:
				Result<UserEntity> photoResult = (Result<UserEntity>) t;
				if (photoResult.getType() == 0) {
					// The returned attachment id is stored as icon and used at once to reload the
					// avatar through initPhoto.
					PreferenceHelper.saveOne(PersonUserActivity.this, "icon", photoResult.getAttachFileId());
					initPhoto(photoResult.getAttachFileId());
					Toast.makeText(PersonUserActivity.this,
							photoResult.getMsg(), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(PersonUserActivity.this,
							photoResult.getMsg(), Toast.LENGTH_SHORT).show();
				}
			default:
				break;

			}
		}

		@Override
		protected void onPreResult(boolean isSuccess, int what) {
			super.onPreResult(isSuccess, what);
			dismissProgressDialog(PersonUserActivity.this);
		}

	}

}
