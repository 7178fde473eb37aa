/*
 * Packs a folder, or a list of files and folders, into a new ZIP archive named after the given
 * path with ".zip" added. compressedFolder gets an unused archive name from createNewFile and
 * opens a ZipOutputStream on it. It then hands the stream to addZipFolder, which walks directories
 * recursively and prefixes entry names with the directory names seen so far. addZipFolder passes
 * each plain file to writeZip, which copies its bytes into one entry. The nested
 * try-with-resources closes the zip stream before the file stream, which finishes the archive.
 */
package cn.priroto.xiaoyao.common.base.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 执行压缩工具类
 */
public class CompressedZipUtil {
	private static Logger log = LoggerFactory.getLogger(CompressedZipUtil.class);

	/**
	 * 根据原文件生成压缩文件
	 */
	public static File compressedFolder(String folderFile) throws Exception {
		File ZipFileName = createNewFile(folderFile + ".zip");
		try (FileOutputStream fos = new FileOutputStream(ZipFileName.getPath())) {
			try (ZipOutputStream zipOutputStream = new ZipOutputStream(fos)) {
				File folder = new File(folderFile);
				// The archive file already exists at this point; a missing folder is created
				// empty, so the archive then holds a single directory entry.
				if (!folder.exists()) {
					folder.mkdirs();
				}
				addZipFolder(zipOutputStream, folder, "");
			}
		}
		return ZipFileName;
	}

	/**
	 * Here folderFile only sets the archive name and the folder to create; the entries come from
	 * sourcePath.
	 */
	public static File compressedFolder(String folderFile, String[] sourcePath) throws Exception {
		File ZipFileName = createNewFile(folderFile + ".zip");
		try (FileOutputStream fos = new FileOutputStream(ZipFileName.getPath())) {
			try (ZipOutputStream zipOutputStream = new ZipOutputStream(fos)) {
				File folder = new File(folderFile);
				if (!folder.exists()) {
					folder.mkdirs();
				}
				addZipFolder(zipOutputStream, sourcePath, "");
			}
		}
		return ZipFileName;
	}

	/**
	 * 循环执行压缩
	 */
	public static void addZipFolder(ZipOutputStream zipOutputStream, String[] sourcePath, String zipPath)
			throws Exception {
		// A null array adds nothing, leaving an archive with no entries.
		if (null != sourcePath) {
			for (String filePathName : sourcePath) {
				File fileChile = new File(filePathName);
				// Each listed path starts at the archive root, so a directory "data" becomes
				// "data/..." and a file "a.txt" becomes "a.txt".
				if (fileChile.isDirectory()) {// 如果是文件夹，则压缩该文件夹
					addZipFolder(zipOutputStream, fileChile, zipPath);
				} else {// 如果不是文件夹，则压缩该文件
					writeZip(zipOutputStream, fileChile, zipPath);
				}

			}
		}
	}

	/**
	 * 循环执行压缩
	 */
	public static void addZipFolder(ZipOutputStream zipOutputStream, File sourcePath, String zipPath) throws Exception {
		if (sourcePath.isDirectory()) {
			// The prefix grows by one level per call; zipping "data" that holds "sub/a.txt" gives
			// the entry "data/sub/a.txt".
			zipPath += sourcePath.getName() + "/";
			String[] files = sourcePath.list();
			// list() returns null for an I/O error as well, which is treated the same as an empty
			// folder: one entry whose name ends in "/".
			if (files == null || files.length == 0) {// 如果文件夹为空，则只需在ZIP文件中产生一个目录
				ZipEntry entry = new ZipEntry(zipPath);
				zipOutputStream.putNextEntry(entry);
				zipOutputStream.closeEntry();
			} else {
				for (String fileName : files) {// 如果文件夹不为空，则递归调用compress文件夹中的文件
					String filePath = sourcePath.getPath() + File.separator + fileName;
					File fileChile = new File(filePath);
					if (fileChile.isDirectory()) {// 如果是文件夹，则压缩该文件夹
						addZipFolder(zipOutputStream, fileChile, zipPath);
					} else {// 如果不是文件夹，则压缩该文件
						writeZip(zipOutputStream, fileChile, zipPath);
					}

				}
			}
		} else {
			writeZip(zipOutputStream, sourcePath, zipPath);
		}
	}

	/**
	 * 写入zip操作
	 */
	private static void writeZip(ZipOutputStream zipOutputStream, File inputFile, String zipPath) throws Exception {
		byte[] buffer = new byte[1024];
		// The entry name is the accumulated directory prefix plus the bare file name, so the
		// file's absolute path is never stored.
		ZipEntry entry = new ZipEntry(zipPath + inputFile.getName());
		zipOutputStream.putNextEntry(entry);
		try (FileInputStream inputStream = new FileInputStream(inputFile)) {
			int len = 0;
			// Copies in 1024-byte chunks until read returns -1 at end of file.
			while ((len = inputStream.read(buffer)) > 0) {
				zipOutputStream.write(buffer, 0, len);
				zipOutputStream.flush();
			}
			zipOutputStream.closeEntry();
		}
	}

	/**
	 * 创建一个文件
	 */
	public static File createNewFile(String filename) throws Exception {
		File file = new File(filename);
		if (!file.exists()) {
			file.createNewFile();
			// Opening and closing a FileWriter leaves the new file empty.
			FileWriter writer = new FileWriter(file);
			writer.close();
		} else {
			// Takes the extension from the last dot, so "out.zip" taken gives "out(1).zip", then
			// "out(2).zip", until a free name is found; callers here always pass a name ending in
			// ".zip".
			String base = filename.substring(0, filename.lastIndexOf("."));
			String ext = filename.substring(filename.lastIndexOf("."));
			int i = 0;
			do {
				++i;
				filename = base + "(" + i + ")" + ext;
				file = new File(filename);
			} while (file.exists());
			file.createNewFile();
			FileWriter writer = new FileWriter(file);
			writer.close();
		}
		return file;
	}

	/**
	 * Prints a sample Windows path before and after its backslashes are replaced with forward
	 * slashes.
	 */
	public static void main(String[] args) {
		String str = "D:\\ideaWork\\tiantan\\jyjz\\htmlweb\\upload\\upload\\sign\\icon\\229642059313578638(1).zip";
		System.out.println("替换前：" + str);
		str = str.replace("\\", "/");
		System.out.println("替换后：" + str);
	}
}
