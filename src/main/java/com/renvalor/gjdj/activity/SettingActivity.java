/*
 * Title-bar-only page; everything comes from PlainActivity.
 */
package com.renvalor.gjdj.activity;

public class SettingActivity extends PlainActivity {
}
