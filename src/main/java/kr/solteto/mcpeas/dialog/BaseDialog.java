package kr.solteto.mcpeas.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

/**
 * Dialog base of the app's dialogs, with the alignments that their texts take.
 */
public class BaseDialog extends Dialog {

	/**
	 * START and END follow the layout direction, so LEFT and RIGHT swap sides in a right-to-left
	 * dialog.
	 */
	public enum Alignment {
		LEFT(Gravity.START), CENTER(Gravity.CENTER_HORIZONTAL), RIGHT(Gravity.END);

		final int gravity;

		Alignment(int gravity) {
			this.gravity = gravity;
		}
	}

	public BaseDialog(Context context) {
		super(context);
	}
}
