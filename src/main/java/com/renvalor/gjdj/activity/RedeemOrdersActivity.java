/*
 * A title-bar-only page; PlainActivity supplies its layout and title.
 */
package com.renvalor.gjdj.activity;

public class RedeemOrdersActivity extends PlainActivity {
}
