/*
 * Empty subclass that reuses the base TransferActivity unchanged in this package.
 */
package com.selrevio.zgxd.ui;

public class  TransferActivity extends com.selrevio.poststorebase.ui.TransferActivity {
}
