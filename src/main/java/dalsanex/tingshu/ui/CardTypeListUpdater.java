/*
 * Runs on the UI thread after CardTypeLoadThread has stored cardTypes. It fills the card-name and
 * amount spinners from that list. When the list is null or empty, it shows a toast and finishes
 * the activity instead. Each list entry is a map that is read by the keys name, money and frpId.
 */
package dalsanex.tingshu.ui;

import android.widget.ArrayAdapter;
import android.widget.Toast;

import dalsanex.tingshutov.R;

import java.util.Map;

final class CardTypeListUpdater implements Runnable
{
	final CardTypeLoadThread owner;

	CardTypeListUpdater(CardTypeLoadThread loadThread)
	{
		owner = loadThread;
	}

	@Override
	public final void run()
	{
		YibaoPayActivity.dismissProgressDialog(owner.owner);
		if (owner.owner.cardTypes == null
				|| owner.owner.cardTypes.size() <= 0)
		{
			Toast.makeText(
					owner.owner,
					R.string.toast_get_card_type_list_fail,
					Toast.LENGTH_SHORT).show();
			owner.owner.finish();
		}
		else
		{
			// Names keep list order, so spinner position i matches cardTypes entry i, which
			// PayTypeSelectedListener relies on when reading the picked entry.
			String[] names = new String[owner.owner.cardTypes.size()];

			for (int index = 0; index < owner.owner.cardTypes.size(); index++)
			{
				names[index] = (String) ((Map) owner.owner.cardTypes
						.get(index)).get("name");
			}

			ArrayAdapter nameAdapter = new ArrayAdapter(owner.owner,
					R.layout.myspinner, names);
			nameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			owner.owner.cardNameSpinner.setAdapter(nameAdapter);
			// The first entry's comma-separated money string becomes the amount options, e.g.
			// "10,20,50" gives three choices.
			String money = (String) ((Map) owner.owner.cardTypes
					.get(0)).get("money");
			owner.owner.cardMoneyOptions = money.split(",");
			ArrayAdapter moneyAdapter = new ArrayAdapter(owner.owner,
					R.layout.myspinner, owner.owner.cardMoneyOptions);
			moneyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			owner.owner.cardMoneySpinner.setAdapter(moneyAdapter);
			owner.owner.cardType = (String) ((Map) owner.owner.cardTypes
					.get(0)).get("frpId");
			// cardTypeName holds the chosen amount, starting at the first option;
			// PayAmountSelectedListener changes it later.
			owner.owner.cardTypeName = owner.owner.cardMoneyOptions[0];
			// Listeners are attached only after the defaults from entry 0 are in place.
			owner.owner.cardNameSpinner.setOnItemSelectedListener(owner.owner.cardNameListener);
			owner.owner.cardMoneySpinner.setOnItemSelectedListener(owner.owner.cardMoneyListener);
		}
	}
}
