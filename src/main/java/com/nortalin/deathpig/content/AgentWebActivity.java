/*
 * Shows a web page in an embedded AgentWeb view and, when the launching intent carries a document
 * id, offers a download button that saves the document as a PDF. onCreate reads the intent extras
 * first, sets the fee-status label, wires the download button, then loads the URL and registers
 * AndroidInterface under the name "android" so page scripts can close the screen or report
 * authentication. The download takes one of two paths, chosen by a stored flag. One is a two-step
 * request that first fetches a file address, downloads the file into app storage and then copies
 * it into public Downloads through saveToPublicFolder. The other is a direct POST that streams the
 * file into a folder on external storage. The AgentWeb lifecycle is forwarded from onPause,
 * onResume and onDestroy.
 */
package com.nortalin.deathpig.content;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortalin.deathpig.R;
import com.nortalin.deathpig.callback.AuthSuccessMessageEvent;
import com.nortalin.deathpig.callback.LoginFinishMessageEvent;
import com.nortalin.deathpig.model.HttpResultBangjiDownloadBean;
import com.nortalin.deathpig.model.JSONCallBack;
import com.nortalin.deathpig.utils.CheckHttpCodeUtil;
import com.nortalin.deathpig.utils.FileOpen;
import com.nortalin.deathpig.utils.IntentUtil;
import com.nortalin.deathpig.utils.KvUtil;
import com.nortalin.deathpig.utils.NullUtil;
import com.nortalin.deathpig.utils.ToastUtil;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.maning.mndialoglibrary.MProgressDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * ButterKnife binds the three view fields in onCreate, so they are null until bind runs.
 */
public class AgentWebActivity extends BaseActivity {

	@BindView(R.id.ll_content)
	LinearLayout llContent;
	@BindView(R.id.btn_download)
	Button btnDownload;
	@BindView(R.id.tv_daiyangfei_info)
	TextView tv_daiyangfei_info;
	/**
	 * Created at the end of onCreate; onPause, onResume and onDestroy dereference it, so they
	 * depend on onCreate having reached that point.
	 */
	private AgentWeb mAgentWeb;
	/**
	 * Both name the saved PDF as title(date).pdf; for example title "Contract" and date "0501"
	 * give "Contract(0501).pdf".
	 */
	String title, date;
	/**
	 * Written only by saveToPublicFolder: false at its start, and true once the copy finishes
	 * without an IOException.
	 */
	private boolean savedToPublic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agent_web);
		ButterKnife.bind(this);
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		String url = intent.getStringExtra("url");
		String documentId = intent.getStringExtra("documentId_download");
		String contractLockId = intent.getStringExtra("contractlockid");
		date = intent.getStringExtra("date");
		String f = intent.getStringExtra("strFarmerconfirm");
		// The label is shown only when strFarmerconfirm is present; "0" means pending (red), "1"
		// means confirmed, and any other value means voided.
		if (NullUtil.isNotNull(f)) {//代养费
			tv_daiyangfei_info.setVisibility(View.VISIBLE);
			String d = intent.getStringExtra("strDate");
			if ("0".equals(f)) {
				tv_daiyangfei_info.setText(d + " 待确认");
				tv_daiyangfei_info.setTextColor(getResources().getColor(R.color.red));
			} else if ("1".equals(f)) {
				tv_daiyangfei_info.setText(d + " 已确认");
				tv_daiyangfei_info.setTextColor(getResources().getColor(R.color.black2));
			} else {
				tv_daiyangfei_info.setText(d + " 已作废");
				tv_daiyangfei_info.setTextColor(getResources().getColor(R.color.black2));
			}
		} else {
			tv_daiyangfei_info.setVisibility(View.GONE);
		}

		// Without a documentId, no click handler is attached to the button.
		if (NullUtil.isNotNull(documentId)) {
			btnDownload.setVisibility(View.VISIBLE);
			btnDownload.setOnClickListener(view -> {//下载
				// If checkPermissionsDownload returns false, the click does nothing.
				if (checkPermissionsDownload()) {
					// Stored flag "1" selects the two-step path, where the server reply's msg
					// carries a file address rather than the file itself.
					if ("1".equals(KvUtil.getString("KV_ISBANGJI_QIANZHANG"))) {//邦基签章-下载
						MProgressDialog.showProgress(mContext, "下载中...");
						Map<String, String> map = new HashMap<>();
						// This path posts the contract lock id and company id, whereas the other
						// path posts only documentId.
						map.put("contractlockid", contractLockId);//合同ID
						map.put("companyID", KvUtil.getG001());
						JSONObject json = new JSONObject(map);
						OkGo.<HttpResultBangjiDownloadBean>post(
								KvUtil.getServerAddress() + KvUtil.getParentG001() + "/farmerApp/billController/documentDownload.do" + KvUtil.getUrlTokenStr())
								.tag(this)
								.upJson(json)
								.execute(new JSONCallBack<HttpResultBangjiDownloadBean>(HttpResultBangjiDownloadBean.class) {
									@Override
									public void onSuccess(Response<HttpResultBangjiDownloadBean> response) {
										HttpResultBangjiDownloadBean bean = response.body();
										if (CheckHttpCodeUtil.checkCode(mContext, bean.getCode(), bean.getMsg())) {
											if (NullUtil.isNotNull(bean.getMsg())) {
												// On this path msg holds the download address, not
												// an error text.
												String xiazaidizhi = bean.getMsg();
												// 获取外部存储的Download目录
												String savePath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
												// 创建目标文件夹（如果不存在）
												File directory = new File(savePath);
												if (!directory.exists()) {
													directory.mkdirs();
												}

												OkGo.<File>get(xiazaidizhi)
														.tag(this)
														.execute(new FileCallback(savePath, title + "(" + date + ").pdf") {
															@Override
															public void onStart(Request<File, ? extends Request> request) {
																super.onStart(request);
																Log.e("=========：", "onStart");
															}

															@Override
															public void onSuccess(Response<File> response) {
																MProgressDialog.dismissProgress();
																Log.e("=========：", "onSuccess");
																File file = response.body();
																// Must run before the check below, because it sets
																// savedToPublic for this file.
																saveToPublicFolder(file);
																if (!savedToPublic) {
																	ToastUtil.showError(mContext, "保存失败");
																	return;
																}

																// Only on API 24 and up; the open intent uses a
																// fixed public path built from the downloaded file's
																// name.
																if (Build.VERSION.SDK_INT >= 24) {
																	// 检查wps是否安装，安装了就直接打开文件
																	if (FileOpen.isInstall(mContext, "cn.wps.moffice_eng")) {
																		Intent wordFileIntent = FileOpen.getWordFileIntent(mContext,
																				"/storage/emulated/0/Download/BuchouDocument/" + file.getName()
																		);
																		startActivity(wordFileIntent);
																		toast("已跳转至WPS打开文件");
																	}
																}
																// The dialog appears whether or not the file was
																// handed to the other app.
																MessageDialog.show((AppCompatActivity) AgentWebActivity.this.mContext, "温馨提示", "下载成功,已保存至/storage/emulated/0/Download/BuchouDocument/" + file.getName(), "确定", "取消")
																		.setOkButton(new OnDialogButtonClickListener() {
																			@Override
																			public boolean onClick(BaseDialog baseDialog, View v) {
																				return false;
																			}
																		})
																		.setCancelButton(new OnDialogButtonClickListener() {
																			@Override
																			public boolean onClick(BaseDialog baseDialog, View v) {
																				return false;
																			}
																		});
															}

															@Override
															public void onError(Response<File> response) {
																super.onError(response);
																Log.e("=========：", "onError");
																// Only the progress dialog is dismissed; no message
																// is shown when the download fails.
																MProgressDialog.dismissProgress();
															}

															@Override
															public void downloadProgress(Progress progress) {
																super.downloadProgress(progress);
																Log.e("=========：", String.valueOf(progress.fraction));
															}
														});
											}
										}
									}

									@Override
									public void onError(Response<HttpResultBangjiDownloadBean> response) {
										super.onError(response);
										ToastUtil.showError(mContext, response.message());
										MProgressDialog.dismissProgress();
									}
								});
					} else {
						MProgressDialog.showProgress(mContext, "下载中...");
						// This path writes straight to a BuchouDocument folder at the external
						// storage root, with no copy into public Downloads.
						String fileAddress = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "BuchouDocument" + "/";
						File path = new File(fileAddress);
						if (!path.exists()) {
							path.mkdirs();
						}

						// Drops everything from the first dot, so an extension in the title does
						// not come before the added .pdf; for example "plan.v2.doc" becomes
						// "plan". Since title is a field, later clicks reuse the shortened value.
						if (title.contains(".")) {
							title = title.substring(0, title.indexOf("."));
						}

						Map<String, String> map = new HashMap<>();
						map.put("documentId", documentId);
						JSONObject json = new JSONObject(map);
						// Here the POST response body is the file itself, which FileCallback
						// streams into fileAddress under the given name.
						OkGo.<File>post(KvUtil.getServerAddress() + KvUtil.getParentG001() + "/farmerApp/billController/documentDownload.do" + KvUtil.getUrlTokenStr())
								.tag(this)
								.upJson(json)
								.execute(new FileCallback(fileAddress, title + "(" + date + ").pdf") {
									@Override
									public void onStart(Request<File, ? extends Request> request) {
										super.onStart(request);
										Log.e("=========：", "onStart");
									}

									@Override
									public void onSuccess(Response<File> response) {
										MProgressDialog.dismissProgress();
										Log.e("=========：", "onSuccess");
										Toast.makeText(mActivity, "下载成功,已保存至文件管理的BuchouDocument文件夹下", Toast.LENGTH_LONG).show();
										if (Build.VERSION.SDK_INT >= 24) {
											// 检查wps是否安装，安装了就直接打开文件
											if (FileOpen.isInstall(mContext, "cn.wps.moffice_eng")) {
												// Rebuilds the same path that was given to
												// FileCallback, so it relies on title and date being
												// unchanged between request and response.
												Intent wordFileIntent = FileOpen.getWordFileIntent(mContext, fileAddress + title + "(" + date + ").pdf");
												startActivity(wordFileIntent);
											}
										}
									}

									@Override
									public void onError(Response<File> response) {
										super.onError(response);
										Log.e("=========：", "onError");
										MProgressDialog.dismissProgress();
									}

									@Override
									public void downloadProgress(Progress progress) {
										super.downloadProgress(progress);
										Log.e("=========：", String.valueOf(progress.fraction));
									}
								});
					}
				}
			});
		}

		setTitle(title);
		// The page fills llContent, because -1 is MATCH_PARENT for both width and height.
		mAgentWeb = AgentWeb.with(this)
				.setAgentWebParent(llContent, new LinearLayout.LayoutParams(-1, -1))
				.useDefaultIndicator()
				.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						// 当出现无法跳转到支付宝等deep link时，加上这段处理。
						if (url.startsWith("alipays://")) {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							startActivity(intent);
							return true;
						}
						return super.shouldOverrideUrlLoading(view, url);
					}
				})
				.createAgentWeb()
				.ready()
				.go(url);

		// Page scripts reach the AndroidInterface methods through the object name "android".
		mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface(mAgentWeb, this));

	}

/**
 * Copies file into the public Downloads/BuchouDocument folder and reports the outcome through
 * savedToPublic rather than a return value. On Android Q and up it inserts a MediaStore Downloads
 * row with the name, MIME type and relative path, then streams the bytes to the returned URI.
 * Below Q it creates the folder and copies the file with a FileChannel transfer.
 */
final void saveToPublicFolder(File file) {
	// Reset first, so a failure after an earlier success is still reported as a failure.
	savedToPublic = false;
	//ContentResolver：用于在内容提供者和内容调用者之间进行通信,这里是内容调解者，通过 contentResolver 调用 contentProvider
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
		ContentValues contentValues = new ContentValues();
		//保存文件名字
		contentValues.put(MediaStore.Downloads.DISPLAY_NAME, file.getName());
		contentValues.put(MediaStore.MediaColumns.MIME_TYPE, FileOpen.getMimeTypeFromFile(file));
		//保存路径：可以根据需求，往指定文件存储
		contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + "/BuchouDocument");
		ContentResolver resolver = mContext.getContentResolver();
		Uri uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);
		try (InputStream in = new FileInputStream(file);
			OutputStream out = resolver.openOutputStream(uri)) {
			// Copies in 1 KB chunks; read returns -1 at end of file, which ends the loop.
			byte[] buffer = new byte[1024];
			int bytesRead;
			while ((bytesRead = in.read(buffer)) != -1) {
				out.write(buffer, 0, bytesRead);
			}
			out.flush();
			//刷新媒体库,有些手机管理系统需要这个刷新，否则就会导致看不到文件的情况，当然多数手机做了直接扫描uri 或者filePath路径就能看到效果
			resolver.notifyChange(uri, null);
			savedToPublic = true;
		} catch (IOException e) {
			//数据出现异常从mediaStore中删除uri对应的连接
			e.printStackTrace();
			// Removes the row inserted above, so no partial entry stays in Downloads.
			resolver.delete(uri, null, null);
		}
	} else {
		//低于 29 保存在公用路径，绝对存储路径
		File publicDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "BuchouDocument");
		if (!publicDir.exists()) {
			publicDir.mkdirs();
		}
		// Keeps the same name, so FileOutputStream overwrites any existing file with that name.
		File newFile = new File(publicDir, file.getName());
		try (FileChannel inChannel = new FileInputStream(file).getChannel();
			FileChannel outChannel = new FileOutputStream(newFile).getChannel()) {
			// Transfers from position 0 up to the source size in one call.
			inChannel.transferTo(0, inChannel.size(), outChannel);
			savedToPublic = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

	private WebChromeClient mWebChromeClient = new WebChromeClient() {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {// 百分比

		}


	};

	@Override
	protected void onDestroy() {
		// Clears the web cache before ending the web view lifecycle, and only then destroys the
		// activity.
		mAgentWeb.clearWebCache();
		mAgentWeb.getWebLifeCycle().onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		mAgentWeb.getWebLifeCycle().onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mAgentWeb.getWebLifeCycle().onResume();
		super.onResume();
	}

	public class AndroidInterface {

		private AgentWeb agent;
		private Context context;

		public AndroidInterface(AgentWeb agent, Context context) {
			this.agent = agent;
			this.context = context;
		}

		@JavascriptInterface
		public String getAndroid() {
			// Returns a fixed marker string that page scripts can check.
			return "Android111";
		}

		@JavascriptInterface
		public void closeWebView() {//关闭页面
			finish();
		}

		@JavascriptInterface
		public void closeWebViewAndAuth() {//关闭页面，且刷新认证信息
			// Stores the authenticated flag before posting the event, so subscribers that read
			// KV_ISREALNAMEAUTH on the event see "1".
			KvUtil.put("KV_ISREALNAMEAUTH", "1");
			EventBus.getDefault().post(new AuthSuccessMessageEvent());
			finish();
		}

		@JavascriptInterface
		public void startMainActivity() {//实名认证成功，跳转首页并关闭页面
			// Posts the login-finished event, opens MainActivity, shows a success toast and then
			// closes this screen.
			EventBus.getDefault().post(new LoginFinishMessageEvent());
			IntentUtil.skipAnotherActivity(mActivity, MainActivity.class);
			toastSuccess("实名认证成功！");
			finish();
		}

	}
}
