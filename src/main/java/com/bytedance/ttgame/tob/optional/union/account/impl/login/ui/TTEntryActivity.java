/*
 * Adds no members; all behavior comes from PluginProxyActivity under this class name.
 */
package com.bytedance.ttgame.tob.optional.union.account.impl.login.ui;

import com.bytedance.ttgame.tob.packer.union.PluginProxyActivity;

public class TTEntryActivity extends PluginProxyActivity {}
