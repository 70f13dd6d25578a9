/*
 * Each static method fetches one kind of server data without blocking the caller. It builds a URL
 * from a Constants endpoint plus query parameters, submits a task to Tool.pool, and in that task
 * constructs an HttpJson whose listener parses the JSON reply into bean objects. Results reach the
 * caller only as messages on the given Handler. A reply code of 0 with usable data gives a success
 * code with the parsed object in obj, any other reply gives a no-data code, and onFailure gives a
 * failed code. newsexhibition_list_Provider and queryPcategory_provider use the three-digit _SPARE
 * codes, so one Handler can tell their replies from those of the other methods.
 */
package com.evdenor.main.bean;

import android.net.Uri;
import android.os.Handler;

import com.evdenor.utils.HttpJson;
import com.evdenor.utils.Tool;
import com.evdenor.utils.Constants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装调用webservice接口后JSON数据的分析
 */
public class Bean_provider {
	
	/**请求成功*/
	public static final int MSG_REQUEST_SUCCESS = 1111;
	/**请求成功，但是无数据*/
	public static final int MSG_NO_DATA = 1112;
	/**请求失败*/
	public static final int MSG_REQUEST_FAILED = 1113;


	/**请求成功*/
	public static final int MSG_REQUEST_SUCCESS_SPARE = 111;
	/**请求成功，但是无数据*/
	public static final int MSG_NO_DATA_SPARE= 112;
	/**请求失败*/
	public static final int MSG_REQUEST_FAILED_SPARE = 113;
	
	
	
	/**
	 * Loads the news exhibition entries and reports them with the _SPARE codes; on success obj is
	 * an ArrayList<NewsPicture>.
	 */
	public static void newsexhibition_list_Provider(final Handler handler){
		Tool.Log_i("newsexhibition_list_Provider ....................");
		// The request and parsing run on a pool thread, so the caller returns at once and learns
		// the outcome only through the Handler.
		Tool.pool.submit(new Runnable() {
			
			public void run() {
				String url = Constants.FIND_NEWS_EXHIBITION;
				new HttpJson(url, new HttpJson.HttpJsonListener(){

					@Override
					public void onSuccess(int code, JSONObject data) {
						// Only reply code 0 counts as a server success; any other code falls
						// through to MSG_NO_DATA_SPARE at the end of this method.
						if(code == 0){
							ArrayList<NewsPicture> mNewsPictures = new ArrayList<NewsPicture>();
							try {
								// getJSONArray throws JSONException when the key is absent; the
								// catch below swallows it, and the method then ends with
								// MSG_NO_DATA_SPARE.
								JSONArray newsexhibition_list =data.getJSONArray("newsexhibition_list");
								if(newsexhibition_list != null){
									for(int i=0;i<newsexhibition_list.length();i++){
										NewsPicture mNewsPicture = NewsPicture.getNewsPicture(newsexhibition_list.getJSONObject(i));
										Tool.Log_i("mNewsPicture == "+mNewsPicture.toString());
										mNewsPictures.add(mNewsPicture);
									}
								// An empty array leaves the list empty, so the method skips the
								// success message and sends MSG_NO_DATA_SPARE instead.
								if(mNewsPictures != null && !mNewsPictures.isEmpty()){
									handler.obtainMessage(MSG_REQUEST_SUCCESS_SPARE, mNewsPictures).sendToTarget();
									return;
								}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						// Reached for a nonzero code, an empty array or a JSON error; these three
						// cases look the same to the Handler.
						handler.sendEmptyMessage(MSG_NO_DATA_SPARE);
					}

					@Override
					public void onFailure(int type, Throwable error) {
						// The failure message is sent before the stack trace is printed, so the
						// Handler learns of it even when error is null.
						handler.sendEmptyMessage(MSG_REQUEST_FAILED_SPARE);
						if(error != null)
							error.printStackTrace();
					}
					
				});
			}
		});
	}
	
	
	
	/**
	 * Loads one page of news; on success arg1 is the server's total row count, arg2 echoes pageno
	 * and obj is the ArrayList<NewsInfo>, so the receiver can work out paging.
	 */
	public static void mNewsList_provider(final int pageno,final Handler handler){
		Tool.Log_i("mNewsList_provider");
		Tool.pool.submit(new Runnable() {
			
			public void run() {
				//拼接url
				String url = Constants.QUERY_NEWSLIST+"?pageno="+pageno;
				new HttpJson(url, new HttpJson.HttpJsonListener(){

					@Override
					public void onSuccess(int code, JSONObject data) {
						if(code == 0){
							
							// NewsList.getNewsList parses the whole reply object; a null result or
							// an empty news list both end in MSG_NO_DATA.
							NewsList mNewsList = NewsList.getNewsList(data);
							if(mNewsList != null){
								int totalRows = mNewsList.getTotalRows();
								Tool.Log_i("mTotalRows == "+totalRows);
								ArrayList<NewsInfo> mNewsInfos = mNewsList.getNewsList();
								if(mNewsInfos != null && !mNewsInfos.isEmpty()){
									// For example, totalRows 45 on page 2 produces a message with
									// arg1=45, arg2=2 and obj set to the list.
									handler.obtainMessage(MSG_REQUEST_SUCCESS, totalRows, pageno, mNewsInfos).sendToTarget();
									return;
								}
							}
						}
						handler.sendEmptyMessage(MSG_NO_DATA);
					}
					@Override
					public void onFailure(int type, Throwable error) {
						handler.sendEmptyMessage(MSG_REQUEST_FAILED);
						if(error != null)
							error.printStackTrace();
					}
					
				});
			}
		});
	}
	
	
	/**
	 * Loads a single news item by newsId; on success obj is the NewsInfo.
	 */
	public static void queryNewsView_provider(final String newsId,final Handler handler){
		Tool.Log_i("queryNewsView_provider");
		//拼接url
		final String url = Constants.QUERY_NEWSVIEW+"?newsId="+newsId;
		Tool.pool.submit(new Runnable() {

			public void run() {
				new HttpJson(url, new HttpJson.HttpJsonListener(){

					@Override
					public void onSuccess(int code, JSONObject data) {
						if(code == 0){
							try {
								// Reads the nested "newsInfo" object; if the key is missing,
								// JSONException is caught and the method ends with MSG_NO_DATA.
								NewsInfo mNewsInfo = NewsInfo.getNewsInfo(data.getJSONObject("newsInfo"));
								if(mNewsInfo != null){
									handler.obtainMessage(MSG_REQUEST_SUCCESS, mNewsInfo).sendToTarget();
									return;
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						handler.sendEmptyMessage(MSG_NO_DATA);
					}
					@Override
					public void onFailure(int type, Throwable error) {
						handler.sendEmptyMessage(MSG_REQUEST_FAILED);
						if(error != null)
							error.printStackTrace();
					}

				});
			}
		});
	}
	
	/**
	 * On success the fetched exhibitions are inserted at index 0 of the caller's mainExhibitions
	 * on the handler's thread, right before MSG_REQUEST_SUCCESS is handled there, since an adapter
	 * may be showing that list.
	 */
	public static void queryExhibition_provider(final ArrayList<Exhibition> mainExhibitions,final boolean isFuture,final Handler handler){
		Tool.Log_i("queryExhibition_provider");
		Tool.pool.submit(new Runnable() {
			
			public void run() {
				//拼接url
				String url =Constants.QUERY_EXHIBITION+"?isFuture="+(isFuture?"1":"0");
				new HttpJson(url, new HttpJson.HttpJsonListener(){

					@Override
					public void onSuccess(int code, JSONObject data) {
						Tool.Log_i("queryExhibition_provider onSuccess ... code == "+code);
						if(code == 0){
							// A null parse result or an empty exhibition list both fall through to
							// MSG_NO_DATA, and in that case mainExhibitions stays untouched.
							ExhibitionList mExhibitionList = ExhibitionList.getExhibitionList(data);
							if(mExhibitionList != null){
								final ArrayList<Exhibition> mExhibitions = mExhibitionList.getmExhibitions();
								mExhibitionList.getTotalRows();
								if(mExhibitions != null && !mExhibitions.isEmpty()){
									// handleMessage is called directly inside the posted Runnable,
									// so the success notice runs at once, right after addAll on
									// the same thread, without going through the queue. It carries
									// no obj, so the receiver must read the data from
									// mainExhibitions.
									handler.post(new Runnable() {
										public void run() {
											// Inserting at 0 puts fetched items first: existing
											// [A, B] plus fetched [C, D] becomes [C, D, A, B].
											mainExhibitions.addAll(0, mExhibitions);
											handler.handleMessage(handler.obtainMessage(MSG_REQUEST_SUCCESS));
										}
									});
									return;
								}
							}
						}
						handler.sendEmptyMessage(MSG_NO_DATA);
					}
					@Override
					public void onFailure(int type, Throwable error) {
						Tool.Log_i(" queryExhibition_provider"+"onFailure ... type"+type);
						handler.sendEmptyMessage(MSG_REQUEST_FAILED);
						if(error != null)
							error.printStackTrace();
					}
					
				});
			}
		});
	}
	
	/**
	 * Loads the about-page data; on success obj is the AboutInfo parsed from the "aboutInfo"
	 * object.
	 */
	public static void queryAbout_provider(final Handler handler){
		Tool.Log_i("queryAbout_provider");
		Tool.pool.submit(new Runnable() {
			
			public void run() {
				String url = Constants.QUERY_ABOUT;
				new HttpJson(url, new HttpJson.HttpJsonListener(){

					@Override
					public void onSuccess(int code, JSONObject data) {
						if(code == 0){
							// The has check avoids a JSONException when the key is absent; a
							// missing key and a null parse result both end in MSG_NO_DATA.
							if(data.has("aboutInfo")){
								try {
									JSONObject jsonObject = data.getJSONObject("aboutInfo");
									AboutInfo mAboutInfo = AboutInfo.getAboutInfo(jsonObject);
									if(mAboutInfo != null){
										handler.obtainMessage(MSG_REQUEST_SUCCESS, mAboutInfo).sendToTarget();
										return;
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
						handler.sendEmptyMessage(MSG_NO_DATA);
					}
					@Override
					public void onFailure(int type, Throwable error) {
						handler.sendEmptyMessage(MSG_REQUEST_FAILED);
						if(error != null)
							error.printStackTrace();
					}
					
				});
			}
		});
	}
	
	/**
	 * Loads version information and sends a message with what 0 and obj set to the VersionInfo
	 * only when code is 0, the key exists and parsing succeeds. In every other case, including
	 * onFailure, the Handler receives nothing.
	 */
	public static void queryVersion_provider(final Handler handler){
		Tool.Log_i("queryVersion_provider");
		Tool.pool.submit(new Runnable() {
			
			public void run() {
				String url =Constants.QUERY_VERSION;
				new HttpJson(url, new HttpJson.HttpJsonListener(){

					@Override
					public void onSuccess(int code, JSONObject data) {
						if(code == 0){
							if(data.has("versionInfo")){
								try {
									VersionInfo mVersionInfo = VersionInfo.getVersionInfo(data.getJSONObject("versionInfo"));
									if(mVersionInfo != null){
										// This uses what 0 rather than one of the class's
										// constants, so the receiving Handler has to match on 0.
										handler.obtainMessage(0, mVersionInfo).sendToTarget();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					}

					@Override
					public void onFailure(int type, Throwable error) {
					}
					
				});
			}
		});
	}
	
	/**
	 * Loads the contact entries; on success obj is an ArrayList<Connectus_info>.
	 */
	public static void queryConnectUs_provider(final Handler handler){
		Tool.Log_i("queryConnectUs_provider");
		Tool.pool.submit(new Runnable() {
			
			public void run() {
				String url =Constants.QUERY_CONNECT_US;
				new HttpJson(url, new HttpJson.HttpJsonListener(){

					@Override
					public void onSuccess(int code, JSONObject data) {
						if(code == 0){
							ArrayList<Connectus_info> mConnectus_infos = new ArrayList<Connectus_info>();
							try {
								// A missing "connectus_info" key throws JSONException, which is
								// caught; the method then ends with MSG_NO_DATA.
								JSONArray connectus_info = data.getJSONArray("connectus_info");
								if(connectus_info != null){
									for(int i=0;i<connectus_info.length();i++){
										Connectus_info mConnectus_info = Connectus_info.getConnectus_info(connectus_info.getJSONObject(i));
										// Entries that parse to null are skipped rather than
										// aborting the whole list.
										if(mConnectus_info != null){
											mConnectus_infos.add(mConnectus_info);
										}
									}
									// Unlike newsexhibition_list_Provider, an empty array still
									// sends MSG_REQUEST_SUCCESS, here with an empty list.
									handler.obtainMessage(MSG_REQUEST_SUCCESS, mConnectus_infos).sendToTarget();
									return ;
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						handler.sendEmptyMessage(MSG_NO_DATA);
					}
					@Override
					public void onFailure(int type, Throwable error) {
						handler.sendEmptyMessage(MSG_REQUEST_FAILED);
						if(error != null)
							error.printStackTrace();
					}
					
				});
			}
		});
	}
	
	/**
	 * Loads product exhibition entries; on success obj is an ArrayList<ProductInfoexhibition>,
	 * which may be empty when the array is empty or every entry parses to null.
	 */
	public static void findProductInfoExhibition_provider(final Handler handler){
		Tool.Log_i("findProductInfoExhibition_provider");
		Tool.pool.submit(new Runnable() {
			
			public void run() {
				String url = Constants.FIND_PRODUCT_INFO_EXHIBITION;
				new HttpJson(url, new HttpJson.HttpJsonListener(){

					@Override
					public void onSuccess(int code, JSONObject data) {
						if(code == 0){
							// Without this key the method sends MSG_NO_DATA rather than throwing.
							if(data.has("productInfoexhibition_list")){
								try {
									JSONArray jsonArray = data.getJSONArray("productInfoexhibition_list");
									if(jsonArray != null){
										ArrayList<ProductInfoexhibition> mProductInfoexhibitions = new ArrayList<ProductInfoexhibition>();
										for(int i=0;i<jsonArray.length();i++){
											ProductInfoexhibition mProductInfoexhibition = ProductInfoexhibition.getProductInfoexhibition(jsonArray.getJSONObject(i));
											if(mProductInfoexhibition != null){
												mProductInfoexhibitions.add(mProductInfoexhibition);
												Tool.Log_i("mProductInfoexhibition == "+mProductInfoexhibition.toString());
											}
										}
										handler.obtainMessage(MSG_REQUEST_SUCCESS, mProductInfoexhibitions).sendToTarget();
										return;
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
						handler.sendEmptyMessage(MSG_NO_DATA);
					}
					@Override
					public void onFailure(int type, Throwable error) {
						handler.sendEmptyMessage(MSG_REQUEST_FAILED);
						if(error != null)
							error.printStackTrace();
					}
					
				});
			}
		});
	}
	
	/**
	 * Loads product categories with the _SPARE codes; on success obj is an
	 * ArrayList<Pcategory_info>, which may be empty.
	 */
	public static void queryPcategory_provider(final Handler handler){
		Tool.Log_i("queryPcategory_provider");
		Tool.pool.submit(new Runnable() {
			
			public void run() {
				String url = Constants.QUERY_PCTEGORY;
				new HttpJson(url, new HttpJson.HttpJsonListener(){

					@Override
					public void onSuccess(int code, JSONObject data) {
						if(code == 0){
							if(data.has("pcategory_info")){
								try {
									JSONArray jsonArray = data.getJSONArray("pcategory_info");
									if(jsonArray != null){
										ArrayList<Pcategory_info> mPcategory_infos = new ArrayList<Pcategory_info>();
										for(int i=0;i<jsonArray.length();i++){
											Pcategory_info mPcategory_info = Pcategory_info.getPcategory_info(jsonArray.getJSONObject(i));
											if(mPcategory_info != null){
												mPcategory_infos.add(mPcategory_info);
												Tool.Log_i("mPcategory_info == "+mPcategory_info.toString());
											}
										}
										// An empty array still gives MSG_REQUEST_SUCCESS_SPARE
										// here, not MSG_NO_DATA_SPARE.
										handler.obtainMessage(MSG_REQUEST_SUCCESS_SPARE, mPcategory_infos).sendToTarget();
										return;
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
						handler.sendEmptyMessage(MSG_NO_DATA_SPARE);
					}
					@Override
					public void onFailure(int type, Throwable error) {
						handler.sendEmptyMessage(MSG_REQUEST_FAILED_SPARE);
						if(error != null)
							error.printStackTrace();
					}
					
				});
			}
		});
	}
	
	/**
	 * Loads one product together with its parameter groups; the handler comes first in the
	 * parameter list, and on success obj is the ProductInfo.
	 */
	public static void queryProductInfoView_provider(final Handler handler,final String productinfoId){
		//拼接url
		final String url = Constants.QUERY_PRODUCT_INFO_VIEW+"?productinfoId="+productinfoId;
		Tool.Log_i("queryProductInfoView_provider .. url == "+url);
		Tool.pool.submit(new Runnable() {
			
			public void run() {
				new HttpJson(url, new HttpJson.HttpJsonListener(){

					@Override
					public void onSuccess(int code, JSONObject data) {
						if(code == 0){
							Tool.Log_i("queryProductInfoView_provider ... 0");
							try {
								ProductInfo mProductInfo = null;
								// If "productInfo" is missing, mProductInfo stays null, and the
								// method ends with MSG_NO_DATA even when parameter groups were
								// parsed.
								if(data.has("productInfo")){
									mProductInfo = ProductInfo.getProductInfo(data.getJSONObject("productInfo"));
								}
								if(data.has("parameterGroup")){
								   Tool.Log_i("getProductInfo .. has  parameterGroup");
									ArrayList<ParameterGroup> mParameterGroups = new ArrayList<ParameterGroup>();
									JSONArray jsonArray = data.getJSONArray("parameterGroup");
									if(jsonArray != null){
										for(int i=0;i<jsonArray.length();i++){
											ParameterGroup mParameterGroup = ParameterGroup.getParameterGroup(jsonArray.getJSONObject(i));
											if(mParameterGroup != null){
												mParameterGroups.add(mParameterGroup);
											}
										}
										// Groups are attached only when at least one was parsed
										// and the product exists; otherwise the product is sent
										// without them.
										if(!mParameterGroups.isEmpty())
											if(mProductInfo != null)
												mProductInfo.setmParameterGroups(mParameterGroups);
									}
								}
								if(mProductInfo != null){
									handler.obtainMessage(MSG_REQUEST_SUCCESS, mProductInfo).sendToTarget();
									return;
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						handler.sendEmptyMessage(MSG_NO_DATA);
					}
					@Override
					public void onFailure(int type, Throwable error) {
						handler.sendEmptyMessage(MSG_REQUEST_FAILED);
						if(error != null)
							error.printStackTrace();
					}
					
				});
			}
		});
	}
	
	/**
	 * Loads one page of products in a category; on success arg1 is the total row count, arg2
	 * echoes pageno and obj is the whole ProductInfoList rather than just its items.
	 */
	public static void queryProductInfoList_provider(final Handler handler,final String pcategoryId,final int pageno){
		//拼接url
		final String url = Constants.QUERY_PRODUCT_INFO_List+"?pcategoryId="+pcategoryId+"&"+"pageno="+pageno;
		Tool.Log_i("queryProductInfoList_provider ... url = "+url);
		Tool.pool.submit(new Runnable() {
			
			public void run() {
				new HttpJson(url, new HttpJson.HttpJsonListener(){

					@Override
					public void onSuccess(int code, JSONObject data) {
						if(code == 0){
							ProductInfoList mProductInfoList = ProductInfoList.getProductInfoList(data);
							if(mProductInfoList != null){
								// A non-null ProductInfoList is sent even if its item list is
								// empty; only a null parse gives MSG_NO_DATA.
								handler.obtainMessage(MSG_REQUEST_SUCCESS, mProductInfoList.getTotalRows(),pageno,mProductInfoList).sendToTarget();
								return;
							}
						}
						handler.sendEmptyMessage(MSG_NO_DATA);
					}
					@Override
					public void onFailure(int type, Throwable error) {
						handler.sendEmptyMessage(MSG_REQUEST_FAILED);
						if(error != null)
							error.printStackTrace();
					}
					
				});
			}
		});
	}
	
	/**
	 * keyword is encoded into the query string, so spaces or '&' in it stay part of the keyword.
	 */
	public static void searchAll_provider(final Handler handler,final String keyword){
		//拼接url
		final String url =Constants.SEARCH_ALL+"?keyword="+Uri.encode(keyword);
		Tool.pool.submit(new Runnable() {
			
			public void run() {
				new HttpJson(url, new HttpJson.HttpJsonListener(){

					@Override
					public void onSuccess(int code, JSONObject data) {
						if(code == 0){
							ArrayList<SearchItem> mSearchItems = SearchItem.getSearchItemList(data);
							// getSearchItemList gives null when nothing matched: that is no data.
							if(mSearchItems == null){
								handler.sendEmptyMessage(MSG_NO_DATA);
								return;
							}
							// An item is kept only when Tool.isEmpty returns non-null for each of
							// its id, title and createTime.
							ArrayList<SearchItem> mSearchItems_Current = new ArrayList<SearchItem>();
							for(SearchItem mSearchItem:mSearchItems){
								String id = mSearchItem.getId();
								String title = mSearchItem.getTitle();
								String createTime = mSearchItem.getCreateTime();
								if(Tool.isEmpty(id)!= null && Tool.isEmpty(title) != null && Tool.isEmpty(createTime)!= null){
									mSearchItems_Current.add(mSearchItem);
								}
								// Every item is logged, including those just dropped by the
								// filter.
								Tool.Log_i("id = "+mSearchItem.getId()+", title = "+mSearchItem.getTitle()+", createTime = "+mSearchItem.getCreateTime());
							}
							// If the filter drops every item, the receiver gets MSG_NO_DATA, not
							// an empty success list.
							if(mSearchItems_Current != null && !mSearchItems_Current.isEmpty()){
								handler.obtainMessage(MSG_REQUEST_SUCCESS, mSearchItems_Current).sendToTarget();
								return;
							}
						}
						handler.sendEmptyMessage(MSG_NO_DATA);
					}

					@Override
					public void onFailure(int type, Throwable error) {
						handler.sendEmptyMessage(MSG_REQUEST_FAILED);
						if(error != null)
							error.printStackTrace();
					}
					
				});
			}
		});
	}
	
	/**
	 * Searches products only and converts each ProductInfo into a SearchItem tagged
	 * SearchItem.type_product, so the receiver gets the same item type as from searchAll_provider.
	 */
	public static void searchProductInfo_provider(final Handler handler,final String keyword){
		//拼接url
		final String url =Constants.SEARCH_PRODUCT+"?keyword="+Uri.encode(keyword);
		Tool.pool.submit(new Runnable() {
			
			public void run() {
				new HttpJson(url, new HttpJson.HttpJsonListener(){

					@Override
					public void onSuccess(int code, JSONObject data) {
						if(code == 0){
							ProductInfoList mProductInfoList =ProductInfoList.getProductInfoList(data);
							if(mProductInfoList != null){
								ArrayList<ProductInfo> mProductInfos = mProductInfoList.getmProductInfos();
								ArrayList<SearchItem> mSearchItems = new ArrayList<SearchItem>();
								if(mProductInfos != null && !mProductInfos.isEmpty()){
									for(ProductInfo productInfo:mProductInfos){
										String id = productInfo.getProductinfoId();
										String title =productInfo.getProductinfoName();
										String createTime = productInfo.getCreateTime();
										int datatype = SearchItem.type_product;
										SearchItem mSearchItem = new SearchItem();
										// Each field is replaced by Tool.isEmpty's result inside
										// the condition. Evaluation stops at the first null, and a
										// product with any null result is left out.
										if((id=Tool.isEmpty(id)) != null && (title=Tool.isEmpty(title))!=null&&(createTime=Tool.isEmpty(createTime))!= null){
											mSearchItem.setId(id);
											mSearchItem.setTitle(title);
											mSearchItem.setCreateTime(createTime);
											mSearchItem.setDatatype(datatype);
											mSearchItems.add(mSearchItem);
										}
									}
								}
								// Sent whenever ProductInfoList parsed, even with an empty
								// mSearchItems, so a search with no usable product still reports
								// success.
								handler.obtainMessage(MSG_REQUEST_SUCCESS, mSearchItems).sendToTarget();
								return;
							}
						}
						handler.sendEmptyMessage(MSG_NO_DATA);
					}

					@Override
					public void onFailure(int type, Throwable error) {
						handler.sendEmptyMessage(MSG_REQUEST_FAILED);
						if(error != null)
							error.printStackTrace();
					}
					
				});
			}
		});
	}
	
	
	/**
	 * Requests the QUERY_ACCESSOR endpoint for a productId. On code 0 it only logs the reply and
	 * sends no message. A nonzero code gives MSG_NO_DATA, and onFailure gives MSG_REQUEST_FAILED.
	 */
	public static void queryProductView_provider(final Handler handler,final String productId){
		//拼接url
		final String url =Constants.QUERY_ACCESSOR+"?productId="+productId;
		Tool.pool.submit(new Runnable() {
			
			public void run() {
				new HttpJson(url, new HttpJson.HttpJsonListener(){

					@Override
					public void onSuccess(int code, JSONObject data) {
						if(code == 0){
							Tool.Log_i("data == "+data);
						}else{
							handler.sendEmptyMessage(MSG_NO_DATA);
						}
					}

					@Override
					public void onFailure(int type, Throwable error) {
						handler.sendEmptyMessage(MSG_REQUEST_FAILED);
						if(error != null)
							error.printStackTrace();
					}
					
				});
			}
		});
	}
	
}
