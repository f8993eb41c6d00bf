/*
 * Gathers helpers for one Activity: a spinner progress dialog, string settings in one private
 * preferences file, toasts, screen launches, a confirm dialog, and the logged-in customer and
 * session id held on MyApplication. The methods that reach the application cast the stored context
 * to Activity and its application to MyApplication. An instance must therefore be built with an
 * Activity from an app running MyApplication, or those calls throw ClassCastException.
 */
package com.valmeren.lvsidai.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.valmeren.lvsidai.activity.CommonInputActivity;
import com.valmeren.lvsidai.bean.Customer;

public class Buddy {
	
	/**
	 * One dialog per instance, built on the constructor's context and reused by every show and
	 * cancel.
	 */
	private ProgressDialog dialog = null;
	public Context context;
	
	public static final String CON_FILE_NAME = "lvsidai";
	
	public Buddy(Context context) {
		dialog = new ProgressDialog(context); 
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.context = context;
	}
 
	public void showProgressDialog(String msg) {
		// Skips when the dialog is already showing, so a second call keeps the first message.
		if (!dialog.isShowing()) {
			dialog.setMessage(msg);
			dialog.show();
		}
	}

	public void cancelProgressDialog() {
		if (dialog.isShowing()) {
			dialog.cancel();
		}
	}
	public String getSharedParam(String key, String defaultValue){

		// Every key shares the "lvsidai" file.
		SharedPreferences mySharedPreferences= context.getSharedPreferences(CON_FILE_NAME, Context.MODE_PRIVATE);
		return mySharedPreferences.getString(key, defaultValue);
	}
	
	public void setSharedParam(String key, String value){

		SharedPreferences mySharedPreferences= context.getSharedPreferences(CON_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread and returns only once the value is
        // stored.
        editor.commit();
		
	}
	
	public void toast(String message){
		toast(message,2000);
	}
	
	public void toast(String message,int time){
		Toast.makeText(context, message, time).show();
	}
	
	public void jump(Class c){
		Intent it = new Intent(context,c);
		jump(it);
	}
	
	
	public void jump(Class c,Bundle b){
		Intent it = new Intent(context,c);
		it.putExtras(b);
		jump(it);
	}
	
	public void jump(Intent it){
		context.startActivity(it);
	}

	public Customer getLoginCustomer(){
		return ((MyApplication) ((Activity)context).getApplication()).getCustomer();
		
	}
	
	
	public void setLoginCustomer(Customer customer){
		((MyApplication) ((Activity)context).getApplication()).setCustomer(customer);
		
	}
	
	public MyApplication getMyApplication(){
		return ((MyApplication) ((Activity)context).getApplication());
	}
	
	public String getSessionId(){
		return ((MyApplication) ((Activity)context).getApplication()).getSessionId();
	}
	public void setSessionId(String sessionId){
		((MyApplication) ((Activity)context).getApplication()).setSessionId(sessionId);
	}
	
	
	 /**
	  * returns  点击确定Builder弹出框
	  * @param str 提示信息
	  */
	public AlertDialog.Builder alertOk(String str,DialogInterface.OnClickListener dlg){
        // show() runs before the return, so callers get a dialog already on screen; Cancel has a
        // null listener and only closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示")
        .setMessage(str)
       
        .setPositiveButton("确定", dlg)
        .setNegativeButton("取消",null)
        .show();
		return builder;
	}
	
	
	  /**
      *
      * 输入某项新内容
      *
      * @param title 题目
      * @param hint 输入提示
      * @param code 跳转类型码
      */
	public void jumpForResult(String title, String hint, @NonNull int code) {
		Intent mIntent = new Intent();
		mIntent.setClass(context, CommonInputActivity.class);
		Bundle b = new Bundle();
		// A null title or hint is left out of the bundle rather than stored, so that key is then
		// absent.
		if (title != null) {
			b.putString("title",title);
		}
		if (hint != null) {
			b.putString("hint",hint);
		}
		mIntent.putExtras(b);
		((Activity)context).startActivityForResult(mIntent, code);
	}
 }
