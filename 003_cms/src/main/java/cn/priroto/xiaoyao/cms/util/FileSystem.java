package cn.priroto.xiaoyao.cms.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * File helpers for templates and generated pages. Text is read and written as UTF-8; IO errors
 * are logged, not thrown.
 */
public class FileSystem {
    private static final Logger log = LoggerFactory.getLogger(FileSystem.class);

    /** The sub-folders of a template group (the site's template sets), as {id, parent "#", text}. */
    public JSONArray selectFileContent(String dirPath) {
        JSONArray array = new JSONArray();
        File[] dirs = new File(dirPath).listFiles(File::isDirectory);
        if (null != dirs) {
            Arrays.sort(dirs);
            for (File dir : dirs) {
                array.add(node(dir.getName(), "#", dir.getName(), "folder"));
            }
        }
        return array;
    }

    /** Every folder and file under a template set as a tree: ids are "/"-separated paths relative to dirPath. */
    public JSONArray selectSiteTempleteParent(String dirPath) {
        JSONArray array = new JSONArray();
        addTree(new File(dirPath), "", array);
        return array;
    }

    private void addTree(File dir, String parent, JSONArray array) {
        File[] files = dir.listFiles();
        if (null == files) {
            return;
        }
        Arrays.sort(files);
        for (File f : files) {
            String id = parent.isEmpty() ? f.getName() : parent + "/" + f.getName();
            array.add(node(id, parent.isEmpty() ? "#" : parent, f.getName(), f.isDirectory() ? "folder" : "file"));
            if (f.isDirectory()) {
                addTree(f, id, array);
            }
        }
    }

    private JSONObject node(String id, String parent, String text, String type) {
        JSONObject obj = new JSONObject();
        obj.put("id", id);
        obj.put("parent", parent);
        obj.put("text", text);
        obj.put("type", type);
        return obj;
    }

    /** The file's text, or "" when it is missing or unreadable. */
    public static String readFile(String path) {
        File file = new File(path);
        try {
            return file.isFile() ? FileUtils.readFileToString(file, StandardCharsets.UTF_8) : "";
        } catch (IOException e) {
            log.error("readFile {}: {}", path, e.getMessage());
            return "";
        }
    }

    /** Writes content to dirPath/fileName, creating folders and replacing an existing file. */
    public static void createFile(String content, String dirPath, String fileName) {
        try {
            FileUtils.writeStringToFile(new File(dirPath, fileName), content, StandardCharsets.UTF_8);
        } catch (IOException e) {
            log.error("createFile {}{}{}: {}", dirPath, File.separator, fileName, e.getMessage());
        }
    }

    /** Copies the folder with all its content when srcDir exists; otherwise does nothing. */
    public static void copyFolderIsHave(String srcDir, String destDir) {
        File src = new File(srcDir);
        if (src.isDirectory()) {
            try {
                FileUtils.copyDirectory(src, new File(destDir));
            } catch (IOException e) {
                log.error("copyFolder {} -> {}: {}", srcDir, destDir, e.getMessage());
            }
        }
    }

    /** Copies one file, creating the target's folders; an existing target is kept unless overwrite. */
    public static void copyFile(String src, String dest, boolean overwrite) {
        File target = new File(dest);
        if (target.exists() && !overwrite) {
            return;
        }
        try {
            FileUtils.copyFile(new File(src), target);
        } catch (IOException e) {
            log.error("copyFile {} -> {}: {}", src, dest, e.getMessage());
        }
    }
}
