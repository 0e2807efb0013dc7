/*
 * Listener for the card-type spinner. On each pick it rebuilds the amount options and spinner from
 * that entry's money string, sets cardType from frpId, and resets cardTypeName to the first
 * amount.
 */
package dalsanex.tingshu.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import dalsanex.tingshutov.R;

import java.util.Map;

final class PayTypeSelectedListener implements AdapterView.OnItemSelectedListener
{
	final YibaoPayActivity owner;

	PayTypeSelectedListener(YibaoPayActivity activity)
	{
		owner = activity;
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view, int position,
			long id)
	{
		// Relies on cardTypes matching the name spinner's order, e.g. position 2 reads cardTypes
		// entry 2.
		String money = (String) ((Map) owner.cardTypes
				.get(position)).get("money");
		owner.cardMoneyOptions = money.split(",");
		ArrayAdapter adapter = new ArrayAdapter(owner,
				R.layout.myspinner, owner.cardMoneyOptions);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// The new adapter replaces the old amount options, so the previous amount choice is
		// dropped and reset below.
		owner.cardMoneySpinner.setAdapter(adapter);
		owner.cardType = (String) ((Map) owner.cardTypes
				.get(position)).get("frpId");
		owner.cardTypeName = owner.cardMoneyOptions[0];
	}

	@Override
	public final void onNothingSelected(AdapterView parent)
	{
	}
}
