/*
 * Bridges a WebView page to the app's activities: its methods are annotated so that page
 * JavaScript can call them. When called, they show a toast, start a working-affair screen and
 * close the affair screen that opened the page by calling finish on that activity class's static
 * instance field.
 */
package com.mirilix.app.util;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.mirilix.app.ui.working.WorkingAffairActivity;
import com.mirilix.app.ui.working.WorkingNewAffairActivity;
import com.mirilix.app.ui.working.affair.HaveAffairActivity;
import com.mirilix.app.ui.working.affair.InformAffairActivity;
import com.mirilix.app.ui.working.affair.NeedAffairActivity;
import com.mirilix.app.ui.working.affair.NewAffairActivity;

public class JavaScriptinterface {
	Context context;
	/**
	 * Selects which affair screen showMain() returns to and closes; expected values are "1" to
	 * "4".
	 */
	String type;
	Intent intent;

	/** Instantiate the interface and set the context */
	public JavaScriptinterface(Context c,String type) {
		context = c;
		this.type = type;
	}

	/** Show a toast from the web page */
	@JavascriptInterface
	public void showMain(String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
		
	    context.startActivity(new Intent(context,WorkingAffairActivity.class));
	
		// Assumes NeedAffairActivity's static instance has been set, otherwise this call fails
		// with a null dereference.
		NeedAffairActivity.mNeedAffairActivity.finish(); 
	}
	@JavascriptInterface
	public void showMain() {
		// A null type, or any value other than "1" to "4", skips all navigation and only shows the
		// success toast. Type "3" is the only one that returns to WorkingNewAffairActivity.
		if (type !=null) {
			if ("1".equals(type)) {
				intent=new Intent(context,WorkingAffairActivity.class);
				context.startActivity(intent);
				NeedAffairActivity.mNeedAffairActivity.finish();
			}
			if ("2".equals(type)) {
				intent=new Intent(context,WorkingAffairActivity.class);
				context.startActivity(intent);
				InformAffairActivity.mInformAffairActivity.finish();
			}if ("3".equals(type)) {
				intent=new Intent(context,WorkingNewAffairActivity.class);
				context.startActivity(intent);
				NewAffairActivity.mNewAffairActivity.finish();
			}if ("4".equals(type)) {
				intent=new Intent(context,WorkingAffairActivity.class);
				context.startActivity(intent);
				HaveAffairActivity.mHaveAffairActivity.finish();
			}
		}
		
		Toast.makeText(context, "处理成功，正在返回...", Toast.LENGTH_LONG).show();
		
	
	}
}
