/*
 * Subclasses FileProvider unchanged, giving the app its own provider class to declare.
 */
package com.norrenia.dazhoucms.app;

import androidx.core.content.FileProvider;

public class TakePhotoProvider extends FileProvider {
}
