/*
 * Exposes handlers that a Cocos script calls through the bridge base class, each taking the
 * script's arguments as a JSONObject. Getters hand back device, header and config strings from
 * AppVersion. Other handlers load and show feed and video ads, open reward and balance dialogs,
 * report events or switch host page behavior. The two ad helpers are built lazily by their load
 * calls and kept in fields, so show and hide calls have an effect only after the matching load,
 * and destroy releases whichever exist. Handlers taking a CocosCompletionHandler answer later, on
 * their success paths, by calling complete with a JSON string or with no value once a network
 * callback or dialog dismissal fires.
 */
package org.cocos2dx.javascript.cocosInterface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.quavafen.luckyremove.business.bean.PullBackEvent;
import com.quavafen.luckyremove.business.e.ResultCallback;
import com.quavafen.luckyremove.business.qmui.QmuiHelper;
import com.quavafen.luckyremove.business.utils.CalendarUtils;
import com.obraren.cocossupport.displaySupport.FeedAdDisplaySupport;
import com.obraren.cocossupport.displaySupport.VideoAdDisplaySupport;
import com.obraren.cocossupport.host.HostBridge;
import com.obraren.gamesupport.api.EventReporter;
import com.obraren.gamesupport.api.RedpackApi;
import com.obraren.gamesupport.api.UserPropertyApi;
import com.obraren.gamesupport.data.PreReceiveBean;
import com.obraren.gamesupport.data.ReceiveResponse;
import com.obraren.gamesupport.data.resp.Callback;
import com.obraren.gamesupport.general.GeneralRewardDialog;
import com.obraren.gamesupport.money_balance.MoneyBalanceDialog;
import com.obraren.gamesupport.money_reward.MoneyRewardDialog;
import com.obraren.gamesupport.newuser.NewUserDialog;
import com.obraren.sceneadsdk.ad.cache.AdCacheManager;
import com.obraren.sceneadsdk.coin.data.UserInfoBean;
import com.obraren.sceneadsdk.coin.manager.CoinManager;
import com.obraren.sceneadsdk.core.AppVersion;
import com.obraren.sceneadsdk.net.AdHeaderHelper;
import com.obraren.sceneadsdk.net.ResponseCallback;
import com.obraren.sceneadsdk.util.network.NetworkStateUtils;
import com.obraren.sceneadsdk.statistics.StatisticsTracker;

import org.cocos2dx.javascript.bridge.BaseCocosInterface;
import org.cocos2dx.javascript.bridge.CocosCompletionHandler;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CocosInterfaceImpl extends BaseCocosInterface {

	/**
	 * Built by the first loadAdView and reused afterwards; it is tied to the bridge page's feed
	 * container, so showAdView and hideAdView act on the ad placed there.
	 */
	private FeedAdDisplaySupport mFeedAdDisplaySupport;
	/**
	 * Built by the first loadAdSdk; until then showAd returns without doing anything.
	 */
	private VideoAdDisplaySupport mVideoAdSupport;


    public CocosInterfaceImpl(HostBridge hostBridge) {
        super(hostBridge);
    }

    /**
     * The param is unused here and in the other plain getters; only the JSONObject signature is
     * shared with the rest of the handlers.
     */
    public String getPrdid(JSONObject param) {
    	return AppVersion.getPrdId();
	}

    public String getDeviceid(JSONObject param) {
    	return AppVersion.getDeviceId(getApplication());
	}

    public String createRequestHeaderStr(JSONObject param) {
        return AppVersion.getRequestHeader(getApplication());
    }

    public String getPhead(JSONObject param) {
    	return AppVersion.getPhead().toString();
	}

    public String getAdheadString(JSONObject param) {
		return AdHeaderHelper.getAdHead(getApplication()).toString();
	}

    /**
     * Only the "data" field of the param is signed; a null param returns an empty string instead
     * of a signature.
     */
    public String signRequestBody(JSONObject param) {
    	if (param == null) {
    		return "";
    	}
		return AppVersion.signRequestBody(param.optString("data"));
	}

    public void loadAdView(JSONObject param) {
        // The feed helper needs the bridge page's container, so without a page no helper is
        // created and a later show or hide is a no-op.
        if (param == null || getBridgePage() == null) {
            return;
        }
        if (mFeedAdDisplaySupport == null) {
            mFeedAdDisplaySupport = new FeedAdDisplaySupport(getBridgePage().getFeedAdContainer(), getActivity());
        }
        try {
            // Each load result is logged in debug builds, passed back to the script through
            // callLoadAdView while the page still exists, and also sent to trackTabHost.
            mFeedAdDisplaySupport.loadAd(param, json -> {
                if (AppVersion.isDebug()) {
                    Log.i("CocosBridgeHandle", "loadAdView " + json);
                }
                HostBridge hostBridge = getBridgePage();
                if (hostBridge != null) {
                    hostBridge.callLoadAdView(json);
                }

                SensorsDataAutoTrackHelper.trackTabHost(json);
            });
        } catch (JSONException e) {
        }
    }

    public void showAdView(JSONObject param) {
        if (mFeedAdDisplaySupport == null || param == null) {
            return;
        }
        try {
            // moveAd places the already loaded feed ad according to the position values carried in
            // param.
            mFeedAdDisplaySupport.moveAd(param);
        } catch (JSONException e) {
        }
    }

    public void hideAdView(JSONObject param) {
        if (mFeedAdDisplaySupport == null || param == null) {
            return;
        }
        try {
            mFeedAdDisplaySupport.hideAd(param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Unlike the feed ad, the video helper needs only the activity, not a container from the
     * bridge page.
     */
    public void loadAdSdk(JSONObject param) {
        if (getActivity() == null || param == null) {
            return;
        }
        if (mVideoAdSupport == null) {
            mVideoAdSupport = new VideoAdDisplaySupport(getActivity());
        }
        try {
            // Same callback shape as loadAdView, but the result goes back through callLoadSdkAd.
            mVideoAdSupport.loadAd(param, json -> {
                if (AppVersion.isDebug()) {
                    Log.i("CocosBridgeHandle", "loadAdSdk " + json);
                }
                HostBridge hostBridge = getBridgePage();
                if (hostBridge != null) {
                    hostBridge.callLoadSdkAd(json);
                }

                SensorsDataAutoTrackHelper.trackTabHost(json);
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void showAd(JSONObject param) {
        if (mVideoAdSupport == null || param == null) {
            return;
        }
        try {
            mVideoAdSupport.showAd(param);
        } catch (JSONException e) {
        }
    }

    public void setVibrator(JSONObject param) {
        Activity activity = getActivity();
        if (param != null && activity != null) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            // The pattern means wait 0 ms, then vibrate for "time" ms, and repeat index -1 plays
            // it once; {"time":50} gives one immediate 50 ms buzz, and a missing "time" gives
            // optInt's 0.
            long[] pattern = new long[]{0, param.optInt("time")};
            vibrator.vibrate(pattern, -1);
        }
    }

    public boolean isTestServer(JSONObject param) {
    	return AppVersion.isTestServer();
	}

    public void doStatistics(JSONObject param) {
    	if (param == null) {
    		return;
		}
    	// A missing "content" gives null from optJSONObject, so the event is tracked with only its
    	// name.
    	StatisticsTracker.getInstance(getApplication()).track(param.optString("eventName"), param.optJSONObject("content"));
	}

    public int getLiuHaiHeight(JSONObject param) {
    	return QmuiHelper.getNotchHeight(getActivity());
	}

    public String getNetworkState(JSONObject param) {
    	return NetworkStateUtils.getNetworkState(getApplication());
	}

    public void launchSceneSdkPage(JSONObject param) {
		Activity activity = getActivity();
		if (activity != null) {
			// The whole param is serialized and passed as the launch description, so its fields
			// are read by launchPage, not here.
			AppVersion.launchPage(activity, param.toString());
		}
	}

    public void toast(JSONObject param) {
        if (param == null) {
            return;
        }
        HostBridge hostBridge = getBridgePage();
        if (hostBridge != null) {
            // Toast must be shown from a thread with a Looper, so the call is posted to the UI
            // thread through the host page; with no page nothing is shown.
            hostBridge.runOnUiThread(() -> {
                Toast.makeText(getApplication(), param.optString("text"), Toast.LENGTH_SHORT).show();
            });
        }
    }

    public boolean isDebug(JSONObject param) {
        return AppVersion.isDebug();
    }

	/**
	 * Fetches pre-receive data first, then opens the new-user dialog on the UI thread; completing
	 * on dismissal makes the script wait until the user closes the dialog.
	 */
	public void OpenNewBirdRed(JSONObject param, CocosCompletionHandler completionHandler) {
		Activity activity = getActivity();
		RedpackApi.getInstance(activity).fetchPreReceiveWithCallback(new Callback<PreReceiveBean>(){

			@Override
			public void onSuccess(PreReceiveBean data) {
				getActivity().runOnUiThread(() -> {
					NewUserDialog newUserDialog = new NewUserDialog(getActivity());
					newUserDialog.setOnDismissListener(dialog -> {
						completionHandler.complete();
					});
					newUserDialog.showWithPreReceive(data);
				});
			}

			// On failure no dialog opens and the handler completes with no value, so a script
			// waiting on it is resumed.
			@Override
			public void onFail(VolleyError error) {
				completionHandler.complete();
			}
		});
	}

	public void OpenGameRed(JSONObject param, CocosCompletionHandler completionHandler) {
		try {
			// "type" is required: a missing or non-integer value throws JSONException, caught
			// below, and no dialog opens; "adid" falls back to an empty string and "code" to a
			// fixed value.
			int type = param.getInt("type");
			String adid = param.has("adid") ? param.getString("adid") : "";
			String code = param.has("code") ? param.getString("code") : "5R31SXHuuUQ7";

			getActivity().runOnUiThread(() -> {
				PreReceiveBean preReceiveBean = new PreReceiveBean();
				preReceiveBean.setCode(code);
				// Only type 3 turns off the watch-ad flag: type 1 gives 1, type 3 gives 0.
				preReceiveBean.setWatchAd(type != 3 ? 1 : 0);
				preReceiveBean.setRewardWatchAdTip("玩游戏就能不断获得现金红包");
				preReceiveBean.setAdId(adid);
                MoneyRewardDialog moneyRewardDialog = new MoneyRewardDialog(getActivity());
                // The completion handler is called only when this dialog is dismissed, not when it
                // is shown.
                moneyRewardDialog.setOnDismissListener(dialog -> {
                    completionHandler.complete();
                });
                moneyRewardDialog.showPreReceive(preReceiveBean);
			});

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void enableOnResumeOnPause(JSONObject param) {
		if (param == null || getBridgePage() == null) {
			return;
		}
		// A missing "enable" reads as false, so the call then turns the page's resume and pause
		// forwarding off.
		boolean enable = param.optBoolean("enable", false);
		getBridgePage().enableOnResumeOnPause(enable);
	}

	/**
	 * Unlike ReqBalance this returns nothing to the script; the balance is shown only in the
	 * dialog, and a failure is surfaced only as a toast in debug builds.
	 */
	public void OpenBalanceDialog(JSONObject param) {
		Activity activity = getActivity();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				RedpackApi.getInstance(getApplication()).fetchRemain(new ResponseCallback<ReceiveResponse>() {
					@Override
					public void onSuccess(ReceiveResponse response) {
                        MoneyBalanceDialog dialog = new MoneyBalanceDialog(getActivity());
                        dialog.showResponse(response);
					}

					@Override
					public void onFail(String errorMessage) {
						if (AppVersion.isDebug()) {
							Toast.makeText(getApplication(), errorMessage, Toast.LENGTH_LONG).show();
						}
					}
				});
			}
		});

	}

	public void ReqBalance(JSONObject param, CocosCompletionHandler completionHandler) {
		RedpackApi.getInstance(getApplication()).fetchRemain(new ResponseCallback<ReceiveResponse>() {
			@Override
			public void onSuccess(ReceiveResponse response) {
                // The response is serialized with fastjson; on failure complete is called with no
                // value, so the script has to read an empty result as "no balance".
                completionHandler.complete(JSON.toJSONString(response));
			}

			@Override
			public void onFail(String errorMessage) {
				completionHandler.complete();
			}
		});
	}

	public void finishCocosLaunch(JSONObject param) {
		try {
			// Builds the fixed command {"type":"cocosHandler","param":"finish"} and sends it
			// through the same launchPage entry used by launchSceneSdkPage, with the application
			// as context.
			JSONObject finishJson = new JSONObject();
			finishJson.put("type", "cocosHandler");
			finishJson.put("param", "finish");
			AppVersion.launchPage(getApplication(), finishJson.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void ReqUserInfo(JSONObject param, CocosCompletionHandler completionHandler) {
		CoinManager.getInstance(getApplication()).requestUserInfo(new ResponseCallback<UserInfoBean>() {
			@Override
			public void onSuccess(UserInfoBean userInfoBean) {
				// Same pattern as ReqBalance: a JSON string of the user info on success, no value
				// on failure.
				completionHandler.complete(JSON.toJSONString(userInfoBean));
			}

			@Override
			public void onFail(String errorMessage) {
				completionHandler.complete();
			}
		});
	}

	public void OpenGeneralDialog(JSONObject param, CocosCompletionHandler completionHandler) {
    	if (param == null) {
    		return;
		}

		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GeneralRewardDialog generalRewardDialog = new GeneralRewardDialog(getActivity());
				// The param is handed over whole, serialized, as the reward description for the
				// dialog.
				generalRewardDialog.showRewardJson(param.toString());
				generalRewardDialog.setOnDismissListener(dialog -> {
					// Completion is tied to dismissal, so the script resumes only after the dialog
					// closes.
					completionHandler.complete();
				});
			}
		});
	}

	public void track(JSONObject param) {
        // The event is reported only when both keys exist; if "props" is not a JSON object,
        // getJSONObject throws and the event is dropped.
        if (param.has("eventName") && param.has("props")) {
            try {
                EventReporter.getInstance(getApplication()).reportEvent(param.getString("eventName"), param.getJSONObject("props"));
            } catch (JSONException e) {
            }
        }
    }

	public void updateCurrentLevel(JSONObject param) {
        try {
            // "current_level" is required and stored via setVirusProperty; a missing value throws
            // and is only printed.
            UserPropertyApi.getInstance(getApplication()).setVirusProperty(param.getInt("current_level"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

	public void updateCurrentPassLevel(JSONObject param) {
        try {
            // "current_pass_level" is stored via setBallProperty under the same rule as
            // updateCurrentLevel.
            UserPropertyApi.getInstance(getApplication()).setBallProperty(param.getInt("current_pass_level"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


	public void insetCalendar(JSONObject param, CocosCompletionHandler completionHandler) {
		CalendarUtils calendarUtils = new CalendarUtils(getActivity());
		// The outcome is mapped to {"res":true} or {"res":false}, so the script always receives a
		// JSON object when requestCalendar calls back.
		calendarUtils.requestCalendar(new ResultCallback() {
			@Override
			public void onSuccess(Object object) {
				try {
					JSONObject result = new JSONObject();
					result.put("res", true);
					completionHandler.complete(result.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(Object object) {
				try {
					JSONObject result = new JSONObject();
					result.put("res", false);
					completionHandler.complete(result.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void clearCalendar(JSONObject param, CocosCompletionHandler completionHandler) {
		CalendarUtils calendarUtils = new CalendarUtils(getActivity());
		// Mirrors insetCalendar for deletion, with the same {"res":...} result shape.
		calendarUtils.deleteCalendar(new ResultCallback() {
			@Override
			public void onSuccess(Object object) {
				try {
					JSONObject result = new JSONObject();
					result.put("res", true);
					completionHandler.complete(result.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(Object object) {
				try {
					JSONObject result = new JSONObject();
					result.put("res", false);
					completionHandler.complete(result.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void enableOnBackpressed(JSONObject param) {
		// As in enableOnResumeOnPause, a missing "enable" means false.
		boolean enable = param.optBoolean("enable", false);
		if (getBridgePage() != null) {
			getBridgePage().enableOnBackPressed(enable);
		}
	}

    public void backHome(JSONObject param) {
        // ACTION_MAIN with CATEGORY_HOME opens the home screen, moving the app to the background
        // without finishing the activity.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addCategory(Intent.CATEGORY_HOME);
        if (getActivity() != null) {
            getActivity().startActivity(intent);
        }
    }


    public void noticeCacheUpdateDialogAd(JSONObject param) {
        Log.i("CacheAdTime", "noticeCacheUpdateDialogAd: 缓存广告位: 424 | 554");
        // drop the cached ads of both positions, then load them again
        AdCacheManager.getInstance().removeCache("424");
        AdCacheManager.getInstance().removeCache("554");
        // Reloading uses the current activity as context, so both positions are filled again right
        // after their caches are dropped.
        AdCacheManager.getInstance().loadCache(getActivity() ,"424");
        AdCacheManager.getInstance().loadCache(getActivity() ,"554");
    }

    @Override
    public void destroy() {
        // The base class is torn down first, then each ad helper that was created is released.
        super.destroy();
        if (mFeedAdDisplaySupport != null) {
            mFeedAdDisplaySupport.destroy();
        }
        if (mVideoAdSupport != null) {
            mVideoAdSupport.destroy();
        }
    }

	public void enablePullBackApp(JSONObject param) {
    	if (param == null) {
    		return;
		}
		boolean enable = param.optBoolean("enable", false);
        // A sticky post keeps the latest value in EventBus, so a subscriber that registers later
        // still gets the current enable state.
        EventBus.getDefault().postSticky(new PullBackEvent(enable));
    }

	public void recordLog(JSONObject param) {
    	if (param == null) {
    		return;
		}

	}

}
