/*
 * A plain page built entirely by PlainActivity: a title bar only.
 */
package com.renvalor.gjdj.activity;

public class ProtocolActivity extends PlainActivity {
}
