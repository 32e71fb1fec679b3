/*
 * A FileProvider subclass that adds nothing of its own.
 */
package com.myapp.Lightning.Wallpaper;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {

}
