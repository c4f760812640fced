/*
 * A title-bar-only page whose layout and title come from PlainActivity.
 */
package com.renvalor.gjdj.activity;

public class GuessHistroyActivity extends PlainActivity {
}
