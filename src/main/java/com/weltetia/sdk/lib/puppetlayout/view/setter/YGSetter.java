/*
 * Turns layout attributes given as name/value strings into calls on a YogaNode. setupAttributes
 * looks each name up in two static tables and stores the value in one of two SparseArrays keyed by
 * styleable index: as the raw string when it is an accepted percentage or "auto", otherwise as a
 * float. applyLayoutAttributes later walks both arrays, numeric first and then string, and makes
 * one node call for each recognized index. setYogaAttributes picks the node for a creator's view
 * and applies the arrays to it. That node is the view's own node when the view is a YogaLayout, or
 * else the node its YogaLayout parent keeps for it; in the child case the arrays are also stored
 * in the view's layout params first.
 */
package com.weltetia.sdk.lib.puppetlayout.view.setter;

import android.util.SparseArray;
import android.view.View;

import com.facebook.yoga2.YogaNode;
import com.facebook.yoga2.b_2;
import com.facebook.yoga2.f;
import com.facebook.yoga2.g;
import com.facebook.yoga2.h;
import com.facebook.yoga2.j;
import com.facebook.yoga2.k;
import com.facebook.yoga2.t;
import com.facebook.yoga2.u;
import com.facebook.yoga2.y;
import com.weltetia.sdk.lib.puppetlayout.R;
import com.weltetia.sdk.lib.puppetlayout.util.MyLog;
import com.weltetia.sdk.lib.puppetlayout.view.PuppetViewCreator;
import com.weltetia.sdk.lib.puppetlayout.ylayout.LayoutUtils;
import com.weltetia.sdk.lib.puppetlayout.ylayout.PuppetManager;
import com.weltetia.sdk.lib.puppetlayout.ylayout.android.YogaLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no instance state. Its two instance methods are called on an instance but read nothing from
 * it, and the rest of the work is static.
 */
public class YGSetter {

	/**
	 * Maps every attribute name that setupAttributes accepts as a plain number to the styleable
	 * index used as the key in the numeric SparseArray. The value may be a size or factor passed
	 * to the node as it is, or a number that applyLayoutAttributes rounds before use.
	 */
	private static Map<String, Integer> NUMERIC_ATTRIBUTES_MAP = new HashMap<>();
	/**
	 * Every key here is also a key of the numeric table with the same index. So a value that this
	 * table rejects, such as "10" for width, still falls through to the numeric parse for that
	 * name.
	 */
	private static Map<String, Integer> STRING_ATTRIBUTES_MAP = new HashMap<>();

	static {
		// for YogaNode
		// numberic属性
		NUMERIC_ATTRIBUTES_MAP.put("alignContent", R.styleable.ylayout_yg2_alignContent);
		NUMERIC_ATTRIBUTES_MAP.put("alignItems", R.styleable.ylayout_yg2_alignItems);
		NUMERIC_ATTRIBUTES_MAP.put("alignSelf", R.styleable.ylayout_yg2_alignSelf);
		NUMERIC_ATTRIBUTES_MAP.put("aspectRatio", R.styleable.ylayout_yg2_aspectRatio);
		NUMERIC_ATTRIBUTES_MAP.put("borderLeftWidth", R.styleable.ylayout_yg2_borderLeft);
		NUMERIC_ATTRIBUTES_MAP.put("borderTopWidth", R.styleable.ylayout_yg2_borderTop);
		NUMERIC_ATTRIBUTES_MAP.put("borderRightWidth", R.styleable.ylayout_yg2_borderRight);
		NUMERIC_ATTRIBUTES_MAP.put("borderBottomWidth", R.styleable.ylayout_yg2_borderBottom);
		NUMERIC_ATTRIBUTES_MAP.put("borderStartWidth", R.styleable.ylayout_yg2_borderStart);
		NUMERIC_ATTRIBUTES_MAP.put("borderEndWidth", R.styleable.ylayout_yg2_borderEnd);
		NUMERIC_ATTRIBUTES_MAP.put("borderHorizontal", R.styleable.ylayout_yg2_borderHorizontal);
		NUMERIC_ATTRIBUTES_MAP.put("borderVertical", R.styleable.ylayout_yg2_borderVertical);
		NUMERIC_ATTRIBUTES_MAP.put("border", R.styleable.ylayout_yg2_borderAll);
		NUMERIC_ATTRIBUTES_MAP.put("direction", R.styleable.ylayout_yg2_direction);
		NUMERIC_ATTRIBUTES_MAP.put("display", R.styleable.ylayout_yg2_display);
		NUMERIC_ATTRIBUTES_MAP.put("flex", R.styleable.ylayout_yg2_flex);
		NUMERIC_ATTRIBUTES_MAP.put("flexBasis", R.styleable.ylayout_yg2_flexBasis);
		NUMERIC_ATTRIBUTES_MAP.put("flexDirection", R.styleable.ylayout_yg2_flexDirection);
		NUMERIC_ATTRIBUTES_MAP.put("flexGrow", R.styleable.ylayout_yg2_flexGrow);
		NUMERIC_ATTRIBUTES_MAP.put("flexShrink", R.styleable.ylayout_yg2_flexShrink);
		NUMERIC_ATTRIBUTES_MAP.put("height", R.styleable.ylayout_yg2_height);
		NUMERIC_ATTRIBUTES_MAP.put("marginLeft", R.styleable.ylayout_yg2_marginLeft);
		NUMERIC_ATTRIBUTES_MAP.put("justifyContent", R.styleable.ylayout_yg2_justifyContent);
		NUMERIC_ATTRIBUTES_MAP.put("marginTop", R.styleable.ylayout_yg2_marginTop);
		NUMERIC_ATTRIBUTES_MAP.put("marginRight", R.styleable.ylayout_yg2_marginRight);
		NUMERIC_ATTRIBUTES_MAP.put("marginBottom", R.styleable.ylayout_yg2_marginBottom);
		NUMERIC_ATTRIBUTES_MAP.put("marginStart", R.styleable.ylayout_yg2_marginStart);
		NUMERIC_ATTRIBUTES_MAP.put("marginEnd", R.styleable.ylayout_yg2_marginEnd);
		NUMERIC_ATTRIBUTES_MAP.put("marginHorizontal", R.styleable.ylayout_yg2_marginHorizontal);
		NUMERIC_ATTRIBUTES_MAP.put("marginVertical", R.styleable.ylayout_yg2_marginVertical);
		NUMERIC_ATTRIBUTES_MAP.put("margin", R.styleable.ylayout_yg2_marginAll);
		NUMERIC_ATTRIBUTES_MAP.put("maxHeight", R.styleable.ylayout_yg2_maxHeight);
		NUMERIC_ATTRIBUTES_MAP.put("maxWidth", R.styleable.ylayout_yg2_maxWidth);
		NUMERIC_ATTRIBUTES_MAP.put("minHeight", R.styleable.ylayout_yg2_minHeight);
		NUMERIC_ATTRIBUTES_MAP.put("minWidth", R.styleable.ylayout_yg2_minWidth);
		NUMERIC_ATTRIBUTES_MAP.put("overflow", R.styleable.ylayout_yg2_overflow);
		NUMERIC_ATTRIBUTES_MAP.put("paddingLeft", R.styleable.ylayout_yg2_paddingLeft);
		NUMERIC_ATTRIBUTES_MAP.put("paddingTop", R.styleable.ylayout_yg2_paddingTop);
		NUMERIC_ATTRIBUTES_MAP.put("paddingRight", R.styleable.ylayout_yg2_paddingRight);
		NUMERIC_ATTRIBUTES_MAP.put("paddingBottom", R.styleable.ylayout_yg2_paddingBottom);
		NUMERIC_ATTRIBUTES_MAP.put("paddingStart", R.styleable.ylayout_yg2_paddingStart);
		NUMERIC_ATTRIBUTES_MAP.put("paddingEnd", R.styleable.ylayout_yg2_paddingEnd);
		NUMERIC_ATTRIBUTES_MAP.put("paddingHorizontal", R.styleable.ylayout_yg2_paddingHorizontal);
		NUMERIC_ATTRIBUTES_MAP.put("paddingVertical", R.styleable.ylayout_yg2_paddingVertical);
		NUMERIC_ATTRIBUTES_MAP.put("padding", R.styleable.ylayout_yg2_paddingAll);
		NUMERIC_ATTRIBUTES_MAP.put("left", R.styleable.ylayout_yg2_positionLeft);
		NUMERIC_ATTRIBUTES_MAP.put("top", R.styleable.ylayout_yg2_positionTop);
		NUMERIC_ATTRIBUTES_MAP.put("right", R.styleable.ylayout_yg2_positionRight);
		NUMERIC_ATTRIBUTES_MAP.put("bottom", R.styleable.ylayout_yg2_positionBottom);
		NUMERIC_ATTRIBUTES_MAP.put("start", R.styleable.ylayout_yg2_positionStart);
		NUMERIC_ATTRIBUTES_MAP.put("end", R.styleable.ylayout_yg2_positionEnd);
		NUMERIC_ATTRIBUTES_MAP.put("positionHorizontal", R.styleable.ylayout_yg2_positionHorizontal);
		NUMERIC_ATTRIBUTES_MAP.put("positionVertical", R.styleable.ylayout_yg2_positionVertical);
		NUMERIC_ATTRIBUTES_MAP.put("positionAll", R.styleable.ylayout_yg2_positionAll);
		// The name "position" selects the positionType index, not an offset. Offsets use left,
		// top, right, bottom, start, end, positionHorizontal, positionVertical and positionAll.
		NUMERIC_ATTRIBUTES_MAP.put("position", R.styleable.ylayout_yg2_positionType);
		NUMERIC_ATTRIBUTES_MAP.put("width", R.styleable.ylayout_yg2_width);
		NUMERIC_ATTRIBUTES_MAP.put("flexWrap",R.styleable.ylayout_yg2_wrap);
		//string类型属性
		STRING_ATTRIBUTES_MAP.put("flexBasis", R.styleable.ylayout_yg2_flexBasis);
		// Holds only the names whose value may be a percentage or "auto". Names like flexGrow or
		// alignItems are absent, so "50%" for them is never stored as a string.
		STRING_ATTRIBUTES_MAP.put("height", R.styleable.ylayout_yg2_height);
		STRING_ATTRIBUTES_MAP.put("marginLeft", R.styleable.ylayout_yg2_marginLeft);
		STRING_ATTRIBUTES_MAP.put("marginTop", R.styleable.ylayout_yg2_marginTop);
		STRING_ATTRIBUTES_MAP.put("marginRight", R.styleable.ylayout_yg2_marginRight);
		STRING_ATTRIBUTES_MAP.put("marginBottom", R.styleable.ylayout_yg2_marginBottom);
		STRING_ATTRIBUTES_MAP.put("marginStart", R.styleable.ylayout_yg2_marginStart);
		STRING_ATTRIBUTES_MAP.put("marginEnd", R.styleable.ylayout_yg2_marginEnd);
		STRING_ATTRIBUTES_MAP.put("marginHorizontal", R.styleable.ylayout_yg2_marginHorizontal);
		STRING_ATTRIBUTES_MAP.put("marginVertical", R.styleable.ylayout_yg2_marginVertical);
		STRING_ATTRIBUTES_MAP.put("margin", R.styleable.ylayout_yg2_marginAll);
		STRING_ATTRIBUTES_MAP.put("maxHeight", R.styleable.ylayout_yg2_maxHeight);
		STRING_ATTRIBUTES_MAP.put("maxWidth", R.styleable.ylayout_yg2_maxWidth);
		STRING_ATTRIBUTES_MAP.put("minHeight", R.styleable.ylayout_yg2_minHeight);
		STRING_ATTRIBUTES_MAP.put("minWidth", R.styleable.ylayout_yg2_minWidth);
		STRING_ATTRIBUTES_MAP.put("paddingLeft", R.styleable.ylayout_yg2_paddingLeft);
		STRING_ATTRIBUTES_MAP.put("paddingTop", R.styleable.ylayout_yg2_paddingTop);
		STRING_ATTRIBUTES_MAP.put("paddingRight", R.styleable.ylayout_yg2_paddingRight);
		STRING_ATTRIBUTES_MAP.put("paddingBottom", R.styleable.ylayout_yg2_paddingBottom);
		STRING_ATTRIBUTES_MAP.put("paddingStart", R.styleable.ylayout_yg2_paddingStart);
		STRING_ATTRIBUTES_MAP.put("paddingEnd", R.styleable.ylayout_yg2_paddingEnd);
		STRING_ATTRIBUTES_MAP.put("paddingHorizontal", R.styleable.ylayout_yg2_paddingHorizontal);
		STRING_ATTRIBUTES_MAP.put("paddingVertical", R.styleable.ylayout_yg2_paddingVertical);
		STRING_ATTRIBUTES_MAP.put("padding", R.styleable.ylayout_yg2_paddingAll);
		STRING_ATTRIBUTES_MAP.put("left", R.styleable.ylayout_yg2_positionLeft);
		STRING_ATTRIBUTES_MAP.put("top", R.styleable.ylayout_yg2_positionTop);
		STRING_ATTRIBUTES_MAP.put("right", R.styleable.ylayout_yg2_positionRight);
		STRING_ATTRIBUTES_MAP.put("bottom", R.styleable.ylayout_yg2_positionBottom);
		STRING_ATTRIBUTES_MAP.put("start", R.styleable.ylayout_yg2_positionStart);
		STRING_ATTRIBUTES_MAP.put("end", R.styleable.ylayout_yg2_positionEnd);
		STRING_ATTRIBUTES_MAP.put("positionHorizontal", R.styleable.ylayout_yg2_positionHorizontal);
		STRING_ATTRIBUTES_MAP.put("positionVertical", R.styleable.ylayout_yg2_positionVertical);
		STRING_ATTRIBUTES_MAP.put("positionAll", R.styleable.ylayout_yg2_positionAll);
		STRING_ATTRIBUTES_MAP.put("width", R.styleable.ylayout_yg2_width);
	}

	/**
	 * Pushes both arrays onto yogaNode with one call per entry, matched by styleable index in an
	 * if/else chain. Indices that match no branch are skipped without error. When isRoot is true,
	 * height and width are also recorded for the view on the PuppetManager singleton. Within this
	 * class both callers pass false.
	 */
	public static void applyLayoutAttributes(SparseArray<Float> numericAttributes, SparseArray<String> stringAttributes,
											 YogaNode yogaNode, View view, boolean isRoot) {
		// A null or empty array skips its whole pass, so either array may be absent.
		if (numericAttributes != null && numericAttributes.size() > 0) {
			for (int i = 0; i < numericAttributes.size(); i++) {
				int id = numericAttributes.keyAt(i);
				float value = numericAttributes.valueAt(i);

				// Values for these indices are rounded with Math.round before the conversion call,
				// for example 1.6 becomes 2 and 1.4 becomes 1. Each rounded value then goes
				// through the matching one-letter class's a(int) before reaching the node.
				if (id == R.styleable.ylayout_yg2_alignContent) {
					yogaNode.c(b_2.a(Math.round(value)));
				} else if (id == R.styleable.ylayout_yg2_alignItems) {
					yogaNode.a(b_2.a(Math.round(value)));
				} else if (id == R.styleable.ylayout_yg2_alignSelf) {
					yogaNode.b(b_2.a(Math.round(value)));
				} else if (id == R.styleable.ylayout_yg2_aspectRatio) {
					// Float values are passed unchanged. Any dp conversion has already happened in
					// setupAttributes through LayoutUtils.getDpValue.
					yogaNode.r(value);
				} else if (id == R.styleable.ylayout_yg2_borderLeft) {
					yogaNode.e(h.LEFT, value);
				} else if (id == R.styleable.ylayout_yg2_borderTop) {
					yogaNode.e(h.TOP, value);
				} else if (id == R.styleable.ylayout_yg2_borderRight) {
					yogaNode.e(h.RIGHT, value);
				} else if (id == R.styleable.ylayout_yg2_borderBottom) {
					yogaNode.e(h.BOTTOM, value);
				} else if (id == R.styleable.ylayout_yg2_borderStart) {
					yogaNode.e(h.START, value);
				} else if (id == R.styleable.ylayout_yg2_borderEnd) {
					yogaNode.e(h.END, value);
				} else if (id == R.styleable.ylayout_yg2_borderHorizontal) {
					yogaNode.e(h.HORIZONTAL, value);
				} else if (id == R.styleable.ylayout_yg2_borderVertical) {
					yogaNode.e(h.VERTICAL, value);
				} else if (id == R.styleable.ylayout_yg2_borderAll) {
					yogaNode.e(h.ALL, value);
				} else if (id == R.styleable.ylayout_yg2_direction) {
					yogaNode.a(f.a(Math.round(value)));
				} else if (id == R.styleable.ylayout_yg2_display) {
					yogaNode.a(g.a(Math.round(value)));
				} else if (id == R.styleable.ylayout_yg2_flex) {
					yogaNode.a(value);
				} else if (id == R.styleable.ylayout_yg2_flexBasis) {
					yogaNode.d(value);
				} else if (id == R.styleable.ylayout_yg2_flexDirection) {
					yogaNode.a(j.a(Math.round(value)));
				} else if (id == R.styleable.ylayout_yg2_flexGrow) {
					yogaNode.b(value);
				} else if (id == R.styleable.ylayout_yg2_flexShrink) {
					yogaNode.c(value);
				} else if (id == R.styleable.ylayout_yg2_height) {
					yogaNode.h(value);
					// The root height is kept in addition to the node value, keyed by the view
					// passed in.
					if (isRoot) {
						PuppetManager.getInstance().setRootHeight(view, value);
					}
				} else if (id == R.styleable.ylayout_yg2_marginLeft) {
					yogaNode.a(h.LEFT, value);
				} else if (id == R.styleable.ylayout_yg2_justifyContent) {
					yogaNode.a(k.a(Math.round(value)));
				} else if (id == R.styleable.ylayout_yg2_marginTop) {
					yogaNode.a(h.TOP, value);
				} else if (id == R.styleable.ylayout_yg2_marginRight) {
					yogaNode.a(h.RIGHT, value);
				} else if (id == R.styleable.ylayout_yg2_marginBottom) {
					yogaNode.a(h.BOTTOM, value);
				} else if (id == R.styleable.ylayout_yg2_marginStart) {
					yogaNode.a(h.START, value);
				} else if (id == R.styleable.ylayout_yg2_marginEnd) {
					yogaNode.a(h.END, value);
				} else if (id == R.styleable.ylayout_yg2_marginHorizontal) {
					yogaNode.a(h.HORIZONTAL, value);
				} else if (id == R.styleable.ylayout_yg2_marginVertical) {
					yogaNode.a(h.VERTICAL, value);
				} else if (id == R.styleable.ylayout_yg2_marginAll) {
					yogaNode.a(h.ALL, value);
				} else if (id == R.styleable.ylayout_yg2_maxHeight) {
					yogaNode.p(value);
				} else if (id == R.styleable.ylayout_yg2_maxWidth) {
					yogaNode.n(value);
				} else if (id == R.styleable.ylayout_yg2_minHeight) {
					yogaNode.l(value);
				} else if (id == R.styleable.ylayout_yg2_minWidth) {
					yogaNode.j(value);
				} else if (id == R.styleable.ylayout_yg2_overflow) {
					yogaNode.a(t.a(Math.round(value)));
				} else if (id == R.styleable.ylayout_yg2_paddingLeft) {
					yogaNode.c(h.LEFT, value);
				} else if (id == R.styleable.ylayout_yg2_paddingTop) {
					yogaNode.c(h.TOP, value);
				} else if (id == R.styleable.ylayout_yg2_paddingRight) {
					yogaNode.c(h.RIGHT, value);
				} else if (id == R.styleable.ylayout_yg2_paddingBottom) {
					yogaNode.c(h.BOTTOM, value);
				} else if (id == R.styleable.ylayout_yg2_paddingStart) {
					yogaNode.c(h.START, value);
				} else if (id == R.styleable.ylayout_yg2_paddingEnd) {
					yogaNode.c(h.END, value);
				} else if (id == R.styleable.ylayout_yg2_paddingHorizontal) {
					yogaNode.c(h.HORIZONTAL, value);
				} else if (id == R.styleable.ylayout_yg2_paddingVertical) {
					yogaNode.c(h.VERTICAL, value);
				} else if (id == R.styleable.ylayout_yg2_paddingAll) {
					yogaNode.c(h.ALL, value);
				} else if (id == R.styleable.ylayout_yg2_positionLeft) {
					yogaNode.f(h.LEFT, value);
				} else if (id == R.styleable.ylayout_yg2_positionTop) {
					yogaNode.f(h.TOP, value);
				} else if (id == R.styleable.ylayout_yg2_positionRight) {
					yogaNode.f(h.RIGHT, value);
				} else if (id == R.styleable.ylayout_yg2_positionBottom) {
					yogaNode.f(h.BOTTOM, value);
				} else if (id == R.styleable.ylayout_yg2_positionStart) {
					yogaNode.f(h.START, value);
				} else if (id == R.styleable.ylayout_yg2_positionEnd) {
					yogaNode.f(h.END, value);
				} else if (id == R.styleable.ylayout_yg2_positionHorizontal) {
					yogaNode.f(h.HORIZONTAL, value);
				} else if (id == R.styleable.ylayout_yg2_positionVertical) {
					yogaNode.f(h.VERTICAL, value);
				} else if (id == R.styleable.ylayout_yg2_positionAll) {
					yogaNode.f(h.ALL, value);
				} else if (id == R.styleable.ylayout_yg2_positionType) {
					yogaNode.a(u.a(Math.round(value)));
				} else if (id == R.styleable.ylayout_yg2_width) {
					yogaNode.f(value);
					// Matches the height branch: a root view also has its width recorded on
					// PuppetManager.
					if (isRoot) {
						PuppetManager.getInstance().setRootWidth(view, value);
					}
				} else if (id == R.styleable.ylayout_yg2_wrap) {
					yogaNode.a(y.a(Math.round(value)));
				}
			}
		}
		// The string pass runs after the numeric pass. If the same index sits in both arrays, the
		// string-pass call is made last.
		if (stringAttributes != null && stringAttributes.size() > 0) {
			for (int i = 0; i < stringAttributes.size(); i++) {
				int id = stringAttributes.keyAt(i);
				String value = stringAttributes.valueAt(i);
				// "auto" only acts on margin indices. For other indices in the string table, such
				// as width or padding, a stored "auto" matches no branch here or in the percent
				// block, so nothing is set.
				if (value.equals("auto")) {
					if (id == R.styleable.ylayout_yg2_marginLeft) {
						yogaNode.b(h.LEFT);
					} else if (id == R.styleable.ylayout_yg2_marginTop) {
						yogaNode.b(h.TOP);
					} else if (id == R.styleable.ylayout_yg2_marginRight) {
						yogaNode.b(h.RIGHT);
					} else if (id == R.styleable.ylayout_yg2_marginBottom) {
						yogaNode.b(h.BOTTOM);
					} else if (id == R.styleable.ylayout_yg2_marginStart) {
						yogaNode.b(h.START);
					} else if (id == R.styleable.ylayout_yg2_marginEnd) {
						yogaNode.b(h.END);
					} else if (id == R.styleable.ylayout_yg2_marginHorizontal) {
						yogaNode.b(h.HORIZONTAL);
					} else if (id == R.styleable.ylayout_yg2_marginVertical) {
						yogaNode.b(h.VERTICAL);
					} else if (id == R.styleable.ylayout_yg2_marginAll) {
						yogaNode.b(h.ALL);
					}
				}

				// This is a separate if rather than an else. Since "auto" never ends with "%", at
				// most one of the two blocks acts on a value.
				if (value.endsWith("%")) {
					// Only the trailing "%" is removed, and the number is not divided: "25%"
					// becomes 25f. setupAttributes stores only percentages whose number parses.
					float valueFloat = Float.parseFloat(value.substring(0, value.length() - 1));
					if (id == R.styleable.ylayout_yg2_flexBasis) {
						yogaNode.e(valueFloat);
					} else if (id == R.styleable.ylayout_yg2_height) {
						yogaNode.i(valueFloat);
					} else if (id == R.styleable.ylayout_yg2_marginLeft) {
						yogaNode.b(h.LEFT, valueFloat);
					} else if (id == R.styleable.ylayout_yg2_marginTop) {
						yogaNode.b(h.TOP, valueFloat);
					} else if (id == R.styleable.ylayout_yg2_marginRight) {
						yogaNode.b(h.RIGHT, valueFloat);
					} else if (id == R.styleable.ylayout_yg2_marginBottom) {
						yogaNode.b(h.BOTTOM, valueFloat);
					} else if (id == R.styleable.ylayout_yg2_marginStart) {
						yogaNode.b(h.START, valueFloat);
					} else if (id == R.styleable.ylayout_yg2_marginEnd) {
						yogaNode.b(h.END, valueFloat);
					} else if (id == R.styleable.ylayout_yg2_marginHorizontal) {
						yogaNode.b(h.HORIZONTAL, valueFloat);
					} else if (id == R.styleable.ylayout_yg2_marginVertical) {
						yogaNode.b(h.VERTICAL, valueFloat);
					} else if (id == R.styleable.ylayout_yg2_marginAll) {
						yogaNode.b(h.ALL, valueFloat);
					} else if (id == R.styleable.ylayout_yg2_maxHeight) {
						yogaNode.q(valueFloat);
					} else if (id == R.styleable.ylayout_yg2_maxWidth) {
						yogaNode.o(valueFloat);
					} else if (id == R.styleable.ylayout_yg2_minHeight) {
						yogaNode.m(valueFloat);
					} else if (id == R.styleable.ylayout_yg2_minWidth) {
						yogaNode.k(valueFloat);
					} else if (id == R.styleable.ylayout_yg2_paddingLeft) {
						yogaNode.d(h.LEFT, valueFloat);
					} else if (id == R.styleable.ylayout_yg2_paddingTop) {
						yogaNode.d(h.TOP, valueFloat);
					} else if (id == R.styleable.ylayout_yg2_paddingRight) {
						yogaNode.d(h.RIGHT, valueFloat);
					} else if (id == R.styleable.ylayout_yg2_paddingBottom) {
						yogaNode.d(h.BOTTOM, valueFloat);
					} else if (id == R.styleable.ylayout_yg2_paddingStart) {
						yogaNode.d(h.START, valueFloat);
					} else if (id == R.styleable.ylayout_yg2_paddingEnd) {
						yogaNode.d(h.END, valueFloat);
					} else if (id == R.styleable.ylayout_yg2_paddingHorizontal) {
						yogaNode.d(h.HORIZONTAL, valueFloat);
					} else if (id == R.styleable.ylayout_yg2_paddingVertical) {
						yogaNode.d(h.VERTICAL, valueFloat);
					} else if (id == R.styleable.ylayout_yg2_paddingAll) {
						yogaNode.d(h.ALL, valueFloat);
					} else if (id == R.styleable.ylayout_yg2_positionLeft) {
						yogaNode.g(h.LEFT, valueFloat);
					} else if (id == R.styleable.ylayout_yg2_positionTop) {
						yogaNode.g(h.TOP, valueFloat);
					} else if (id == R.styleable.ylayout_yg2_positionRight) {
						yogaNode.g(h.RIGHT, valueFloat);
					} else if (id == R.styleable.ylayout_yg2_positionBottom) {
						yogaNode.g(h.BOTTOM, valueFloat);
					} else if (id == R.styleable.ylayout_yg2_positionStart) {
						yogaNode.g(h.START, valueFloat);
					} else if (id == R.styleable.ylayout_yg2_positionEnd) {
						yogaNode.g(h.END, valueFloat);
					} else if (id == R.styleable.ylayout_yg2_positionHorizontal) {
						yogaNode.g(h.HORIZONTAL, valueFloat);
					} else if (id == R.styleable.ylayout_yg2_positionVertical) {
						yogaNode.g(h.VERTICAL, valueFloat);
					} else if (id == R.styleable.ylayout_yg2_positionAll) {
						yogaNode.g(h.ALL, valueFloat);
					} else if (id == R.styleable.ylayout_yg2_width) {
						yogaNode.g(valueFloat);
					}
				}
			}
		}
	}
	/**
	 * Stores the given arrays on the layout params as the same objects, not copies, so later
	 * changes to the arrays show through the params. A null or empty array leaves the matching
	 * params field as it was.
	 */
	public void putAttrsToParams(YogaLayout.LayoutParams layoutParams,
									SparseArray<Float> numericAttributes, SparseArray<String> stringAttributes) {
		if (numericAttributes != null && numericAttributes.size() > 0) {
			layoutParams.numericAttributes = numericAttributes;
		}
		if (stringAttributes != null && stringAttributes.size() > 0) {
			layoutParams.stringAttributes = stringAttributes;
		}
	}

	/**
	 * Parses one attribute and stores it in exactly one of the two arrays, or in neither. For
	 * example, width "50%" passes the string check and is stored as the string "50%" under the
	 * width index. flexGrow "2" is not in the string table and becomes 2f in the numeric array. An
	 * unknown name, or a value that fails both paths, is dropped silently.
	 */
	public static void setupAttributes(String name, String value,
								SparseArray<Float> numericAttributes, SparseArray<String> stringAttributes) {
		//先处理string类
		boolean handled = false;
		if (STRING_ATTRIBUTES_MAP.containsKey(name)) {
			// The match is exact and case-sensitive: only a trailing "%" or the literal "auto"
			// qualifies. A value such as "10dp" goes straight to the numeric path.
			if (value.endsWith("%") || value.equals("auto")) {
				boolean success = true;
				try {
					// The parse only checks that the number before "%" is valid; the result is
					// discarded. "auto" skips the parse and counts as a success.
					if (value.endsWith("%")) {
						float valueFloat = Float.parseFloat(value.substring(0, value.length() - 1));
					}
				} catch (NumberFormatException e) {
					success = false;
					if (MyLog.D) {
						e.printStackTrace();
					}
				}
				// Stored under the styleable index. Calling again with the same name overwrites
				// the earlier string, but leaves any numeric entry for that index in place.
				if (success) {
					handled = true;
					stringAttributes.put(STRING_ATTRIBUTES_MAP.get(name), value);
				}
			}
		}

		//有不能处理的，再处理number类型
		if (!handled) {
			// Reached both for names only the numeric table knows and for string-table names whose
			// percentage failed to parse. In the second case, "abc%" for width is retried here as
			// a raw number.
			if (NUMERIC_ATTRIBUTES_MAP.containsKey(name)) {
				boolean success = true;
				float numberValue = 0f;
				try {
					// Any result of exactly -1 counts as the no-conversion marker, so the raw
					// string is then parsed below in place of that result.
					numberValue = LayoutUtils.getValue(name,value);
					if(numberValue == -1){//不需要转换
						if (LayoutUtils.canUnitDp(name)) {//定义可转换dp的属性
							// Only the exact string "0" takes this shortcut to 0f. A value like
							// "0.0" still goes through LayoutUtils.getDpValue.
							if ("0".equals(value)) {
								numberValue = 0f;
							}else {
								numberValue = LayoutUtils.getDpValue(value);
							}
						} else {
							// Float.valueOf throws NumberFormatException for non-numeric text. For
							// example, flexGrow "abc" is caught below, marked unsuccessful and not
							// stored.
							numberValue = Float.valueOf(value);
						}
					}
				} catch (Exception e) {
					// Any exception from the conversion steps, not only a number-format one,
					// leaves the attribute out of the array. The stack trace is printed only when
					// MyLog.D is set.
					success = false;
					if (MyLog.D) {
						e.printStackTrace();
					}
				}
				if (success) {
					// numberValue is stored only after every conversion step has succeeded, so a
					// partial value never reaches the array.
					numericAttributes.put(NUMERIC_ATTRIBUTES_MAP.get(name), numberValue);
				}
			}
		}
	}

	/**
	 * Applies the arrays to the node behind the creator's view. The view must be a YogaLayout
	 * itself or a direct child of one; otherwise nothing is applied or stored.
	 */
	public void setYogaAttributes(PuppetViewCreator puppetViewCreator, SparseArray<Float> numericAttributes,
								  SparseArray<String> stringAttributes) {
		View view = puppetViewCreator.getView();
		// A creator with no view yet makes the call a no-op.
		if (view == null) {
			return;
		}

		//直接设置回YogaLayout这是最上层的View
		if (view instanceof YogaLayout) {
			// In this branch the arrays go to the layout's own node only and are not stored on any
			// layout params. A null node skips the update.
			YogaNode yogaNode = ((YogaLayout) view).getYogaNode();
			if (yogaNode != null) {
				applyLayoutAttributes(numericAttributes, stringAttributes, yogaNode, view, false);
			}
		} else
			//为子View，先找到parent，然后取YogaNode和LayoutParams进行设置.传根节点的View，能找到自己的YogaNode，和自己的宽高
			if (view.getParent() != null && view.getParent() instanceof YogaLayout) {
				// Only the direct parent is checked. A view nested deeper inside other containers,
				// or not yet attached, gets nothing.
				YogaLayout yogaLayout = (YogaLayout) view.getParent();
				YogaNode yogaNode = yogaLayout.getYogaNodeForView(view);
				// The params are read from the child so that the arrays can be kept with it, next
				// to the node the parent holds for it.
				YogaLayout.LayoutParams layoutParams = (YogaLayout.LayoutParams) view.getLayoutParams();
				// Both the node and the params must be present. If either is null, neither the
				// params update nor the node update happens.
				if (yogaNode != null && layoutParams != null) {
					// The arrays are stored on the params before they are applied to the node.
					// Both steps receive the same array objects.
					putAttrsToParams(layoutParams, numericAttributes, stringAttributes);
					applyLayoutAttributes(numericAttributes, stringAttributes, yogaNode, view, false);
				}
			}
	}
}
