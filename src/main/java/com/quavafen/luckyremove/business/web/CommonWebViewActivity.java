/*
 * Hosts a routed in-app web page. initView sets up the title bar from the injected arguments,
 * builds the WebView with a JavaScript interface object and custom chrome and page clients, then
 * loads the page. The shared flags mLoadSuccess, mHasError and mHasTimeout, together with a
 * 20-second main-thread timeout, decide whether the status view shows the content or an error.
 * Page script drives the activity back through the WebViewCallback methods: action-bar buttons,
 * pull-to-refresh, resume, pause and back-press forwarding, and reload on login. File-chooser
 * requests open a photo dialog, and the picked or captured image is downscaled on a background
 * thread, inserted into the media store, and its URI handed to the pending upload callback.
 */
package com.quavafen.luckyremove.business.web;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.luckyremove.base.thread.BackgroundExecutor;
import com.quavafen.luckyremove.base.utils.CommonUtils;
import com.quavafen.luckyremove.base.utils.ImageUtils;
import com.quavafen.luckyremove.business.activity.BaseActivity;
import com.quavafen.luckyremove.business.dialog.CommonConfirmDialog;
import com.quavafen.luckyremove.business.dialog.PhotoPickDialog;
import com.quavafen.luckyremove.business.e.LoginEvent;
import com.quavafen.luckyremove.business.config.ConfigChecker;
import com.quavafen.luckyremove.business.net.RequestHeaders;
import com.quavafen.luckyremove.business.view.MultipleStatusView;
import com.quavafen.luckyremove.business.view.ObservableWebView;
import com.quavafen.luckyremove.business.web.actionbarbutton.data.ActionBarButtonList;
import com.quavafen.luckyremove.business.web.actionbarbutton.view.ActionBarMenuController;
import com.umeng.socialize.UMShareAPI;
import com.obraren.cocossupport.web.WebViewUtils;
import com.obraren.stepaward.business.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLDecoder;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 
 * 通用webview页面
 */


@Route(path = "/web/CommonWebViewPage")
public class CommonWebViewActivity extends BaseActivity
		implements WebViewCallback, ProgressChromeClient.FileChooserCallback {
    /**
     * Request codes that onActivityResult matches, together with RESULT_OK, to tell an album pick
     * from a camera capture.
     */
    public static final int REQUEST_CODE_PICK_IMAGE = 10000;
    public static final int REQUEST_CODE_CAPTURE_CAMERA = 10001;
    @BindView(R.id.web_view)
	ObservableWebView mWebview;

    @BindView(R.id.multiple_status_view)
    MultipleStatusView mMultipleStatusView;
    
    @BindView(R.id.progress)
    ProgressBar mProgressBar;
    
    @BindView(R.id.title_bar)
    RelativeLayout mTitleBar;
    
    @BindView(R.id.status_bar)
    View mStatusBar;
    
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    
    @BindView(R.id.multi_menu_layout)
    LinearLayout mMenuContainer;

    @BindView(R.id.default_loading)
    View mViewLoading;

	@BindView(R.id.smartRefreshLayout)
	SmartRefreshLayout mSmartRefreshLayout;

	/**
	 * Router argument holding the address that loadUrl passes to the WebView; checkWechatArticle
	 * also scans it for one specific host.
	 */
	@Autowired
	protected String html;

	/**
	 * When true, initView hides both the title bar and the status-bar spacer, so any title is
	 * never shown.
	 */
	@Autowired
	protected boolean isFullScreen;

	/**
	 * A caller-supplied title wins: onReceivedTitle only fills this field while it is empty.
	 */
	@Autowired
	protected String title;

    /**
     * Script URL that onPageFinished appends to the page head after every finished page, but only
     * when the value is non-empty.
     */
    @Autowired
    protected String injectJS;

	/**
	 * Defaults to true; when true, loadUrl sends the request headers under the "phead" key.
	 */
	@Autowired
	protected boolean withHead = true;
    /**
     * Set by the page through the WebViewCallback methods; the third one makes login events 3, 4
     * and 6 reload the page.
     */
    protected boolean mCallbackWhenResumeAndPause;
    protected boolean mCallbackBackPressed;
    protected boolean mWhenLoginReloadPage;

	/**
	 * loadUrl and in-page navigation reset the success and error flags. Error callbacks and loss
	 * of network while loading set mHasError, and the timeout sets mHasTimeout so that the next
	 * 100% progress is ignored once.
	 */
	private boolean mLoadSuccess = false;
	private boolean mHasTimeout = false;
	private boolean mHasError = false;
    private String mCurImageName;
	
    private ActionBarMenuController mActionBarMenuController;
    private BaseWebInterface mWebAppInterface;
    /**
     * 20 * 1000 = 20000 ms before the timeout runnable switches the status view to its error
     * state.
     */
    private final long LOAD_TIME_OUT = 20 * 1000;
    private Handler handler;
    private Runnable mTimeoutRunnable;
    /**
     * For the special host, the first completed load triggers one extra reload while mViewLoading
     * covers the page; the second completion hides the cover.
     */
    private boolean isNeedReloadShow;
    private boolean isFinishReloadShow;

	private PhotoPickDialog mPhotoDialog;
	/**
	 * True while a camera or album pick is under way, so the dismiss listener does not answer the
	 * pending callbacks with null.
	 */
	private boolean mIsPickingImage;
	/**
	 * mUploadMsg is the single-URI chooser callback and mUploadMsg5Plus the array form; they are
	 * answered in onActivityResult or on dialog dismissal.
	 */
	private ValueCallback<Uri> mUploadMsg;
	private ValueCallback<Uri[]> mUploadMsg5Plus;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_common_web_activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        WebViewSetup.setup(this, false);
	}

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

	@Override
	protected void initView() {

		CommonUtils.adaptStatusBar(this, mStatusBar);

		// Pull-to-refresh stays off until the page calls enablePullToRefresh.
		mSmartRefreshLayout.setEnableRefresh(false);
		mSmartRefreshLayout.setEnableOverScrollDrag(false);
		if (isFullScreen) {
			mTitleBar.setVisibility(View.GONE);
			mStatusBar.setVisibility(View.GONE);
		} else {
			if(!TextUtils.isEmpty(title)) {
				mTitleTv.setText(title);
			}
		}
        // The handler is bound to the main looper, so the timeout runnable can safely update
        // views.
        handler = new Handler(Looper.getMainLooper());
        mTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                // Marks both timeout and error; a 100% progress that arrives later is then
                // swallowed once instead of replacing the error view.
                mHasTimeout = true;
                mHasError = true;
                mMultipleStatusView.showError();
            }
        };
		// The order matters: initWebview creates mWebAppInterface, without which loadUrl returns
		// early. The handler and runnable must also exist before loadUrl so that the timeout gets
		// armed.
		initWebview();
		initListener();
		loadUrl();
        // Runs right after loadUrl starts the load, which is asynchronous, so isNeedReloadShow is
        // set before progress can reach 100.
        checkWechatArticle();
	}

    /**
     * 功能描述: webview进度条
     *
     */
    private void refreshProgress(int progress) {
        if (mProgressBar != null) {
            mProgressBar.setProgress(progress);
        }
    }

	private void initWebview() {
		mWebview.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
		mWebAppInterface = new BaseWebInterface(this, mWebview, this);
		mWebview.setJavascriptInterface(mWebAppInterface);
        WebViewUtils.initWebView(getApplicationContext(), mWebview, ConfigChecker.isDebug());
        ProgressChromeClient chromeClient = new ProgressChromeClient(this) {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
                refreshProgress(newProgress);
                if (newProgress >= 100) {
                    // A completion after a timeout only clears the flag and returns. The error
                    // view and the progress bar stay as they are, and the already-run timeout is
                    // not removed.
                    if (mHasTimeout) {
                        mHasTimeout = false;
                        return;
                    }
                    if (!mHasError) {
						mLoadSuccess = true;
						mMultipleStatusView.showContent();
                    } else {
                        mMultipleStatusView.showError();
                    }

                    // Example for the special host: the first load reaching 100 calls reload() and
                    // sets isFinishReloadShow; the reloaded page reaching 100 then hides
                    // mViewLoading.
                    if (isNeedReloadShow) {
                        if (isFinishReloadShow) {
                            mViewLoading.setVisibility(View.GONE);
                        } else {
                            reload();
                            isFinishReloadShow = true;
                        }
                    }
                    mProgressBar.setVisibility(View.GONE);
                    if (handler != null && mTimeoutRunnable != null) {
                        handler.removeCallbacks(mTimeoutRunnable);
                    }
				} else if (!CommonUtils.isNetworkAvailable(getApplicationContext())) {
                    mHasError = true;
                }
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
                // A non-empty stored title, either passed in or adopted earlier, is never replaced
                // by page titles.
                if (!TextUtils.isEmpty(CommonWebViewActivity.this.title)) {
                    return;
                }

                // This point is only reached with an empty stored title. Normal URLs show and
                // store each received title. For special URLs, the received title is adopted only
                // when non-empty; otherwise the empty stored title is displayed.
                if (!WebUtils.isSpecialUrl(view.getUrl())) {
                    mTitleTv.setText(title);
                    CommonWebViewActivity.this.title = title;
                } else {
                    if (TextUtils.isEmpty(CommonWebViewActivity.this.title) && !TextUtils.isEmpty(title)) {
                        CommonWebViewActivity.this.title = title;
                        mTitleTv.setText(CommonWebViewActivity.this.title);
                    } else {
                        mTitleTv.setText(CommonWebViewActivity.this.title);
                    }
                }
			}
		};
		mWebview.setWebChromeClient(chromeClient);

		WebViewClient webClient = new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs that WebViewUtils.openExternalUrl handles stop here. All others reset the
                // load flags and are loaded in this same WebView, and the method returns true
                // because the load was started manually.
                if (WebViewUtils.openExternalUrl(CommonWebViewActivity.this, url)) {
                    return true;
                }

                mLoadSuccess = false;
                mHasError = false;
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				mHasError = true;
			}
			
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
					SslError error) {
				handler.cancel();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(0);
			}

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Builds a javascript: URL that assigns the request headers to window.phead, with
                // double quotes swapped for single quotes. For example, {"a":"b"} becomes
                // window.phead={'a':'b'};. It then appends a script element loading injectJS to
                // the document head.
                if(!TextUtils.isEmpty(injectJS)) {
                    StringBuilder opts = new StringBuilder();
                    String phead = "window.phead=" + RequestHeaders.getHeaders(CommonWebViewActivity
                            .this).
                            toString().replace("\"", "'") + ";";
                    opts.append(phead);
                    opts.append("var newscript = document.createElement(\"script\");");
                    opts.append("newscript.src=" + "\"" + injectJS + "\";");
                    opts.append("newscript.id=\"xmiles\";");
                    opts.append("document.getElementsByTagName('head')[0].appendChild(newscript);");
                    view.loadUrl("javascript:" + opts.toString());
                }
            }
        };
		mWebview.setWebViewClient(webClient);
	}

	private void initListener() {
		// Asks for confirmation before any download. The file name comes from the first URL path
		// segment containing ".apk", cut right after it, so ".../app.apk?v=1" gives "app.apk".
		mWebview.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(final String url, String userAgent, final String contentDisposition, String mimetype, long contentLength) {

				CommonConfirmDialog dialog = new CommonConfirmDialog(CommonWebViewActivity.this);
				String filename = "";
				if (url != null) {
					for (String item : url.split("/")) {
						if (!TextUtils.isEmpty(item) && item.contains(".apk")) {
							filename = item.substring(0, item.indexOf(".apk") + ".apk".length());
							break;
						}
					}
				}

				// Fallback: the text after "filename=" in Content-Disposition, so "attachment;
				// filename=a.apk" gives "a.apk".
				if (TextUtils.isEmpty(filename) && !TextUtils.isEmpty(contentDisposition)) {
					String keyWord = "filename=";
					int index = contentDisposition.indexOf(keyWord);
					if (index >= 0) {
						filename = contentDisposition.substring(index + keyWord.length());
					}
				}

				try {
					// URL-decodes the name; if decoding fails, the name is kept unchanged.
					filename = URLDecoder.decode(filename, "UTF-8");
				} catch (Exception e) {
				}

				// A null URL shows an empty host in the message.
				String urlhost = url != null ? Uri.parse(url).getHost() : "";
				dialog.setIcon("icon_tips");
				// The file name appears in parentheses only when one was found.
				dialog.setMessage(String.format("该网页(%1$s)请求下载%2$sApk安装包，点击确认继续", urlhost, !TextUtils.isEmpty(filename) ? ("(" + filename + ")") : ""));
				dialog.setNegativeText("取消");
				dialog.setPositiveText("确认");

				final String fileNameTemp = filename;
				dialog.setConfirmListener(new CommonConfirmDialog.ConfirmListener() {
					@Override
					public void onConfirm() {
						try {
							// The bridge starts the download only after confirmation, and the
							// dialog is dismissed even if that call throws.
							mWebAppInterface.downloadFile(fileNameTemp, url);
						} catch (Exception e) {
						}
						dialog.dismiss();
					}

					@Override
					public void onCancel() {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});

		// Pull-to-refresh goes through refreshData, which chooses between a full reload and the
		// page's own refresh hook.
		mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				refreshData();
			}
		});

		mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// The retry button on the error view repeats the initial load, including the
				// timeout.
				loadUrl();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

    private void checkWechatArticle() {
        // A null or empty address returns here, leaving isNeedReloadShow false.
        if (TextUtils.isEmpty(html)) {
            return;
        }

        if (html.contains("mp.weixin.qq.com")) {
            isNeedReloadShow = true;
            mViewLoading.setVisibility(View.VISIBLE);
        } else {
            isNeedReloadShow = false;
        }
    }

	@Override
	public void setActionButtons(final String buttons) {
        // Ignored once the activity is destroyed. The controller is created lazily and reused, and
        // the JSON is parsed with fastjson and bound to the menu container and WebView.
        if (isDestroy) {
            return;
        }

		if (mActionBarMenuController == null) {
			mActionBarMenuController = new ActionBarMenuController(
					getApplicationContext());
		}

		ActionBarButtonList btnList = JSON.parseObject(buttons,
				ActionBarButtonList.class);

		mActionBarMenuController.bind(btnList, mMenuContainer, mWebview);
	}

	@Override
	public String getWebviewTitle() {
		return title;
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public void enablePullToRefresh(boolean enable) {
		if(mSmartRefreshLayout != null) {
			mSmartRefreshLayout.setEnableRefresh(enable);
		}
	}

	@Override
	public void enableReloadWhenLogin(boolean autoLoad) {
		mWhenLoginReloadPage = autoLoad;
	}

	@Override
	public void enableOnResumeOnPause(boolean callback) {
		mCallbackWhenResumeAndPause = callback;
	}

	@Override
	public void enableOnBackPressed(boolean callback) {
		mCallbackBackPressed = callback;
	}

	@Override
	public void close() {
        finish();
    }

	@Override
	public void reload() {
        // Goes through loadUrl, so it reloads the original address rather than the page navigated
        // to, resets the flags and re-arms the timeout.
        loadUrl();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page's onResume() and onPause() functions are called only after the page enables
        // them.
        if (mCallbackWhenResumeAndPause) {
            WebViewUtils.evaluateScript(mWebview, "javascript:onResume()");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCallbackWhenResumeAndPause) {
            WebViewUtils.evaluateScript(mWebview, "javascript:onPause()");
        }
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        // Each chooser request stores its callback and reuses the same photo dialog.
        this.mUploadMsg = uploadMsg;
        showPhotoDialog();
    }

    @Override
    public void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback) {
        mUploadMsg5Plus = filePathCallback;
        showPhotoDialog();
    }

    private void showPhotoDialog() {
		// The dialog is built once. onShow clears mIsPickingImage on every showing, and the camera
		// and album handlers set it before cancelling so that dismissal does not answer with null.
		if (mPhotoDialog == null) {
			mPhotoDialog = new PhotoPickDialog(getActivity());
			mPhotoDialog.setCancelable(true);
			mPhotoDialog.setTexts(getString(R.string.info_update_take_photo),
					getString(R.string.info_update_from_gallery));
			mPhotoDialog.setPhotoPickListener(new PhotoPickDialog.PhotoPickListener() {
				@Override
				public void onCameraPick(String text) {
					mIsPickingImage = true;
					getImageFromCamera();
					mPhotoDialog.cancel();
				}

				@Override
				public void onAlbumPick(String text) {
					mIsPickingImage = true;
					getImageFromAlbum();
					mPhotoDialog.cancel();
				}

				@Override
				public void onCancel() {
					mIsPickingImage = false;
					mPhotoDialog.cancel();
				}
			});

			mPhotoDialog.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface dialog) {
					mIsPickingImage = false;
				}
			});

			mPhotoDialog
					.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							// Dismissing without a pick answers both pending callbacks with null,
							// which ends the page's chooser request.
							if (!mIsPickingImage) {
								try {
									if (mUploadMsg != null) {
										mUploadMsg.onReceiveValue(null);
									}
                                    if (mUploadMsg5Plus != null) {
                                        mUploadMsg5Plus.onReceiveValue(null);
                                    }
								} catch (Exception e) {
								}
							}
						}
					});
		}

		mPhotoDialog.show();
	}

    protected void getImageFromAlbum() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        // Picks from external media-store images; the result arrives in onActivityResult under
        // REQUEST_CODE_PICK_IMAGE.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }
	
    protected void getImageFromCamera() {
        String state = Environment.getExternalStorageState();
        // Nothing starts unless external storage is mounted.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // The name, e.g. "/12345.jpg", is kept in mCurImageName so onActivityResult can find
            // the captured file in the storage root.
            mCurImageName = "/" + System.currentTimeMillis() + ".jpg";
            Intent cameraIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(
                    new File(Environment.getExternalStorageDirectory(), mCurImageName)));
            startActivityForResult(cameraIntent,
                    REQUEST_CODE_CAPTURE_CAMERA);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
            final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also forwarded to the share SDK before the image handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if ((requestCode == REQUEST_CODE_PICK_IMAGE || requestCode == REQUEST_CODE_CAPTURE_CAMERA)
                 && resultCode == Activity.RESULT_OK) {
            // On a background thread: resolve a file path, decode it sampled to at most 1280 by
            // 1280, insert the bitmap into the media store and parse the returned URI.
            BackgroundExecutor.execute(new Runnable() {
                public void run() {
                    try {
                        String imagePath = null;
                        if (requestCode == REQUEST_CODE_PICK_IMAGE) {
                            Uri originalUri = data.getData();
							if (originalUri != null) {
								imagePath = ImageUtils.getPathFromUri(getApplicationContext(), originalUri);
							}
                        } else {
                            File imageFile = new File(Environment
                                    .getExternalStorageDirectory() + mCurImageName);
                            if (imageFile.exists() && imageFile.isFile()) {
                                imagePath = imageFile.getPath();
                            }
                        }

                        Uri finalUri = null;
                        if (imagePath != null) {
                            Bitmap uploadbitmap = ImageUtils.decodeSampledBitmap(
                                    imagePath, 1280, 1280);
                            if (uploadbitmap != null) {
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                uploadbitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                                String uri = MediaStore.Images.Media.insertImage(
                                        getContentResolver(), uploadbitmap, null, null);
                                finalUri = uri == null ? null : Uri.parse(uri);
                            }
                        }

                        // With no pending callback the result is dropped.
                        if (mUploadMsg == null && mUploadMsg5Plus == null) {
							return;
						}
                        // A failed decode or insert answers both callbacks with null.
                        if (finalUri == null) {
                            if (mUploadMsg != null) {
                                mUploadMsg.onReceiveValue(null);
                            }
                            if (mUploadMsg5Plus != null) {
                                mUploadMsg5Plus.onReceiveValue(null);
                            }
                            return;
                        }

                        // The single-URI callback takes precedence, and only the one that was
                        // answered is cleared.
                        if (mUploadMsg != null) {
							mUploadMsg.onReceiveValue(finalUri);
							mUploadMsg = null;
						} else {
                            mUploadMsg5Plus.onReceiveValue(new Uri[]{finalUri});
							mUploadMsg5Plus = null;
						}
                    } catch (Exception e) {
                    }
                }
            });
        } else if (resultCode == Activity.RESULT_CANCELED) {
            try {
                if (mUploadMsg != null) {
					mUploadMsg.onReceiveValue(null);
				}
                if (mUploadMsg5Plus != null) {
                    mUploadMsg5Plus.onReceiveValue(null);
                }
            } catch (Exception e) {
            }
        }
    }

    private void loadUrl() {

        // Returns early if called before initWebview has built the WebView interface.
        if (mWebview == null || mWebAppInterface == null) {
            return;
        }

		mLoadSuccess = false;
		mHasError = false;

		mSmartRefreshLayout.finishRefresh();
		mMultipleStatusView.showLoading();

        // Removing before posting keeps at most one pending timeout, restarting the 20-second
        // window on every load.
        if (handler != null && mTimeoutRunnable != null) {
            handler.removeCallbacks(mTimeoutRunnable);
            handler.postDelayed(mTimeoutRunnable, LOAD_TIME_OUT);
        }

		try{
			JSONObject headerJson = new JSONObject();
            HashMap<String, String> pheadMap = new HashMap<String, String>();
            // With withHead false, headerJson stays "{}", so the plain loadUrl without headers is
            // used.
            if (withHead) {
                headerJson.put("phead", RequestHeaders.getHeaders(getApplicationContext()));
                pheadMap.put("phead", RequestHeaders.getHeaders(getApplicationContext())
                        .toString());
            }

			String headerText = headerJson.toString();
			if (TextUtils.isEmpty(headerText) || headerText.equals("{}")) {
				mWebview.loadUrl(html);
			} else {
				mWebview.loadUrl(html, pheadMap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void refreshData() {
		if(mWebview != null) {
			// After an error, the page is fully reloaded; otherwise the page's refresh() function
			// is asked to refresh itself.
			if(mHasError) {
				loadUrl();
			} else {
				WebViewUtils.evaluateScript(mWebview, "javascript:refresh()");
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back is forwarded to the page only when enabled and the last load finished without
		// error; otherwise the default back behaviour runs.
		if (mCallbackBackPressed && mWebview != null && mLoadSuccess && !mHasError) {
			WebViewUtils.evaluateScript(mWebview, "javascript:onBackPressed()");
		} else {
			super.onBackPressed();
		}
	}

	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleLoginEvent(LoginEvent event) {
		// Delivered on the main thread and ignored after destruction. Types 3, 4 and 6 each
		// reload, but only when reload on login is enabled.
		if (event != null && !isDestroy) {
			switch (event.getType()) {
                case 3:
                    if (mWhenLoginReloadPage) {
                        reload();
                    }
                    break;
                case 4:
                    if (mWhenLoginReloadPage) {
                        reload();
                    }
                    break;
                case 6:
                    if (mWhenLoginReloadPage) {
                        reload();
                    }
            }
		}
	}

	@OnClick({R.id.btn_back})
	@SensorsDataInstrumented
	public void onClick(View v) {
		// The title-bar back button closes the page directly, without consulting the page's back
		// handler.
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			default:
				break;
		}

		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
