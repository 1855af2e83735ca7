package com.valvorix.video.uimodule.player;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.vo.Video;

import java.util.List;

/**
 * Contract between the episode picker (SelectEpisodeFragment) and EpisodeListPresenter.
 */
public interface EpisodeListContract {

    interface View extends CommonView {
        void setProgressIndicator(boolean active);

        void showEpisodes(List<Video> episodes);

        /**
         * previousVideo is null when no visible episode was playing.
         */
        void showSelectedEpisode(Video selectedVideo, Video previousVideo);

        /**
         * visible is one of View.VISIBLE / View.GONE.
         */
        void setEmptyEpisodesVisibility(int visible);
    }

    interface Presenter {
        void loadEpisodes(String episodeCode, String userId);

        void selectEpisode(Video video, List<Video> visibleEpisodes);
    }
}
