/*
 * Shows only a title bar, built by PlainActivity.
 */
package com.renvalor.gjdj.activity;

public class WithdrawActivity extends PlainActivity {
}
