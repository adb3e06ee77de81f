package org.cyvotec;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The last page while the app is not rated: its button opens the app's store page.
 */
public class RateTheAppFragment extends Fragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View inflatedView = inflater.inflate(R.layout.fragment_rate_the_app, container, false);
		inflatedView.findViewById(R.id.rateButton).setOnClickListener(this);
		return inflatedView;
	}

	/**
	 * Once rated, the pager is built again without this page.
	 */
	@Override
	public void onClick(View v) {
		// Opens the store page for this app's own package name; the rated flag set next drops this
		// page when the pager is rebuilt.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
		((MortgageCalculatorApplication) getActivity().getApplication()).getAppData().setRated(true);
		((MortgageCalculatorActivity) getActivity()).resetPages();
	}
}
