/*
 * A page with only a title bar; all its behavior comes from PlainActivity.
 */
package com.renvalor.gjdj.activity;

public class FindPwdActivity extends PlainActivity {
}
