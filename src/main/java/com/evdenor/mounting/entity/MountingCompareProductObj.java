/*
 * Holds one part's texts for a side-by-side comparison, with separate Chinese and English copies
 * of the name, description, adapted model and item code. Setters fill it, and only the paired
 * texts have getters; the id, size and picture can be set but not read back.
 */
package com.evdenor.mounting.entity;

/**
 * One of the two parts shown side by side in MountingProductDetail, with Chinese and English
 * variants of the texts.
 */
public class MountingCompareProductObj {

	/**
	 * Write-only here, like productSize and productPic.
	 */
	private String productId;
	private String productName;
	/**
	 * Each En field is the English copy of the field declared just above it, and a reader picks
	 * one of the two.
	 */
	private String productNameEn;
	private String productSize;
	private String productDesc;
	private String productDescEn;
	private String productAdapterModel;
	private String productAdapterModelEn;
	private String itemCode;
	private String itemCodeEn;
	private String productPic;
	
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getProductNameEn() {
		return productNameEn;
	}
	public void setProductNameEn(String productNameEn) {
		this.productNameEn = productNameEn;
	}
	public void setProductSize(String productSize) {
		this.productSize = productSize;
	}
	public String getProductDesc() {
		return productDesc;
	}
	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}
	public String getProductDescEn() {
		return productDescEn;
	}
	public void setProductDescEn(String productDescEn) {
		this.productDescEn = productDescEn;
	}
	public String getProductAdapterModel() {
		return productAdapterModel;
	}
	public void setProductAdapterModel(String productAdapterModel) {
		this.productAdapterModel = productAdapterModel;
	}
	public String getProductAdapterModelEn() {
		return productAdapterModelEn;
	}
	public void setProductAdapterModelEn(String productAdapterModelEn) {
		this.productAdapterModelEn = productAdapterModelEn;
	}
	public String getItemCode() {
		return itemCode;
	}
	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}
	public String getItemCodeEn() {
		return itemCodeEn;
	}
	public void setItemCodeEn(String itemCodeEn) {
		this.itemCodeEn = itemCodeEn;
	}
	public void setProductPic(String productPic) {
		this.productPic = productPic;
	}
}
