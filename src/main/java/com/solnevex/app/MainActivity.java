/*
 * Android activity that inherits Capacitor's BridgeActivity behavior unchanged, adding no code of
 * its own.
 */
package com.solnevex.app;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {}
