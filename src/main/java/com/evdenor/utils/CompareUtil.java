package com.evdenor.utils;

import com.evdenor.mounting.entity.MountingObj;

import java.util.Comparator;

/**
 * Orders MountingObj items by the number at the start of productCount, smallest first.
 */
public class CompareUtil implements Comparator<Object> {

	@Override
	public int compare(Object arg0, Object arg1) {
		int j = 0;
		MountingObj product1 = (MountingObj) arg0;
		MountingObj product2 = (MountingObj) arg1;
		// Fixed to "en", so only the branch that drops seven trailing characters runs.
		String req = "en";//应用的请求语言
		int flag1 = 0;
		int flag2 = 0;

		// zh表示中文;en表示英文
		if ("zh".equals(req)) {
			flag1 = Integer.valueOf(product1.getProductCount().substring(0, product1.getProductCount().length() - 1));
			flag2 = Integer.valueOf(product2.getProductCount().substring(0, product2.getProductCount().length() - 1));
		} else if ("en".equals(req)) {
			// Drops the last seven characters before parsing; for example "12 pieces" becomes
			// "12". Shorter or non-numeric text throws.
			flag1 = Integer.valueOf(product1.getProductCount().substring(0, product1.getProductCount().length() - 7));
			flag2 = Integer.valueOf(product2.getProductCount().substring(0, product2.getProductCount().length() - 7));
		} else {
			flag1 = Integer.valueOf(product1.getProductCount().substring(0, product1.getProductCount().length() - 7));
			flag2 = Integer.valueOf(product2.getProductCount().substring(0, product2.getProductCount().length() - 7));
		}
		System.out.println("j" + ":" + flag2);
		if (flag1 < flag2) {
			j = -1;
		} else if (flag1 > flag2) {
			j = 1;
		} else {
			j = 0;
		}
		return j;
	}
}
