package com.obraren.gamesupport.constant;

//场景类型：
public interface AdSceneNames {
    //新用户视频
    String newUserVideo = "new_user_video";
    //固定金额弹窗
    String gameRedpack = "game_redpack";
    //过场弹窗
    String generalDialogFlow = "genneral_dialog_flow";
    //通用弹窗翻倍视频
    String generalDialogDouble = "genneral_dialog_double";

    //弹窗关闭广告
    String dialogCloseAd = "dialog_close_ad";

    //普通弹窗关闭交互广告
    String dialogCloseInteractionAd = "dialog_close_interaction_ad";
    //视频后弹窗关闭交互广告
    String dialogCloseAfterVideoInteractionAd = "dialog_close_after_video_interaction_ad";

}
