/*
 * Carries one model entry of a module category listing: ids, Chinese and English names, two image
 * references, the category name and a part count. Every field is a String, null until set, and is
 * returned as stored.
 */
package com.evdenor.mounting.entity;

public class MountingModelListObj {

	private String modelId;//模块型号关联ID
	private String modelName;//模块型号
	private String modelNameEn;//模块型号(英文)
	private String modelPic;//模块图
	private String modelSmallPic;//模块图小图
	private String sortName;//模块分类名称
	/**
	 * Kept as text rather than a number, and nothing in this class parses it, so any suffix or
	 * formatting from the source survives as is.
	 */
	private String productCount;//该分类下的零件数量
	
	
	
	public String getModelName() {
		return modelName;
	}
	public void setModelName(String modelName) {
		this.modelName = modelName;
	}
	public String getModelId() {
		return modelId;
	}
	public void setModelId(String modelId) {
		this.modelId = modelId;
	}
	public String getSortName() {
		return sortName;
	}
	public void setSortName(String sortName) {
		this.sortName = sortName;
	}
	public String getModelPic() {
		return modelPic;
	}
	public void setModelPic(String modelPic) {
		this.modelPic = modelPic;
	}
	public String getModelSmallPic() {
		return modelSmallPic;
	}
	public void setModelSmallPic(String modelSmallPic) {
		this.modelSmallPic = modelSmallPic;
	}
	public String getProductCount() {
		return productCount;
	}
	public void setProductCount(String productCount) {
		this.productCount = productCount;
	}
	public String getModelNameEn() {
		return modelNameEn;
	}
	public void setModelNameEn(String modelNameEn) {
		this.modelNameEn = modelNameEn;
	}
	
	
	
}
