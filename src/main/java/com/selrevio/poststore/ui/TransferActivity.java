/*
 * Exposes the base TransferActivity unchanged under this app's own package.
 */
package com.selrevio.poststore.ui;

public class TransferActivity extends com.selrevio.poststorebase.ui.TransferActivity {
}
