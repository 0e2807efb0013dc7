/*
 * Fires a repeat click on its button and reposts itself every repeatInterval while the button
 * stays pressed; after release, the chain stops after one more click.
 */
package dalsanex.tingshu.mediaplay;

final class RepeatingButtonRunnable
	implements Runnable
{
	final RepeatingImageButton button;
	
	RepeatingButtonRunnable(RepeatingImageButton button)
	{
		this.button = button;
	}
	
	public final void run()
	{
		this.button.fireRepeatClick();
		if (button.isPressed())
		{
			this.button.postDelayed(this, this.button.repeatInterval);
		}
	}
}
