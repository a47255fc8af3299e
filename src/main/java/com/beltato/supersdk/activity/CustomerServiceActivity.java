/*
 * Shows a customer-service web page in a WebView and lets that page's JavaScript call this
 * activity, registered under the name "beltato", to pick local images, view images full size,
 * upload them and show toasts. onCreate first builds a signed GET URL from the "data" bundle
 * extra, then configures the WebView and loads that URL. Picked images live in the shared
 * PictrueData store, and the page refers to them by generated image ids. Replies to the page are
 * javascript: URLs loaded on the UI thread, and uploads look up the original bitmaps by the ids
 * the page sends back.
 */
package com.beltato.supersdk.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.gson.Gson;
import com.beltato.supersdk.callback.NoticeListener;
import com.beltato.supersdk.components.NetworkApi;
import com.beltato.supersdk.manager.DownloadManager;
import com.beltato.supersdk.model.PictrueData;
import com.zalrezo.pay.util.CheckUtil;
import com.beltato.supersdk.utils.ImageUtils;
import com.beltato.log.LogUtil;
import com.beltato.supersdk.utils.NetAddressUriSetting;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.imagepicker.ImagePicker;
import com.beltato.supersdk.utils.imagepicker.bean.ImageItem;
import com.beltato.supersdk.utils.net.model.HttpRequestModel;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏客服
 */
@SuppressLint("JavascriptInterface")
public class CustomerServiceActivity extends Activity
		implements View.OnClickListener, NoticeListener {

	ActionBar mActionBar = null;
	/**
	 * Filled by OpenSizeImage by stripping brackets and double quotes from the page's array text
	 * and splitting on commas, e.g. ["a","b"] becomes {"a", "b"}; spaces after commas are kept.
	 */
	public String[] allphotoid;// 图片集合
	WebView mWebView;// 客服webview
	private View contentView;
	private TextView pay_return;
	/**
	 * Set by intiLoadUrl, and also used by MyWebViewClient as the reference origin for deciding
	 * which links stay inside the WebView.
	 */
	private String cs_url; // 加载的url

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 引入界面代码
		contentView = ReflectResource.getInstance(this).getLayoutView("kp_pay_service_activity_layout");
		setContentView(contentView);
		// 清除瞬时数据
		PictrueData.getInstance().clear();
		// 隐藏actionbar
		mActionBar = getActionBar();
		if (null != mActionBar) {
			getActionBar().hide();
		}
		// 加载UI
		// 客服webview
		mWebView = (WebView) ReflectResource.getInstance(this).getWidgetView(contentView, "kp_web_view");
		// 离开客服
		pay_return = (TextView) ReflectResource.getInstance(this).getWidgetView(contentView, "kp_service_close_tv");
		pay_return.setOnClickListener(this);
		// 加载客服url
		try {
			// Must run before setActiveInterface, which loads cs_url; if encoding fails the
			// exception is swallowed, cs_url stays null and no page is loaded.
			this.intiLoadUrl();
		} catch (UnsupportedEncodingException e) {
		}

		// 配置webview
		this.setActiveInterface();
	}

	/**
	 * Back is ignored, so the close text view is the only way out of this screen.
	 */
	@Override
	public void onBackPressed() {}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-forces landscape on every resume.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes any loading or image dialog that DownloadManager still shows for this activity.
		DownloadManager.getInstance().dismiss();
	}

	/**
	 * 配置webview及js接口
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void setActiveInterface() {
		// 设置添加WebViewClient;
		mWebView.setWebViewClient(new MyWebViewClient());
		mWebView.setWebChromeClient(new MyWebChromeClient());

		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);// 允许执行js
		// Cache is bypassed, so each visit fetches the page fresh.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		mWebView.requestFocus();
		// 响应触屏
		mWebView.requestFocusFromTouch();
		// 调用js方法通过webview传值
		mWebView.addJavascriptInterface(this, "beltato");
		// Nothing is loaded when building the URL failed and left it null or empty.
		if (!TextUtils.isEmpty(cs_url)) {
			LogUtil.d("开始加载页面:" + cs_url);
			mWebView.loadUrl(cs_url);
		}
	}

	/**
	 * 配置客服url
	 *
	 * @throws UnsupportedEncodingException
	 */
	private void intiLoadUrl() throws UnsupportedEncodingException {
		// Requires the launching intent to carry a bundle extra named "data"; without it this line
		// throws.
		Bundle bundle = getIntent().getBundleExtra("data");
		String serverid = bundle.getString("serverid"); // 服务器id
		String servername = bundle.getString("servername");// 服务器名
		String cs_servername = null;
		// Server and role names are percent-encoded as UTF-8 only when CheckUtil reports Chinese
		// text; ids and avatar go into the URL unencoded.
		if (CheckUtil.isChianese(servername)) {
			cs_servername = URLEncoder.encode(servername, "UTF-8");
		} else {
			cs_servername = servername;
		}

		String roleid = bundle.getString("roleid"); // 角色id
		String rolename = bundle.getString("rolename");// 角色名
		String cs_rolename = null;
		if (CheckUtil.isChianese(rolename)) {
			cs_rolename = URLEncoder.encode(rolename, "UTF-8");
		} else {
			cs_rolename = rolename;
		}

		String cs_avatar = bundle.getString("avatar");

		HttpRequestModel model = new HttpRequestModel();
		model.setRequestType(HttpRequestModel.HttpType.HTTP_GET);
		// The base address is read from NetAddressUriSetting.
		model.setUrl(NetAddressUriSetting.getInstance(this).loadKey("314"));

		model.getSignParams().put("serverid", serverid);
		model.getSignParams().put("servername", cs_servername);
		model.getSignParams().put("roleid", roleid);
		model.getSignParams().put("rolename", cs_rolename);
		model.getSignParams().put("avatar", cs_avatar);
		// The model is signed here, then turned into the GET URL kept in cs_url.
		NetworkApi.sign(this, model);

		cs_url = NetworkApi.createRequest(model).doGetUrl();
	}

	/**
	 * 选择图片上传
	 */
	@JavascriptInterface
	public void OpenImages() {
		// The last argument caps the pick: with 0 stored images up to 2 may be picked, with 1
		// stored up to 1, and with 2 or more up to 2, since the store is then cleared.
		ImagePicker.getInstance().pickMulti(CustomerServiceActivity.this, false, new ImagePicker.OnImagePickCompleteListener() {
			@Override
			public void onImagePickComplete(List<ImageItem> items) {
				// Clearing only on a non-empty pick keeps earlier images when the picker returns
				// nothing; the store's JSON is posted either way.
				if (items.size() > 0) {
					if (PictrueData.getInstance().getLists().size() >= 2) {
						// 清除瞬时数据
						PictrueData.getInstance().clear();
					}
				}
				postThumbnail(convertImageItemToThumbnail(items));
			}
		}, PictrueData.getInstance().getLists().size() >= 2 ? 2 : 2 - PictrueData.getInstance().getLists().size());
	}

	/**
	 * 图片item转换
	 *
	 * @param items
	 * @return
	 */
	final String convertImageItemToThumbnail(List<ImageItem> items) {
		// Returns the JSON of the whole store, not only the items added in this call.
		for (ImageItem item : items) {
			try {
				PictrueData.PhotoModel model = new PictrueData.PhotoModel();
				// 缩略图
				model.setBitmap(ImageUtils.getThumbnail(item.path, 80, 80));
				// 原图
				model.setOriginalImg(ImageUtils.readBitmap(item.path));
				// guid
				model.setImageid(UUID.randomUUID().toString().replace("-", ""));
				// 转换本地缩略成base64
				model.setImagebase(ImageUtils.bitmapToString(model.getBitmap()));
				// 本地图片的路径
				model.setImagepath(item.path);
				// 图片名
				model.setImagename(item.name);
				// 图片扩展
				model.setImageExtension(item.name.substring(item.name.lastIndexOf(".") + 1));

				// Images are deduplicated by file path; for a duplicate, the page is sent a delete
				// for the newly generated id and nothing is stored.
				if (!PictrueData.getInstance().contains(item.path)) {
					PictrueData.getInstance().add(model);
					LogUtil.i(model.getBitmap().getByteCount() / 1024 + "K");
				} else {
					// 删除图片
					CallbackDeleteImage(model.getImageid());
				}

			} catch (Exception e) {
				// A failure on one image is logged and the loop goes on with the next.
				LogUtil.e(e.getMessage());
			}
		}
		return PictrueData.getInstance().getJsonFromPictrueData();
	}

	/**
	 * 通知js删除图片
	 *
	 * @param imageid
	 */
	@JavascriptInterface
	public void CallbackDeleteImage(final String imageid) {
		// The id is escaped so a quote in it cannot end the JavaScript string literal.
		final String callback = "javascript:CallbackDeleteImage(\"" + escapeJsString(imageid) + "\")";
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// JavaScript-interface calls arrive on a WebView background thread, so the WebView
				// is touched only on the UI thread.
				mWebView.loadUrl(callback);
			}
		});
	}

	/**
	 * 转义为js双引号字符串内容
	 *
	 * @param value
	 * @return
	 */
	private static String escapeJsString(String value) {
		// Null becomes an empty string, giving CallbackDeleteImage("").
		if (value == null) {
			return "";
		}
		return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("'", "\\'").replace("%", "\\u0025")
				.replace("\n", "\\n").replace("\r", "\\r").replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
	}

	/**
	 * 图片集合素材(转换bitmap->base64->json)
	 * 
	 * @param thumbnailsJSON
	 */
	@JavascriptInterface
	public void postThumbnail(String thumbnailsJSON) {
		LogUtil.i(thumbnailsJSON);
		// All double quotes turn into single quotes so the JSON fits inside the double-quoted
		// argument, e.g. {"id":"x"} becomes {'id':'x'}; the page must accept that form.
		final String callback = String.format("javascript:CallbackImages(\"%s\")",
				thumbnailsJSON.replace("\\n", "").replaceAll("\"", "'").replace("%", "\\u0025"));
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mWebView.loadUrl(callback);
			}
		});
	}

	/**
	 * 上传jsonarray [{ feedbackid: 反馈id,images: [ 图片id, 图片id, 图片id ] }]
	 *
	 * @param imagejson
	 */

	@JavascriptInterface
	public void UploadImages(String imagejson) {
		LogUtil.i("UploadImages:" + imagejson);
		try {
			// Only the first object of the array is read; any later feedback entries are ignored.
			JSONArray jsonarray = new JSONArray(imagejson);
			JSONObject jsonObject = jsonarray.getJSONObject(0);
			String feedbackid = jsonObject.getString("feedbackid");
			JSONArray imagejsonarray = jsonObject.getJSONArray("images");
			List<ImagesBean> lists = new ArrayList<ImagesBean>();
			for (int i = 0; i < imagejsonarray.length(); i++) {
				ImagesBean imagesBean = new ImagesBean();
				String imageid = imagejsonarray.getString(i);
				// Uploads the full original bitmap as base64, not the thumbnail, looked up by each
				// id the page sent.
				imagesBean.setImagebase(
						ImageUtils.bitmapToString(PictrueData.getInstance().getPhotoModel(imageid).getOriginalImg()));
				imagesBean.setFiletype(PictrueData.getInstance().getPhotoModel(imageid).getImageExtension());
				imagesBean.setImageid(imageid);
				lists.add(imagesBean);

			}
			// size is never set, and Gson skips null fields by default, so the upload JSON carries
			// only imagebase, filetype and imageid.
			String operate = new Gson().toJson(lists);
			LogUtil.i(operate);
			LogUtil.i("feedbackid:" + feedbackid);
			// 提交图片到网络
			NetworkApi.uploadFeedbackImages(this, feedbackid, operate);
		} catch (JSONException e) {
			// Malformed JSON is only logged, and nothing is uploaded.
			LogUtil.i(e.getMessage());
		}
	}

	/**
	 * Android打开图片集合
	 *
	 * @param thumbnail
	 *            当前显示的图片id
	 * @param allphotoid
	 *            图片集合id
	 */
	@JavascriptInterface
	public void OpenSizeImage(String thumbnail, String allphotoid) {
		// 当前显示的位置
		PictrueData.getInstance().setPremierid(thumbnail);
		// Passing this activity as the listener routes deletions made in the image dialog back
		// through onDialogDelClick.
		this.allphotoid = allphotoid.replaceAll("]", "").replace("[", "").replaceAll("\"", "").split(",");
		DownloadManager.getInstance().showImage(this, this, null);
	}

	/**
	 * Android打开网络图片
	 *
	 * @param url
	 *            图片地址
	 */
	@JavascriptInterface
	public void OpenSizeImageUrl(String url) {
		LogUtil.i("url:" + url);
		// Same viewer as OpenSizeImage, but with a network address in place of the local image
		// store.
		DownloadManager.getInstance().showImage(this, this, url);
	}

	/**
	 * 清除瞬时图片数据
	 */
	@JavascriptInterface
	public void ClearImg() {
		PictrueData.getInstance().clear();
	}

	@JavascriptInterface
	public void jsHandleMessage(final String str) {
		// The toast is posted to the UI thread because this call arrives on a WebView background
		// thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ToastUtil.showToast(str, CustomerServiceActivity.this);
			}
		});

	}

	/**
	 * 删除item事件回调
	 */
	@Override
	public void onDialogDelClick(String imageid) {
		// 删除图片
		CallbackDeleteImage(imageid);
	}

	public class MyWebChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// At full progress the loader is hidden, the same as in onPageFinished.
			if (newProgress == 100) {
				DownloadManager.getInstance().dismiss();
			}
		}
	}

	// Web视图
	public class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 只在客服页面的站点内加载(js接口只对它开放), 其他链接交给浏览器
			Uri page = Uri.parse(url), service = Uri.parse(cs_url);
			if (!TextUtils.equals(page.getScheme(), service.getScheme()) || !TextUtils.equals(page.getHost(), service.getHost())
					|| page.getPort() != service.getPort()) {
				try {
					// If no app can open the link it is dropped, but true is still returned so the
					// WebView does not load it.
					startActivity(new Intent(Intent.ACTION_VIEW, page));
				} catch (ActivityNotFoundException e) {
				}
				return true;
			}
			mWebView.loadUrl(url);
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// A cancelable loader is shown at the start of every page load and hidden at the end.
			DownloadManager.getInstance().showLoading(CustomerServiceActivity.this).setCancelable(true);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			DownloadManager.getInstance().dismiss();
			LogUtil.i("url加载结束！");
		}

		/**
		 * Any certificate error stops the load, so the page is never shown over a failing
		 * connection.
		 */
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// 证书错误时取消加载
			handler.cancel();
		}
	}

	/**
	 * Serialized by Gson in UploadImages, so the field names become the JSON keys sent to the
	 * server.
	 */
	public class ImagesBean {
		/*
		 * imagebase:图片base64 filetype:图片类型 size:图片大小 imageid:图片id
		 */
		String imagebase;
		String filetype;
		String size;
		String imageid;

		public String getFiletype() {
			return filetype;
		}

		public String getImagebase() {
			return imagebase;
		}

		public String getImageid() {
			return imageid;
		}

		public String getSize() {
			return size;
		}

		public void setFiletype(String filetype) {
			this.filetype = filetype;
		}

		public void setImagebase(String imagebase) {
			this.imagebase = imagebase;
		}

		public void setImageid(String imageid) {
			this.imageid = imageid;
		}

		public void setSize(String size) {
			this.size = size;
		}
	}

	@Override
	public void onClick(View view) {
		// 返回
		if (view.getId() == this.pay_return.getId()) {
			finish();
		}
	}

}
