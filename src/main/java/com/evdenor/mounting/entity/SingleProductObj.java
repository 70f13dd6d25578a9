/*
 * Holds the full detail of a single part for display: names, item code, owning model and category,
 * adapted models, traits and process notes, each in a Chinese and an English field, plus foam
 * size, production status and picture. Every field is a String that the setters store and the
 * getters return unchanged, with no fallback from one language to the other.
 */
package com.evdenor.mounting.entity;

public class SingleProductObj {

	private String productId;//'零件ID',
	private String productName;//'零件名称',
	private String productNameEn;//'零件名称(英文)',
	private String itemCode;//'零件型号',
	private String itemCodeEn;//'零件型号(英文)',
	private String modelName;//'所属型号',
	private String modelNameEn;//'所属型号(英文)',
	private String sortName;//'所属分类',
	private String sortNameEn;//'所属分类(英文)',
	private String productAdapterModel;//'适用型号',
	private String productAdapterModelEn;//'适用型号(英文)',
	/**
	 * Size, like the picture below, has only one field, so the Chinese and English views both read
	 * the same value.
	 */
	private String productSize;//'泡棉尺寸',
	private String productTrait;//'零件特性',
	private String productTraitEn;//'零件特性英文',
	private String productDesc;//'生产工艺',
	private String productDescEn;//'生产工艺英文',
	/**
	 * This status pair is suffixed Ch and En, while the other pairs leave the Chinese field
	 * unsuffixed, so code that picks a field by language must handle this pair separately.
	 */
	private String productStatusCh;//'停生产状态中文',
	private String productStatusEn;//'停生产状态英文',
	private String productPic;// '零件图片'
	
	
	
	
	
	/**
	 * Accessors follow neither field order nor language order. The unsuffixed fields come first,
	 * and the English and status pairs follow from getSortNameEn onward.
	 */
	public String getSortName() {
		return sortName;
	}
	public void setSortName(String sortName) {
		this.sortName = sortName;
	}
	public String getModelName() {
		return modelName;
	}
	public void setModelName(String modelName) {
		this.modelName = modelName;
	}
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
	public String getItemCode() {
		return itemCode;
	}
	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}
	public String getProductAdapterModel() {
		return productAdapterModel;
	}
	public void setProductAdapterModel(String productAdapterModel) {
		this.productAdapterModel = productAdapterModel;
	}
	public String getProductSize() {
		return productSize;
	}
	public void setProductSize(String productSize) {
		this.productSize = productSize;
	}
	public String getProductTrait() {
		return productTrait;
	}
	public void setProductTrait(String productTrait) {
		this.productTrait = productTrait;
	}
	public String getProductDesc() {
		return productDesc;
	}
	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}
	public String getProductPic() {
		return productPic;
	}
	public void setProductPic(String productPic) {
		this.productPic = productPic;
	}
	/**
	 * English getters return null when only the Chinese value was set, so callers showing English
	 * text must supply their own fallback.
	 */
	public String getSortNameEn() {
		return sortNameEn;
	}
	public void setSortNameEn(String sortNameEn) {
		this.sortNameEn = sortNameEn;
	}
	public String getModelNameEn() {
		return modelNameEn;
	}
	public void setModelNameEn(String modelNameEn) {
		this.modelNameEn = modelNameEn;
	}
	public String getProductNameEn() {                                   
		return productNameEn;
	}
	public void setProductNameEn(String productNameEn) {
		this.productNameEn = productNameEn;
	}
	public String getItemCodeEn() {
		return itemCodeEn;
	}
	public void setItemCodeEn(String itemCodeEn) {
		this.itemCodeEn = itemCodeEn;
	}
	public String getProductAdapterModelEn() {
		return productAdapterModelEn;
	}
	public void setProductAdapterModelEn(String productAdapterModelEn) {
		this.productAdapterModelEn = productAdapterModelEn;
	}
	public String getProductTraitEn() {
		return productTraitEn;
	}
	public void setProductTraitEn(String productTraitEn) {
		this.productTraitEn = productTraitEn;
	}
	public String getProductDescEn() {
		return productDescEn;
	}
	public void setProductDescEn(String productDescEn) {
		this.productDescEn = productDescEn;
	}
	/**
	 * The two status values are independent, and setting one leaves the other untouched.
	 */
	public String getProductStatusCh() {
		return productStatusCh;
	}
	public void setProductStatusCh(String productStatusCh) {
		this.productStatusCh = productStatusCh;
	}
	public String getProductStatusEn() {
		return productStatusEn;
	}
	public void setProductStatusEn(String productStatusEn) {
		this.productStatusEn = productStatusEn;
	}
	
	
	
}
