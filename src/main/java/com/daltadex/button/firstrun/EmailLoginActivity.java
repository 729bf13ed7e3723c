/*
 * Runs the email login screen. It checks the entered email or password locally, then sends a JSON
 * body through ServerApiController with a response listener that handles the reply. Registration
 * opens a web page in WebViewActivity. onCreate runs the four init steps in a fixed order: the
 * layout is set before findViewById is used, and the status bar is adapted after that.
 */
package com.daltadex.button.firstrun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.daltadex.button.R;
import com.daltadex.button.WebViewActivity;
import com.daltadex.button.network.ServerApiController;
import com.daltadex.button.network.ServiceUrls;
import com.daltadex.button.support.ToastHelper;
import com.daltadex.library.utils.MiuiLibrary;
import com.daltadex.library.utils.ResourcesLibrary;
import com.daltadex.library.utils.StringLibrary;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This extends plain Activity rather than DaltadexActivity, so onCreate calls the init steps itself.
 */
public class EmailLoginActivity  extends Activity{
	private EditText emailEdit;
	private EditText passwordEdit;
	protected void initContentView() {
		setContentView(R.layout.activity_email_login);
	}

	protected void initViews() {
		emailEdit = (EditText) findViewById(R.id.ed_email);
		passwordEdit = (EditText) findViewById(R.id.ed_password);
	}

	protected void initStatusBar() {
		MiuiLibrary.adaptToMiui(findViewById(R.id.status_bar_padding), getWindow());
		MiuiLibrary.setStatusbarTextColor(this);
	}

	protected void initListeners() {

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContentView();
		initViews();
		initStatusBar();
		initListeners();
	}


	/**
	 * Only emptiness is checked here. A non-empty email is sent as {"Email": email} to the
	 * password URL.
	 */
	public void onForgetPasswordClick(View v) {
		String email = emailEdit.getText().toString();
		if (StringLibrary.isEmpty(email)){
			ToastHelper.getInstance().show(R.string.email_error1, Toast.LENGTH_LONG);
		}else {
			ServerApiController controller = ServerApiController.getInstance();
			JSONObject object = new JSONObject();
			try {
				object.put("Email",email);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			controller.doByJson(0, ServiceUrls.passwordUrl, object, new EmailPasswordResponseListener(this));
		}
	}

	public void onHomebackClick(View v) {
		finish();
	}

	public void onLoginClick(View v) {
		String password = passwordEdit.getText().toString();
		// The password must be 6 to 20 characters inclusive, so 5 is rejected and 20 is accepted.
		// The email field is not checked on this path.
		if (password.length()<6 || password.length()>20){
			ToastHelper.getInstance().show(R.string.email_password_error1, Toast.LENGTH_LONG);
		}else {
			ServerApiController controller = ServerApiController.getInstance();
			JSONObject object = new JSONObject();
			try {
				object.put("Email",emailEdit.getText().toString());
				object.put("Password",password);
			} catch (JSONException e) {
			}
			controller.doByJson(ServiceUrls.hdLoginUrl, object, new EmailLoginResponseListener(this));
		}
	}
	/**
	 * The registration page is shown in WebViewActivity, which receives a title, an empty subtitle
	 * and gray background and text colors through extras named with the package prefix.
	 */
	public void onRegiestClick(View v) {
		int color_bg = ResourcesLibrary.getColor(getApplicationContext(), R.color.bg_color_gray);
		int color_subtitle = ResourcesLibrary.getColor(getApplicationContext(),R.color.txt_color_gray);
		Intent emailIntent = new Intent(getApplicationContext(), WebViewActivity.class);
		emailIntent.putExtra("com.daltadex.button.weburl", "http://www.vendor.example/account/");
		emailIntent.putExtra("com.daltadex.button.title", ResourcesLibrary.getString(getApplicationContext(),R.string.email_regiest));
		emailIntent.putExtra("com.daltadex.button.subtitle","");
		emailIntent.putExtra("com.daltadex.button.background",color_bg);
		emailIntent.putExtra("com.daltadex.button.textcolor",color_subtitle);
		startActivity(emailIntent);
	}
}
