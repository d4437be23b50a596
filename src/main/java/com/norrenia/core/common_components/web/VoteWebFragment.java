package com.norrenia.core.common_components.web;

import com.norrenia.lzcms.liveroom.fragment.BaseAndroidWebFragment;

/**
 * The web page opened by class name for links (ads, votes): the URL comes from the arguments.
 */
public class VoteWebFragment extends BaseAndroidWebFragment {
}
