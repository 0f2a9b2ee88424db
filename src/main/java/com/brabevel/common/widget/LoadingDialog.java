/*
 * Wraps a Dialog that shows a progress wheel and a message text inflated from the loading layout.
 * Both constructors build it at once, so show, dismiss and isShowing simply delegate to it.
 */
package com.brabevel.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brabevel.common.R;

public class LoadingDialog  {
	private Dialog dialog;
	private ProgressWheel progressWheel;
	private TextView messageView;
	
	public LoadingDialog(Context context) {
		dialog = createDialog(context,"");
	}
	public LoadingDialog(Context context,String message) {
		dialog = createDialog(context,message);
	}


	/**
	 * Also assigns the dialog and view fields itself, so calling it again replaces the wrapped
	 * dialog. Touches outside the dialog do not cancel it.
	 */
	public Dialog createDialog(final Context context,String message) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading_rotate, null);
		dialog = new Dialog(context, R.style.LoadingDialog);
		progressWheel = (ProgressWheel) view.findViewById(R.id.progress_wheel);
		messageView = (TextView) view.findViewById(R.id.msg_tv);
		messageView.setText(message);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(view);
		return dialog;
	}
	/**
	 * Updates the text even while the dialog is already showing.
	 */
	public void setMessage(String message){
		if(dialog !=null) messageView.setText(message);
	}
	public Dialog getDialog() {
		return dialog;
	}
	public void show() {
		dialog.show();
	}
	public void showIfNotNull() {
		if(dialog !=null) show();
	}
	public void setMessageAndShow(String message) {
		if(dialog !=null) {
			setMessage(message);
			show();	
		}
	}
	public void dismiss() {
		dialog.dismiss();
	}
	public void dismissDialog() {
		dialog.dismiss();
	}
	public boolean isShowing() {
		return dialog.isShowing();
	}
}
