/*
 * A page with only a title bar, built by PlainActivity.
 */
package com.renvalor.gjdj.activity;

public class RegisterActivity extends PlainActivity {
}
