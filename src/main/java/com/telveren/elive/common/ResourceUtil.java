/*
 * Looks up one entry of a string-array resource by position, through the given Context's
 * resources.
 */
package com.telveren.elive.common;

import android.content.Context;
import android.content.res.Resources;

public final class ResourceUtil {
	public static String getStringArrayItem(Context context, int arrayId, int index) {
		Resources res = context.getResources();
		return res.getStringArray(arrayId)[index];
	}
}
