/*
 * Declares a callback that receives one of two style constants, list or grid.
 */
package com.norrenia.dazhoucms.app.fragment;

public interface ILiveShowStyleChange {

   int STYLE_LIST = 1;
   int STYLE_GRID = 2;

   void onStyleChange(int style);
}
