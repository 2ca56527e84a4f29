/*
 * Shows the contact edit screen with its title and a right-hand save action that, as shown, only
 * displays a short toast.
 */
package com.mirilix.app.ui.customer;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.mirilix.app.R;
import com.mirilix.app.util.BaseActivity;

public class CustomerEditActivity extends BaseActivity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_customer_edit);
		SetTitle("编辑联系人");
		SetRightTitleAndListener("保存", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(CustomerEditActivity.this, "保存", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onClick(View v) {

	}

}
