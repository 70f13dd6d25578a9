package com.evdenor.mounting.entity;

/**
 * Detail of one part as parseMountingByProductDetail reads it (Chinese fields only).
 */
public class MountingByProductDetail {

	private String productId;
	private String productName;
	private String productSize;
	private String productDesc;
	private String productTrait;
	private String productAdapterModel;
	private String itemCode;
	
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getProductSize() {
		return productSize;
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
	public String getProductTrait() {
		return productTrait;
	}
	public void setProductTrait(String productTrait) {
		this.productTrait = productTrait;
	}
	public String getProductAdapterModel() {
		return productAdapterModel;
	}
	public void setProductAdapterModel(String productAdapterModel) {
		this.productAdapterModel = productAdapterModel;
	}
	public String getItemCode() {
		return itemCode;
	}
	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}
}
