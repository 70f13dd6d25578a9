/*
 * Turns JSON array text from the server into lists of mounting, model, product, machine and update
 * objects, or into a single product object. Each parse method builds its own JSONArray from the
 * string, walks the elements in order and copies named keys into a new entity through setters, so
 * list order follows array order. Most methods read keys with getString, which throws
 * JSONException for a missing key; that aborts the whole parse and passes the exception to the
 * caller. Where Chinese and English keys exist, a local language value set to "en" picks the
 * English key and setter. No state is shared between calls, and the only input besides the string
 * is the list passed to parseMountingProductJson.
 */
package com.evdenor.utils;

import com.evdenor.main.bean.Bean_Base;
import com.evdenor.mounting.entity.MachineObj;
import com.evdenor.mounting.entity.MountingByProductDetail;
import com.evdenor.mounting.entity.MountingCompareProductObj;
import com.evdenor.mounting.entity.MountingModelListObj;
import com.evdenor.mounting.entity.MountingObj;
import com.evdenor.mounting.entity.MountingProductObj;
import com.evdenor.mounting.entity.SingleProductObj;
import com.evdenor.mounting.entity.UpdateObj;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParserFactory {
	private static final String TAG="JsonParserFactory";
	
	/**
	 * Parses a top-level array of sort entries into one MountingObj per element. An empty array
	 * gives an empty list, and malformed text throws JSONException from the JSONArray constructor.
	 */
	public static List<MountingObj> parseMountingJson(String tempJson) throws JSONException {
		System.out.println("parseMountingJson="+tempJson);
//		解析Json对象
		List<MountingObj> allMountingList = new ArrayList<MountingObj>();
		JSONArray jsonArray=new JSONArray(tempJson);
			for (int i = 0; i <jsonArray.length(); i++) {
				MountingObj temp = new MountingObj();
				JSONObject  tempobj = jsonArray.getJSONObject(i);
				
				String sortId = tempobj.getString("sortId");
				temp.setSortId(sortId);
				// Because language is set to "en", the second branch runs: sortNameEn is required
				// and setSortName is not called. The third branch reads the same key.
				String language = "en";
				if ("zh".equals(language)) {
					String sortName = tempobj.getString("sortName");
					temp.setSortName(sortName);
				}else if("en".equals(language)){
					String sortNameEn = tempobj.getString("sortNameEn");
					temp.setSortNameEn(sortNameEn);
				}else {
					String sortNameEn = tempobj.getString("sortNameEn");
					temp.setSortNameEn(sortNameEn);
				}
				String sortPic = tempobj.getString("sortPic");
				temp.setSortPic(sortPic);
				String sortSmallPic = tempobj.getString("sortSmallPic");//小图
				temp.setSortSmallPic(sortSmallPic);
				// productCount is kept as the string getString returns and is not parsed into a
				// number.
				String productCount = tempobj.getString("productCount");
				temp.setProductCount(productCount);
				allMountingList.add(temp);
			}
		return allMountingList;
	}

	/**
	 * Reads only the first element of the outer array and walks its productSortList array. An
	 * empty outer array makes getJSONObject(0) throw JSONException.
	 */
	public static List<MountingModelListObj> parseMountingModelJson(String tempJson) throws JSONException {
		System.out.println("tempJson="+tempJson);
//		解析Json对象
		List<MountingModelListObj> allMountingList = new ArrayList<MountingModelListObj>();
		JSONArray jsonArray=new JSONArray(tempJson);
		JSONArray jsonArray2 = (jsonArray.getJSONObject(0)).getJSONArray("productSortList");
			for (int i = 0; i <jsonArray2.length(); i++) {
				MountingModelListObj temp = new MountingModelListObj();
				JSONObject  tempobj = jsonArray2.getJSONObject(i);
				
				String modelId = tempobj.getString("modelId");
				temp.setModelId(modelId);
				// As in parseMountingJson, the "en" value means modelNameEn is required and
				// modelName is not read.
				String language = "en";
				if ("zh".equals(language)) {
					String modelName = tempobj.getString("modelName");
					temp.setModelName(modelName);
				}else if("en".equals(language)){
					String modelNameEn = tempobj.getString("modelNameEn");
					temp.setModelNameEn(modelNameEn);
				}else {
					String modelNameEn = tempobj.getString("modelNameEn");
					temp.setModelNameEn(modelNameEn);
				}
				String modelPic = tempobj.getString("modelPic");
				temp.setModelPic(modelPic);
				String modelSmallPic = tempobj.getString("modelSmallPic");
				temp.setModelSmallPic(modelSmallPic);
				String productCount = tempobj.getString("productCount");
				temp.setProductCount(productCount);
				allMountingList.add(temp);
			}
		return allMountingList;
	}
	
	
	/**
	 * Adds to the caller's list instead of making a new one and returns that same list, so the
	 * list must not be null. Repeated calls with one list build up pages of products: a list
	 * holding 20 items plus a response with 10 products ends with 30.
	 */
	public static List<MountingProductObj> parseMountingProductJson(String tempJson,List<MountingProductObj> allMountingList) throws JSONException {
		System.out.println("tempJson="+tempJson);
//		解析Json对象
		JSONArray jsonArray=new JSONArray(tempJson);
		JSONObject object=jsonArray.getJSONObject(0);
		// totalRows is read once from the first array element and copied onto every product added
		// in this call.
		String totalRows=object.getString("totalRows");
		JSONArray jsonArray2 = object.getJSONArray("productList");
		    System.out.println("jsonArray2"+jsonArray2);
			for (int i = 0; i < jsonArray2.length(); i++) {
				MountingProductObj temp=new MountingProductObj();
				JSONObject  tempobj = jsonArray2.getJSONObject(i);
				
				String productId = tempobj.getString("productId");
				temp.setProductId(productId);
				//中英文切换
				String language = "en";
				if ("zh".equals(language)) {
					String itemCode = tempobj.getString("itemCode");
					temp.setItemCode(itemCode);
				}else if("en".equals(language)){
					String itemCodeEn = tempobj.getString("itemCodeEn");
					temp.setItemCodeEn(itemCodeEn);
				}else {
					String itemCodeEn = tempobj.getString("itemCodeEn");
					temp.setItemCodeEn(itemCodeEn);
				}
				
				String modelId = tempobj.getString("modelId");
				temp.setModelId(modelId);
				String productPic = tempobj.getString("productPic");
				temp.setProductPic(productPic);
				temp.setTotalRows(totalRows);
				allMountingList.add(temp);
			}
		return allMountingList;
	}
	
	/**
	 * Every key is read with getString, so each element must carry all seven keys or the whole
	 * call throws.
	 */
	public static List<MountingByProductDetail> parseMountingByProductDetail(String tempJson) throws JSONException {
        System.out.println("tempJson="+tempJson);
        List<MountingByProductDetail> allMountingList = new ArrayList<MountingByProductDetail>();
         JSONArray jsonArray=new JSONArray(tempJson);
         for (int i = 0; i < jsonArray.length(); i++) {
              JSONObject jObject = jsonArray.getJSONObject(i);
              MountingByProductDetail temp=new MountingByProductDetail();
              temp.setProductId(jObject.getString("productId"));
              temp.setProductName(jObject.getString("productName"));
              temp.setProductSize(jObject.getString("productSize"));
              temp.setProductDesc(jObject.getString("productDesc"));
              temp.setProductTrait(jObject.getString("productTrait"));
              temp.setProductAdapterModel(jObject.getString("productAdapterModel"));
              temp.setItemCode(jObject.getString("itemCode"));
              allMountingList.add(temp);
         }
        return allMountingList;
   }

	/**
	 * Reads the keys without the En suffix, including productPic. Unlike
	 * parseMountingByProductDetail, it does not read productTrait.
	 */
	public static List<MountingCompareProductObj> parseMountingCompareProduct(String tempJson) throws JSONException {
		System.out.println("tempJson="+tempJson);
//		对比产品页面
		List<MountingCompareProductObj> allMountingList = new ArrayList<MountingCompareProductObj>();
		JSONArray jsonArray=new JSONArray(tempJson);
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jObject = jsonArray.getJSONObject(i);
			MountingCompareProductObj temp=new MountingCompareProductObj();
			temp.setProductId(jObject.getString("productId"));
			temp.setProductName(jObject.getString("productName"));
			temp.setProductSize(jObject.getString("productSize"));
			temp.setProductDesc(jObject.getString("productDesc"));
			temp.setProductAdapterModel(jObject.getString("productAdapterModel"));
			temp.setItemCode(jObject.getString("itemCode"));
			temp.setProductPic(jObject.getString("productPic"));
			allMountingList.add(temp);
		}
		return allMountingList;
	}

	/**
	 * Like parseMountingCompareProduct, but because language is "en" it fills the four English
	 * fields in place of productName, productDesc, productAdapterModel and itemCode.
	 */
	public static List<MountingCompareProductObj> parseMountingCompareProduct1(String tempJson) throws JSONException {
		System.out.println("tempJson="+tempJson);
//		对比产品页面
		List<MountingCompareProductObj> allMountingList = new ArrayList<MountingCompareProductObj>();
		JSONArray jsonArray=new JSONArray(tempJson);
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jObject = jsonArray.getJSONObject(i);
			MountingCompareProductObj temp=new MountingCompareProductObj();
			temp.setProductId(jObject.getString("productId"));
			//中英文切换
			String language = "en";
			if ("zh".equals(language)) {
				temp.setProductName(jObject.getString("productName"));
				temp.setProductDesc(jObject.getString("productDesc"));
				temp.setProductAdapterModel(jObject.getString("productAdapterModel"));
				temp.setItemCode(jObject.getString("itemCode"));
			}else if("en".equals(language)){
				temp.setProductNameEn(jObject.getString("productNameEn"));
				temp.setProductDescEn(jObject.getString("productDescEn"));
				temp.setProductAdapterModelEn(jObject.getString("productAdapterModelEn"));
				temp.setItemCodeEn(jObject.getString("itemCodeEn"));
			}else {
				temp.setProductNameEn(jObject.getString("productNameEn"));
				temp.setProductDescEn(jObject.getString("productDescEn"));
				temp.setProductAdapterModelEn(jObject.getString("productAdapterModelEn"));
				temp.setItemCodeEn(jObject.getString("itemCodeEn"));
			}
			temp.setProductPic(jObject.getString("productPic"));
			allMountingList.add(temp);
		}
		return allMountingList;
	}

	/**
	 * Reads sortId, sortPic, sortSmallPic and productCount as parseMountingJson does, and also
	 * productItemCodeEn.
	 */
	public static List<MountingObj> parseSearchProductList(String tempJson) throws JSONException {
		System.out.println("tempJson="+tempJson);
//		解析Json对象
		List<MountingObj> allMountingList = new ArrayList<MountingObj>();
		JSONArray jsonArray=new JSONArray(tempJson);
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jObject = jsonArray.getJSONObject(i);
			MountingObj temp=new MountingObj();
			//中英文切换
			temp.setSortId(jObject.getString("sortId"));
			// Both branches read the same two English keys, so the value of language does not
			// change the result.
			String language = "en";
			if ("en".equals(language)) {
				temp.setSortNameEn(jObject.getString("sortNameEn"));
				temp.setProductItemCodeEn(jObject.getString("productItemCodeEn"));
			}else {
				temp.setSortNameEn(jObject.getString("sortNameEn"));
				temp.setProductItemCodeEn(jObject.getString("productItemCodeEn"));
			}
			temp.setSortPic(jObject.getString("sortPic"));
			temp.setSortSmallPic(jObject.getString("sortSmallPic"));
			temp.setProductCount(jObject.getString("productCount"));
			allMountingList.add(temp);
		}
		return allMountingList;
	}

	/**
	 * Returns a product built from the last array element only, because each pass replaces temp.
	 * An empty array returns null, so callers must check for null.
	 */
	public static SingleProductObj parseSingleProductList(String tempJson) throws JSONException {
		System.out.println("tempJson parseSingleProductList="+tempJson);
//		产品详情
		SingleProductObj temp=null;
		JSONArray jsonArray=new JSONArray(tempJson);
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jObject = jsonArray.getJSONObject(i);
			temp =new SingleProductObj();
			temp.setSortName(jObject.getString("sortName"));
			temp.setModelName(jObject.getString("modelName"));
			temp.setProductId(jObject.getString("productId"));
			temp.setProductName(jObject.getString("productName"));
			temp.setItemCode(jObject.getString("itemCode"));
			temp.setProductAdapterModel(jObject.getString("productAdapterModel"));
			temp.setProductSize(jObject.getString("productSize"));
			temp.setProductTrait(jObject.getString("productTrait"));
			temp.setProductDesc(jObject.getString("productDesc"));
			temp.setProductPic(jObject.getString("productPic"));
		}
		return temp;
	}
	/**
	 * Returns the value for columnName, or "" when either argument is null, the key is absent or
	 * getString throws. The exception is printed and not rethrown. For {"a":"x"}, "a" gives "x"
	 * and "b" gives "".
	 */
	public static String getStringData(JSONObject mJSONObject, String columnName) {
		String data = "";
		try {
			if (columnName != null && mJSONObject != null) {
				if (mJSONObject.has(columnName)) {
					data = mJSONObject.getString(columnName);
					if (data != null) {
						return data;
					}
				}
			}
		} catch (JSONException e) { 
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Like parseSingleProductList, it keeps only the last element and returns null for an empty
	 * array. It reads English keys through Bean_Base.getStringData, not through this class's
	 * getStringData or getString.
	 */
	public static SingleProductObj parseSingleProductList1(String tempJson) throws JSONException {
		SingleProductObj temp=null;
		JSONArray jsonArray=new JSONArray(tempJson);
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jObject = jsonArray.getJSONObject(i);
			temp =new SingleProductObj();
			String sortNameEn = Bean_Base.getStringData(jObject, "sortNameEn");
			temp.setSortNameEn(sortNameEn);
			String productNameEn = Bean_Base.getStringData(jObject, "productNameEn");
			temp.setProductNameEn(productNameEn);
			String itemCodeEn = Bean_Base.getStringData(jObject, "itemCodeEn");
			temp.setItemCodeEn(itemCodeEn);
			String productAdapterModelEn = Bean_Base.getStringData(jObject, "productAdapterModelEn");
			temp.setProductAdapterModelEn(productAdapterModelEn);
			String productDescEn = Bean_Base.getStringData(jObject, "productDescEn");
			temp.setProductDescEn(productDescEn);
			String productTraitEn = Bean_Base.getStringData(jObject, "productTraitEn");
			temp.setProductTraitEn(productTraitEn);
			String productStatusEn = Bean_Base.getStringData(jObject, "productStatusEn");
			temp.setProductStatusEn(productStatusEn);
			String productId = Bean_Base.getStringData(jObject, "productId");
			temp.setProductId(productId);
			String productPic = Bean_Base.getStringData(jObject, "productPic");
			temp.setProductPic(productPic);
		}
		return temp;
	}

//解析物料 
	public static List<MachineObj> parseMechineJson(String tempJson) throws JSONException {
		//		解析Json对象
		List<MachineObj> machineList = new ArrayList<MachineObj>();
		// Builds one MachineObj per element in array order. mechanicsId, mechanicsPic and
		// mechanicsSmallPic are required keys.
		JSONArray jsonArray=new JSONArray(tempJson);
		for (int i = 0; i <jsonArray.length(); i++) {
			MachineObj temp = new MachineObj();
			JSONObject  tempobj = jsonArray.getJSONObject(i);

			String mechanicsId = tempobj.getString("mechanicsId");
			temp.setMechanicsId(mechanicsId);
			// With language set to "en", mechanicsItemcodeEn is read and mechanicsItemcode is left
			// unset.
			String language = "en";
			if ("zh".equals(language)) {
				String mechanicsItemcode = tempobj.getString("mechanicsItemcode");
				temp.setMechanicsItemcode(mechanicsItemcode);
			}else if("en".equals(language)){
				String mechanicsItemcodeEn = tempobj.getString("mechanicsItemcodeEn");
				temp.setMechanicsItemcodeEn(mechanicsItemcodeEn);
			}else {
				String mechanicsItemcodeEn = tempobj.getString("mechanicsItemcodeEn");
				temp.setMechanicsItemcodeEn(mechanicsItemcodeEn);
			}
			String mechanicsPic = tempobj.getString("mechanicsPic");
			temp.setMechanicsPic(mechanicsPic);
			String mechanicsSmallPic = tempobj.getString("mechanicsSmallPic");//小图
			temp.setMechanicsSmallPic(mechanicsSmallPic);
			machineList.add(temp);
		}
		return machineList;
	}

	 /**
	  * Collects versionCode and appPath from each element as strings, in array order. No version
	  * comparison happens here.
	  */
	 public static  List<UpdateObj> parseUpdateJson(String tempJson) throws JSONException {
		        List<UpdateObj> updateList = new ArrayList<UpdateObj>();
		        JSONArray jsonArray=new JSONArray(tempJson);
		        for(int i=0;i < jsonArray.length();i++){
		            UpdateObj temp=new UpdateObj();
		            JSONObject tempobj = jsonArray.getJSONObject(i);
		            String versionCode = tempobj.getString("versionCode");
		            temp.setVersionCode(versionCode);
		            String appPath=tempobj.getString("appPath");
		            temp.setAppPath(appPath);
		            updateList.add(temp);
		        }
		        return updateList;
		    }

}
