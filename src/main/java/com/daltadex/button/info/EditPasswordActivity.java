/*
 * Changes the account password. onConfirmClick rejects an empty old or new password with a toast,
 * then adds both values to the controller's base JSON parameters and posts them to the password
 * URL. EditPasswordResponseListener handles the reply. The layout and status bar padding are set
 * up through the base activity hooks.
 */
package com.daltadex.button.info;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.daltadex.button.DaltadexActivity;
import com.daltadex.button.R;
import com.daltadex.button.network.ServerApiController;
import com.daltadex.button.network.ServiceUrls;
import com.daltadex.button.support.ToastHelper;
import com.daltadex.library.utils.MiuiLibrary;
import com.daltadex.library.utils.StringLibrary;

import org.json.JSONException;
import org.json.JSONObject;

public class EditPasswordActivity extends DaltadexActivity {
	private EditText oldPasswordEdit;
	private EditText newPasswordEdit;

	@Override
	protected void bindListeners() {
	}

	public void onConfirmClick(View v) {
		String oldPwd = oldPasswordEdit.getText().toString();
		String newPwd = newPasswordEdit.getText().toString();
		if (StringLibrary.isEmpty(oldPwd) || StringLibrary.isEmpty(newPwd)) {
			ToastHelper.getInstance().show(R.string.email_edit_error1, Toast.LENGTH_LONG);
			return;
		}
		ServerApiController controller = ServerApiController.getInstance();
		JSONObject json = controller.createBaseParams();
		// If a put fails, the trace is printed and the request is still sent with whatever fields
		// were added.
		try {
			json.put("oldPwd", oldPwd);
			json.put("newPwd", newPwd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		controller.doByJson(ServiceUrls.passwordUrl, json,
				new EditPasswordResponseListener(this));
	}

	@Override
	protected void findViews() {
		oldPasswordEdit = (EditText) findViewById(R.id.ed_old_pwd);
		newPasswordEdit = (EditText) findViewById(R.id.ed_new_pwd);
	}

	public void onHomebackClick(View v) {
		finish();

	}

	@Override
	protected void initData() {
		MiuiLibrary.adaptToMiui(findViewById(R.id.status_bar_padding),
				getWindow());

	}

	@Override
	protected void setupLayout() {
		setContentView(R.layout.activity_edit_password);
	}
}
