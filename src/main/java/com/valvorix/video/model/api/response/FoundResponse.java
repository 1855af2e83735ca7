package com.valvorix.video.model.api.response;

import com.valvorix.video.model.vo.RemoteVideo;

import java.util.List;

/**
 * Answer of api/spider/list: the found videos come in the inherited payload.
 */
public class FoundResponse extends ApiResponse<List<RemoteVideo>> {
}
