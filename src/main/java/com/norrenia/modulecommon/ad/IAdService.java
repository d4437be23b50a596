package com.norrenia.modulecommon.ad;

import com.norrenia.modulecommon.ad.model.RequestAdWareStyle;

/**
 * The ad module's service.
 */
public interface IAdService {
    /**
     * Reports a tap on an ad shown in the given place.
     */
    void onAdClick(long id, long adId, RequestAdWareStyle style);
}
