/*
 * Measures time spent in the app and reports it as an app_quit statistics event. backToApp records
 * the page name and time when the app comes to the front. leaveApp computes the seconds since
 * then, names the leaving page, sends both names and the duration through StatisticsManager, and
 * then clears the shared start state. Both calls do nothing outside the main process or on
 * blacklisted pages. A page name comes from the first of these that gives one: the class-to-title
 * table, the web page title read by reflection, the activity title, or the simple class name.
 */
package com.quavafen.colorball.module.appQuit;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.fanjun.keeplive.activity.OnePixelActivity;
import com.quavafen.colorball.R;
import com.quavafen.colorball.module.aboutus.AboutusActivity;
import com.quavafen.colorball.module.cocos.MainGameActivity;
import com.quavafen.colorball.module.lauch.LaunchActivity;
import com.quavafen.colorball.module.login.LoginActivity;
import com.quavafen.colorball.module.login.SelectDeviceActivity;
import com.quavafen.colorball.module.login.TransparentLoginActivity;
import com.quavafen.colorball.module.setting.SettingActivity;
import com.quavafen.luckyremove.base.utils.AppUtils;
import com.quavafen.luckyremove.business.config.ConfigChecker;
import com.obraren.sceneadsdk.lockscreen.LockScreenActivity;
import com.obraren.sceneadsdk.luck_reversal.LuckyReversalActivity;
import com.obraren.sceneadsdk.signInDialog.SignInDialog;
import com.obraren.sceneadsdk.sign_fuli.SceneSdkSignFuliActivity;
import com.obraren.sceneadsdk.statistics.StatisticsManager;
import com.obraren.sceneadsdk.web.CommonWebViewActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义:
 * start_page,页面名称(字符串),描述APP启动页面名称
 * leave_page,页面名称(字符串),描述APP离开页面名称
 * app_duration,页面时长(整型),描述APP时长
 *
 * 初始接入: AppQuitUtils.backToApp(Activity);
 * 需要统计的界面: AppQuitUtils.leaveApp(this);
 *
 * 其余接口,不建议外接调用
 * AppQuitUtils.statisticsAppQuit(Context,String,String,int);
 */
public class AppQuitUtils {

  /**
   * Start of the current visit in epoch milliseconds. It is reset to 0, together with an empty
   * sStartName, after each report; the empty name makes a leaveApp with no matching backToApp send
   * nothing.
   */
  private static long sStartTime;
  private static String sStartName = "";

  /**
   * Scanned front to back by exact class equality, so the first entry for a class wins:
   * LaunchActivity is reported as 游戏启动页, not 启动页. Subclasses of a listed class do not match.
   */
  private static ArrayList<AppClassInfo> sClassList = new ArrayList<AppClassInfo>() {
    {
      this.add(new AppClassInfo(LaunchActivity.class, "游戏启动页"));
      this.add(new AppClassInfo(MainGameActivity.class, "游戏主页"));
      this.add(new AppClassInfo(LaunchActivity.class, "启动页"));
      this.add(new AppClassInfo(AboutusActivity.class, "关于我们"));
      this.add(new AppClassInfo(SceneSdkSignFuliActivity.class, "福利中心"));
      this.add(new AppClassInfo(SettingActivity.class, "设置界面"));
      this.add(new AppClassInfo(TransparentLoginActivity.class, "登陆界面"));
      this.add(new AppClassInfo(LoginActivity.class, "登陆界面"));
      this.add(new AppClassInfo(SelectDeviceActivity.class, "多设备界面"));
      this.add(new AppClassInfo(SignInDialog.class, "场景签到弹窗"));
      this.add(new AppClassInfo(com.obraren.gamesupport.signInDialog.SignInDialog.class, "游戏签到弹窗"));
      this.add(new AppClassInfo(LuckyReversalActivity.class, "场景翻牌弹窗"));
    }
  };

  /**
   * Pages listed here by exact class are ignored by both backToApp and leaveApp, so a visit that
   * passes through them keeps its earlier start.
   */
  private static ArrayList<AppClassInfo> sBlacklist = new ArrayList<AppClassInfo>() {
    {
      this.add(new AppClassInfo(OnePixelActivity.class, "一像素界面"));
      this.add(new AppClassInfo(LockScreenActivity.class, "锁屏界面"));
    }
  };

  /**
   * 后台进入APP
   */
  public static void backToApp(Activity activity) {
    // 子进程无需打点
    if (!isMainProcessName(activity)) {
      return;
    }

    // 黑名单界面不打点
    if (isBlacklisted(activity)) {
      return;
    }

    sStartName = handleActivityName(activity);
    // Each call overwrites the previous start, so two calls in a row without a leave measure from
    // the later one.
    sStartTime = System.currentTimeMillis();
  }

  /**
   * 离开APP
   */
  public static void leaveApp(Activity activity) {
    // 子进程无需打点
    if (!isMainProcessName(activity)) {
      return;
    }

    // 黑名单界面不打点
    if (isBlacklisted(activity)) {
      return;
    }

    try {
      // 时长不为负数
      int stayTime = (int) ((System.currentTimeMillis() - sStartTime) / 1000);
      if (stayTime < 0) {
        stayTime = 0;
      }

      String leaveName = handleActivityName(activity);

      // Example: a start at 游戏主页 and a leave from 设置界面 after 95 s sends app_duration 95 with those
      // two page names.
      statisticsAppQuit(activity, sStartName, leaveName, stayTime);

      // Reached only if nothing above threw. If an exception occurs, the old start name and time
      // remain for the next leave.
      sStartTime = 0;
      sStartName = "";
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * 统计APP运行数据
   */
  public static void statisticsAppQuit(Context context, String startPage, String leavePage,
      int duration) {
    // An empty name on either side drops the event; this is how a leave with no recorded start is
    // skipped.
    if (TextUtils.isEmpty(startPage) || TextUtils.isEmpty(leavePage)) {
      return;
    }
    JSONObject jsonObject = new JSONObject();

    try {
      jsonObject.put("app_duration", duration);
      jsonObject.put("start_page", startPage);
      jsonObject.put("leave_page", leavePage);

      if (ConfigChecker.isDebug()) {
        Log.e("AppQuitUtils", jsonObject.toString());
      }

      StatisticsManager.getIns(context)
          .doStatistics("app_quit", jsonObject);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * 处理一下界面名称
   */
  private static String handleActivityName(Activity activity) {
    // 页面为空
    if (activity == null) {
      return "页面为空";
    }

    // 特殊界面直接返回设定的名称
    String specialTitle = getSpecialActivityTitle(activity);
    // The table name takes priority, so a listed page never goes through the web or title lookups
    // below.
    if (!TextUtils.isEmpty(specialTitle)) {
      return specialTitle;
    }

    // 针对场景H5界面,可以获取传递的名称
    if (activity instanceof CommonWebViewActivity) {

      String webName = getSceneWebTitle((CommonWebViewActivity) activity);
      if (!TextUtils.isEmpty(webName)) {
        return "场景网页-" + webName;
      }
    }

    // 优先获取设定好的title
    String activityName = null;
    if (activity.getTitle() != null) {
      activityName = activity.getTitle().toString();
    }

    // 没获取到title,或者title为应用名,获取下类名当界面标题
    if (TextUtils.isEmpty(activityName) || activityName
        .equals(activity.getString(R.string.app_name))) {
      activityName = activity.getClass().getSimpleName();
    }
    return activityName;
  }

  // 特殊界面设置特殊界面名称
  private static String getSpecialActivityTitle(Activity activity) {

    if (sClassList != null) {
      Iterator<AppClassInfo> it = sClassList.iterator();
      while (it.hasNext()) {
        AppClassInfo info = it.next();
        if (info.getPageClass().equals(activity.getClass())) {
          return info.getTitle();
        }
      }
    }
    return null;
  }

  // 特殊界面不需要统计,走黑名单管理
  private static boolean isBlacklisted(Activity activity) {

    if (sBlacklist != null) {
      Iterator<AppClassInfo> it = sBlacklist.iterator();
      while (it.hasNext()) {
        AppClassInfo info = it.next();
        if (info.getPageClass().equals(activity.getClass())) {
          return true;
        }
      }
    }
    return false;
  }

  /****
   * 获取场景网页界面标题
   */
  public static String getSceneWebTitle(CommonWebViewActivity commonWebActivity) {
    try {
      // getDeclaredField only sees fields declared by the runtime class itself. A subclass of
      // CommonWebViewActivity therefore throws NoSuchFieldException and gets the fallback name.
      Field titleField = commonWebActivity.getClass().getDeclaredField("title");
      //如果title里没有值，就通过反射从outterWebTextView中获取
      titleField.setAccessible(true);
      String webTitle = (String) titleField.get(commonWebActivity);
      if (TextUtils.isEmpty(webTitle)) {
        Field textViewField = commonWebActivity.getClass().getDeclaredField("outterWebTextView");
        textViewField.setAccessible(true);
        // If getText returns a CharSequence that is not a String, the cast fails and the generic
        // catch returns 场景网页.
        webTitle = (String) ((TextView) textViewField.get(commonWebActivity)).getText();
      }
      //如果outterWebTextView里没有值，就通过反射从url中获取
      if (TextUtils.isEmpty(webTitle)) {
        Field urlField = commonWebActivity.getClass().getDeclaredField("url");
        urlField.setAccessible(true);
        webTitle = (String) urlField.get(commonWebActivity);
      }
      return webTitle;
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Any reflection failure returns this fixed name. handleActivityName then prefixes it, giving
    // 场景网页-场景网页.
    return "场景网页";
  }

  /**
   * Compares the current process's own name with the package name, so a call from a child process
   * returns false. An empty process name also returns false.
   */
  private static boolean isMainProcessName(Activity activity) {
    String processName = AppUtils.getCurProcessName(activity);
    if (!TextUtils.isEmpty(processName)) {
      if (processName.equals(activity.getPackageName())) {
        return true;
      }
    }
    return false;
  }


}
