/*
 * Orders MountingObj items in ascending order by the part count embedded in their productCount
 * text. The count is parsed on every comparison by cutting a language-dependent suffix length off
 * the string, and any other element type fails the cast.
 */
package com.evdenor.utils;

import com.evdenor.mounting.entity.MountingObj;

import java.util.Comparator;

public class CompareUtil implements Comparator<Object> {

	@Override
	public int compare(Object o1, Object o2) {
		int result = 0;
		MountingObj product1 = (MountingObj) o1;
		MountingObj product2 = (MountingObj) o2;
		// Fixed to "en", so only the seven-character cut runs; the zh branch would cut one
		// character instead.
		String req = "en";//应用的请求语言
		int count1 = 0;
		int count2 = 0;

		// zh表示中文;en表示英文
		if ("zh".equals(req)) {
			count1 = Integer.valueOf(product1.getProductCount().substring(0, product1.getProductCount().length() - 1));
			count2 = Integer.valueOf(product2.getProductCount().substring(0, product2.getProductCount().length() - 1));
		} else if ("en".equals(req)) {
			count1 = Integer.valueOf(product1.getProductCount().substring(0, product1.getProductCount().length() - 7));
			count2 = Integer.valueOf(product2.getProductCount().substring(0, product2.getProductCount().length() - 7));
		} else {
			count1 = Integer.valueOf(product1.getProductCount().substring(0, product1.getProductCount().length() - 7));
			count2 = Integer.valueOf(product2.getProductCount().substring(0, product2.getProductCount().length() - 7));
		}
		System.out.println("j" + ":" + count2);
		// Example: counts 3 and 12 give -1, so 3 sorts first.
		if (count1 < count2) {
			result = -1;
		} else if (count1 > count2) {
			result = 1;
		} else {
			result = 0;
		}
		return result;
	}
}
