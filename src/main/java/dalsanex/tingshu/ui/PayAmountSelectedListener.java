package dalsanex.tingshu.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Spinner listener that stores the picked amount string in cardTypeName.
 */
final class PayAmountSelectedListener implements AdapterView.OnItemSelectedListener
{
	final YibaoPayActivity owner;

	PayAmountSelectedListener(YibaoPayActivity activity)
	{
		owner = activity;
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view, int position,
			long id)
	{
		// position indexes cardMoneyOptions, which must be the same array as the adapter currently
		// on the amount spinner.
		owner.cardTypeName = owner.cardMoneyOptions[position];
	}

	@Override
	public final void onNothingSelected(AdapterView parent)
	{
	}
}
