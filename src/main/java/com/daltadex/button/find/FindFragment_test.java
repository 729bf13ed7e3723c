package com.daltadex.button.find;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.daltadex.button.MainFragment;
import com.daltadex.button.R;
import com.daltadex.button.device2.CommandSender;

/**
 * Engineering test page (nothing opens it): switches the collar's light on or off with a colour
 * and a number of seconds, requests the temperature and brightness (command 15), shows them and
 * logs each with its time; save writes the log to a file. It can also open the QR scanner.
 */
public class FindFragment_test extends MainFragment {

	TextView resultText;
	/**
	 * The log to save; it starts empty because the handler appends to its text.
	 */
	String inputText = "";
	CompoundButton lightSwitch;
	/**
	 * 0 green, 1 red, 2 blue.
	 */
	int lightColor = 0;
	EditText inputEdit;
	/**
	 * Built with the fragment, before any view exists; its handler is given the fragment.
	 */
	CommandSender deviceConnector = new CommandSender(new FindTestMessageHandler(this));
	/**
	 * Requests a reading; disabled until the log is saved.
	 */
	View sendButton;
	/**
	 * Saves the log; enabled once a reading was requested.
	 */
	View qrButton;
	private View scanButton;
	private RadioGroup colorGroup;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.fragment_find_test);
	}

	@Override
	protected void setupLayout() {
		lightSwitch = (CompoundButton) rootView.findViewById(R.id.find_test_switch);
		colorGroup = (RadioGroup) rootView.findViewById(R.id.find_test_colors);
		inputEdit = (EditText) rootView.findViewById(R.id.find_test_seconds);
		sendButton = rootView.findViewById(R.id.find_test_request);
		qrButton = rootView.findViewById(R.id.find_test_save);
		scanButton = rootView.findViewById(R.id.find_test_scan);
		resultText = (TextView) rootView.findViewById(R.id.find_test_result);
	}

	@Override
	protected void findViews() {
		// Set here, after setupLayout has found every view these listeners use.
		lightSwitch.setOnCheckedChangeListener(new FindTestSwitchListener(this));
		colorGroup.setOnCheckedChangeListener(new FindTestModeChangeListener(this));
		sendButton.setOnClickListener(new FindTestStopClickListener(this));
		qrButton.setOnClickListener(new FindTestSaveClickListener(this));
		scanButton.setOnClickListener(new FindQRCodeScanClickListener(this));
	}

	/**
	 * Nothing to load; the page acts only on input.
	 */
	@Override
	protected void initData() {

	}

	@Override
	public void onDestroy() {
		// Disconnects before super.onDestroy.
		deviceConnector.disconnect();
		super.onDestroy();
	}
}
