/*
 * Builds a dialog with no title bar from its Builder. The Builder constructor takes the required
 * context, title and button text, and chained setters override the defaults. build hands the
 * Builder to the private constructor, which inflates the layout and copies each setting onto the
 * root, title, content and button views. The one button only calls dismiss, so callers learn that
 * the dialog closed through Dialog's own listeners.
 */
package kr.solteto.mcpeas.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import kr.solteto.mcpeas.R;

/**
 * A title, a text and one positive button that closes the dialog, set up through its Builder.
 */
public class CustomDialog extends BaseDialog {

	private CustomDialog(Builder b) {
		super(b.context);
		// requestWindowFeature has to come before setContentView, because Android rejects feature
		// requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_custom);

		View root = findViewById(R.id.dialog_root);
		root.setBackgroundColor(b.darkTheme ? b.context.getResources().getColor(R.color.back) : Color.WHITE);
		root.setLayoutDirection(b.rightToLeft ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);

		TextView title = (TextView) findViewById(R.id.dialog_title);
		title.setText(b.title);
		// setTextSize with a bare number uses scaled pixels, so the default 18 means 18sp.
		title.setTextSize(b.titleTextSize);
		title.setTextColor(b.titleColor);
		// Only the title takes an alignment; the content keeps whatever gravity the layout gives
		// it.
		title.setGravity(b.titleAlignment.gravity);

		TextView content = (TextView) findViewById(R.id.dialog_content);
		content.setText(b.content);
		content.setTextSize(b.contentTextSize);
		content.setTextColor(b.contentColor);

		TextView positive = (TextView) findViewById(R.id.dialog_positive);
		positive.setText(b.positiveText);
		positive.setTextSize(b.buttonTextSize);
		positive.setTextColor(b.positiveColor);
		positive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public static class Builder {
		final Context context;
		final String title, positiveText;
		String content = "";
		boolean darkTheme, rightToLeft;
		/**
		 * These defaults hold when no setter is called: an 18sp title over 14sp content and
		 * button, black title and button text with dark grey content, left-aligned, left to right,
		 * on the light theme.
		 */
		int titleTextSize = 18, contentTextSize = 14, buttonTextSize = 14;
		int titleColor = Color.BLACK, contentColor = Color.DKGRAY, positiveColor = Color.BLACK;
		Alignment titleAlignment = Alignment.LEFT;

		public Builder(Context context, String title, String positiveText) {
			this.context = context;
			this.title = title;
			this.positiveText = positiveText;
		}

		public Builder content(String content) { this.content = content; return this; }
		public Builder darkTheme(boolean darkTheme) { this.darkTheme = darkTheme; return this; }
		public Builder titleTextSize(int size) { titleTextSize = size; return this; }
		public Builder contentTextSize(int size) { contentTextSize = size; return this; }
		public Builder buttonTextSize(int size) { buttonTextSize = size; return this; }
		public Builder titleAlignment(Alignment alignment) { titleAlignment = alignment; return this; }
		public Builder titleColor(int color) { titleColor = color; return this; }
		public Builder contentColor(int color) { contentColor = color; return this; }
		public Builder positiveColor(int color) { positiveColor = color; return this; }
		public Builder rightToLeft(boolean rightToLeft) { this.rightToLeft = rightToLeft; return this; }

		public CustomDialog build() {
			return new CustomDialog(this);
		}
	}
}
