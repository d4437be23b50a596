package com.norrenia.modulecommon.router;

import androidx.fragment.app.Fragment;

/**
 * The service-account module's service.
 */
public interface IServiceAccountRouter {
    Fragment getServiceAccountFocusFragment();
}
