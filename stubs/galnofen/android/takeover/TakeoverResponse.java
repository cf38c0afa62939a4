// Stand-in for the Galnofen SDK's loaded takeover: a plain full-screen placeholder naming its spot, with a Close button.
package galnofen.android.takeover;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import galnofen.android.Galnofen;

public class TakeoverResponse {
	private final TakeoverEvent mEvent;

	public TakeoverResponse(TakeoverEvent event) { mEvent = event; }

	/** Shows the placeholder over the activity the host set; closing it (Close or Back) reports the dismissal. */
	public void showBuiltInView() {
		Activity activity = mEvent.mActivity;
		Dialog view = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER);
		content.setBackgroundColor(Color.rgb(32, 48, 96));
		TextView name = new TextView(activity);
		name.setText("Ad: " + mEvent.getEvent());
		name.setTextColor(Color.WHITE);
		content.addView(name);
		Button close = new Button(activity);
		close.setText("Close");
		close.setOnClickListener(v -> view.dismiss());
		content.addView(close);
		view.setContentView(content);
		view.setOnDismissListener(d -> {
			for (TakeoverCallback c : Galnofen.callbacks(TakeoverCallback.class)) c.onTakeoverDismiss(mEvent);
		});
		view.show();
	}
}
