package com.volcengine.zeus.activity;

/**
 * Stand-in for the plugin framework's proxy activity for AppCompat plugins; it behaves as
 * GenerateProxyActivity does.
 */
public abstract class GenerateProxyAppCompatActivity extends GenerateProxyActivity {
}
