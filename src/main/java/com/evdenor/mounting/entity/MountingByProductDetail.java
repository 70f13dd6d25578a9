/*
 * Holds the text fields of one part's detail record; the class has setters only, so values can be
 * written but none is read back through it.
 */
package com.evdenor.mounting.entity;

/**
 * Detail of one part as parseMountingByProductDetail reads it (Chinese fields only).
 */
public class MountingByProductDetail {

	/**
	 * Every field is kept as a String, whatever its content.
	 */
	private String productId;
	private String productName;
	private String productSize;
	private String productDesc;
	private String productTrait;
	private String productAdapterModel;
	private String itemCode;
	
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setProductSize(String productSize) {
		this.productSize = productSize;
	}
	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}
	public void setProductTrait(String productTrait) {
		this.productTrait = productTrait;
	}
	public void setProductAdapterModel(String productAdapterModel) {
		this.productAdapterModel = productAdapterModel;
	}
	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}
}
