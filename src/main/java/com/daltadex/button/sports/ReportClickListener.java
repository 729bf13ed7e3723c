/*
 * Opens the report screen from the fragment's host activity when the bound view is clicked. The
 * fragment must be attached, or getActivity returns null.
 */
package com.daltadex.button.sports;

import android.content.Intent;
import android.view.View;

class ReportClickListener implements View.OnClickListener {
    final SportFragment fragment;

    ReportClickListener(SportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), ReportActivity.class);
        fragment.getActivity().startActivity(intent);
    }
}
