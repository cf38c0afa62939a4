/*
 * Both unzip methods return false for every input, and UnzipCloseFile does nothing.
 */
package com.velvovan.zipArchive;

public class ZipArchive {
	public boolean UnzipFileTo(String filename, boolean overwrite)
	{
		return false;
	}
	
	public boolean UnzipOpenFile(String filename)
	{
		return false;
	}
	
	public void UnzipCloseFile()
	{
		
	}
}
