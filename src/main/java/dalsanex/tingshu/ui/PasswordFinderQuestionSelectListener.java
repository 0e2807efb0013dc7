/*
 * Tracks which security question the user has picked in the recovery screen's spinner. The stored
 * pair is what PasswordFinderSubmitThread later sends with the answer.
 */
package dalsanex.tingshu.ui;

import android.view.View;
import android.widget.AdapterView;

final class PasswordFinderQuestionSelectListener implements AdapterView.OnItemSelectedListener {

	final PasswordProtectionFinderActivity activity;
	
	PasswordFinderQuestionSelectListener(
			final PasswordProtectionFinderActivity activity) {
		
		this.activity = activity;
		
	}
	
	@Override
	public final void onItemSelected(
			AdapterView<?> parent, 
			View view,
			int position, 
			long id) {
		
		// Position 0 stores question_A's value in questionId and "A" in questionText; position 1
		// does the same with question_B and "B", matching the spinner order built by
		// PasswordFinderLoadTask.
		if ( position == 0 ) {
			
			this.activity.questionId = (String) this.activity.pendingData.get("question_A");
			this.activity.questionText = "A";
			
			return;
			
		}
		
		if ( position == 1 ) {
			
			this.activity.questionId = (String) this.activity.pendingData.get("question_B");
			this.activity.questionText = "B";
			
			return;
			
		}
		
		// Any other position clears both fields.
		this.activity.questionId = null;
		this.activity.questionText = null;

	}

	@Override
	public final void onNothingSelected(
			AdapterView<?> parent) {
		
	}
	
}
