/*
 * Represents one part row in a paged part list: id, item code in two languages, model id, picture
 * and the list's total row count. All fields are Strings, stored and returned unchanged.
 */
package com.evdenor.mounting.entity;

public class MountingProductObj {

	private String  productId;//'零件ID',
	private String  itemCode;//'零件分类',
	private String  itemCodeEn;//'零件分类(英文)',
	private String  modelId;//'零件型号',
	private String  productPic;//'零件图片',
	/**
	 * Carried on every row as text and never converted here, so any paging arithmetic must parse
	 * it first.
	 */
	private String  totalRows;//'总行数',
	
	
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getItemCode() {
		return itemCode;
	}
	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}
	public String getModelId() {
		return modelId;
	}
	public void setModelId(String modelId) {
		this.modelId = modelId;
	}
	public String getProductPic() {
		return productPic;
	}
	public void setProductPic(String productPic) {
		this.productPic = productPic;
	}
	public String getTotalRows() {
		return totalRows;
	}
	public void setTotalRows(String totalRows) {
		this.totalRows = totalRows;
	}
	public String getItemCodeEn() {
		return itemCodeEn;
	}
	public void setItemCodeEn(String itemCodeEn) {
		this.itemCodeEn = itemCodeEn;
	}
	
	
}
