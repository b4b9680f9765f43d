/*
 * Copies bundled assets to external storage and lists mp3 files in a folder. copyFileOrDir
 * recurses through the asset tree. A path whose listing is empty is copied as a file; any other
 * path becomes a folder under /Android/data/, and each of its entries is then processed. The two
 * listing methods return sorted file names and print errors rather than throwing them.
 */
package com.Solvalor.AndroMUS;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SongHelper {
	private final Context myContext;
	
	public SongHelper(Context context) {
		this.myContext = context;
	}
	
	
	public void copyFileOrDir(String path){
		AssetManager assetManager = myContext.getAssets();
		String assets[] = null;
		try{
			assets = assetManager.list(path);
			// AssetManager.list gives an empty array for a plain file, so this branch copies it.
			if(assets.length == 0){
				copyFile(path);
			}else{
				String fullPath = Environment.getExternalStorageDirectory()+"/Android/data/"+path;
				File dir = new File(fullPath);
				if(!dir.exists()){
					System.out.println("Created directory"+fullPath);
				}
				// mkdir makes only the last folder level, which works because the recursion
				// creates each parent before its children.
				boolean success = dir.mkdir();
				System.out.println("Result of directory creation"+success);
				for(int i=0; i<assets.length;++i){
					copyFileOrDir(path+"/"+assets[i]);
				}
			}
		}catch(IOException ex){
			System.out.println("Exception in copyFileOrDir"+ex);
		}
		
	}
	
	private void copyFile(String filename){
		AssetManager assetManager = myContext.getAssets();
		
		InputStream in = null;
		OutputStream out = null;
		String newFileName = null;
		try {
			in = assetManager.open(filename);
			// The doubled slash resolves to the same folder that copyFileOrDir created.
			newFileName =  Environment.getExternalStorageDirectory()+"/Android/data/"+"/"+filename;
			out = new FileOutputStream(newFileName);
			
			byte[] buffer = new byte[1024];
			int read;
			// read returns -1 at the end of the stream, and only the bytes read in each 1 KB chunk
			// are written.
			while((read = in.read(buffer)) != -1){
				out.write(buffer,0,read);
			}
			in.close();
			out.flush();
			out.close();
		} catch (Exception e) {
			System.out.println("Exception in copyFile"+e);
		}
		
	}

	/**
	 * Returns the mp3 names in PATH in String order, so "002.mp3" comes before "010.mp3". If PATH
	 * is not a folder, listFiles returns null; the resulting exception is caught and an empty list
	 * is returned.
	 */
	public List<String> getsound_ayat(String surat, String PATH){
		List<String> song = new ArrayList<String>();
		try {
			File home = new File(PATH);
			
				if (home.listFiles(new FileExtensionFilter()).length > 0) {
					for (File file : home.listFiles(new FileExtensionFilter())) {
						String nada = file.getName();
						song.add(nada);
					}
				}
				Collections.sort(song);
				for (String s : song) {
					System.out.println(s);
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return song;
	}
	
	public List<String> getsound_asmaul(String PATH){
		List<String> song = new ArrayList<String>();
		try {
			File home = new File(PATH);
			
				if (home.listFiles(new FileExtensionFilter()).length > 0) {
					for (File file : home.listFiles(new FileExtensionFilter())) {
						String nada = file.getName();
						song.add(nada);
					}
				}
				Collections.sort(song);
				for (String s : song) {
					System.out.println(s);
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return song;
	}
	/**
	 * Only lowercase or all-caps extensions match, so a name such as "a.Mp3" is skipped.
	 */
	class FileExtensionFilter implements FilenameFilter {
		
		@Override
		public boolean accept(File dir, String name) {
			return (name.endsWith(".mp3") || name.endsWith(".MP3"));
		}
	}
}
