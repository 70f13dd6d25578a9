/*
 * Holds one module category: its id, Chinese and English names, full and small images, part count,
 * and part item codes in both languages. All values are Strings passed through setters and getters
 * without checks, and CompareUtil orders lists of these by the count.
 */
package com.evdenor.mounting.entity;

public class MountingObj {

	private String  sortId;//'模块分类ID',
	private String  sortName;//'模块分类名称',
	private String  sortNameEn;//'模块分类名称(英文)',
	private String  sortPic;//'模块分类图',
	private String  sortSmallPic;//'模块分类图小图',
	/**
	 * CompareUtil parses this by cutting a fixed number of trailing characters, seven in its
	 * active branch. A value such as "12" followed by seven characters sorts as 12, while a value
	 * under seven characters makes substring throw.
	 */
	private String  productCount;//'该分类下的零件数量',
	private String  productItemCode;//'该分类下的零件型号',
	private String  productItemCodeEn;//'该分类下的零件型号英文',
	
	public String getSortId() {
		return sortId;
	}
	public void setSortId(String sortId) {
		this.sortId = sortId;
	}
	public String getSortName() {
		return sortName;
	}
	public void setSortName(String sortName) {
		this.sortName = sortName;
	}
	public String getSortPic() {
		return sortPic;
	}
	public void setSortPic(String sortPic) {
		this.sortPic = sortPic;
	}
	public String getSortSmallPic() {
		return sortSmallPic;
	}
	public void setSortSmallPic(String sortSmallPic) {
		this.sortSmallPic = sortSmallPic;
	}
	public String getProductCount() {
		return productCount;
	}
	public void setProductCount(String productCount) {
		this.productCount = productCount;
	}
	public String getProductItemCode() {
		return productItemCode;
	}
	public void setProductItemCode(String productItemCode) {
		this.productItemCode = productItemCode;
	}
	public String getSortNameEn() {
		return sortNameEn;
	}
	public void setSortNameEn(String sortNameEn) {
		this.sortNameEn = sortNameEn;
	}
	public String getProductItemCodeEn() {
		return productItemCodeEn;
	}
	public void setProductItemCodeEn(String productItemCodeEn) {
		this.productItemCodeEn = productItemCodeEn;
	}
	
	
}
