package com.Solvalor.AndroMUS;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.LinkedHashSet;

/**
 * A phone lists only an asset folder's own entries; Robolectric lists every file below it
 * ("1/001.mp3" for "ictsound"). Set in robolectric.properties.
 */
@Implements(AssetManager.class)
public class PhoneAssets extends ShadowArscAssetManager14 {

	@Implementation
	protected static String[] nativeList(long ptr, String path) throws IOException {
		LinkedHashSet<String> entries = new LinkedHashSet<String>();
		for (String name : ShadowArscAssetManager14.nativeList(ptr, path)) {
			entries.add(name.split("/")[0]);
		}
		return entries.toArray(new String[0]);
	}
}
