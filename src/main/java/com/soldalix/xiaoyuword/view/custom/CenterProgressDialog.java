/*
 * Wraps Android's Dialog in the progressDialog style and shows the progresspop layout, with an
 * optional message line under it.
 */
package com.soldalix.xiaoyuword.view.custom;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.soldalix.xiaoyuword.R;

public class CenterProgressDialog extends Dialog {
	
	/**
	 * Message view from the inflated layout; setTextColor writes to it.
	 */
	private TextView contentInfoTv; //进度提示信息
	private Context mContext;
	
	public CenterProgressDialog(Context context) {
		super(context, R.style.progressDialog);
		initView(context, null);
	}
	
	public CenterProgressDialog(Context context, String infoStr) {
		super(context, R.style.progressDialog);
		initView(context, infoStr);
	}

	@SuppressLint("InflateParams")
	private void initView(Context context, String infoStr) {
		mContext = context;
		View view = LayoutInflater.from(context).inflate(R.layout.progresspop, null);
		this.setContentView(view);
		contentInfoTv = view.findViewById(R.id.progress_txt);
		// A null or empty message hides the text view, so the dialog shows without a message line.
		if (infoStr == null || infoStr.equals("")) {
			contentInfoTv.setVisibility(View.GONE);
		} else {
			contentInfoTv.setVisibility(View.VISIBLE);
			contentInfoTv.setText(infoStr);
		}
	}
	
	public void setTextColor(int color) {
		if (contentInfoTv == null) {
			return;
		}
		// The argument is a color resource id, resolved through the stored context's resources. It
		// is not a packed ARGB value.
		contentInfoTv.setTextColor(mContext.getResources().getColor(color));
	}
}
