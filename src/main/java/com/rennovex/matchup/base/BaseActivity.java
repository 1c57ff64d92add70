/*
 * Base class for the app's activities. It tints the translucent status bar and pads the content
 * view below it. It runs permission-gated work through Runnables stored by request code. It also
 * gives subclasses a loading dialog and a switch between a list and a lazily inflated empty view.
 * onCreate creates the tint manager that onPostCreate later reads, so the padding only happens
 * where that manager exists, and onRequestPermissionsResult looks up the Runnables that
 * requestPermission stored.
 */
package com.rennovex.matchup.base;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.g.a.g_2;
import com.rennovex.matchup.R;
import com.rennovex.matchup.util.DeviceUtils;
import com.rennovex.matchup.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import mobile.framework.utils.bitmap.DensityUtil;
import mobile.framework.utils.bitmap.Logger;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public abstract class BaseActivity extends AppCompatActivity {
	/**
	 * Set to this in onCreate and null before then.
	 */
	public Activity mActitity;
	protected SystemBarTintManager tintManager;
	LinearLayout noDataView;
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 mActitity = this;
         // The flag is added on every API level, but only KITKAT and later get a tint manager;
         // below that tintManager stays null and onPostCreate adds no padding.
         getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//添加Flag把状态栏设为透明
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			 tintManager = new SystemBarTintManager(this);    // 创建状态栏的管理实例
			 tintManager.setStatusBarTintEnabled(true);// 激活状态栏
			 tintManager.setStatusBarTintColor(Color.parseColor("#33cb99"));
		 }
	 }

	/**
	 * The translucent status bar lies over the window's top edge: where the tint is on, the content
	 * starts below it (ProfileActivity turns the tint off and pads its own title bar).
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if (tintManager != null && tintManager.isStatusBarTintEnabled()) {
			findViewById(android.R.id.content).setPadding(0, DeviceUtils.getStatusBarHeight(this), 0, 0);
		}
	}

	/**
	 * Keyed by the requestCode given to requestPermission, which is the code the system hands back
	 * to onRequestPermissionsResult.
	 */
	private Map<Integer, Runnable> allowablePermissionRunnables = new HashMap<>();
	private Map<Integer, Runnable> disallowablePermissionRunnables = new HashMap<>();

	// 已授权时直接执行allowableRunnable，否则申请权限并在结果回调中执行对应的Runnable
	protected void requestPermission(int requestCode, String permission, Runnable allowableRunnable, Runnable disallowableRunnable) {
		if (null == allowableRunnable) {
			throw new IllegalArgumentException("allowableRunnable == null");
		}
		allowablePermissionRunnables.put(requestCode, allowableRunnable);
		// A repeat call with the same code replaces the allowable Runnable, but a null
		// disallowable leaves any earlier one for that code in place.
		if (null != disallowableRunnable) {
			disallowablePermissionRunnables.put(requestCode, disallowableRunnable);
		}
		// Below M, permissions are granted at install time, so the work runs at once without a
		// request.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int checkPermission = ContextCompat.checkSelfPermission(getApplicationContext(), permission);
			if (PackageManager.PERMISSION_GRANTED != checkPermission) {
				ActivityCompat.requestPermissions(BaseActivity.this, new String[] { permission }, requestCode);
			} else {
				allowableRunnable.run();
			}
		} else {
			allowableRunnable.run();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Only the first result is read, since each request here asks for a single permission; an
		// empty array counts as a denial.
		if (grantResults.length > 0 && PackageManager.PERMISSION_GRANTED == grantResults[0]) {
			Runnable allowableRunnable = allowablePermissionRunnables.get(requestCode);
			if (allowableRunnable != null) {
				allowableRunnable.run();
			}
		} else {
			Runnable disallowableRunnable = disallowablePermissionRunnables.get(requestCode);
			if (disallowableRunnable != null) {
				disallowableRunnable.run();
			}
		}
	}

	 @Override
	 protected void onResume() {
		 super.onResume();
		 // Paired with the call in onPause; subclasses that override either method must call super
		 // so that both calls still run.
		 g_2.b(this);
	 }

	 @Override
	 protected void onPause() {
		 super.onPause();
		 g_2.a(this);
	 }

	 @Override
	 protected void onDestroy() {
		 DensityUtil.release(this);
		 Logger.debug("---","BaseActivity ---------onDestroy--");
		 super.onDestroy();
	 }
	 
	 
	 private LoadingDialog dialog;
	 
	 public void showLoadingDialog() {
		    // Each call builds a new dialog and overwrites the field, so removeLoadingDialog can
		    // close only the most recent one.
		    dialog = new LoadingDialog(this,R.style.CustomProgressDialog);
		    dialog.show();
		}
	 public void showLoadingDialog(String msg) {
		    dialog = new LoadingDialog(this,R.style.CustomProgressDialog,msg);
		    dialog.show();
		}

	 public void removeLoadingDialog() {
		    // Does nothing if no dialog has been shown yet.
		    if (dialog != null) {
		        dialog.close();
		    }
	 }
	 
	 public void showEmptyView(ListView lsv) {
			lsv.setVisibility(View.GONE);
			// A ViewStub can be inflated only once and is replaced by its layout, so the first
			// call inflates it and caches the result, and later calls just show it again; the
			// layout must contain R.id.viewstub.
			if (noDataView == null) {
				ViewStub stub = (ViewStub) findViewById(R.id.viewstub);
				noDataView = (LinearLayout) stub.inflate();
			} else {
				noDataView.setVisibility(View.VISIBLE);
			}
	}
	 
	public void showListView(ListView lsv) {
		lsv.setVisibility(View.VISIBLE);
		// Before showEmptyView has run there is no empty view to hide.
		if (noDataView != null) {
			noDataView.setVisibility(View.GONE);
		}
	}

}
