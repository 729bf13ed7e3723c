package com.daltadex.button.about;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.daltadex.button.R;

/**
 * Feedback form holding the email and content fields; the fragment keeps its activity reference
 * from the constructor, or from its host activity when recreated by the framework.
 */
public class FeedbackActivity$FeedbackFragment extends Fragment {
	FeedbackActivity activity;
	EditText emailInput;
	EditText contentInput;
	TextView submitButton;
	
	public FeedbackActivity$FeedbackFragment() {
	}

	public FeedbackActivity$FeedbackFragment(FeedbackActivity activity) {
		this.activity = activity;
	}

	/**
	 * Called after the views are found, since the listener reads these fields.
	 */
	private void bindListeners() {
		submitButton.setOnClickListener(new FeedbackSubmitListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (activity == null) {
			activity = (FeedbackActivity) getActivity();
		}
		View view = inflater.inflate(R.layout.fragment_about_feedback, container, false);
		// Stored in fields so FeedbackSubmitListener can read them through this fragment.
		emailInput = (EditText) view.findViewById(R.id.feedback_email);
		contentInput = (EditText) view.findViewById(R.id.feedback_content);
		submitButton = (TextView) view.findViewById(R.id.feedback);

		bindListeners();
		return view;
	}
}
