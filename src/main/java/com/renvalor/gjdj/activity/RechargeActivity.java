/*
 * Shows just a title bar, titled and laid out by PlainActivity.
 */
package com.renvalor.gjdj.activity;

public class RechargeActivity extends PlainActivity {
}
