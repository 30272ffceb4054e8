package kr.solteto.mcpeas;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/**
 * Puts a font bundled under assets/fonts/ in place of one of Typeface's static default typefaces.
 */
public class FontClass {

	/**
	 * The field name must be a static field that Typeface itself declares, because set is called
	 * with a null target.
	 */
	public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
		// This call is outside the try, so a missing font asset is not caught here.
		Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontAssetName);
		try {
			Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
			field.setAccessible(true);
			field.set(null, font);
		} catch (Exception e) {
			// The system font stays when the field cannot be replaced.
			e.printStackTrace();
		}
	}
}
