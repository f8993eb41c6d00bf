/*
 * Base screen that wires a shared top bar (title, back button, optional menu) and gives each
 * subclass a Buddy helper built in onCreate. Subclasses set their layout, then call initTopBar
 * before setTitle or setTitleMenu; back taps go through back, which subclasses may override.
 */
package com.valmeren.lvsidai.base;

import android.support.v4.app.FragmentActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmeren.lvsidai.R;

public class BaseActivity extends FragmentActivity{

	/**
	 * Stays null until initTopBar runs, so setTitle called before then changes nothing.
	 */
	public  TextView title = null;
	public  TextView menu ;
	protected Buddy bd;
	
	public void setTitle(String titleStr){
		if(title!=null)
			title.setText(titleStr);
	}
	
	/*
	 * 设置修改按钮的名字和事件
	 */
	public void setTitleMenu(String text,View.OnClickListener l){
		
		menu = (TextView)findViewById(R.id.tv_menu); 
 		menu.setText(text);
		RelativeLayout rl = (RelativeLayout)findViewById(R.id.ib_menu); 
 		rl.setOnClickListener(l);
	}
	
	public void hideMenu(){
		TextView menu = (TextView)findViewById(R.id.tv_menu); 
 		menu.setVisibility(View.GONE);;
	}
	
	public void initTopBar(String titleStr){
		title = (TextView)findViewById(R.id.tv_title); 
		if(titleStr!=null)title.setText(titleStr);
		RelativeLayout back = (RelativeLayout)findViewById(R.id.ib_back); 
		back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				back();
			}
		});
		 
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created after super.onCreate, so bd is still null in any code that runs before this
		// line.
		bd = new Buddy(this);
	}

	 
	
	public void back(){
		this.finish();
	}
}
