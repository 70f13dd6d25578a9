/*
 * Central constants: server endpoint URLs built from one base URL, screen size slots filled at
 * runtime, fixed image dimensions and the list page size. Every endpoint string is assembled once,
 * at class load, from API_URL plus a page name.
 */
package com.evdenor.utils;

public class Constants {
	public final static String TAG = "evdenor";
	public static final boolean DEBUG = false;
	// 网络链接
	public final static String BASE_URL = System.getProperty("evdenor.base_url", "http://203.0.113.10:8765/accessory2");
	/**
	 * Must end with a slash because each endpoint name below is appended directly. The two detail
	 * endpoints end in a parameter name and an equals sign, so an id can be appended to them.
	 */
	public final static String API_URL = BASE_URL+"/api/";

	// 查询机构件页面结构接口
	public static final String QUERY_PCTEGORY = API_URL+"queryPcategory.shtml";
	// 查询机构件型号列表接口
	public static final String QUERY_PRODUCT_INFO_List = API_URL+ "queryProductInfoList.shtml";
	// 查询单个机构件信息接口
	public static final String QUERY_PRODUCT_INFO_VIEW = API_URL+"queryProductInfoView.shtml";
	// 查询零件列表接口
	public static final String QUERY_ACCESSOR = API_URL+ "queryProductView.shtml";
	// 查询新闻列表接口
	public static final String QUERY_NEWSLIST = API_URL+"queryNewsList.shtml";
	// 查询新闻详情接口
	public static final String QUERY_NEWSVIEW = API_URL+"queryNewsView.shtml";
	// 点击显示产品报修
	public static final String QUERY_CONNECT_US = API_URL+ "queryConnectUs.shtml";
	// 查询关于我们
	public static final String QUERY_ABOUT = API_URL+"queryAbout.shtml";
	// 查询当前最新的版本信息接口
	public static final String QUERY_VERSION = API_URL+"queryVersion.shtml";
	// 综合查询接口（机构件 新闻 产品报修 模组件）
	public static final String SEARCH_ALL = API_URL+"searchAll.shtml";
	// 搜索机构件接口
	public static final String SEARCH_PRODUCT = API_URL+"searchProductInfo.shtml";
	//圖片展示
	public static final String QUERY_EXHIBITION = API_URL+"queryExhibition.shtml";
	//新闻展示
	public static final String FIND_NEWS_EXHIBITION = API_URL+"findNewsExhibition.shtml";
	//横版零件展示列表
	public static final String FIND_PRODUCT_INFO_EXHIBITION = API_URL+"findProductInfoExhibition.shtml";
	
	//查询新闻详情页
	public static final String NEWS_DETAIL = API_URL+"queryNewsDetailed.shtml?newsId=";
	
	//查询产品详情
	public static final String PRODUCT_DETAIL = API_URL+"queryProductDetailed.shtml?productinfoId=";
	
	/**
	 * Mutable and zero until other code assigns the real screen size, so reading it earlier yields
	 * 0.
	 */
	public static int SCREEN_WIDTH = 0;
	public static int SCREEN_HEIGHT = 0;
	public static final int IMG_WIDTH = 640;
	public static final int IMG_HEIGHT = 370;
	public static final int OVERALL_IMG_WIDTH = 1080;
	public static final int OVERALL_IMG_HEIGHT = 1920;
	public static final int PRODUCT_IMG_HEIGHT = 824;
	public static final int PAGESIZE = 10;
}
