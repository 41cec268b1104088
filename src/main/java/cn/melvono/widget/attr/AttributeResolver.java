/*
 * Resolves a view attribute, preferring a resource reference: getAttributeString resolves a
 * reference through the context's resources, otherwise takes the literal text, and otherwise
 * returns the default.
 */
package cn.melvono.widget.attr;

import android.content.Context;
import android.util.AttributeSet;

public final class AttributeResolver {

	public static Integer getAttributeResourceId(AttributeSet attributeSet, String namespace, String attribute) {
		// A result of -1 means the attribute holds no reference, and it is reported as null.
		int resourceId = attributeSet.getAttributeResourceValue(namespace, attribute, -1);
		return resourceId != -1 ? resourceId : null;
	}

	public static String getAttributeString(Context context, AttributeSet attributeSet, String namespace, String attribute, String defValue) {
		Integer resourceId = getAttributeResourceId(attributeSet, namespace, attribute);
		String attributeString = resourceId == null ? attributeSet.getAttributeValue(namespace, attribute) : context.getResources().getString(resourceId);
		return attributeString != null ? attributeString : defValue;
	}
}
