/*
 * Formats integer amounts for display: discounts held in tenths, prices held in hundredths, either
 * trimmed of trailing zeros or fixed at two decimals, and distances in metres or kilometres, plus
 * two regex checks for digit strings.
 */
package com.dalvira.common.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberUtils {
	
	/**
	 * Static formats shared by every call; the leading 0 keeps at least one integer digit.
	 */
	private static DecimalFormat oneDecimal = new DecimalFormat("#0.0");
	private static DecimalFormat twoDecimals = new DecimalFormat("#0.00");
	
	/**
	 * 获取折扣   99->9.9
	 */
	public static String getDiscount(int i) {
		// For example, 99 gives "9.9", 85 gives "8.5" and 100 gives "10.0".
		float fp = i/10f;
		
		return oneDecimal.format(fp);
	}
	
	/**
	 * 获取价格
	 */
	public static String getPrice(int price) {
		// Zero returns "0"; otherwise, for example, 1200 gives "12.00", which becomes "12", 1250
		// gives "12.50", which becomes "12.5", and 1234 stays "12.34".
		String spStr = String.valueOf(price);
		if (price != 0) {
			float fp = (float) price / 100f;

			spStr = twoDecimals.format(fp);
			if (spStr.endsWith(".00") || spStr.endsWith(".0")) {
				spStr = String.valueOf((int) fp);
			} else if (spStr.endsWith("0")) {
				spStr = String.format("%.1f", fp);
			}
		}
		return spStr;
	}

	/**
	 * 获取价格：指定两位小数点
	 */
	public static String getPrice2Decimal(int price) {
		// Always two decimals, e.g. 0 gives "0.00" and 5 gives "0.05".
		String spStr = "0.00";
		if (price != 0) {
			float fp = (float) price / 100f;

			spStr = twoDecimals.format(fp);
		}
		return spStr;
	}
	
	/**
	 * 获取距离
	 */
	public static String getDistance(int distance) {
		// Below 100 the value is shown in metres, e.g. 50 gives "50m"; otherwise it is shown in
		// kilometres with one decimal, e.g. 1500 gives "1.5km".
		if (distance < 100) {
			return distance + "m";
		} else {
			return String.format("%.1f", (float) distance / 1000) + "km";
		}
	}

	/**
	 * 判断是否为整数和数字
	 */
	public static boolean isNumber(String num) {
		if (TextUtils.isEmpty(num))
			return false;

		// Accepts digits and dots in any order, so "1.2.3" and "." both pass.
		Pattern pattern = Pattern.compile("[.0-9]*");
		Matcher matcher = pattern.matcher(num);
		if (matcher.matches()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断是否为整数
	 */
	public static boolean isInt(String num) {
		if (TextUtils.isEmpty(num))
			return false;

		// Digits only, so a sign fails and "-5" returns false, and a long string passes even
		// beyond the int range.
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher matcher = pattern.matcher(num);
		if (matcher.matches()) {
			return true;
		} else {
			return false;
		}
	}
	
}
