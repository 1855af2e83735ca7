package com.qualevia.watchme.player;

import android.net.Uri;

/**
 * Events an EasyVideoPlayer reports to its host, from preparation through completion, errors and
 * user actions.
 */
public interface EasyVideoCallback {

    /**
     * 正在准备
     *
     * @param player The player.
     */
    void onPreparing(EasyVideoPlayer player);

    /**
     * 已就绪
     *
     * @param player The player.
     */
    void onPrepared(EasyVideoPlayer player);

    /**
     * 缓冲
     *
     * @param percent 0-100 缓冲的百分比.
     */
    void onBuffering(int percent);

    /**
     * 错误发生
     *
     * @param player The player.
     * @param e        The error.
     */
    void onError(EasyVideoPlayer player, Exception e);

    /**
     * 提交视频源
     *
     * @param player The player.
     * @param source 视频源
     */
    void onSubmit(EasyVideoPlayer player, Uri source);

    /**
     * 播放已经启动
     *
     * @param player The player.
     */
    void onStarted(EasyVideoPlayer player);

    /**
     * 播放已经暂停
     *
     * @param player The player.
     */
    void onPaused(EasyVideoPlayer player);

    /**
     * 进入全屏模式
     *
     * @param player The player.
     */
    void onEnterFullscreen(EasyVideoPlayer player);

    /**
     * 重置
     *
     * @param player The player.
     */
    void onReset(EasyVideoPlayer player);

    /**
     * 播放结束
     *
     * @param player The player.
     */
    void onCompletion(EasyVideoPlayer player);

    /**
     * 点下一集
     *
     * @param player The player.
     */
    void onNext(EasyVideoPlayer player);

    /**
     * 重试
     *
     * @param player The player.
     * @param source The current URL that was tried.
     */
    void onRetry(EasyVideoPlayer player, Uri source);

    /**
     * 通知用户改变了视频位置
     *
     * @param player The player.
     */
    void onSeekingPosition(EasyVideoPlayer player);

    void onPlayerExit(EasyVideoPlayer player);
    
    void onClickVideoFrame(EasyVideoPlayer player);

    void onEpisodesBtnClicked(EasyVideoPlayer player);

    /**
     * Receives the MediaRate that playback switched to.
     */
    void onRateChanged(EasyVideoPlayer player, MediaRate mediaRate);

    /**
     * Unlike the other callbacks, this one gets no player reference.
     */
    void onReplay();

}
