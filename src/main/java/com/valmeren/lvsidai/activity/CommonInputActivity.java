/*
 * Shows one text field whose title and hint come from the launching intent. On the top-bar "确定" it
 * returns the trimmed text to the caller as the "value" extra with RESULT_OK.
 */
package com.valmeren.lvsidai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.valmeren.lvsidai.R;
import com.valmeren.lvsidai.base.BaseActivity;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Asks for one value (extras title, hint) and returns it as extra value with RESULT_OK.
 */
public class CommonInputActivity extends BaseActivity {
	@ViewInject(R.id.et_value)
	EditText value;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_input);
		x.view().inject(this);
		initTopBar(getIntent().getStringExtra("title"));
		value.setHint(getIntent().getStringExtra("hint"));
		setTitleMenu("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				// The text is trimmed, so input of only spaces comes back as an empty string
				// rather than being refused.
				it.putExtra("value", value.getText().toString().trim());
				setResult(RESULT_OK, it);
				finish();
			}
		});
	}
}
