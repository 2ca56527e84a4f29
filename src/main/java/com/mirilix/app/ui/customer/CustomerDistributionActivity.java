/*
 * Shows the customer distribution screen: it inflates its layout and sets a title from a string
 * resource.
 */
package com.mirilix.app.ui.customer;

import android.os.Bundle;

import com.mirilix.app.R;
import com.mirilix.app.util.BaseActivity;

public class CustomerDistributionActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_customer_distribution);
		SetTitle(R.string.customer_fpgk);
	}
	

}
