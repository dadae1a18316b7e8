/*
 * AndroidX FileProvider subclass that adds no behaviour of its own.
 */
package com.selrevio.poststorebase.utils;

import androidx.core.content.FileProvider;

public class MainFileProvider extends FileProvider {
}
