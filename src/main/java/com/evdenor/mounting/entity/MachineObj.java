/*
 * Plain data holder for one mechanism part record: five String fields, each null until its setter
 * runs, read back unchanged through its getter. Nothing here validates, copies or converts values.
 */
package com.evdenor.mounting.entity;

public class MachineObj {

	private String mechanicsId;//模块程序分类关联ID
	private String mechanicsItemcode;//机构件程序
	private String mechanicsItemcodeEn;//机构件程序
	private String mechanicsPic;//机构件图
	private String mechanicsSmallPic;//机构件小图
	
	
	/**
	 * Callers read the id and item code through getMachanicsId and getMachanicsItemcode, spelled
	 * as they stand here, so renaming either changes the public accessor.
	 */
	public String getMachanicsId() {
		return mechanicsId;
	}
	public void setMechanicsId(String mechanicsId) {
		this.mechanicsId = mechanicsId;
	}
	public String getMachanicsItemcode() {
		return mechanicsItemcode;
	}
	public void setMechanicsItemcode(String mechanicsItemcode) {
		this.mechanicsItemcode = mechanicsItemcode;
	}
	public String getMechanicsPic() {
		return mechanicsPic;
	}
	public void setMechanicsPic(String mechanicsPic) {
		this.mechanicsPic = mechanicsPic;
	}
	public String getMechanicsSmallPic() {
		return mechanicsSmallPic;
	}
	public void setMechanicsSmallPic(String mechanicsSmallPic) {
		this.mechanicsSmallPic = mechanicsSmallPic;
	}
	public String getMechanicsItemcodeEn() {
		return mechanicsItemcodeEn;
	}
	public void setMechanicsItemcodeEn(String mechanicsItemcodeEn) {
		this.mechanicsItemcodeEn = mechanicsItemcodeEn;
	}
}
